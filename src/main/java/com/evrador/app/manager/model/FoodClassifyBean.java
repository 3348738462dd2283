/*
 * A food category whose child categories are held in list_two as FoodClassifyTwo entries, which
 * share its other fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FoodClassifyBean {
    @Expose
    public String id;
    @Expose
    public String foodcat_name;
    @Expose
    public String parent_id;
    @Expose
    public String is_del;
    @Expose
    public List<FoodClassifyTwo> list_two;
    @Expose
    public String rank;
}
