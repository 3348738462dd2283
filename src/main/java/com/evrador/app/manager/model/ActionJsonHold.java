/*
 * Holds an error string and a status string read from a JSON response.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class ActionJsonHold {
	
	@Expose
	public String error;
	@Expose
	public String status;
	
}
