/*
 * One uploaded video entry: picture, id, size, path, title and upload time, each kept as a string.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class VideoBean {

	@Expose
	public String video_pic;// 图片
	@Expose
	public String video_id;// 视频ID
	@Expose
	public String video_size;// 视频大小
	@Expose
	public String video_path;// 视频路径
	@Expose
	public String title;// 标题
	@Expose
	public String upload_time;// 上传时间

}
