/*
 * Adds the sign-in reward amount to the DefaultBean reply fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class SignBean extends DefaultBean{

	@Expose
	public String m_balance;// 签到获取奖金

}
