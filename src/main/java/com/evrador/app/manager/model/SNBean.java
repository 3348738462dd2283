/*
 * Holds a single string named SN parsed from JSON.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class SNBean {

	@Expose
	public String SN;

}
