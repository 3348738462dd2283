/*
 * Summary reply for photos: three picture fields and a count for each of the three kinds, all
 * strings, with stat and msg.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class PhotoMainBean {

	@Expose
	public String stat;// 处理结果
	@Expose
	public String msg;

	@Expose
	public String foodpic;// 菜品
	@Expose
	public String roompic;
	@Expose
	public String userpic;
	@Expose
	public String userpic_num;// 客户总数
	@Expose
	public String foodpic_num;// 菜品总数
	@Expose
	public String roompic_num;// 环境总数

}
