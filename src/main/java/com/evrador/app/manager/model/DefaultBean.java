/*
 * Base whose stat, msg and error strings are also carried by every subclass response.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

/**
 * 默认返回结果
 */
public class DefaultBean {
    @Expose
    public String stat;
    @Expose
    public String msg;
    @Expose
    public String error;
}
