/*
 * Response whose list field is a single Result object rather than a list, holding six string
 * values.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class InformationTopBean extends DefaultBean {
	@Expose
    public Result list;
	
	public static class Result{
		@Expose
		public String is_newuser;
		@Expose
		public String is_olduser;
		@Expose
		public String order_money;
		@Expose
		public String food_view;
		@Expose
		public String shop_view;
		@Expose
		public String user_comment;
	}
}
