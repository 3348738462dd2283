package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

/**
 * One booking request in the grab list; sex, unread and is_rushorder use the codes 1 and 2, not 0
 * and 1.
 */
public class RobFoodBean {

	@Expose
	public String user_id;
	@Expose
	public String msg_id;// 消息ID
	@Expose
	public String order_time;// 预订时间
	@Expose
	public String send_time;// 发送时间
	@Expose
	public String order_nums;// 需要人数
	@Expose
	public String repeat_nums;// 转发数
	/**
	 * Despite its name, this field holds the contact phone number for the booking.
	 */
	@Expose
	public String recv_name;// 预订联系电话
	@Expose
	public String nick_name;// 发布需求用户昵称
	@Expose
	public String avatar; // 发布需求用户头像
	@Expose
	public String sex;// 1男 2女
	@Expose
	public String position; // 发布需求用户位置
	@Expose
	public String unread;// 1未读 2已读
	@Expose
	public String is_rushorder; // 是否已抢单 1是 2否
	
	@Expose
	public String is_recommend; // 是否被推荐：1是，2否

	@Expose
	public String pic_path;

	@Expose
	public String content;// 内容
	

}
