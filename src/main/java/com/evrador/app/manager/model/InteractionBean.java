package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

/**
 * One message row in the interaction list, filled by Gson from the server's JSON; every value
 * arrives as a string.
 */
public class InteractionBean {
	@Expose
	public String user_id;// 发信息好友的user_id
	@Expose
	public String msg_id;// 消息ID
	@Expose
	public String send_time;// 发送时间
	@Expose
	public String agent_id;// 个人ID
	@Expose
	public String shop_id;// 商家ID
	@Expose
	public String true_name;// 真实姓名
	@Expose
	public String nick_name;// 昵称
	@Expose
	public String agent_avatar;// 商家头像
	@Expose
	public String avatar;// 个人头像
	@Expose
	public String content;// 内容
	@Expose
	public String type;// 0 预订消息, 1 聊天

}
