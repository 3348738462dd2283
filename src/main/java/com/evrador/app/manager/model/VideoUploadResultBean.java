/*
 * Adds the id of an uploaded video to the DefaultBean reply fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class VideoUploadResultBean extends DefaultBean{

	@Expose
	public String video_id;//ID
 

}
