/*
 * Turns each GPS fix into a comma-separated packet and hands it to FNSSend, but only while mobile
 * tracking is on. onCreate clears FindnSecure.EXIT_FNSLOCATOR_SERVICE, starts the FNSSend thread
 * and applies the stored settings. Message 16 applies them again after they change. onDestroy
 * unregisters the listener and sets that shared static flag back to true.
 */
package com.pelvirix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

/**
 * Bound locator service. While Settings.mobileTracking is "1" it queues every GPS fix for FNSSend;
 * what 16 applies the current settings.
 */
public class FNSLocator extends Service implements LocationListener {

	public class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 16)
				applySettings();
			else
				super.handleMessage(msg);
		}
	}

	private Messenger mMessenger;
	private LocationManager locationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		mMessenger = new Messenger(new IncomingHandler());
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		// A previous onDestroy left this flag true, so it is cleared before the new sender thread
		// starts.
		FindnSecure.EXIT_FNSLOCATOR_SERVICE = false;
		new Thread(new FNSSend()).start();
		applySettings();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		locationManager.removeUpdates(this);
		FindnSecure.EXIT_FNSLOCATOR_SERVICE = true;
	}

	private void applySettings() {
		// Removing updates first means a call with tracking off, meaning any value but "1", leaves
		// no GPS registration behind.
		locationManager.removeUpdates(this);
		if("1".equals(FindnSecure.Settings.mobileTracking)) {
			try {
				// movementReport is in seconds and the request wants milliseconds, so "30" becomes
				// 30000. movementFilter "10" is a 10 m minimum move. A setting that won't parse,
				// or a missing location permission, is logged and leaves tracking off.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
						Long.parseLong(FindnSecure.Settings.movementReport) * 1000,
						Float.parseFloat(FindnSecure.Settings.movementFilter), this);
			} catch (NumberFormatException | SecurityException e) {
				FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
			}
		}
	}

	@Override
	public void onLocationChanged(Location l) {
		// The packet is UUID,lat,lon,speed,bearing,time: Location's speed in m/s, bearing in
		// degrees and time in epoch milliseconds. For example,
		// "...,52.53,13.41,10.0,180.0,1765900060000".
		FNSSend.sendPacket(FindnSecure.APP_UUID + "," + l.getLatitude() + "," + l.getLongitude() + ","
				+ l.getSpeed() + "," + l.getBearing() + "," + l.getTime());
	}
}
