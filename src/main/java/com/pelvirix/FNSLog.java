/*
 * Thin wrappers over android.util.Log. String.valueOf logs a null message, such as a null
 * exception message, as "null".
 */
package com.pelvirix;

import android.util.Log;

public class FNSLog {
	public static class Tags {
		public static final String INFO = "FNS Info";
		public static final String ERROR = "FNS Error";
	}

	public static void i(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void e(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}
}
