/*
 * Stand-in for the Baidu map SDK's Marker: a marker on a stand-in BaiduMap; remove() takes it off
 * the map's list.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	private final BaiduMap map;
	private final LatLng position;

	Marker(BaiduMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
	}

	public void remove() {
		map.removeMarker(this);
	}

	public LatLng getPosition() {
		return position;
	}
}
