/*
 * An OrderModel with no fields of its own, Serializable with its own serialVersionUID.
 */
package com.evrador.app.manager.model;

import java.io.Serializable;

public class TodayClient extends OrderModel implements Serializable {

	private static final long serialVersionUID = 1L;


	/**
	 * Gives the same text as OrderModel.toString, keeping the OrderModel prefix and leaving out
	 * mark and stat.
	 */
	@Override
	public String toString() {
		return "OrderModel [order_id=" + order_id + ", status=" + status
				+ ", user_name=" + user_name + ", shop_id=" + shop_id
				+ ", user_tel=" + user_tel + ", eat_time=" + eat_time
				+ ", user_num=" + user_num + ", assign_room=" + assign_room
				+ ", order_money=" + order_money + ", order_num=" + order_num
				+ ", friend_info=" + friend_info + "]";
	}
}
