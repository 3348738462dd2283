/*
 * Response whose list holds ConsumeBean groups, alongside DefaultBean's status fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ConsumeListBean extends DefaultBean {
    @Expose
    public List<ConsumeBean> list;
}
