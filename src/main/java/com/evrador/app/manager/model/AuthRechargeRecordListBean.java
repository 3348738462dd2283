/*
 * Paged list response: count, page and pagesize as strings, the entries, and the stat, msg and
 * error fields from DefaultBean.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AuthRechargeRecordListBean extends DefaultBean {
    @Expose
    public String count;
    @Expose
    public String page;
    @Expose
    public String pagesize;
    @Expose
    public List<AuthRechargeRecordBean> list;
}
