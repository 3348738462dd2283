/*
 * Stand-in for Baidu location's LocationClientOption: keeps the settings; the stand-in
 * LocationClient reads the scan span.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode locationMode;
	String coorType;
	boolean isNeedAddress;
	int scanSpan;
	boolean openGps;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setCoorType(String type) {
		coorType = type;
	}

	public void setIsNeedAddress(boolean need) {
		isNeedAddress = need;
	}

	public void setScanSpan(int span) {
		scanSpan = span;
	}

	public void setOpenGps(boolean open) {
		openGps = open;
	}
}
