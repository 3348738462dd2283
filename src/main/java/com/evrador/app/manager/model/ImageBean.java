package com.evrador.app.manager.model;

/**
 * 手机图片：媒体库 id 和文件路径
 */
public class ImageBean {
	private int id;
	private String url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
