package com.evrador.app.manager.ui.telberen.business;

/**
 * 摄像头的一个通道(GetDeviceList 返回的 devices[].channels[])
 */
public class ChannelInfo {

	/** 通道唯一标识: 设备序列号$通道编号 */
	private String uuid;
	/** 通道编号 */
	private int index;

	public ChannelInfo(String deviceId, int index) {
		this.uuid = deviceId + "$" + index;
		this.index = index;
	}

	public String getUuid() {
		return uuid;
	}

	public int getIndex() {
		return index;
	}

}
