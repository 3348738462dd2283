/*
 * Adds a single data string to DefaultBean's response fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

/**
 * 服务器信息
 */
public class HostBean extends DefaultBean {

    @Expose
    public String data;

}
