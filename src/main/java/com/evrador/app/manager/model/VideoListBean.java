/*
 * Adds a total count and the list of VideoBean entries to DefaultBean.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class VideoListBean extends DefaultBean{

	@Expose
	public String count;// 总数
	@Expose
	public List<VideoBean> list;

}
