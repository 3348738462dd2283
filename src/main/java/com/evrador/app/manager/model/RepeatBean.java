package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

/**
 * Reply to a reply action; msg_id here means replied or not replied, not an identifier.
 */
public class RepeatBean {
	@Expose
	public String stat;// 处理结果
	@Expose
	public String msg;// 处理提示
	@Expose
	public String msg_id; // 0 未回复 1已回复
	@Expose
	public String balance;//余额
	@Expose
	public String freeze_balance; // 冻结金额

}
