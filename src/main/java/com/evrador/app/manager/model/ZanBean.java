/*
 * One row of praise counts: m_num, praise_num and days, all strings.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class ZanBean {

	@Expose
	public String m_num;
	@Expose
	public String praise_num; // 点赞数
	@Expose
	public String days;// 天时间
	
}
