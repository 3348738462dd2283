/*
 * One order as parsed by Gson, Serializable so a whole order can be passed along; shop_id is an
 * int, so an absent value reads as 0.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OrderModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	public String order_id;// 订单号
	@Expose
	public String status;// 状态
	@Expose
	public String user_name;// 姓名
	@Expose
	public int shop_id;// 商家ID
	@Expose
	public String user_tel;
	@Expose
	public String eat_time;
	@Expose
	public String user_num;
	@Expose
	public String assign_room;
	@Expose
	public String order_money;// 金额
	@Expose
	public String order_num;// 菜品数量
	@Expose
	public FriendInfo friend_info;
	@Expose
	public String mark;
	/**
	 * Read alongside status: the comment below ties its meaning to status 4 and gives 1 for
	 * marked, 0 for unmarked.
	 */
	@Expose
	public String stat;//	如果status==4 说明顾客拒绝退单重新进入审核悬浮		
						//	stat==1已标记，  stat==0未标记

	@Override
	public String toString() {
		// Lists every field except mark and stat; friend_info is joined through its own toString,
		// or as "null" when absent.
		return "OrderModel [order_id=" + order_id + ", status=" + status
				+ ", user_name=" + user_name + ", shop_id=" + shop_id
				+ ", user_tel=" + user_tel + ", eat_time=" + eat_time
				+ ", user_num=" + user_num + ", assign_room=" + assign_room
				+ ", order_money=" + order_money + ", order_num=" + order_num
				+ ", friend_info=" + friend_info + "]";
	}
}
