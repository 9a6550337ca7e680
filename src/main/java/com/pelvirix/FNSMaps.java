/*
 * Shows one tracker on a Google map, with a panel of its latest date, speed, duration, odometer,
 * time and heading that slides in and out. onCreate finds the tracker record through the "hashID"
 * extra, starts a SnailTrack thread with its tid and the first letter of its status, and builds
 * the panel. Updates come in as Messages to IncomingHandler. A what-5 message draws the trip
 * route; a what-4 message moves the marker, extends the route and refreshes the panel. The handler
 * methods are static and share state through static fields that onCreate and createSlider must
 * fill before any message is handled.
 */
package com.pelvirix;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FNSMaps extends Activity {
	
	private static String hashID;
	private static JSONObject cRecord;
	/**
	 * Whole status string, but only its first letter is read. It picks the marker icon and, in
	 * createStaticRoute, whether the stored record replaces the message data. onCreate sets it,
	 * and each what-4 update overwrites it.
	 */
	private static String cStatus;
	private static Resources resources;
	public static Messenger mainMessenger;
	/**
	 * Both thresholds are raw values: pixels for distance and pixels per second for velocity, with
	 * no density scaling.
	 */
	private static final int SWIPE_MIN_DISTANCE = 60;
	private static final int SWIPE_THRESHOLD_VELOCITY = 100;
	
    public static GoogleMap map;
    public static SliderElements sElements;
    public static GestureDetector gd;
    /**
     * Only one marker is kept: setMarker removes this one before it adds the next.
     */
    private static Marker tMarker;
    /**
     * The most recently added route segment. updateTracker reads its last point so that the next
     * segment starts where this one ended.
     */
    private static Polyline tPolyline;
    private MyAnimationView slider;
    public static FNSMaps parentActivity;
    
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it. It is
     * created in onCreate on the UI thread, so handleMessage runs there and may change views.
     */
    public static class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			// A what-4 message carries the raw JSONObject, while what 5 wraps its data in a
			// MapsMessage.
			case 4: {
				JSONObject o = (JSONObject)msg.obj;
				FNSMaps.updateTracker(o);
				break;
			}
			case 5: {
				MiscClasses.MapsMessage jsonmsg = (MiscClasses.MapsMessage)msg.obj;
				FNSMaps.createStaticRoute(jsonmsg.object);
				FNSLog.i(FNSLog.Tags.INFO, "Got current trip for the tracker");
				break;
			}
			default:
				super.handleMessage(msg);
			}
		}
	}
    
    /**
     * Builds the panel's label/value rows and keeps the value views so the static update methods
     * can fill them in.
     */
    public class SliderElements {
    	public TextView date;
    	public TextView speed;
    	public TextView time;
    	public TextView duration;
    	public TextView odo;
    	public ImageView direction;
    	
    	/**
    	 * title is a string resource id. With resID 0 the rule is added without an anchor, for
    	 * parent-relative verbs such as ALIGN_PARENT_LEFT; otherwise it is placed relative to the
    	 * view whose id is resID.
    	 */
    	public TextView createHeaderElement(Context context, int id, int title, int align, int resID) {
    		TextView bgr = new TextView(context);
    		bgr.setId(id);
    		bgr.getPaint().setAntiAlias(true);
    		bgr.getPaint().setTextSize(DensityPixels.getDP(12));
    		bgr.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
    		bgr.setBackgroundColor(0xFF444444);
    		bgr.setTextColor(0xFFFFFFFF);
    		bgr.setMinEms(4);
    		bgr.setPadding(DensityPixels.getDP(4), DensityPixels.getDP(2), DensityPixels.getDP(4), DensityPixels.getDP(2));
    		bgr.setText(title);
    		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    		if(resID == 0) {
    			rp.addRule(align);
    		}
    		else {
    			rp.addRule(align, resID);
    		}
    		rp.setMargins(DensityPixels.getDP(4), 0, 0, 0);
    		bgr.setLayoutParams(rp);
    		return bgr;
    	}
    	
    	/**
    	 * The title argument is never applied; the text is set later by the update methods.
    	 */
    	public TextView createValueElement(Context context, int id, String title, int align, int resID) {
    		TextView val = new TextView(context);
    		val.setId(id);
    		val.getPaint().setAntiAlias(true);
    		val.getPaint().setTextSize(DensityPixels.getDP(12));
    		val.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
    		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    		if(resID == 0) {
    			rp.addRule(align);
    		}
    		else {
    			rp.addRule(align, resID);
    		}
    		rp.setMargins(DensityPixels.getDP(3), 0, 0, 0);
    		val.setLayoutParams(rp);
    		return val;
    	}
    	
    	/**
    	 * Every verb in align gets the same anchor. For example, RIGHT_OF and CENTER_VERTICAL are
    	 * both added against the header's id.
    	 */
    	public ImageView createImgValueElement(Context context, int id, String title, int resID, int ...align) {
    		ImageView val = new ImageView(context);
    		val.setId(id);
    		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    		if(resID == 0) {
    			for(int i = 0; i < align.length; i++) {
    				rp.addRule(align[i]);
    			}
    		}
    		else {
    			for(int i = 0; i < align.length; i++) {
    				rp.addRule(align[i], resID);
    			}
    		}
    		rp.setMargins(DensityPixels.getDP(3), 0, 0, 0);
    		val.setLayoutParams(rp);
    		return val;
    	}
    	
    	public RelativeLayout createColumnsLayout(Context context, int id) {
    		RelativeLayout colayout = new RelativeLayout(context);
    		colayout.setId(id);
    		colayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    		colayout.setPadding(0, 0, 0, DensityPixels.getDP(2));
    		return colayout;
    	}
    	
        @SuppressWarnings("deprecation")
		public SliderElements(Context context, MyAnimationView view) {
        	// Each new view takes the next id, so RIGHT_OF rules can name their header. Row 1 gets
        	// 0x123456, its header 0x123457 and its value 0x123458.
        	int id = 0x123456;
        	LinearLayout rowLayout = new LinearLayout(context);
        	LinearLayout.LayoutParams lpr = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        	lpr.setMargins(DensityPixels.getDP(5), DensityPixels.getDP(5), DensityPixels.getDP(5), DensityPixels.getDP(5));
        	rowLayout.setLayoutParams(lpr);
        	rowLayout.setOrientation(LinearLayout.VERTICAL);
        	
        	// Row Number 1
        	RelativeLayout row1 = createColumnsLayout(context, id++);
        	TextView datebgr = createHeaderElement(context, id++, R.string.date, RelativeLayout.ALIGN_PARENT_LEFT, 0);
        	date = createValueElement(context, id++, "", RelativeLayout.RIGHT_OF, datebgr.getId());
        	row1.addView(datebgr);
        	row1.addView(date);

        	// Row Number 2
        	RelativeLayout row2 = createColumnsLayout(context, id++);
        	TextView speedbgr = createHeaderElement(context, id++, R.string.speed, RelativeLayout.ALIGN_PARENT_LEFT, 0);
        	speed = createValueElement(context, id++, "", RelativeLayout.RIGHT_OF, speedbgr.getId());
        	row2.addView(speedbgr);
        	row2.addView(speed);
        	
        	// Row Number 3
        	RelativeLayout row3 = createColumnsLayout(context, id++);
        	TextView timebgr = createHeaderElement(context, id++, R.string.time, RelativeLayout.ALIGN_PARENT_LEFT, 0);
        	time = createValueElement(context, id++, "", RelativeLayout.RIGHT_OF, timebgr.getId());
        	row3.addView(timebgr);
        	row3.addView(time);
        	
        	// Row Number 4
        	RelativeLayout row4 = createColumnsLayout(context, id++);
        	TextView durbgr = createHeaderElement(context, id++, R.string.duration, RelativeLayout.ALIGN_PARENT_LEFT, 0);
        	duration = createValueElement(context, id++, "", RelativeLayout.RIGHT_OF, durbgr.getId());
        	row4.addView(durbgr);
        	row4.addView(duration);

        	// Row Number 5
        	RelativeLayout row5 = createColumnsLayout(context, id++);
        	TextView odobgr = createHeaderElement(context, id++, R.string.odometer, RelativeLayout.ALIGN_PARENT_LEFT, 0);
        	odo = createValueElement(context, id++, "", RelativeLayout.RIGHT_OF, odobgr.getId());
        	row5.addView(odobgr);
        	row5.addView(odo);
        	
        	// Row Number 6
        	RelativeLayout row6 = createColumnsLayout(context, id++);
        	TextView dirbgr = createHeaderElement(context, id++, R.string.direction, RelativeLayout.ALIGN_PARENT_LEFT, 0);
        	direction = createImgValueElement(context, id++, "", dirbgr.getId(), RelativeLayout.RIGHT_OF, RelativeLayout.CENTER_VERTICAL);
        	direction.setImageResource(R.drawable.direction);
        	row6.addView(dirbgr);
        	row6.addView(direction);

        	// Rows are stacked as date, speed, duration, odometer, time, direction, which is not
        	// the order they were built in.
        	rowLayout.addView(row1);
            rowLayout.addView(row2);
            rowLayout.addView(row4);
            rowLayout.addView(row5);
            rowLayout.addView(row3);
            rowLayout.addView(row6);
        	view.addView(rowLayout);
        }
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
	}
	
    /**
     * Puts the panel into the R.id.mainmap view, which must be a RelativeLayout, with a 50dp left
     * margin.
     */
    protected void createSlider() {
    	RelativeLayout rl = (RelativeLayout)findViewById(R.id.mainmap);
    	slider = new MyAnimationView(this);
    	
    	slider.setBackgroundResource(R.drawable.slider_gradient);
    	slider.setVisibility(View.VISIBLE);
    	slider.setOrientation(LinearLayout.HORIZONTAL);
    	RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	ll.setMargins(DensityPixels.getDP(50), 0, 0, 0);
    	slider.setLayoutParams(ll);
    	rl.addView(slider);
		
		sElements = new SliderElements(this, slider);
    	gd = new GestureDetector(this, new myGestures());
    	slider.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("info", "touch event");
				// Every touch is passed to the GestureDetector. Returning true consumes the down
				// event, so the rest of the gesture keeps arriving and onFling can fire.
				gd.onTouchEvent(event);
				return true;
			}
		});
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapsfragment);
		parentActivity = this;
		resources = getResources();

		// The messenger's Handler must exist before onStart, which publishes its binder.
		mainMessenger = new Messenger(new IncomingHandler());
        map = ((MapFragment) getFragmentManager().findFragmentById(R.id.the_map)).getMap();
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.setMyLocationEnabled(true);
        hashID = getIntent().getStringExtra("hashID");
        MiscClasses.TrackerUIElements el = TrackersDisplay.UIElements.get(hashID);
    	// If the record lacks "tid" or "status", the error is logged and no SnailTrack thread
    	// starts, but the map and panel are still built.
    	try {
			String tid = el.record.getString("tid");
			cStatus = el.record.getString("status");
			cRecord = el.record;
			FNSLog.i(FNSLog.Tags.INFO, tid);
			new Thread(new SnailTrack(this, tid, cStatus.charAt(0))).start();
		} catch (JSONException e) {
			FNSLog.i(FNSLog.Tags.ERROR, e.getMessage());
		}
        
        // sElements stays null until this runs, and both update methods dereference it.
        createSlider();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Makes this activity reachable as a message target only while it is started; onStop
		// clears it again.
		MainActivity.MapsMessenger = new Messenger(mainMessenger.getBinder());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		MainActivity.MapsMessenger = null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean bReturn = true;
	    switch (item.getItemId()) {
	        case R.id.normal_map:
	        	map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	            break;
	        case R.id.hybrid_map:
	        	map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
	            break;
	        case R.id.satellite_map:
	        	map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	            break;
	        case R.id.terrain_map:
	        	map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
	            break;
	        default:
	            bReturn = super.onOptionsItemSelected(item);
	            break;
	    }
	    return bReturn;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu m) {
		// Inflates only while the menu is empty, so repeated prepare calls do not add duplicate
		// items. onCreateOptionsMenu returns true with an empty menu and leaves filling it to this
		// method.
		if(m.size() == 0) {
			getMenuInflater().inflate(R.menu.map_menu, m);
		}
	    return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    return true;
	}
	
	/**
	 * Latitude and longitude are parsed as Float, so they have single precision, before the LatLng
	 * is built. The camera pans first, then the icon is chosen from cStatus's first letter. A
	 * letter with no case keeps the mnodata icon. With update true, the status is read from obj
	 * first so the icon shows the new state.
	 */
	private static void setMarker(JSONObject obj, Boolean update) {
		MarkerOptions mo = new MarkerOptions();
		mo.anchor(0.5f, 0.5f);
		int ResourceID;
		try {
			Float latitude = Float.parseFloat(obj.getString("latitude"));
			Float longitude = Float.parseFloat(obj.getString("longitude"));
			if(update) {
				cStatus = obj.getString("status");
			}
			LatLng latLng = new LatLng(latitude, longitude); 
			map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
			
			mo.position(latLng);
			mo.draggable(false);
			
			ResourceID = R.drawable.mnodata; 
			switch(cStatus.charAt(0)) {
	        case 's':
				ResourceID = R.drawable.mstopped;
	            break;
	        case 'm':
				ResourceID = R.drawable.mmoving;
	            break;
	        case 'i':
				ResourceID = R.drawable.midling;
	            break;
	        case 'n':
				ResourceID = R.drawable.mnodata;
	            break;
	        case 'g':
				ResourceID = R.drawable.mnogps;
				break;
	        }
			mo.icon(BitmapDescriptorFactory.fromResource(ResourceID));
			mo.title(obj.getString("name"));
			// Removing the old marker only after the new options are fully built means a JSON
			// error leaves the previous marker in place, though the camera may already have moved.
			if(tMarker != null) {
				tMarker.remove();
			}
			tMarker = map.addMarker(mo);
			
		} catch (JSONException e) {
			FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
		}
	}
	
	/**
	 * Draws a circle at the first point of "hLocations", or at obj's own position when that array
	 * is empty. Any JSON error is ignored and no circle is drawn.
	 */
	private static void setInitialMarker(JSONObject obj) {
		CircleOptions co = new CircleOptions();
		co.fillColor(0xCFFFFFFF);
		co.strokeColor(0xFF444444);
		co.strokeWidth(DensityPixels.getDP(2));
		co.radius(DensityPixels.getDP(10));
		try {
			JSONArray jarr = obj.getJSONArray("hLocations");
			LatLng center; 
			if(jarr.length() > 0) {
				JSONObject jobj = jarr.getJSONObject(0);
				center = new LatLng(jobj.getDouble("latitude"), jobj.getDouble("longitude")); 
			}
			else {
				center = new LatLng(obj.getDouble("latitude"), obj.getDouble("longitude"));
			}
			co.center(center);
			map.addCircle(co);
		}
		catch(JSONException e) {}
	}
	
	/**
	 * Refreshes the marker and panel and draws one new segment from the previous segment's end,
	 * through every point in "hLocations", to the current position. Each call adds a new Polyline,
	 * and earlier ones stay on the map.
	 */
	private static void updateTracker(JSONObject obj) {
		setMarker(obj, true);
		PolylineOptions po = new PolylineOptions();
		po.color(0xAA35E100);
		double latitude = 0, longitude = 0;
		try {
			latitude = Double.parseDouble(obj.getString("latitude"));
			longitude = Double.parseDouble(obj.getString("longitude"));
			
			String date = obj.getString("dateString");
			// At least four space-separated tokens are needed. For "a b c d e", the date shows "a
			// b c" and the time shows "d".
			String dateArr[] = date.split(" ");
			sElements.date.setText(dateArr[0] + " " + dateArr[1] + " " + dateArr[2]);
			sElements.time.setText(dateArr[3]);
			sElements.speed.setText(getSpeed(obj.getString("speed")));
			// The arrow is turned to the heading minus 90 degrees, so a heading of 90 gives a
			// rotation of 0.
			sElements.direction.setRotation(Float.parseFloat(obj.getString("direction")) - 90);
			Double odometer = 0.0;
			// A missing odometer only skips that field; the route is still drawn. A value of 12345
			// divided by 1000 shows "12.35".
			try {
				odometer = Double.parseDouble(obj.getString("odometer")) / 1000;
				sElements.odo.setText(String.format("%.2f", odometer));
			} catch (JSONException e) {
				FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
			}
			
			JSONArray jarr = obj.getJSONArray("hLocations");
			int length = jarr.length();
			// Starting with the last point of the previous segment makes the new segment connect
			// to the old one.
			if(tPolyline != null) {
				List<LatLng> pll = tPolyline.getPoints();
				po.add(pll.get(pll.size() - 1));
			}
			for(int i = 0; i < length; i++) {
				JSONObject o = jarr.getJSONObject(i);
				LatLng latlng = new LatLng(Float.parseFloat(o.getString("latitude")), Float.parseFloat(o.getString("longitude")));
				po.add(latlng);
			}
			
		} catch (JSONException e) {
			FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
		}
		
		// A position of 0,0 counts as no fix, and so does a JSON error before both coordinates
		// were parsed. If a later key is missing, the points gathered so far plus the current
		// position are still drawn.
		if(latitude != 0 || longitude != 0) {
			po.add(new LatLng(latitude, longitude));
			tPolyline = map.addPolyline(po);
		}
	}
	
	/**
	 * The factors convert from miles per hour. For example, 60 with KILOMETER gives 60 × 1.60934 =
	 * 96.5604, shown as "96.56" with the KMPH label. Any unrecognised setting shows the raw value
	 * with the MPH label.
	 */
	private static String getSpeed(String speed) {
		Double dspeed = Double.parseDouble(speed);
		Double convSpeed;
		String metric; 
		if(FindnSecure.Settings.metricSystem.equals("KILOMETER")) {
			convSpeed = dspeed * 1.60934; 
			metric = resources.getString(R.string.KMPH);
		}
		else if(FindnSecure.Settings.metricSystem.equals("KNOTS")) {
			convSpeed = dspeed * 0.868976; 
			metric = resources.getString(R.string.KNPH);
		}
		else if(FindnSecure.Settings.metricSystem.equals("METERS")) {
			convSpeed = dspeed * 0.44704; 
			metric = resources.getString(R.string.MPS);
		}
		else if(FindnSecure.Settings.metricSystem.equals("FEET")) {
			convSpeed = dspeed * 1.46667; 
			metric = resources.getString(R.string.FTPS);
		}
		else {
			convSpeed = dspeed;
			metric = resources.getString(R.string.MPH);
		}
		return String.format(Locale.getDefault(), "%.2f %s", convSpeed, metric);
	}
	
	private static void createStaticRoute(JSONObject obj) {
		// For a status starting with 's', the record stored at onCreate is drawn instead of the
		// message data.
		if(cStatus.charAt(0) == 's') {
			obj = cRecord;
		}
		// The start circle is drawn before the marker, so the marker is added later and drawn
		// above it.
		setInitialMarker(obj);
		setMarker(obj, false);
		PolylineOptions po = new PolylineOptions();
		po.color(0xAA35E100);
		double latitude = 0, longitude = 0;
		try {
			latitude = Double.parseDouble(obj.getString("latitude"));
			longitude = Double.parseDouble(obj.getString("longitude"));
			
			String date = obj.getString("dateString");
			String dateArr[] = date.split(" ");
			sElements.date.setText(dateArr[0] + " " + dateArr[1] + " " + dateArr[2]);
			sElements.time.setText(dateArr[3]);
			sElements.speed.setText(getSpeed(obj.getString("speed")));
			sElements.direction.setRotation(Float.parseFloat(obj.getString("direction")) - 90);
			Long cStamp = Long.parseLong(obj.getString("cStamp"));
			Long dStamp = Long.parseLong(obj.getString("durationStamp"));
			// The difference is taken as seconds. 3725 gives 1 hour, 2 minutes and 5 seconds,
			// shown as "01:02:05".
			Long duration = cStamp - dStamp;
			Integer Hours = (int) (duration / 3600);
			Integer Mins = (int) ((duration - Hours * 3600) / 60);
			Integer Seconds = (int) (duration - Hours * 3600 - Mins * 60);
			
			// Only more than 24 hours switches to the "> 24" text; exactly 24 hours still shows as
			// 24:mm:ss.
			if(Hours > 24) {
				sElements.duration.setText("> 24 " + resources.getString(R.string.hours));
			}
			else {
				sElements.duration.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", Hours, Mins, Seconds));
			}
			Double odometer = 0.0;
			try {
				odometer = Double.parseDouble(obj.getString("odometer")) / 1000;
				sElements.odo.setText(String.format("%.2f", odometer));
			} catch (JSONException e) {
				FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
			}
			
			JSONArray jarr = obj.getJSONArray("hLocations");
			int length = jarr.length();
			// only the last 200 points are drawn
			int i = (length > 200 ? (length - 200) : 0);
			for(; i < length; i++) {
				JSONObject o = jarr.getJSONObject(i);
				LatLng latlng = new LatLng(Float.parseFloat(o.getString("latitude")), Float.parseFloat(o.getString("longitude")));
				po.add(latlng);
			}
			
		} catch (JSONException e) {
			FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
		}
		
		if(latitude != 0 || longitude != 0) {
			po.add(new LatLng(latitude, longitude));
			// This route becomes tPolyline, so the first what-4 update continues from its last
			// point.
			tPolyline = map.addPolyline(po);
		}
	}
	
	/**
	 * A downward fling (finger moves more than 60 px down at over 100 px/s) opens the panel. An
	 * upward fling of the same size closes it. Any exception, such as a null first event, is
	 * logged. Returning false leaves the fling unconsumed.
	 */
	public class myGestures extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				if(e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
					slider.startAnimation();
				} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
					slider.reverseAnimation();
				}
			} catch (Exception e) {
				FNSLog.e("AnimationException", e.getMessage());
			}
			return false;
		}
	}
	
	public class MyAnimationView extends LinearLayout implements ValueAnimator.AnimatorUpdateListener {
		ObjectAnimator slideIn = null;
		/**
		 * The panel starts open, so a downward fling does nothing until an upward one has closed
		 * it.
		 */
		private Integer cState = PANEL_OPEN;
		public static final int PANEL_OPEN = 1;
		public static final int PANEL_CLOSED = 2;
		
		public MyAnimationView(Context context) {
			super(context);
		}
		
		private void createAnimation() {
			if(slideIn == null) {
				// Created lazily, this captures the height and y at first use. The animation runs
				// from -height + 50dp, which leaves 50dp showing, to the current y. With a height
				// of 300 px and 50dp = 100 px, it runs from -200 to y. Later layout changes do not
				// update these values.
				slideIn = ObjectAnimator.ofFloat(this, "y", -getHeight() + DensityPixels.getDP(50), getY()).setDuration(250);
				slideIn.setInterpolator(new AccelerateInterpolator(2.0f));
				slideIn.addUpdateListener(this);
			}
		}
		
		/**
		 * Plays forward (closed to open). reverseAnimation plays the same animator backward, and
		 * cState blocks repeats in either direction.
		 */
		public void startAnimation() {
			if(cState != PANEL_OPEN) {
				cState = PANEL_OPEN;
				createAnimation();
				slideIn.start();
			}
		}
		
		public void reverseAnimation() {
			if(cState != PANEL_CLOSED) {
				createAnimation();
				slideIn.reverse();
				cState = PANEL_CLOSED;
			}
		}
		
		/**
		 * createAnimation runs first so the animator exists before its play time is set.
		 */
		public void seek(long seekTime) {
			createAnimation();
			slideIn.setCurrentPlayTime(seekTime);
		}
		
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// Redraws the panel on every animation frame.
			invalidate();
		}
	}
}
