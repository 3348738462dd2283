/*
 * Stand-in for the Baidu map SDK's BaiduMap (a map service that can't be had here): it draws no
 * map; it keeps the status (zoom, centre), the own-location settings and data, and the markers
 * added, which the getters below read back.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	private final List<Marker> markers = new ArrayList<Marker>();
	private float zoom;
	private LatLng target;
	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		if (update.target != null) {
			target = update.target;
		}
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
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

	public float getZoom() {
		return zoom;
	}

	public LatLng getTarget() {
		return target;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public MyLocationConfiguration getMyLocationConfiguration() {
		return myLocationConfiguration;
	}

	public MyLocationData getMyLocationData() {
		return myLocationData;
	}
}
