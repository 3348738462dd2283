/*
 * App-wide constants: the service phone number, order status codes 0 to 5, sex codes, a second
 * order code group, the not-logged-in message and the Android client source id.
 */
package com.evrador.app.manager;

public class Constant {
	
	/** 服务电话 **/
	public static final String SERVICE_TEL = "400-000-0000";
	
	/** 订单未解决 **/
	public static final int ORDER_UNSOLVE = 0;
	/** 订单已解决 **/
	public static final int ORDER_SOLVED = 1;
	/** 订单完成 **/
	public static final int ORDER_OK = 2;
	public static final int ORDER_QDXF = 3;
	/** 订单撤销 **/
	public static final int ORDER_CX = 4;
	public static final int ORDER_BJYM = 5;
	
	/** 男性 **/
	public static final int SEX_MALE = 1;
	/** 女性 **/
	public static final int SEX_FEMALE = 2;
	/** 保密选项 **/
	public static final int SEX_SECRET = 0;
	
	/**
	 * This group reuses the values 0 to 2 of the status codes above, so a value can only be read
	 * by knowing which field it came from.
	 */
	public static final int ORDER_UN_FP = 0;
	public static final int ORDER_UN_XF = 1;
	public static final int ORDER_ZDXF = 2;
	
	 /** 用户登录时间超时 **/
    public static final String LOGIN_TIIME_OUT = "您还没有登录";
    
    /** 此标识代表客户端软件来源为Android **/
    public static final int FROM_ANDROID_CLIENT = 2;
}
