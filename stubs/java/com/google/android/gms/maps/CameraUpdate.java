/*
 * Stand-in for the Google Maps class of the same name, which no registry here serves: no map is
 * drawn. It keeps what FNSMaps gives it so that the activity runs and a test can read it back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	final LatLng target;

	CameraUpdate(LatLng target) {
		this.target = target;
	}
}
