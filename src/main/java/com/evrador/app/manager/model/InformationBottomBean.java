/*
 * Response with top and top_same strings and a line list of InformationMarkBean day and num pairs.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class InformationBottomBean extends DefaultBean {

    @Expose
    public String top_same;
    @Expose
    public String top;
    @Expose
    public List<InformationMarkBean> line;
}
