package com.pelvirix;

import android.net.Uri;

/**
 * Values shared by the whole app. The server fields are filled from txtSettings.txt by
 * MiscClasses.StaticSettings.loadSettings, Settings and APP_UUID from the database by Login.
 */
public class FindnSecure {
	public static String SERVER_URL;
	public static String SERVER_HOST;
	public static int SERVER_PORT;
	public static String DEFAULT_TIMEZONE;
	public static String APP_UUID;
	public static Boolean EXIT_APP = false;
	public static Boolean EXIT_FNSLOCATOR_SERVICE = false;
	public static final Uri CONTENT_URI = Uri.parse("content://com.pelvirix.database/params");
	public static final Uri DATABASE_URI = CONTENT_URI;
	public static MiscClasses.SettingsParams Settings = new MiscClasses.SettingsParams();
}
