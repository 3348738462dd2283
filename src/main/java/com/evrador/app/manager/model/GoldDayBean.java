/*
 * Adds a single today_total string to DefaultBean's response fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class GoldDayBean extends DefaultBean {
    @Expose
    public String today_total;
}
