/*
 * Adds a list of VideoTypeBean entries to the DefaultBean reply fields.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class VideoLiveSiteBean extends DefaultBean{

	@Expose
	public List<VideoTypeBean> list;

}
