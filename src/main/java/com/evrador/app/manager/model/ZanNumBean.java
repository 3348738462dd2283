/*
 * Adds a total count string to the DefaultBean reply fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class ZanNumBean extends DefaultBean{
	@Expose
	public String total;// 总数

}
