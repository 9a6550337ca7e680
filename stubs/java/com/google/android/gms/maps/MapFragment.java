/*
 * Stand-in for the Google Maps class of the same name, which no registry here serves: no map is
 * drawn. It keeps what FNSMaps gives it so that the activity runs and a test can read it back.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Shows a plain area in one solid colour in place of the map. */
public class MapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View area = new View(getActivity());
		area.setBackgroundColor(0xFFB8D8B0);
		return area;
	}

	public final GoogleMap getMap() {
		return map;
	}
}
