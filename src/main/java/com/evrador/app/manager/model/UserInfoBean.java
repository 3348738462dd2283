/*
 * Adds a friend_id string to the DefaultBean reply fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class UserInfoBean extends DefaultBean{

	@Expose
	public String friend_id;// 用户ID

}
