/*
 * Keeps one shared MobileUser that callers reach through getInstance; convertToThis copies a
 * User's profile fields into it and clean resets those same fields.
 */
package com.evrador.app.manager.model;

import java.io.Serializable;

public class MobileUser extends User implements Serializable {
	public static final long serialVersionUID = 1L;
	/**
	 * Built when the class loads; with the private constructor this stays the only instance.
	 */
	private static MobileUser MobileUser = new MobileUser();

	private MobileUser() {
	}

	public static MobileUser getInstance() {
		return MobileUser;
	}

	/**
	 * Copies six fields only, so the three balance fields keep their old values; a null User
	 * throws NullPointerException.
	 */
	public void convertToThis(User User) {
		this.agent_id = User.agent_id;
		this.user_name = User.user_name;
		this.avatar = User.avatar;
		this.motto = User.motto;
		this.turnover = User.turnover;
		this.answer_rate = User.answer_rate;
	}

	public void clean() {
		this.agent_id = 0;
		this.user_name = null;
		this.avatar = null;
		this.motto = null;
		this.turnover = null;
		this.answer_rate = null;
	}
}
