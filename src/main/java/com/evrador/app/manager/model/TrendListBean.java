/*
 * Adds a total page count and a list of ClientModel to the DefaultBean reply fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TrendListBean extends DefaultBean{
	@Expose
	public String total_page;// 总页数
	@Expose
	public List<ClientModel> list;

}
