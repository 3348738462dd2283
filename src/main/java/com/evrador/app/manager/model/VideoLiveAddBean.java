/*
 * Adds a shop_video_sub_id string to the DefaultBean reply fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class VideoLiveAddBean extends DefaultBean{

	@Expose
	public String shop_video_sub_id;// 商家视频id

}
