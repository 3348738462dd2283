/*
 * Entry of FoodClassifyBean.list_two, with the same string fields as its parent type but no nested
 * list.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class FoodClassifyTwo {
    @Expose
    public String id;
    @Expose
    public String foodcat_name;
    @Expose
    public String parent_id;
    @Expose
    public String is_del;
    @Expose
    public String rank;
}
