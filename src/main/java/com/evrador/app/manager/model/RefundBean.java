/*
 * Adds balance and frozen amount strings to the DefaultBean reply fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class RefundBean extends DefaultBean{
	@Expose
	public String  balance;// 余额
	@Expose
	public String freeze_balance;	// 冻结金额
	
}
