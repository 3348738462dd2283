/*
 * One photo entry with id, picture fields and title, plus a local isclose flag.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class PhotoDetiaList {
	@Expose
	public String pic_id;// 图片ID
	@Expose
	public String pic;// 图片地址
	@Expose
	public String pic_m;
	@Expose
	public String title;// 图片描述
	 public boolean isclose=false;
	public boolean isIsclose() {
		return isclose;
	}
	public void setIsclose(boolean isclose) {
		this.isclose = isclose;
	}

}
