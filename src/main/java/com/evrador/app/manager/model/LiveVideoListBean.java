/*
 * Extends DefaultBean with the list of live video entries from one reply.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class LiveVideoListBean extends DefaultBean{
	@Expose
	public List<LiveVideoBean> list;

}
