/*
 * One order record with friend details, shop name, contact, time, party size, room, hall mark and
 * booking count, all strings; Serializable so whole records can be passed along.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TrendBean implements Serializable {

	@Expose
	public String order_id;// 订单号
	@Expose
	public String stat;// 状态
	@Expose
	public String shop_name;// 商家名称
	@Expose
	public String friend_id;// 好友ID
	@Expose
	public String sex;
	@Expose
	public String avatar;
	@Expose
	public String friend_name;
	@Expose
	public String user_tel;
	@Expose
	public String eat_time;
	@Expose
	public String user_num;
	@Expose
	public String assign_room;
	@Expose
	public String mark;// 大厅  1是，2否
	@Expose
	public String eat_count;// 预订次数
}
