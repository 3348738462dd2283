/*
 * Adds a single is_open string to DefaultBean's response fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class BusinessBean extends DefaultBean {

    @Expose
    public String is_open;
}
