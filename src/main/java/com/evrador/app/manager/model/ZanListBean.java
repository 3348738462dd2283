/*
 * One page of ZanBean rows with total count, page number and page size strings.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ZanListBean extends DefaultBean{
	@Expose
	public String count;// 总数
	@Expose
	public String page;

	@Expose
	public String onepage;
	@Expose
	public List<ZanBean> list;

}
