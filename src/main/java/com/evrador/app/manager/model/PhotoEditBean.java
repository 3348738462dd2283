package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

/**
 * Editable photo data; the classify fields are category values kept as raw strings.
 */
public class PhotoEditBean extends DefaultBean {
	
	@Expose
	public String pic_id;// 图片ID
	@Expose
	public String pic;// 图片地址
	@Expose
	public String pic_m;// 中图地址
	@Expose
	public String title;// 说明
	@Expose
	public String price;// 价格
	@Expose
	public String food_name;// 菜品名称
	@Expose
	public String technology_classify;// 工艺分类
	@Expose
	public String material_classify;// 材料分类
	@Expose
	public String mark_classify;// 用餐情景
	@Expose
	public String type_classify;// 方式分类
	@Expose
	public String flavor_classify;// 口味分类
	
	

}
