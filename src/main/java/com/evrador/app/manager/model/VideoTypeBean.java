/*
 * One video type entry with id, title and image, named like three LiveVideoBean fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class VideoTypeBean {

	@Expose
	public String site_type_id;// 视频ID
	@Expose
	public String site_type; // 标题
	@Expose
	public String site_img;// 图片

}
