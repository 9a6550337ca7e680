package com.pelvirix;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends TestSupport {

	@Test
	public void firstStartShowsTheLoginPageOnTheDefaultTimezone() {
		MainActivity a = start().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.loginPage).getVisibility());
		assertEquals("Europe/London", ((Spinner)a.findViewById(R.id.dd_timezones)).getSelectedItem());
	}
}
