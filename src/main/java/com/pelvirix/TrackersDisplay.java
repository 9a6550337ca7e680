/*
 * Builds and refreshes the on-screen list of trackers from JSON arrays sent by the server.
 * createList builds one clickable row per tracker that has a tid. It stores each row's icon, icon
 * text, info view, status and record in UIElements, keyed by the tid zero-padded to ten digits.
 * updateList looks rows up by the same key and updates only the icon colour and text. It also
 * posts each tid to the GeoLocation handler and returns the record for the tracker currently being
 * followed. Both methods share the static fields, so createList must run first to fill UIElements
 * and set geoMessenger.
 */
package com.pelvirix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackersDisplay {
	/**
	 * Set by createList; the row click handlers use it to launch the map screen.
	 */
	public static MainActivity mainActivity;
	/**
	 * Wraps GeoLocation.gMessenger. updateList relies on createList having set it.
	 */
	public static Messenger geoMessenger;
	/**
	 * Maps each ten-digit padded tracker id to its row's views and last known state. For example,
	 * tid "42" is stored under "0000000042".
	 */
	public static HashMap<String,MiscClasses.TrackerUIElements> UIElements = new HashMap<String,MiscClasses.TrackerUIElements>();
	
	@SuppressLint({ "NewApi", "DefaultLocale" })
	public static void createList(MainActivity iActivity, ScrollView trackersGrid, JSONArray list) {
		mainActivity = iActivity;
		Integer length = list.length();
		Integer xcounter = 0;
		geoMessenger = new Messenger(GeoLocation.gMessenger.getBinder());
		FNSLog.i(FNSLog.Tags.INFO + " " +TrackersDisplay.class.getName(), "Creating Trackers List : " + length.toString());
		TableLayout trackersTable = new TableLayout(iActivity);
		trackersTable.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		//Storing UI Element in a map for later reference
		
		for(int i=0;i<length;i++) {
			JSONObject obj = null;
			LinearLayout cols = new LinearLayout(iActivity);
			// A row's view id is the numeric tid. Clicking id 42 passes hashID "0000000042" to
			// FNSMaps and sets MainActivity.TrackingID to "000042".
			cols.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mainActivity, FNSMaps.class);
					intent.putExtra("hashID", String.format("%010d", v.getId()));
					MainActivity.TrackingID = String.format("%06d", v.getId());
					mainActivity.startActivity(intent);
				}
			});
			cols.setOrientation(LinearLayout.HORIZONTAL);
			cols.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			cols.setMinimumHeight(DensityPixels.getDP(50));
			cols.setOrientation(LinearLayout.VERTICAL);
			
			RelativeLayout divider = new RelativeLayout(iActivity);
			divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityPixels.getDP(4)));
			divider.setBackgroundColor(0xFF666666);
			
			RelativeLayout thindivider = new RelativeLayout(iActivity);
			thindivider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityPixels.getDP(1)));
			thindivider.setBackgroundColor(0xFFEEEEEE);
			
			
			// Stripes by array index, so rows after a skipped entry can end up with the same shade
			// next to each other.
			if(i%2==0) {
				cols.setBackgroundColor(0xFFFAFAFA);
			}
			else {
				cols.setBackgroundColor(0xFFFFFFFF);
			}
			
			/* Creating Icon */
			LinearLayout icon = new LinearLayout(iActivity);
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			iconParams.setMargins(DensityPixels.getDP(5), 0, DensityPixels.getDP(5), 0);
			icon.setLayoutParams(iconParams);
			icon.setGravity(Gravity.CENTER);
			try {
				 obj= list.getJSONObject(i);
			} catch (JSONException e) {
				FNSLog.e("Error", e.getMessage());
			}
			TextView iconlabel = new TextView(iActivity);
			String iconValue = "";
			String tid = "";
			GradientDrawable iconShape = null; 
			String status = "n";
			MiscClasses.TrackerUIElements el = new MiscClasses.TrackerUIElements();
			// Defaults hold if a lookup fails. Status stays "n" unless read, and a tid still empty
			// skips the entry.
			try {
				tid = obj.getString("tid");
				status = obj.getString("status");
				iconValue = obj.getString("iconText");
			} catch (JSONException e) {
			}
			// a tracker without a tid can't be shown or updated
			if(tid.length() == 0)
				continue;
			
			// Maps the first status letter to a shared icon shape. Any other letter leaves
			// iconShape null, so the icon has no background.
			switch(status.charAt(0)) {
			case 's' : 
				iconShape = MiscClasses.Icons.stopped;
				break;
			case 'n' : 
				iconShape = MiscClasses.Icons.nodata;
				break;
			case 'm' : 
				iconShape = MiscClasses.Icons.moving;
				break;
			case 'g' : 
				iconShape = MiscClasses.Icons.nogps;
				break;
			case 'i' : 
				iconShape = MiscClasses.Icons.idling;
				break;
			}
		
			// Trackers without icon text get a running four-digit number. The first such tracker
			// gets "0000", the next "0001". The counter advances only for these trackers.
			if(iconValue.length() == 0) {
				iconValue = String.format("%04d",xcounter++);
			}
			iconlabel.setText(iconValue);
			iconlabel.getPaint().setTextSize(DensityPixels.getDP(12));
			iconlabel.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
			iconlabel.getPaint().setColor(Color.WHITE);
			// Idling trackers ('i') get black icon text; every other status gets white.
			if(status.charAt(0) == 'i') {
				iconlabel.setTextColor(Color.BLACK);
			}
			else {
				iconlabel.setTextColor(Color.WHITE);
			}
			// setBackground exists from API 16 (Jelly Bean). Older devices use the deprecated
			// setBackgroundDrawable.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			    icon.setBackground(iconShape);
			} else {
			    icon.setBackgroundDrawable(iconShape);
			}
			icon.addView(iconlabel);
			
			LinearLayout laylabel = new LinearLayout(iActivity);
			LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			laylabel.setLayoutParams(labelParams);
			laylabel.setOrientation(LinearLayout.HORIZONTAL);
			TextView label = new TextView(iActivity);
			/* Creating labels of the tracker */
			String value = "";
			try {
				value = obj.getString("name");
			} catch (JSONException e) {
				FNSLog.e("Error", e.getMessage());
			}
			cols.setGravity(Gravity.CENTER_VERTICAL);
			label.setText(value);
			label.getPaint().setTextSize(DensityPixels.getDP(15));
			label.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
			label.setTextColor(0xFF666666);
			
			TextView tinfo = new TextView(iActivity);
			cols.setGravity(Gravity.CENTER_VERTICAL);
			tinfo.getPaint().setTextSize(DensityPixels.getDP(12));
			tinfo.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
			tinfo.setTextColor(0xFF666666);
			tinfo.setPadding(DensityPixels.getDP(10), 0, DensityPixels.getDP(10), DensityPixels.getDP(5));

			// Each row holds a horizontal strip with the icon and the name, then a thin divider,
			// then the info text.
			laylabel.setPadding(0, DensityPixels.getDP(5), 0, DensityPixels.getDP(5));
			laylabel.addView(icon);
			laylabel.addView(label);
			cols.addView(laylabel);
			cols.addView(thindivider);
			cols.addView(tinfo);
			trackersTable.addView(cols);
			trackersTable.addView(divider);
			//Adding Icon into UIElements
			el.icon = icon;
			el.iconText = iconlabel;
			el.record = obj;
			el.status = status.charAt(0);
			el.iconShape = iconShape;
			el.tinfo = tinfo;
			// The tid must parse as an integer. It becomes both the row's view id and, padded to
			// ten digits, the map key.
			Integer storeID = Integer.parseInt(tid);
			cols.setId(storeID);
			String hashid = String.format("%010d", storeID);
			UIElements.put(hashid,el);
		}
		try {
			// A ScrollView accepts only one direct child. If trackersGrid already holds one, this
			// throws IllegalStateException, which is logged, and the new table is not shown.
			trackersGrid.addView(trackersTable);
		} catch (IllegalStateException e) {
			FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
		}
	}
	
	@SuppressLint({ "NewApi", "DefaultLocale" })
	public static JSONObject updateList(JSONArray list) {
		Integer length = list.length();
		FNSLog.i(FNSLog.Tags.INFO + " " +TrackersDisplay.class.getName(), "Updating Trackers List : " + length.toString());
		JSONObject trackingObject = null;
		for(int i=0;i<length;i++) {
			JSONObject obj = null;
			String tid = "";
			String status = "";
			String iconText = "";
			try {
				obj= list.getJSONObject(i);
				tid = obj.getString("tid");
				status = obj.getString("status");
				iconText = obj.getString("iconText");
			} catch (JSONException e) {
				FNSLog.e("Error", e.getMessage());
			}
			// Both tid and status are needed; an entry missing either is skipped entirely.
			if(tid.length() == 0 || status.length() == 0)
				continue;
			
			/* Checking for the traker if currently tracking, get the LatLng data for the auto refresh */
			if(tid.equals(MainActivity.TrackingID)) {
				trackingObject = obj;
			}
			
			Message msg = new Message();
			// Code 1 posts the tid to GeoLocation for every entry that passes the check above,
			// whether or not a row exists for it.
			msg.what = 1;
			msg.obj = tid;
			try {
    			geoMessenger.send(msg);
			} catch (RemoteException e) {
			}
			int trackerID = Integer.parseInt(tid);
			String hashid = String.format("%010d", trackerID);
			MiscClasses.TrackerUIElements el = UIElements.get(hashid);
			FNSLog.i(FNSLog.Tags.INFO,"Tracker :"+tid+",Status"+status);
			if(el != null) {
				GradientDrawable iconShape = null;
				/* Checking whether the status has been changed */
				if(status.charAt(0) != el.status) {
					switch(status.charAt(0)) {
						case 's' : 
							iconShape = MiscClasses.Icons.stopped;
							break;
						case 'n' : 
							iconShape = MiscClasses.Icons.nodata;
							break;
						case 'm' : 
							iconShape = MiscClasses.Icons.moving;
							break;
						case 'g' : 
							iconShape = MiscClasses.Icons.nogps;
							break;
						case 'i' : 
							iconShape = MiscClasses.Icons.idling;
							break;
					}
					if(status.charAt(0) == 'i') {
						el.iconText.setTextColor(Color.BLACK);
					}
					else {
						el.iconText.setTextColor(Color.WHITE);
					}
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					    el.icon.setBackground(iconShape);
					} else {
					    el.icon.setBackgroundDrawable(iconShape);

					}
				}
				/* Updating the Icon Text */ 
				if(iconText.length() != 0 && !el.iconText.getText().equals(iconText)) {
					el.iconText.setText(iconText);
				}
				// Status and record are refreshed for every matched row, even when nothing visible
				// changed.
				el.status = status.charAt(0);
				el.record = obj;
			}
		}
		return trackingObject;
	}

}
