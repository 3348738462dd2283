/*
 * Holds host, account and pwd strings read from JSON.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

/**
 * 解密客户帐号密码
 */
public class HoseDecodebean {
	
	@Expose
	public String host;
	
	@Expose
	public String account;
	
	@Expose
	public String pwd;
}
