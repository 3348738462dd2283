/*
 * Writes log lines to standard output, each made of a bracketed level tag, a local timestamp with
 * milliseconds and the message; e, w, i, d and v stand for error, warn, info, debug and verbose.
 */
package com.telberen.client;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseLogger {
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	
	private String localDate()
	{
		return sdf.format(new Date());
	}
	
	public void e(String info) {		
		System.out.println("[error] " + localDate() + " " + info);
	}

	public void w(String info) {
		System.out.println("[warn] " + localDate() + " " + info);

	}

	public void i(String info) {
		System.out.println("[info] " + localDate() + " " + info);
	}

	public void d(String info) {
		System.out.println("[debug] " + localDate() + " " + info);
	}

	public void v(String info) {
		System.out.println("[verbose] " + localDate() + " " + info);
	}

}
