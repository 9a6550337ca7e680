/*
 * Signs in under Robolectric, injects GPS fixes through the shadow LocationManager, then reads
 * what the polling list shows for the device's own tracker. A fix sent before tracking is enabled
 * must leave the tracker unchanged. After tracking is switched on in the Settings screen, the last
 * fix must arrive with its position, converted speed, bearing and a moving status.
 */
package com.pelvirix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mobile tracking: the device's GPS fixes go to the server as this device's tracker. */
@RunWith(RobolectricTestRunner.class)
public class FNSLocatorTest extends TestSupport {

	private static void fix(LocationManager lm, double latitude, double longitude, float speed, long time) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(latitude);
		l.setLongitude(longitude);
		l.setSpeed(speed);
		l.setBearing(180);
		l.setTime(time);
		// Advancing the main looper's clock before stamping elapsed realtime spaces successive
		// fixes 2 s apart on the clock the shadow compares against the requested minimum time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
	}

	@Test
	public void fixesAreSentOnlyWhileTrackingIsOn() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.ACCESS_FINE_LOCATION);
		String user = unique("fay");
		MainActivity a = start().get();
		register(user, "pw", FindnSecure.APP_UUID, "My phone");
		// A short refresh time, set before sign-in, makes the list poll the server often enough
		// for the waits below.
		FindnSecure.Settings.networkRefreshTime = "1";
		signIn(a, user, "pw", "UTC");
		LocationManager lm = (LocationManager)a.getSystemService(Context.LOCATION_SERVICE);

		fix(lm, 52.52, 13.40, 5, 1765900000000L);
		// time enough for FNSSend to send it and for a poll to bring it back
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		// With mobileTracking at its seeded "0" the locator requested no updates, so the fix was
		// never sent, and the tracker keeps status 'n'.
		assertEquals('n', TrackersDisplay.UIElements.get(hashID(a)).status);

		Settings s = openSettings(a);
		((EditText)s.findViewById(R.id.movement)).setText("1");
		((CheckBox)s.findViewById(R.id.mobileTracking)).setChecked(true);
		s.findViewById(R.id.save).performClick();
		// The save reaches the locator asynchronously, so fixes are only injected once a GPS
		// request is registered.
		waitFor("tracking on", () -> !shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

		fix(lm, 52.53, 13.41, 10, 1765900060000L);
		fix(lm, 52.54, 13.42, 12, 1765900120000L);
		fix(lm, 52.55, 13.43, 20, 1765900180000L);
		// Consecutive fixes are 0.01° of latitude apart, over 1 km, so the default 10 m movement
		// filter passes each one.
		waitFor("the last fix at the server", () -> TrackersDisplay.UIElements.get(hashID(a)).record.optDouble("latitude") == 52.55);
		JSONObject record = TrackersDisplay.UIElements.get(hashID(a)).record;
		assertEquals(13.43, record.getDouble("longitude"), 1e-9);
		// The 20 m/s fix comes back in miles per hour under the default MILES setting: 20 × 3600 /
		// 1609.344 ≈ 44.74.
		assertEquals(20 * 3600 / 1609.344, record.getDouble("speed"), 1e-6);
		assertEquals(180, record.getDouble("direction"), 1e-9);
		assertEquals("m", record.getString("status"));
	}

	private static String hashID(MainActivity a) {
		return String.format("%010d", row(a, "My phone").getId());
	}
}
