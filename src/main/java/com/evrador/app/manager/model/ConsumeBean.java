/*
 * Groups a list of ConsumeLogsBean entries under one months string.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ConsumeBean implements Serializable {

    @Expose
    public String months;
    @Expose
    public List<ConsumeLogsBean> logs;

}
