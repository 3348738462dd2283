/*
 * Serializable friend record read from JSON, with every field a string. ClientModel.change2TCModel
 * also builds one by hand and fills only some of its fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 好友信息
 */
public class FriendInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Expose
    public String friend_id;
    @Expose
    public String agent_user_id;
    @Expose
    public String friend_name;
    @Expose
    public String sex;
    @Expose
    public String tel;
    @Expose
    public String eat_count;
    @Expose
    public String mark;
    @Expose
    public String avatar;
    @Expose
    public String hobby;
    @Expose
    public String user_id;

    /**
     * Lists all ten fields in declaration order. avatar appears under the label avastr, and null
     * fields print as null.
     */
    @Override
    public String toString() {
        return "FriendInfo [friend_id=" + friend_id + ", agent_user_id=" + agent_user_id + ", friend_name=" + friend_name
                + ", sex=" + sex + ", tel=" + tel + ", eat_count=" + eat_count + ", mark=" + mark + ", avastr="
                + avatar + ", hobby=" + hobby + ", user_id=" + user_id + "]";
    }

}
