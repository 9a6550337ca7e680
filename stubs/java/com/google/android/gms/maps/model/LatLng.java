/*
 * Stand-in for the Google Maps class of the same name, which no registry here serves: no map is
 * drawn. It keeps what FNSMaps gives it so that the activity runs and a test can read it back.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
