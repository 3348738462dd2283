/*
 * Adds balance and freeze_balance strings to DefaultBean's response fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class BalanceBean extends DefaultBean {

    @Expose
    public String freeze_balance;
    @Expose
    public String balance;

}
