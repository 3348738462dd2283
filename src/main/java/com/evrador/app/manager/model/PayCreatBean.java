/*
 * Adds the created order number to the DefaultBean reply fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class PayCreatBean extends DefaultBean {

	@Expose
	public String orderno;// 订单号

}
