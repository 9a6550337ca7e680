package com.pelvirix;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Looks up the address of the trackers' positions off the UI thread: 0 looks up every row of
 * TrackersDisplay.UIElements, any other id only that tracker. The first address line is set on
 * the row's tinfo by the handler, on the UI thread.
 */
public class GeoLocation implements Runnable {

	public static class IncomingHandler extends Handler {
		public IncomingHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			// a tracker was updated: look it up again
			case 1:
				new Thread(new GeoLocation(Integer.parseInt((String)msg.obj))).start();
				break;
			// an address was found
			case 2:
				MiscClasses.GeoMessage gm = (MiscClasses.GeoMessage)msg.obj;
				gm.element.setText(gm.location);
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}

	public static Messenger gMessenger = new Messenger(new IncomingHandler());
	private int trackerID;

	public GeoLocation(int tid) {
		trackerID = tid;
	}

	@Override
	public void run() {
		Geocoder geocoder = new Geocoder(TrackersDisplay.mainActivity);
		for(Map.Entry<String,MiscClasses.TrackerUIElements> entry : new HashMap<String,MiscClasses.TrackerUIElements>(TrackersDisplay.UIElements).entrySet()) {
			if(trackerID != 0 && !entry.getKey().equals(String.format("%010d", trackerID)))
				continue;
			MiscClasses.TrackerUIElements el = entry.getValue();
			try {
				List<Address> addresses = geocoder.getFromLocation(el.record.getDouble("latitude"), el.record.getDouble("longitude"), 1);
				if(addresses != null && addresses.size() > 0) {
					MiscClasses.GeoMessage gm = new MiscClasses.GeoMessage();
					gm.location = addresses.get(0).getAddressLine(0);
					gm.element = el.tinfo;
					gMessenger.send(Message.obtain(null, 2, gm));
				}
			} catch (JSONException | IOException | RemoteException e) {
				FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
			}
		}
	}
}
