package com.pelvirix;

import android.app.Application;

import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class FNSApplication extends Application {
	/**
	 * Keeps the session cookie of the login for every later request (TrackersLoader, SnailTrack).
	 */
	public static HttpContext httpContext = new BasicHttpContext();

	static {
		httpContext.setAttribute(ClientContext.COOKIE_STORE, new BasicCookieStore());
	}
}
