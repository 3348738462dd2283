/*
 * Carries one client row read from JSON and converts it into a TodayClient. change2TCModel copies
 * the contact fields into a new FriendInfo and the order fields into a new TodayClient that holds
 * it, and it leaves cClientModel unchanged.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 客户类
 */
public class ClientModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    public String friend_id;// 对话id
    @Expose
    public String user_id;
    @Expose
    public String shop_name;
    @Expose
    public String avatar;
    @Expose
    public String friend_name;
    @Expose
    public String mark;
    @Expose
    public String sex;
    @Expose
    public String user_tel;
    @Expose
    public String stat;
    @Expose
    public String eat_count;

    @Expose
    public String eat_time;
    @Expose
    public String order_id;
    @Expose
    public String assign_room;
    @Expose
    public String user_num;

    public String usertype;// 用户类型

    /**
     * user_tel fills both friend_info.tel and todayClient.user_tel, while user_id, shop_name,
     * stat, eat_count and usertype are dropped. A null argument throws NullPointerException.
     */
    public static TodayClient change2TCModel(ClientModel cClientModel) {

        FriendInfo friend_info = new FriendInfo();
        friend_info.sex = cClientModel.sex;
        friend_info.friend_id = cClientModel.friend_id;
        friend_info.mark = cClientModel.mark;
        friend_info.friend_name = cClientModel.friend_name;
        friend_info.avatar = cClientModel.avatar;
        friend_info.tel = cClientModel.user_tel;

        TodayClient todayClient = new TodayClient();
        todayClient.friend_info = friend_info;
        todayClient.order_id = cClientModel.order_id;
        todayClient.eat_time = cClientModel.eat_time;
        todayClient.user_tel = cClientModel.user_tel;
        todayClient.user_num = cClientModel.user_num;
        todayClient.assign_room = cClientModel.assign_room;

        return todayClient;
    }

}
