/*
 * Swaps the platform Geocoder for a Robolectric shadow whose address line is built from the
 * position it was asked about. Each row's address text can then be matched to its tracker's
 * coordinates. Two trackers get fixes, then only one moves, and the test checks that the moved row
 * follows while the other keeps its address.
 */
package com.pelvirix;

import static org.junit.Assert.assertEquals;

import android.location.Address;
import android.location.Geocoder;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Each row's second line shows the geocoder's address of its tracker's position. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeoLocationTest.PositionGeocoder.class)
public class GeoLocationTest extends TestSupport {

	/** The platform's geocoder, answering with an address made of the position it is given. */
	@Implements(Geocoder.class)
	public static class PositionGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.US);
			// Locale.US keeps a dot as the decimal separator, so 41.9 formats as "41.90" whatever
			// the default locale is.
			address.setAddressLine(0, String.format(Locale.US, "Street at %.2f %.2f", latitude, longitude));
			return Arrays.asList(address);
		}
	}

	private static String tinfo(MainActivity a, String name) {
		// The row's third child is the text view that GeoLocation fills through the row's tinfo.
		return ((TextView)row(a, name).getChildAt(2)).getText().toString();
	}

	@Test
	public void eachRowShowsTheAddressOfItsTrackerAndFollowsIt() throws Exception {
		String user = unique("geo"), rome = unique("dev"), oslo = unique("dev");
		register(user, "pw", rome, "Rome car");
		register(user, "pw", oslo, "Oslo car");
		packet(rome, 41.90, 12.50, 0, 0, 1765900000000L);
		packet(oslo, 59.91, 10.75, 0, 0, 1765900000000L);
		MainActivity a = start().get();
		FindnSecure.Settings.networkRefreshTime = "1";
		signIn(a, user, "pw", "UTC");
		waitFor("both addresses", () -> tinfo(a, "Rome car").equals("Street at 41.90 12.50")
				&& tinfo(a, "Oslo car").equals("Street at 59.91 10.75"));

		// The poll reports only this tracker as updated, and GeoLocation's handler then looks up
		// just that tracker's id.
		packet(oslo, 60.39, 5.32, 20, 270, 1765900600000L);
		waitFor("the moved tracker's address", () -> tinfo(a, "Oslo car").equals("Street at 60.39 5.32"));
		// The Rome row keeps its first address because a lookup for one id skips every other row.
		assertEquals("Street at 41.90 12.50", tinfo(a, "Rome car"));
	}
}
