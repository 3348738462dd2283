package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One page of photo entries with its own stat and msg; page, count and onepage are strings.
 */
public class PhotoDetailsBean {
	@Expose
	public String stat;// 处理结果
	@Expose
	public String msg;
	@Expose
	public String page;
	@Expose
	public String count;
	@Expose
	public String onepage;
	@Expose
	public List<PhotoDetiaList> list;
	

}
