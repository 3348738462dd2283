/*
 * One page of RobFoodBean entries with stat, msg, the unread count and the paging numbers, all
 * strings except the list.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RobFoodListBean {
	@Expose
	public String msg;
	@Expose
	public String stat;
	@Expose
	public String unreadcount;//列表里面未读的数量

	@Expose
	public String page;
	@Expose
	public String onepage;// 每页显示多少条

	@Expose
	public String count;
	@Expose
	public List<RobFoodBean> list;

}
