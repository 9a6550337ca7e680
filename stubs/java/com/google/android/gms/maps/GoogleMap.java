/*
 * Stand-in for the Google Maps class of the same name, which no registry here serves: no map is
 * drawn. It keeps what FNSMaps gives it so that the activity runs and a test can read it back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	public int mapType;
	public boolean myLocationEnabled;
	public LatLng cameraTarget;
	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<Polyline> polylines = new ArrayList<Polyline>();
	public final List<Circle> circles = new ArrayList<Circle>();

	public final void setMapType(int type) {
		mapType = type;
	}

	public final void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public final void animateCamera(CameraUpdate update) {
		cameraTarget = update.target;
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options.position, options.title, options.icon);
		markers.add(marker);
		return marker;
	}

	public final Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options.points, options.color);
		polylines.add(polyline);
		return polyline;
	}

	public final Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options);
		circles.add(circle);
		return circle;
	}
}
