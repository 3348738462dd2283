/*
 * Shared state for DSS cameras: a dpHandle, a camera ID, a stream type and a permission-check
 * flag, each with a plain getter and setter. Being abstract, it is only built through a subclass
 * such as DSSPBCamera, which also sets className.
 */
package com.mm.Api;

public abstract class DSSBaseCamera extends Camera {

	private int dpHandle;
	private String cameraID;
	private int streamType;
	private boolean isCheckPermission;
	
	public int getDpHandle() {
		return dpHandle;
	}
	public void setDpHandle(int dpHandle) {
		this.dpHandle = dpHandle;
	}
	
	public String getCameraID() {
		return cameraID;
	}
	public void setCameraID(String cameraID) {
		this.cameraID = cameraID;
	}
	public int getStreamType() {
		return streamType;
	}
	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}
	public boolean isCheckPermission() {
		return isCheckPermission;
	}
	public void setCheckPermission(boolean isCheckPermission) {
		this.isCheckPermission = isCheckPermission;
	}
	
	
}
