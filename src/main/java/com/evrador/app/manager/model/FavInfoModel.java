/*
 * Serializable record read from JSON with a title, subject, content, picture, and start, end and
 * creation times. recomm_id is the only int field; all other fields stay strings.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class FavInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    public String subject;
    @Expose
    public String endtime;
    @Expose
    public String content;
    @Expose
    public String createtime;
    @Expose
    public String recomm_pic;
    @Expose
    public String starttime;
    @Expose
    public int recomm_id;
    @Expose
    public String title;
}
