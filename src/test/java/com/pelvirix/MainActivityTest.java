/*
 * Runs MainActivity against the server: first start on an empty database, sign-in and the
 * remembered sign-in at the next start, refused passwords, a poll that changes a badge, malformed
 * list records, and exit. Most tests first register users and post fixes through TestSupport
 * helpers. They then wait, because sign-in, polling and list updates reach the UI through worker
 * threads and messages.
 */
package com.pelvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Start-up, sign in, the live list and exit, through MainActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {

	@Test
	public void firstStartShowsTheLoginPageOnTheDefaultTimezone() {
		MainActivity a = start().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.loginPage).getVisibility());
		assertEquals("", ((EditText)a.findViewById(R.id.ti_username)).getText().toString());
		// The new database's timezone is empty, so Login.signIn replaces it with
		// FindnSecure.DEFAULT_TIMEZONE before sending the login page values.
		assertEquals("Europe/London", ((Spinner)a.findViewById(R.id.dd_timezones)).getSelectedItem());
	}

	@Test
	public void signInShowsTheTrackersAndIsRememberedAtTheNextStart() throws Exception {
		String user = unique("ann"), moving = unique("dev"), stopped = unique("dev");
		register(user, "secret", moving, "Alpha van");
		register(user, "secret", stopped, "Bravo");
		packet(moving, 51.50, -0.12, 8, 90, 1765900000000L);
		packet(stopped, 51.40, -0.10, 0, 0, 1765900000000L);
		ActivityController<MainActivity> first = start();
		signIn(first.get(), user, "secret", "Asia/Tokyo");

		LinearLayout alpha = row(first.get(), "Alpha van"), bravo = row(first.get(), "Bravo");
		assertEquals(View.VISIBLE, first.get().findViewById(R.id.trackersGrid).getVisibility());
		// The badge shows four upper-case letters of the tracker's name.
		assertEquals("ALPH", badgeText(alpha));
		// Speed 8 makes the tracker moving; speed 0 leaves the other one stopped, so the two
		// badges differ in colour.
		assertEquals((int)MiscClasses.Icons.MOVING_BG_COLOR, badgeColour(alpha));
		assertEquals("BRAV", badgeText(bravo));
		assertEquals((int)MiscClasses.Icons.STOPPED_BG_COLOR, badgeColour(bravo));

		// Only an accepted sign-in from the form saves the globals, so the next start's mode-1
		// login signs in with them without the form.
		first.pause().stop().destroy();
		MainActivity next = start().get();
		// The remembered sign-in runs on Login's worker thread, so the test waits for the list to
		// appear.
		waitFor("the list", () -> row(next, "Bravo") != null);
		assertTrue(next.loggedin);
		assertEquals(View.INVISIBLE, next.findViewById(R.id.loginPage).getVisibility());
	}

	@Test
	public void aWrongOrEmptyPasswordBringsTheLoginPageBack() throws Exception {
		String user = unique("bob");
		register(user, "right", unique("dev"), "Car");
		MainActivity a = start().get();
		// The server refuses the wrong password. The empty one is never sent, because signIn
		// checks for it first. Either way the login page comes back with the username kept.
		for(String password : new String[] {"wrong", ""}) {
			signIn(a, user, password, "UTC");
			assertEquals(View.VISIBLE, a.findViewById(R.id.loginPage).getVisibility());
			assertEquals(View.INVISIBLE, a.findViewById(R.id.trackersGrid).getVisibility());
			assertEquals(user, ((EditText)a.findViewById(R.id.ti_username)).getText().toString());
			assertFalse(a.loggedin);
		}
	}

	@Test
	public void aPollInWhichATrackerMovedRecoloursItsBadge() throws Exception {
		String user = unique("cat"), device = unique("dev");
		register(user, "pw", device, "Truck");
		packet(device, 48.85, 2.35, 0, 0, 1765900000000L);
		MainActivity a = start().get();
		FindnSecure.Settings.networkRefreshTime = "1";
		signIn(a, user, "pw", "UTC");
		assertEquals((int)MiscClasses.Icons.STOPPED_BG_COLOR, badgeColour(row(a, "Truck")));

		// 30 s later the tracker reports speed 12, so the next poll should switch its badge to the
		// moving colour.
		packet(device, 48.86, 2.35, 12, 0, 1765900030000L);
		waitFor("the new colour", () -> badgeColour(row(a, "Truck")) == MiscClasses.Icons.MOVING_BG_COLOR);
	}

	@Test
	public void recordsWithoutATidOrAStatusAreSkippedInTheListAndItsUpdates() throws Exception {
		MainActivity a = start().get();
		MiscClasses.TrackersMessage m = new MiscClasses.TrackersMessage();
		m.activityObject = a;
		// The first record has no tid and is skipped; the second has a tid and a status, so it
		// becomes the Van row.
		m.list = new JSONArray("[{'name':'Ghost','status':'m'},{'tid':'999999','name':'Van','status':'s','iconText':'VAN'}]");
		MainActivity.mainMessenger.send(Message.obtain(null, 3, m));
		waitFor("the list", () -> row(a, "Van") != null);
		assertNull(row(a, "Ghost"));

		// Only the third record changes the row. The first lacks a tid, and the second lacks a
		// status, so its "NONE" text never appears.
		m.list = new JSONArray("[{'name':'Ghost','status':'m'},{'tid':'999999','iconText':'NONE'},{'tid':'999999','status':'m','iconText':'GO'}]");
		MainActivity.mainMessenger.send(Message.obtain(null, 4, m));
		waitFor("the update", () -> badgeText(row(a, "Van")).equals("GO"));
		assertEquals((int)MiscClasses.Icons.MOVING_BG_COLOR, badgeColour(row(a, "Van")));
	}

	@Test
	public void exitFinishesTheActivityAndStopsThePolling() throws Exception {
		String user = unique("dan");
		register(user, "pw", unique("dev"), "Bus");
		ActivityController<MainActivity> app = start();
		FindnSecure.Settings.networkRefreshTime = "1";
		signIn(app.get(), user, "pw", "UTC");
		assertTrue(shadowOf(app.get()).clickMenuItem(R.id.exit));
		assertTrue(app.get().isFinishing());
		app.pause().stop().destroy();
		assertTrue(FindnSecure.EXIT_APP);
		// Polling ends asynchronously after exit, so the test waits until no thread is running
		// TrackersLoader.
		waitFor("the polling to stop", () -> pollingThread() == null);
	}

	/**
	 * Returns any live thread with a TrackersLoader frame on its stack, or null once no such
	 * thread is running.
	 */
	private static Thread pollingThread() {
		for(Thread t : Thread.getAllStackTraces().keySet())
			for(StackTraceElement e : t.getStackTrace())
				if(e.getClassName().equals(TrackersLoader.class.getName()))
					return t;
		return null;
	}
}
