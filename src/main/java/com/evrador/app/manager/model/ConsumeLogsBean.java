/*
 * One log entry of a ConsumeBean, with mount, id, type and time as strings.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class ConsumeLogsBean {

    @Expose
    public String mount;
    @Expose
    public String id;
    @Expose
    public String consume_type;
    @Expose
    public String add_time;

}
