/*
 * Stand-in for the Google Maps class of the same name, which no registry here serves: no map is
 * drawn. It keeps what FNSMaps gives it so that the activity runs and a test can read it back.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	private final List<Marker> onMap;
	public final LatLng position;
	public final String title;
	public final BitmapDescriptor icon;

	public Marker(List<Marker> onMap, LatLng position, String title, BitmapDescriptor icon) {
		this.onMap = onMap;
		this.position = position;
		this.title = title;
		this.icon = icon;
	}

	public void remove() {
		onMap.remove(this);
	}
}
