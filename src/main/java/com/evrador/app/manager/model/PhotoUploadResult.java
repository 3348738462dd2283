/*
 * Adds the id of an uploaded picture to the DefaultBean reply fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class PhotoUploadResult extends DefaultBean {
	@Expose
	public String pic_id;
}
