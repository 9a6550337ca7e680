/*
 * Signs a new user in against the local test server, then drives each options-menu job: Settings
 * (save and cancel), the device ID dialog (cancel and save) and sign-out. Each test checks the
 * in-memory state in FindnSecure right away. Where a value must persist, the test then destroys
 * the activity, blanks the static field and starts a fresh activity, so a value that comes back
 * can only have come from storage.
 */
package com.pelvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** Settings, change device ID and sign out, from MainActivity's menu once signed in. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest extends TestSupport {

	/**
	 * Registers the user over HTTP with its own device ID and tracker name, then signs in through
	 * the login form. The menu holding 4 items is the check that sign-in succeeded, since after
	 * sign-out the same menu prepares to 0 items.
	 */
	private ActivityController<MainActivity> signedIn() throws Exception {
		String user = unique("eve");
		register(user, "pw", unique("dev"), "Tanker");
		ActivityController<MainActivity> app = start();
		signIn(app.get(), user, "pw", "UTC");
		assertEquals(4, menu(app.get()).size());
		return app;
	}

	/** The options menu as the window prepares it. */
	private static Menu menu(MainActivity a) {
		// Robolectric gives no window menu, so this calls create and then prepare in the order the
		// framework does; prepare is the step that empties the menu after sign-out.
		Menu m = new RoboMenu(a);
		a.onCreateOptionsMenu(m);
		a.onPrepareOptionsMenu(m);
		return m;
	}

	private static String text(Settings s, int id) {
		return ((EditText)s.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsShowsTheStoredValuesAndSaveStoresTheEditedOnes() throws Exception {
		// Granted before the app starts, since the save step below waits for a GPS location
		// request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.ACCESS_FINE_LOCATION);
		ActivityController<MainActivity> app = signedIn();
		Settings s = openSettings(app.get());
		// These are the values a newly signed-in user starts with; tracking is expected unchecked.
		assertEquals("10", text(s, R.id.refreshtime));
		assertEquals("30", text(s, R.id.movement));
		assertEquals("300", text(s, R.id.stopped));
		assertEquals("10", text(s, R.id.mfilter));
		assertEquals("70", text(s, R.id.oslimit));
		assertFalse(((CheckBox)s.findViewById(R.id.mobileTracking)).isChecked());

		((EditText)s.findViewById(R.id.refreshtime)).setText("15");
		((EditText)s.findViewById(R.id.movement)).setText("5");
		((CheckBox)s.findViewById(R.id.mobileTracking)).setChecked(true);
		s.findViewById(R.id.save).performClick();
		assertTrue(s.isFinishing());
		// the locator service got what 16 and now asks the GPS for fixes every 5 s
		LocationManager lm = (LocationManager)app.get().getSystemService(Context.LOCATION_SERVICE);
		// Movement was set to "5", and the locator must register exactly one GPS request at 5000
		// ms, which is 5 seconds in milliseconds.
		waitFor("the locator to apply the settings", () -> shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size() == 1
				&& shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis() == 5000);

		app.pause().stop().destroy();
		// A fresh SettingsParams drops the saved values from memory, so the values asserted after
		// start() must be read back from storage; stoppedReport was never edited and must still be
		// "300".
		FindnSecure.Settings = new MiscClasses.SettingsParams();
		start();
		assertEquals("15", FindnSecure.Settings.networkRefreshTime);
		assertEquals("5", FindnSecure.Settings.movementReport);
		assertEquals("1", FindnSecure.Settings.mobileTracking);
		assertEquals("300", FindnSecure.Settings.stoppedReport);
	}

	@Test
	public void settingsCancelChangesNothing() throws Exception {
		ActivityController<MainActivity> app = signedIn();
		Settings s = openSettings(app.get());
		((EditText)s.findViewById(R.id.refreshtime)).setText("99");
		s.findViewById(R.id.cancel).performClick();
		assertTrue(s.isFinishing());
		// The typed "99" is discarded, so the default "10" remains.
		assertEquals("10", FindnSecure.Settings.networkRefreshTime);
	}

	@Test
	public void changeDeviceIdStoresTheTypedIdAndCancelKeepsIt() throws Exception {
		ActivityController<MainActivity> app = signedIn();
		String before = FindnSecure.APP_UUID;
		assertTrue(shadowOf(app.get()).clickMenuItem(R.id.uuid));
		Dialog cancelled = ShadowDialog.getLatestDialog();
		// The dialog opens with the current ID filled in; the ID typed next must be thrown away by
		// Cancel.
		assertEquals(before, ((EditText)cancelled.findViewById(R.id.uuidfield)).getText().toString());
		((EditText)cancelled.findViewById(R.id.uuidfield)).setText("not-this-one");
		cancelled.findViewById(R.id.cancelButton).performClick();
		assertFalse(cancelled.isShowing());
		assertEquals(before, FindnSecure.APP_UUID);

		assertTrue(shadowOf(app.get()).clickMenuItem(R.id.uuid));
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText)d.findViewById(R.id.uuidfield)).setText("phone-42");
		d.findViewById(R.id.saveButton).performClick();
		// waitFor idles the main looper between checks, so work posted by the save click gets to
		// run before the dialog state is read.
		waitFor("the dialog to close", () -> !d.isShowing());
		assertEquals("phone-42", FindnSecure.APP_UUID);

		app.pause().stop().destroy();
		// Nulling the ID before the restart proves that "phone-42" is reloaded from storage.
		FindnSecure.APP_UUID = null;
		start();
		assertEquals("phone-42", FindnSecure.APP_UUID);
	}

	@Test
	public void signOutClearsTheStoredCredentialsAndTheMenu() throws Exception {
		ActivityController<MainActivity> app = signedIn();
		Menu shown = menu(app.get());
		assertTrue(shadowOf(app.get()).clickMenuItem(R.id.sign_out));
		// The menu built while signed in is prepared again after the click, and it must end up
		// with no items.
		app.get().onPrepareOptionsMenu(shown);
		assertEquals(0, shown.size());

		app.pause().stop().destroy();
		MainActivity next = start().get();
		assertEquals("", ((EditText)next.findViewById(R.id.ti_username)).getText().toString());
		assertEquals("", ((EditText)next.findViewById(R.id.ti_password)).getText().toString());
		// Empty fields and loggedin false after a restart show that the user name and password
		// were not kept.
		assertFalse(next.loggedin);
	}
}
