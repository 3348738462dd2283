/*
 * Holds the mk_act and msg_id strings of one push message parsed by Gson.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class PushBean {
	@Expose
	public String mk_act;// 在哪个位置显示小数字
	@Expose
	public String msg_id;// 未读标记
}
