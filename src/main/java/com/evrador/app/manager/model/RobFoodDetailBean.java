package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

/**
 * Full detail of a single booking request, including the stat and msg result.
 */
public class RobFoodDetailBean {

	@Expose
	public String stat;// 处理结果
	@Expose
	public String msg;
	@Expose
	public String user_id;// 用户ID
	@Expose
	public String user_name;// 用户名称
	@Expose
	public String msg_id;// 消息ID
	@Expose
	public String position;// 位置
	@Expose
	public String order_time;// 预订时间
	@Expose
	public String send_time;// 发送时间
	@Expose
	public String order_nums;// 预订 要几人
	/**
	 * Number of people who have already grabbed this order.
	 */
	@Expose
	public String repeat_nums;// 已经抢单人数
	@Expose
	public String recv_name;// 电话
	@Expose
	public String nick_name;// 昵称
	@Expose
	public String avatar;// 商家头像/ 个人头像
	@Expose
	public String sex;
	@Expose
	public String is_recommend;
	@Expose
	public String pic_path;
	@Expose
	public String content;// 内容

}
