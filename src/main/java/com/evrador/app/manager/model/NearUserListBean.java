/*
 * A reply of nearby users: the user list plus uids and count strings.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class NearUserListBean extends DefaultBean{
	@Expose
	public String uids;
	@Expose
	public String count;
	
	@Expose
	public List<NearUserBean> list;

}
