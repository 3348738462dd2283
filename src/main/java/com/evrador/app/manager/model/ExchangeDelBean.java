/*
 * Adds a log_id string to DefaultBean's stat, msg and error.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class ExchangeDelBean extends DefaultBean {
    @Expose
    public String log_id;
}
