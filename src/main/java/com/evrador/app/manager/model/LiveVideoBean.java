/*
 * Describes one live video entry parsed from JSON; every field, the ids included, is kept as a
 * string, so callers parse any number themselves.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class LiveVideoBean {

	@Expose
	public String site_type_id;// 视频id
	@Expose
	public String site_type;// 视频标题
	@Expose
	public String shop_video_sub_id;// 商家视频播放标记id
	@Expose
	public String site_img;// 图片路径
	@Expose
	public String device_id;// 设备ID
	@Expose
	public String live_name;// 直播名称

}
