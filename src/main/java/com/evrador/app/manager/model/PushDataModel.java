/*
 * A push message with numeric uid, type and id plus string data and title; it is Serializable and
 * has an explicit no-argument constructor.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PushDataModel implements Serializable {
	@Expose
	public int uid;
	@Expose
	public int type;
	public PushDataModel() {
		super();
	}
	@Expose
	public String data;

	@Expose
	public String title;
	@Expose
	public int id;
	
	
	@Override
	public String toString() {
		// Prints uid, type, data, title and id in that order.
		return "PushDataModel [uid=" + uid + ", type=" + type + ", data="
				+ data + ", title=" + title + ", id=" + id + ", question="
				+ "]";
	}
	
	

}
