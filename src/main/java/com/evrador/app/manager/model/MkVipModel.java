/*
 * Holds two JSON string arrays, my_vip and mk_vip, each read into an ArrayList.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class MkVipModel {
	@Expose
	public ArrayList<String> my_vip;
	@Expose
	public ArrayList<String> mk_vip;
}
