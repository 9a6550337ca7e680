/*
 * Groups small holder types that carry data between the main activity, its handler and services,
 * plus two types with behavior. StaticSettings reads server settings from a text asset into
 * FindnSecure statics. Icons builds shared status badge shapes when the class loads. The message
 * holders pair a payload with the MainActivity the handler should act on, and ResultInvoker
 * carries a reflective callback target alongside a service request.
 */
package com.pelvirix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.IBinder;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiscClasses {

	public static class GeoMessage
	{
		public String location;
		public TextView element;
	}
	
	public static class GlobalParams
	{
		public String username;
		public String password;
		public String timezone;
		public String UUID;
	}
	public static class StaticSettings
	{
		/**
		 * Reads four lines in fixed order: server URL, host, port as an integer, then default
		 * timezone; a file with the lines reordered puts values in the wrong fields. If the asset
		 * cannot be opened, the error is logged and SERVER_HOST stays null, so
		 * MainActivity.onCreate tries again on its next run.
		 */
		public static void loadSettings(Context context) {
			InputStream is;
			try {
				is = context.getAssets().open("txtSettings.txt");
				
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String line = br.readLine();
				FindnSecure.SERVER_URL = line;
				FindnSecure.SERVER_HOST = br.readLine();
				FindnSecure.SERVER_PORT = Integer.parseInt(br.readLine());
				FindnSecure.DEFAULT_TIMEZONE = br.readLine();
				br.close();
			} catch (IOException e) {
				FNSLog.e("Error", "Unable to read settings from txt file");
			}
		}
	}
	
	/**
	 * Five badge shapes are created once and shared statically, so changing one drawable shows
	 * wherever it is used. Each gets a 2-pixel border, a 54 by 24 dp size and 4 dp corners.
	 */
	public static class Icons
	{
		public static GradientDrawable moving = new GradientDrawable();
		public static GradientDrawable stopped = new GradientDrawable();
		public static GradientDrawable idling = new GradientDrawable();
		public static GradientDrawable nodata = new GradientDrawable();
		public static GradientDrawable nogps = new GradientDrawable();
		
		/**
		 * ARGB values with alpha 0xFF, so every color is fully opaque.
		 */
		public static Integer MOVING_BG_COLOR = 0xFF29B20B;
		public static Integer MOVING_BORDER_COLOR = 0xFF444444;
		public static Integer STOPPED_BG_COLOR = 0xFFBD0000;
		public static Integer STOPPED_BORDER_COLOR = 0xFF444444;
		public static Integer IDLING_BG_COLOR = 0xFFE7CB00;
		public static Integer IDLING_BORDER_COLOR = 0xFF444444;
		public static Integer NODATA_BG_COLOR = 0xFF535353;
		public static Integer NODATA_BORDER_COLOR = 0xFF444444;
		public static Integer NOGPS_BG_COLOR = 0xFF7400D3;
		public static Integer NOGPS_BORDER_COLOR = 0xFF444444;
		
		static {
			moving.setColor(MOVING_BG_COLOR);
			moving.setStroke(2, MOVING_BORDER_COLOR);
			moving.setSize(DensityPixels.getDP(54), DensityPixels.getDP(24));
			moving.setCornerRadius(DensityPixels.getDP(4));
			
			stopped.setColor(STOPPED_BG_COLOR);
			stopped.setStroke(2, STOPPED_BORDER_COLOR);
			stopped.setSize(DensityPixels.getDP(54), DensityPixels.getDP(24));
			stopped.setCornerRadius(DensityPixels.getDP(4));
			
			idling.setColor(IDLING_BG_COLOR);
			idling.setStroke(2, IDLING_BORDER_COLOR);
			idling.setSize(DensityPixels.getDP(54), DensityPixels.getDP(24));
			idling.setCornerRadius(DensityPixels.getDP(4));
			
			nodata.setColor(NODATA_BG_COLOR);
			nodata.setStroke(2, NODATA_BORDER_COLOR);
			nodata.setSize(DensityPixels.getDP(54), DensityPixels.getDP(24));
			nodata.setCornerRadius(DensityPixels.getDP(4));
			
			nogps.setColor(NOGPS_BG_COLOR);
			nogps.setStroke(2, NOGPS_BORDER_COLOR);
			nogps.setSize(DensityPixels.getDP(54), DensityPixels.getDP(24));
			nogps.setCornerRadius(DensityPixels.getDP(4));
		}
	}
	
	/**
	 * Per-tracker view references kept together with the tracker's JSON record and a one-character
	 * status.
	 */
	public static class TrackerUIElements
	{
		public TextView iconText;
		public GradientDrawable iconShape;
		public LinearLayout icon;
		public TextView tinfo;
		public JSONObject record;
		public char status;
	}
	
	/**
	 * Carries stored login parameters and the target activity through msg.obj to IncomingHandler
	 * cases 1 and 2.
	 */
	public static class LoginMessage
	{
		public GlobalParams gp;
		public MainActivity activityObject;
	}
	
	/**
	 * Tracker JSON array plus the target activity, read by handler cases 3 and 4.
	 */
	public static class TrackersMessage
	{
		public JSONArray list;
		public MainActivity activityObject;
	}
	
	public static class SettingsParams
	{
		public String movementFilter;
		public String movementReport;
		public String stoppedReport;
		public String distanceReport;
		public String metricSystem;
		public String networkRefreshTime;
		public String overspeedLimit;
		public String mobileTracking;
	}
	
	/**
	 * Describes a reflective callback. Handler case 65533 invokes method on methodObject with
	 * arguments only when isCallback is true, and isCallback defaults to false. cIntent and
	 * rMessenger travel with the request.
	 */
	public static class ResultInvoker
	{
		public Method method;
		public Service svc;
		public Object[] arguments;
		public Object methodObject;
		public Object parameters;
		public Intent cIntent;
		public IBinder rMessenger;
		public Boolean isCallback = false;
	}
	
	public static class MapsMessage
	{
		public JSONObject object;
		public FNSMaps activityObject;
	}
	
}
