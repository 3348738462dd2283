/*
 * Profile and balance fields parsed by Gson; MobileUser extends it and copies its profile fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class User {

	/**
	 * An int, so an absent id reads as 0, the same value MobileUser.clean sets.
	 */
	@Expose
	public int agent_id; // 用户ID
	
	@Expose
	public String user_name; // 用户名
	
	@Expose
	public String m_balance;// 即将到账
	@Expose
	public String freeze_balance; // 冻结金额
	@Expose
	public String avatar; // 用户头像
	@Expose
	public String motto;// 签名
	@Expose
	public String balance;// 可使用E币
	@Expose
	public String turnover;// 营业额
	@Expose
	public String answer_rate;// 接单率
	

	@Override
	public String toString() {
		// Shows only id, name, avatar and motto; balances, turnover and answer rate are left out.
		return "User [agent_id=" + agent_id + ", user_name=" + user_name
				+ ", avatar=" + avatar + ", motto=" + motto + "]";
	}

}
