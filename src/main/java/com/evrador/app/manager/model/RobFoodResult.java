/*
 * Result of an order-grab request: the outcome code in msg_id and the updated balances, all
 * strings.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class RobFoodResult extends DefaultBean {
	@Expose
	public String msg_id;// 如果stat=1: msg_id=2抢单成功; msg_id=3抢单失败

	@Expose
	public String freeze_balance;// 冻结E币

	@Expose
	public String balance;// 可使用E币

}
