/*
 * Stand-in for the Baidu map SDK's BaiduMap (a map service that can't be had here): it draws no
 * map, so the status and own-location calls change nothing; it keeps the markers added, which
 * getMarkers reads back.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
	private final List<Marker> markers = new ArrayList<Marker>();

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = new Marker(this, (MarkerOptions) options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
	}

	void removeMarker(Marker marker) {
		markers.remove(marker);
	}

	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(new ArrayList<Marker>(markers));
	}
}
