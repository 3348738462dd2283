/*
 * Serializable room record read from JSON. id and state are ints; every other field, including
 * price, area and imgs, is a string. toString lists every field.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 房间信息
 */
public class HouseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@Expose
	public int id;
	@Expose
	public String title;
	@Expose
	public String subhead;
	@Expose
	public String area;
	@Expose
	public int state;
	@Expose
	public String price;
	@Expose
	public String cover;
	@Expose
	public String time;
	@Expose
	public String address;
	@Expose
	public String tel;
	@Expose
	public String imgs;
	@Expose
	public String floor;
	@Expose
	public String detail;
	@Expose
	public String params;
	@Expose
	public String floor_type;//楼层
	@Expose
	public String house_type;//类型
	
	/**
	 * Prints all sixteen fields in declaration order. Null strings print as null, and the int
	 * fields print their numbers, which is 0 when the key was absent from the JSON.
	 */
	@Override
	public String toString() {
		return "HouseInfo [id=" + id + ", title=" + title + ", subhead=" + subhead + ", area=" + area + ", state=" + state
				+ ", price=" + price + ", cover=" + cover + ", time=" + time + ", address=" + address + ", tel=" + tel
				+ ", imgs=" + imgs + ", floor=" + floor + ", detail=" + detail + ", params=" + params + ", floor_type=" + floor_type
				+ ", house_type=" + house_type + "]";
	}
}
