package com.pelvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.FleetServer;

/**
 * Runs the app in Robolectric against the server stand-in, started once on the ports of
 * txtSettings.txt. Every test uses its own user and device IDs, since the server keeps its state.
 */
public abstract class TestSupport {
	private static int ids;

	static {
		try {
			FleetServer.start(18080, 18081);
		} catch (BindException e) {
			// already started by an earlier test class of this run
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A name no other test of this run uses. */
	static String unique(String prefix) {
		return prefix + System.nanoTime() % 100000000 + "x" + ids++;
	}

	/** Runs the UI thread's queue until the condition holds, while workers and the server run. */
	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while(System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if(condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Registers a user and a device with the server, as RegisterRequest does. */
	static String register(String user, String password, String deviceId, String trackerName) throws Exception {
		return get("mode=login&fx=register&hh=1&u=" + user + "&hash=" + Login.md5(password) + "&uuid=" + deviceId
				+ "&tname=" + URLEncoder.encode(trackerName, "UTF-8"));
	}

	static String get(String query) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/php/mob_getpage.php?" + query).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** One position packet of a device, as FNSSend writes it (speed m/s, time ms). */
	static void packet(String deviceId, double latitude, double longitude, double speed, double bearing, long time) throws Exception {
		try (Socket s = new Socket("127.0.0.1", 18081); OutputStream out = s.getOutputStream()) {
			out.write((deviceId + "," + latitude + "," + longitude + "," + speed + "," + bearing + "," + time).getBytes(StandardCharsets.UTF_8));
		}
		Thread.sleep(100);
	}

	/** Starts the app as its launcher does and waits for the login page or the trackers list. */
	static ActivityController<MainActivity> start() {
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = app.get();
		waitFor("start-up", () -> a.loginScheduler == null && (a.findViewById(R.id.loginPage).getVisibility() == View.VISIBLE
				|| a.findViewById(R.id.trackersGrid).getVisibility() == View.VISIBLE));
		return app;
	}

	/** Fills the login form, taps Sign in and waits for the list or the login page. */
	static void signIn(MainActivity a, String user, String password, String timezone) {
		((EditText)a.findViewById(R.id.ti_username)).setText(user);
		((EditText)a.findViewById(R.id.ti_password)).setText(password);
		Spinner zones = (Spinner)a.findViewById(R.id.dd_timezones);
		zones.setSelection(Arrays.asList(a.getResources().getStringArray(R.array.tzlist)).indexOf(timezone));
		a.findViewById(R.id.b_signin).performClick();
		waitFor("sign in", () -> a.loginScheduler == null && (a.findViewById(R.id.loginPage).getVisibility() == View.VISIBLE
				|| a.findViewById(R.id.trackersGrid).getVisibility() == View.VISIBLE));
	}

	/** The row of the trackers list that shows this name. */
	static LinearLayout row(MainActivity a, String name) {
		ViewGroup table = (ViewGroup)((ViewGroup)a.findViewById(R.id.trackersGrid)).getChildAt(0);
		for(int i = 0; table != null && i < table.getChildCount(); i += 2) {
			LinearLayout row = (LinearLayout)table.getChildAt(i);
			if(((TextView)((ViewGroup)row.getChildAt(0)).getChildAt(1)).getText().toString().equals(name))
				return row;
		}
		return null;
	}

	/** The badge (status colour and text) of a row. */
	static LinearLayout badge(LinearLayout row) {
		return (LinearLayout)((ViewGroup)row.getChildAt(0)).getChildAt(0);
	}

	static int badgeColour(LinearLayout row) {
		return ((GradientDrawable)badge(row).getBackground()).getColor().getDefaultColor();
	}

	static String badgeText(LinearLayout row) {
		return ((TextView)badge(row).getChildAt(0)).getText().toString();
	}

	/** Opens Settings from the menu, as the activity starts it. */
	static Settings openSettings(MainActivity a) {
		assertTrue(shadowOf(a).clickMenuItem(R.id.action_settings));
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Settings.class, intent).setup().get();
	}

	/** Stops the polling loops of this test, so that none reads the next test's session. */
	@After
	public void stopPolling() throws InterruptedException {
		FindnSecure.EXIT_APP = true;
		for(Thread t : Thread.getAllStackTraces().keySet()) {
			for(StackTraceElement e : t.getStackTrace()) {
				if(e.getClassName().equals(TrackersLoader.class.getName())) {
					t.interrupt();
					t.join(10000);
					break;
				}
			}
		}
	}
}
