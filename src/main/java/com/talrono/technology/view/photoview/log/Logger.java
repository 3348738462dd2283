/*
 * Interface of five one-letter methods, each overloaded to take a tag and message either with or
 * without a Throwable, and every variant returns an int to the caller.
 */
package com.talrono.technology.view.photoview.log;

public interface Logger {
	public int v(String tag, String msg, Throwable tr);
	public int d(String tag, String msg, Throwable tr);
	public int i(String tag, String msg, Throwable tr);
	public int w(String tag, String msg, Throwable tr);
	public int e(String tag, String msg, Throwable tr);
	public int v(String tag, String msg);
	public int d(String tag, String msg);
	public int i(String tag, String msg);
	public int w(String tag, String msg);
	public int e(String tag, String msg);
}
