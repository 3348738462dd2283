/*
 * Holds the server endpoint addresses as string constants, each built by joining a shared base
 * with a path. There are two independent bases: ROOT, derived from DOMAIN, and ROOT_NEW, a
 * separate host written out in full. Each endpoint picks one of these bases regardless of the
 * section heading above it. Every field is a static final String assembled only from literals and
 * other such constants, so each is a constant expression that the Java compiler inlines into
 * calling classes. Editing a value here therefore takes effect only after those callers are
 * recompiled too.
 */
package com.evrador.app.manager.api;

/**
 * 存放用于访问API接口的URL常量
 */
public class Api {


	/**
	 * Every ROOT-based address and the image base start from this value, so changing it moves all
	 * of them at once; it must keep its trailing slash because the next segments are appended
	 * without a separator.
	 */
	public final static String DOMAIN = "https://www.shop.example/";
	/**
	 * Prefix for image resources: it shares the domain with the API addresses but not the
	 * sub-path.
	 */
	public final static String BASE_IMG = DOMAIN + "amobile/res/";
	public final static String HOST = DOMAIN + "amobile/";
	/**
	 * ROOT is an alias of HOST, so, for example, login resolves to DOMAIN followed by
	 * amobile/user/do_login.
	 */
	public final static String ROOT = HOST;

	public final static String login = ROOT + "user/do_login";// 登录
	public final static String getOrders = ROOT + "/order/order_list";// 获取预约的客户信息
	public final static String getMotto = ROOT + "/shop/get_motto";// 获取预约第一页上方的标语
	public final static String adImg = ROOT + "/shop/get_banner";// 获取预约第一页上方的图片
	public final static String pubMotto = ROOT + "/shop/set_motto";// 更新预约第一页上方的标语
	public final static String readOrder = ROOT + "/order/order_list";// 标记订单为已读
	public final static String todayClents = ROOT + "/order/today";// 查看今天要就餐的客户列表
	public final static String updateOrder = ROOT + "/order/update";// 接单

	public final static String resetPwd = ROOT + "user/change_password";// 修改密码

	/**
	 * The friend_list endpoints each repeat that path segment under ROOT and none is derived from
	 * another, so renaming the segment means editing every one of these constants.
	 */
	public final static String vipStatus = ROOT + "friend_list/tel_status";// vip客户分类
	public final static String trendList = ROOT + "friend_list/friend_news";// 鲜讯列表（与今天无关）
	public final static String trendDetail = ROOT + "friend_list/get_new_list";// 会员详细档案
	public final static String addVip = ROOT + "friend_list/add";// 加入鲜讯
	public final static String favList = ROOT + "/marketing/marking_list";// 营销列表
	public final static String getRoomNum = ROOT + "room/status";// 获取主页的包间状态
	public final static String updateRoomNum = ROOT + "room/update";// 包间车位状态更新
	public final static String remindOrder = ROOT + "/order/get_new_orders";// 根据最新的时间戳，推送新的预约
	public final static String updateFav = ROOT + "/marketing/update";// 更新营销消息
	public final static String updateFavImg = ROOT + "/order/order_list"; // 需要更改代码，更新营销消息的图片
	public final static String addFav = ROOT + "/marketing/add";// 添加营销消息
	public final static String delFav = ROOT + "/marketing/del";// 删除
	public final static String checkMallcode = ROOT + "/order/checkMallcode";// 校验商城授权码

	public final static String exitLogin = ROOT + "user/login_out";// 退出当前登录账号

	/****** 新api *******/
	public final static String ROOT_NEW = "https://ajson.shop.example/v1/";

	/**
	 * Endpoints built on ROOT_NEW ignore DOMAIN entirely, so moving the main domain leaves this
	 * address and every other ROOT_NEW address unchanged.
	 */
	public final static String EditUser = ROOT_NEW + "Agent/editFriend";

	// 店铺图片
	public final static String Photo_Main = ROOT + "agent/picHome";// 图片首页接口
	/**
	 * Despite the new-API section above, the shop photo endpoints are appended to ROOT, the older
	 * base.
	 */
	public final static String Photo_Room_List = ROOT + "agent/listRoomPic";// 图片获取环境图片
	public final static String Photo_Food_List = ROOT + "agent/listFoodPic";// 图片获取菜品图片
	public final static String Photo_Upload_Pic = ROOT + "agent/updateRoomPic";// 图片上传图片
	public final static String Photo_Upload_FoodPic = ROOT
			+ "agent/updateFoodPic";// 菜品上传图片
	public final static String Photo_User_List = ROOT + "agent/listUserUploadpic";// 图片客户晒图
	public final static String Photo_Details = ROOT + "agent/picDetail";// 图片详情
	public final static String Photo_Del = ROOT + "agent/delPic";// 图片删除
	public final static String Photo_SetPic = ROOT + "agent/editPicDetail";// 图片设置
	// 店铺直播
	public final static String Photo_Video_List = ROOT + "agent/videoHome";// 直播首页接口
	/**
	 * The video endpoints also build on ROOT rather than ROOT_NEW.
	 */
	public final static String Photo_Video_Del = ROOT + "agent/delVideo";// 直播删除
	public final static String Photo_Video_Upload = ROOT + "agent/uploadVideo";// 直播添加

	// 用户账户
	public final static String Information_Recharge = ROOT_NEW
			+ "Agent/balanceOrder";// 用户充值
	public final static String Information_GetBalance = ROOT_NEW;// 获取用户账户余额信息
	public final static String Information_Refund = ROOT_NEW
			+ "Agent/accountRefound";// 用户提现
	public final static String Information_RechargeRecord = ROOT_NEW
			+ "Agent/balanceOrderList";// 获取充值记录
	public final static String Information_Consume = ROOT_NEW
			+ "Agent/consumeList";// 获取消费记录
	public final static String Information_ExchangeDel = ROOT_NEW
			+ "Agent/cancelMToBalance";

	public final static String Information_days7Statics = ROOT_NEW
			+ "Agent/days7Statics";

	public final static String Information_daysStatics = ROOT_NEW
			+ "Agent/daysStatics";

	public final static String Information_GetZanList = ROOT_NEW
			+ "Agent/getShopPraiseList";

	public final static String Information_GETZANNUM = ROOT_NEW
			+ "Agent/getShopPraiseTotal";

	public final static String Information_QDSTAT = ROOT_NEW
			+ "Agent/statusAttendance";// 获取签到状态
	public final static String Information_QD = ROOT_NEW
			+ "Agent/doAttendance";// 签到
	public final static String Information_CheckSend = ROOT_NEW
			+ "Agent/checkIfSend";// 检查是否已发送

	public final static String Information_GetGoldAllDetail = ROOT_NEW
			+ "Agent/getMStatistic";// 获取金币总明细
	public final static String Information_GetGoldDayDetail = ROOT_NEW
			+ "Agent/getMStatisticToday";// 获取当天金币明细
	public final static String Information_GetGoldDay = ROOT_NEW
			+ "Agent/getTodayM";// 获取当天金币

	/**
	 * Card upload sits among the account endpoints but uses ROOT, unlike its neighbours, which are
	 * built on ROOT_NEW.
	 */
	public final static String Information_AuthUpload = ROOT
			+ "agent/uploadCard";
	public final static String Information_LiveVideoList = ROOT_NEW
			+ "/videolive/deviceLiveList";
	public final static String Information_GETEXCHANGE = ROOT_NEW
			+ "Agent/getMToBalanceList";
	public final static String Information_MBZH = ROOT_NEW
			+ "Agent/getBalanceInfo";
	public final static String Information_DeviceAdd = ROOT_NEW
			+ "/videolive/deviceAdd";// 设备绑定
	public final static String Infotmation_ExchangeAdd = ROOT_NEW
			+ "Agent/doMToBalance";// 兑换

	public final static String Information_DeviceSiteGet = ROOT_NEW
			+ "/videolive/deviceSiteGet";// 获取虚拟地址
	public final static String Information_DeficeInfoSet = ROOT_NEW
			+ "/videolive/deviceInfoSet";// 设备有关设置

	public final static String Information_DeviceDel = ROOT_NEW
			+ "/videolive/deviceUnbind";// 设备解绑
	/**
	 * Shares the Init path segment with getLatestversion, apart from the Agent-scoped account
	 * calls around it.
	 */
	public final static String Information_GETHOST = ROOT_NEW + "Init/getLSAccount";
	public final static String Information_SMSYZM = ROOT_NEW
			+ "User/post_sms_yzm";// 手机发送验证码
	public final static String Information_GetYZM = ROOT_NEW
			+ "Agent/postYzm";// 签到验证码

	public final static String Information_USERFINISHMALLORDER = ROOT_NEW
			+ "User/finishMallorder";/* 超市已配送 */

	// 抢单
	public final static String Rob_Food_List = ROOT_NEW
			+ "Agent/getRushorderList";// 抢单列表
	/**
	 * The rush-order list, take and delete endpoints form a set under the Agent segment of
	 * ROOT_NEW.
	 */
	public final static String Rob_Food = ROOT_NEW + "Agent/doRushorder";// 抢单
	public final static String Rob_Del_Food = ROOT_NEW
			+ "Agent/delRushorder";

	// 发送大V消息
	public final static String Interface_SendMsg = ROOT_NEW
			+ "Agent/postDashan";
	// 发送大V消息明细
	public final static String Interface_Rob_Repeat_List = ROOT_NEW
			+ "Gang/getMsgList";
	public final static String Interface_Rob_Details = ROOT_NEW
			+ "Gang/getMsgDetail";

	// 链接推送消息
	public final static String Interface_Rob_Repeat = ROOT_NEW
			+ "Agent/repeatMsg";

	/**
	 * Avatar upload and the nearby-user list go back to ROOT, so these two follow DOMAIN while the
	 * surrounding messaging endpoints do not.
	 */
	public final static String Interface_HeadImgUp = ROOT
			+ "agent/updateAvatar";
	public final static String Interface_NearUserList = ROOT + "user/listNBuser";

	// 设为营业/不营业
	public final static String SetBusiness = ROOT_NEW + "Agent/isOpen";

	// 获取APP最后的版本号
	public final static String getLatestversion = ROOT_NEW
			+ "Init/getLatestversion";

	/**
	 * The dish category lookup is the only constant here under the SpecialDishes segment.
	 */
	public final static String GetFoodClassify = ROOT_NEW
			+ "SpecialDishes/getFoodCatList";

	/**
	 * 创建互动信息
	 */
	public final static String Interaction_Add = ROOT_NEW
			+ "Agent/createInteract";
	/**
	 * 互动消息列表
	 */
	public final static String Interaction_List = ROOT_NEW
			+ "Agent/listInteract";
}
