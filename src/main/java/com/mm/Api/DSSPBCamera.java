/*
 * Describes a DSS playback request: a begin and end time, a record source, a request mode and a
 * list of record files, added to the DSSBaseCamera fields. The constructor sets className to
 * CLASS_NAME, the same constant CameraFactory matches when it picks this class to rebuild from
 * JSON.
 */
package com.mm.Api;

import com.google.gson.Gson;

import java.util.List;

public class DSSPBCamera extends DSSBaseCamera {

	public static final String CLASS_NAME = "DSSPBCamera";
	private long beginTime;
	private long endTime;
	/**
	 * The JSON key follows this field's spelling, "reocrdSource", so any producer of the JSON must
	 * use that spelling too.
	 */
	private int reocrdSource;
	private int requestMode;
	private List<DSSRecordFile> recordFiles;
	
	public DSSPBCamera() {
		className = CLASS_NAME;
	}
	
	public int getRequestMode() {
		return requestMode;
	}
	
	public void setRequestMode(int requestMode) {
		this.requestMode = requestMode;
	}
	
	public int getReocrdSource() {
		return reocrdSource;
	}
	
	public void setReocrdSource(int reocrdSource) {
		this.reocrdSource = reocrdSource;
	}
	
	public long getBeginTime() {
		return beginTime;
	}
	
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}
	
	public long getEndTime() {
		return endTime;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public List<DSSRecordFile> getRecordFiles() {
		return recordFiles;
	}

	public void setRecordFiles(List<DSSRecordFile> recordFiles) {
		this.recordFiles = recordFiles;
	}
	
	@Override
	public String toJsonString() {
		Gson gson = new Gson();
		// The record files are written as a nested array; with Gson's defaults a null list is left
		// out of the output entirely.
		return gson.toJson(this, this.getClass());
	}

	
}
