/*
 * Carries only a numeric status and an error string read from a JSON reply.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class ListJsonHold {

	@Expose
	public int status;

	@Expose
	public String error;

}
