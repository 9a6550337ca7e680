/*
 * Stand-in for the Google Maps class of the same name, which no registry here serves: no map is
 * drawn. It keeps what FNSMaps gives it so that the activity runs and a test can read it back.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {
	public LatLng center;
	public double radius;
	public int fillColor;
	public int strokeColor;
	public float strokeWidth;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions fillColor(int color) {
		fillColor = color;
		return this;
	}

	public CircleOptions strokeColor(int color) {
		strokeColor = color;
		return this;
	}

	public CircleOptions strokeWidth(float width) {
		strokeWidth = width;
		return this;
	}
}
