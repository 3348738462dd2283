/*
 * Wraps an error string and one MkVipModel; the field named list holds a single object, not a
 * collection.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class MemberListBean {
	@Expose
	public String error ;
	@Expose
	public MkVipModel list;

}
