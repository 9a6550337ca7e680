/*
 * Stand-in for the Google Maps class of the same name, which no registry here serves: no map is
 * drawn. It keeps what FNSMaps gives it so that the activity runs and a test can read it back.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private final List<LatLng> points;
	public final int color;

	public Polyline(List<LatLng> points, int color) {
		this.points = new ArrayList<LatLng>(points);
		this.color = color;
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(points);
	}
}
