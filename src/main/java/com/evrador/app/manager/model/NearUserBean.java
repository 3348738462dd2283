/*
 * One nearby user from a JSON reply; id, sex and both coordinates are strings, so callers must
 * parse them before use.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class NearUserBean{

	@Expose
	public String user_id;// 用户ID
	@Expose
	public String user_pic;// 用户头像
	@Expose
	public String user_nick;// 用户昵称
	@Expose
	public String user_sex;// 用户性别
	@Expose
	public String user_lat;// 用户纬度
	@Expose
	public String user_lng;// 用户经度
	@Expose
	public String user_tag;// 用户备注标签

}
