/*
 * Adds a count and two balance strings to the DefaultBean reply fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class StrikeSendBean extends DefaultBean{
    @Expose
    public String count;
	@Expose
	public String balance;// 可使用E币
	@Expose
	public String freeze_balance;// 冻结
	
}
