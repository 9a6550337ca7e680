/*
 * Registers a tracker, posts its fixes to the server with packet, signs in, and opens FNSMaps from
 * the tracker's list row. Each test then inspects the markers, circles and polylines recorded on
 * FNSMaps.map, and the slider's text views in FNSMaps.sElements. The tests cover the drawn trip in
 * both unit systems, a trip over a day, a stopped tracker, a live update, the map-type menu and
 * flinging the slider.
 */
package com.pelvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The tracker map opened from the list: trip, live updates, map types and the slider. */
@RunWith(RobolectricTestRunner.class)
public class FNSMapsTest extends TestSupport {
	private MainActivity list;
	private String user, device;

	@Before
	public void registerTheTracker() throws Exception {
		user = unique("map");
		device = unique("dev");
		register(user, "pw", device, "Taxi");
	}

	private void signedIn() {
		list = start().get();
		// The refresh time must be short before sign-in so that polling picks up new packets
		// within the waits.
		FindnSecure.Settings.networkRefreshTime = "1";
		signIn(list, user, "pw", "Asia/Tokyo");
	}

	/** Signs in with the tracker that stood in Tokyo, then drove two fixes: the trip. */
	private void signedInWithATrip() throws Exception {
		// The first fix is at speed 0; the next two move one minute apart and form the trip.
		packet(device, 35.68, 139.69, 0, 0, 1765900000000L);
		packet(device, 35.69, 139.70, 10, 45, 1765900060000L);
		packet(device, 35.70, 139.72, 15, 60, 1765900120000L);
		signedIn();
	}

	/** Taps the tracker's row and opens the map it starts, with its trip drawn. */
	private FNSMaps openMap() {
		row(list, "Taxi").performClick();
		// Robolectric records the started activity instead of launching it, so the map is built
		// from the captured intent.
		Intent intent = shadowOf(list).getNextStartedActivity();
		FNSMaps maps = Robolectric.buildActivity(FNSMaps.class, intent).setup().get();
		// The trip is drawn asynchronously after the map activity starts, so the test waits for
		// it.
		waitFor("the trip", () -> !FNSMaps.map.markers.isEmpty() && !FNSMaps.map.polylines.isEmpty());
		return maps;
	}

	private static LatLng at(double latitude, double longitude) {
		return new LatLng(latitude, longitude);
	}

	private static void assertPoint(LatLng expected, LatLng actual) {
		assertEquals(expected.latitude, actual.latitude, 1e-4);
		assertEquals(expected.longitude, actual.longitude, 1e-4);
	}

	@Test
	public void tappingARowOpensTheMapWithTheCurrentTripAndTheSlider() throws Exception {
		signedInWithATrip();
		// The last fix's speed is 15 m/s: 15 × 3.6 = 54.00 km/h, and 15 × 3600 / 1609.344 ≈ 33.55
		// mph.
		for(String[] unit : new String[][] {{"MILES", "33.55 mph"}, {"KILOMETER", "54.00 km/h"}}) {
			FindnSecure.Settings.metricSystem = unit[0];
			FNSMaps maps = openMap();
			GoogleMap map = FNSMaps.map;
			Marker marker = map.markers.get(0);
			assertEquals(1, map.markers.size());
			assertPoint(at(35.70, 139.72), marker.position);
			assertEquals(R.drawable.mmoving, marker.icon.resourceId);
			assertEquals("Taxi", marker.title);
			// The circle and the route both begin at the first moving fix, not at the earlier
			// stopped one.
			assertPoint(at(35.69, 139.70), map.circles.get(0).center);
			List<LatLng> route = map.polylines.get(0).getPoints();
			assertPoint(at(35.69, 139.70), route.get(0));
			assertPoint(at(35.70, 139.72), route.get(route.size() - 1));
			assertEquals("Wed Dec 17", FNSMaps.sElements.date.getText().toString());
			// The last fix, 1765900120000 ms, falls at 15:48:40 UTC, which the Asia/Tokyo time
			// zone chosen at sign-in (UTC+9) shows as 00:48:40.
			assertEquals("00:48:40", FNSMaps.sElements.time.getText().toString());
			assertEquals(unit[1], FNSMaps.sElements.speed.getText().toString());
			// This is the time between the two moving fixes: 1765900120000 − 1765900060000 = 60000
			// ms.
			assertEquals("00:01:00", FNSMaps.sElements.duration.getText().toString());
			assertEquals("3.55", FNSMaps.sElements.odo.getText().toString());
			assertEquals(-30f, FNSMaps.sElements.direction.getRotation(), 0.01);
			maps.finish();
		}
	}

	@Test
	public void aTripOfOverADayShowsHours() throws Exception {
		packet(device, 35.68, 139.69, 5, 0, 1765900000000L);
		// The fixes are 25 hours apart, so the duration appears as text instead of a clock value.
		packet(device, 35.70, 139.72, 5, 0, 1765900000000L + 25 * 3600000L);
		signedIn();
		openMap();
		assertEquals("> 24 hours", FNSMaps.sElements.duration.getText().toString());
	}

	@Test
	public void aStoppedTrackerShowsItsLastTripFromItsListRecord() throws Exception {
		packet(device, 45.690, 4.790, 6, 0, 1765900000000L);
		// The second fix has speed 0 and comes 600 s after the first, giving 00:10:00. The fixes
		// are about 1.36 km apart: 1.11 km north and 0.78 km east at 45.7° latitude.
		packet(device, 45.700, 4.800, 0, 0, 1765900600000L);
		signedIn();
		openMap();
		assertEquals(R.drawable.mstopped, FNSMaps.map.markers.get(0).icon.resourceId);
		assertEquals("00:10:00", FNSMaps.sElements.duration.getText().toString());
		assertEquals("1.36", FNSMaps.sElements.odo.getText().toString());
		List<LatLng> route = FNSMaps.map.polylines.get(0).getPoints();
		assertPoint(at(45.690, 4.790), route.get(0));
		assertPoint(at(45.700, 4.800), route.get(route.size() - 1));
	}

	@Test
	public void aPollWhileTheMapIsOpenMovesTheMarkerAndExtendsTheRoute() throws Exception {
		signedInWithATrip();
		openMap();
		packet(device, 35.71, 139.75, 12, 90, 1765900180000L);
		// A poll extends the route by adding a second polyline from the previous fix, rather than
		// redrawing the first.
		waitFor("the update", () -> FNSMaps.map.polylines.size() == 2);
		assertEquals(1, FNSMaps.map.markers.size());
		assertPoint(at(35.71, 139.75), FNSMaps.map.markers.get(0).position);
		List<LatLng> added = FNSMaps.map.polylines.get(1).getPoints();
		assertPoint(at(35.70, 139.72), added.get(0));
		assertPoint(at(35.71, 139.75), added.get(added.size() - 1));
		// The new fix is 60 s after the previous last fix, so the time moves from 00:48:40 to
		// 00:49:40.
		assertEquals("00:49:40", FNSMaps.sElements.time.getText().toString());
	}

	@Test
	public void theMenuSetsTheMapType() throws Exception {
		signedInWithATrip();
		FNSMaps maps = openMap();
		Menu menu = new RoboMenu(maps);
		maps.onPrepareOptionsMenu(menu);
		assertEquals(4, menu.size());
		int[][] types = {{R.id.hybrid_map, GoogleMap.MAP_TYPE_HYBRID}, {R.id.satellite_map, GoogleMap.MAP_TYPE_SATELLITE},
				{R.id.terrain_map, GoogleMap.MAP_TYPE_TERRAIN}, {R.id.normal_map, GoogleMap.MAP_TYPE_NORMAL}};
		for(int[] type : types) {
			assertTrue(shadowOf(maps).clickMenuItem(type[0]));
			assertEquals(type[1], FNSMaps.map.mapType);
		}
	}

	/**
	 * Sends a down event, three moves at quarter steps and an up event over 40 ms, then idles the
	 * looper for one second so the slider's movement can finish.
	 */
	private static void fling(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for(int i = 1; i <= 3; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 4, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, toY, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void aFlingUpHidesTheSliderAndAFlingDownShowsIt() throws Exception {
		signedInWithATrip();
		FNSMaps maps = openMap();
		View slider = ((ViewGroup)maps.findViewById(R.id.mainmap)).getChildAt(1);
		float shown = slider.getY();
		fling(slider, 300, 100);
		// A fling up moves the slider by its height minus 50 dp, leaving 50 dp of it in view.
		assertEquals(shown - slider.getHeight() + DensityPixels.getDP(50), slider.getY(), 0.5);
		assertTrue(slider.getY() < shown);
		fling(slider, 100, 300);
		assertEquals(shown, slider.getY(), 0.5);
	}
}
