/*
 * Adds a sign-in status code, 1 or 2, to the DefaultBean reply fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class SignStatBean extends DefaultBean {

	@Expose
	public String statusAttendance;// 1 已签到 2 未签到

}
