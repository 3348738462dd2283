/*
 * Holds one page of interaction messages parsed from JSON, with the total count, page size and
 * page number all kept as strings.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class InteractionListBean extends DefaultBean {
	@Expose
	public String count;// 总数
	@Expose
	public String onepage;// 每页多少条
	@Expose
	public String page;// 第几页
	@Expose
	public List<InteractionBean> list;

}
