/*
 * Adds four account amounts to the DefaultBean reply fields, all kept as strings, so any
 * arithmetic needs parsing first.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class MBZHBean extends DefaultBean {
	@Expose
	public String balance;// 余额
	@Expose
	public String m_balance;// 即将到账
	@Expose
	public String freeze_balance; // 冻结金额
	@Expose
	public String m_freeze_balance;// 可提现金额
}
