/*
 * One entry of ExchangeListBean.list: id, money, add_time and status, all strings.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class ExchangeBean {
    @Expose
    public String id;
    @Expose
    public String money;
    @Expose
    public String add_time;
    @Expose
    public String status;
}
