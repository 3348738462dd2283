/*
 * One point of InformationBottomBean.line: a day string and a num string.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class InformationMarkBean {

    @Expose
    public String day;
    @Expose
    public String num;
}
