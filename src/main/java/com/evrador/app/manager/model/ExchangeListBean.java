/*
 * Paged response with onepage, count and page as strings, a list of ExchangeBean entries, and
 * DefaultBean's fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ExchangeListBean extends DefaultBean {

    @Expose
    public String onepage;
    @Expose
    public String count;
    @Expose
    public String page;
    @Expose
    public List<ExchangeBean> list;
}
