/*
 * Opens the sign-up screen from the login page's button, registers a new user with this device as
 * a tracker, and checks that a second sign-up with a different password is refused. It then signs
 * in with the same credentials. Finally it sends a position packet for the app's own device ID and
 * waits for that tracker's row to show the moving colour.
 */
package com.pelvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign up from the login page: the user and this device as a tracker. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends TestSupport {

	private static String register(Registration r, String user, String password, String trackerName) {
		TextView reply = (TextView)r.findViewById(R.id.reg_text);
		// Clearing the reply first lets waitFor tell a new server reply apart from the previous
		// one.
		reply.setText("");
		((EditText)r.findViewById(R.id.reg_username)).setText(user);
		((EditText)r.findViewById(R.id.reg_password)).setText(password);
		((EditText)r.findViewById(R.id.trackername)).setText(trackerName);
		r.findViewById(R.id.b_register).performClick();
		waitFor("the server's reply", () -> reply.getText().length() > 0);
		return reply.getText().toString();
	}

	@Test
	public void signUpRegistersTheUserWithThisDeviceAndRefusesAWrongPassword() throws Exception {
		String user = unique("gus");
		MainActivity a = start().get();
		a.findViewById(R.id.b_signup).performClick();
		Registration r = Robolectric.buildActivity(Registration.class, shadowOf(a).getNextStartedActivity()).setup().get();

		// A brand-new user gets the "Registered user" reply; the second call reuses the user with
		// another password and must get a reply containing "refused".
		assertEquals("Registered user " + user + " with tracker Gus's phone", register(r, user, "pa&ss", "Gus's phone"));
		assertTrue(register(r, user, "other", "Gus's phone").contains("refused"));

		// Shortened before sign-in so that the trackers list refreshes often enough for the
		// position wait below.
		FindnSecure.Settings.networkRefreshTime = "1";
		signIn(a, user, "pa&ss", "UTC");
		// The badge shows the tracker name's first four characters in upper case: "Gus's phone"
		// gives "GUS'".
		assertEquals("GUS'", badgeText(row(a, "Gus's phone")));
		// A speed of 5 (greater than zero) marks the tracker as moving, so its badge should change
		// to the moving colour.
		packet(FindnSecure.APP_UUID, 40.0, -3.7, 5, 0, 1765900000000L);
		waitFor("this device's position", () -> badgeColour(row(a, "Gus's phone")) == MiscClasses.Icons.MOVING_BG_COLOR);
	}
}
