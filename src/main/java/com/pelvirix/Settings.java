/*
 * Shows a settings form and writes its values back to the shared FindnSecure.Settings strings.
 * onCreate builds the screen and fills the fields through loadSettings. It wires Save and Cancel.
 * Save copies every field back into the shared settings, posts a save request to the main screen's
 * handler, then closes. Cancel just closes and leaves the shared values untouched.
 */
package com.pelvirix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public class Settings extends Activity {
	
	/**
	 * Static reference to the live screen, set in onCreate. The listeners, loadSettings and
	 * onStart all look views up through it, so onCreate must run first. The Activity lifecycle
	 * ensures that before onStart.
	 */
	private static Settings iSettings;
	private static Messenger mMessenger;
	
	/**
	 * Fills each field straight from the shared setting strings. The checkbox is ticked only when
	 * mobileTracking is exactly "1"; any other value, including "0", leaves it clear.
	 */
	private void loadSettings() 
	{
		EditText refreshtime = (EditText) iSettings.findViewById(R.id.refreshtime);
		refreshtime.setText(FindnSecure.Settings.networkRefreshTime);
		
		EditText smovement = (EditText) iSettings.findViewById(R.id.movement);
		smovement.setText(FindnSecure.Settings.movementReport);
		
		EditText sstopped = (EditText) iSettings.findViewById(R.id.stopped);
		sstopped.setText(FindnSecure.Settings.stoppedReport);
		
		EditText sfilter = (EditText) iSettings.findViewById(R.id.mfilter);
		sfilter.setText(FindnSecure.Settings.movementFilter);
		
		EditText sospeed = (EditText) iSettings.findViewById(R.id.oslimit);
		sospeed.setText(FindnSecure.Settings.overspeedLimit);
		
		CheckBox mobileTracking = (CheckBox) iSettings.findViewById(R.id.mobileTracking);
		mobileTracking.setChecked(FindnSecure.Settings.mobileTracking.equals("1"));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Hides the soft keyboard for this window. The refresh-time field is used only to supply
		// the window token.
		EditText s = (EditText) iSettings.findViewById(R.id.refreshtime);
		InputMethodManager imm = (InputMethodManager)getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(s.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		iSettings = this;
		// Wraps the binder of MainActivity.mainMessenger, so the save message goes to the same
		// handler the main screen uses.
		mMessenger = new Messenger(MainActivity.mainMessenger.getBinder());
		Button saveButton = (Button) findViewById(R.id.save);
		Button cancelButton = (Button) findViewById(R.id.cancel);
		
		loadSettings();
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				EditText tVal;
				tVal = (EditText) iSettings.findViewById(R.id.refreshtime);
				FindnSecure.Settings.networkRefreshTime = tVal.getText().toString();
				
				tVal = (EditText) iSettings.findViewById(R.id.movement);
				FindnSecure.Settings.movementReport = tVal.getText().toString();
				
				tVal = (EditText) iSettings.findViewById(R.id.stopped);
				FindnSecure.Settings.stoppedReport = tVal.getText().toString();
				
				tVal = (EditText) iSettings.findViewById(R.id.mfilter);
				FindnSecure.Settings.movementFilter = tVal.getText().toString();
				
				tVal = (EditText) iSettings.findViewById(R.id.oslimit);
				FindnSecure.Settings.overspeedLimit = tVal.getText().toString();
				
				CheckBox mobileTracking = (CheckBox) iSettings.findViewById(R.id.mobileTracking);
				// Stored as "1" or "0", the same form loadSettings compares against when the
				// screen is reopened.
				FindnSecure.Settings.mobileTracking = mobileTracking.isChecked() ? "1" : "0";
				
				/* Saving Settings */
				Message msg = new Message();
    			// Code 9 asks the main handler to save. All shared fields are written above before
    			// this send, so the handler sees the new values. A RemoteException is ignored and
    			// the screen still closes.
    			msg.what = 9;
    			try {
					mMessenger.send(msg);
				} catch (RemoteException e) {
				}
				
				iSettings.finish();
			}
		});
	
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iSettings.finish();
			}
		});
		
	}
}
