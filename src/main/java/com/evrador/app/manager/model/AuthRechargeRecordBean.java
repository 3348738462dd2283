/*
 * One entry of AuthRechargeRecordListBean.list. Every value, including mount and both times, stays
 * a string, so callers parse numbers or dates themselves.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class AuthRechargeRecordBean {
    @Expose
    public String pay_id;
    @Expose
    public String pay_name;
    @Expose
    public String mount;
    @Expose
    public String pay_status;
    @Expose
    public String order_no;
    @Expose
    public String pay_time;
    @Expose
    public String create_time;
}
