/*
 * Drives the app's main screen: it binds a database service and a locator service, starts a Login
 * runnable on a background thread, and switches among the loading, login and trackers views as
 * results come back. Background work reports through mainMessenger. Its IncomingHandler runs on
 * the thread that created it in onCreate, picks an action by msg.what, and reaches the activity
 * through the message payload or the static iActivity. Much state is static (messengers, current
 * page, trackers grid), so it outlives one activity instance and is shared with Login and other
 * classes. The options menu is rebuilt from the loggedin flag whenever invalidateOptionsMenu is
 * called.
 */
package com.pelvirix;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Static, so it holds no implicit activity reference; each case takes its activity from
	 * msg.obj or from iActivity. It is built with the no-argument constructor in onCreate, so
	 * messages are handled on the main thread and the cases can touch views directly.
	 */
	public static class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			// login succeeded: start loading the trackers
			case 1:
				MiscClasses.LoginMessage mlm = (MiscClasses.LoginMessage)msg.obj;
				// Tracker loading runs off the main thread. Clearing loginScheduler drops the
				// finished Login, and loggedin is set before invalidateOptionsMenu so that
				// onPrepareOptionsMenu inflates the menu.
				new Thread(mlm.activityObject.trackersLoader).start();
				mlm.activityObject.loginScheduler = null;
				mlm.activityObject.loggedin = true;
				mlm.activityObject.invalidateOptionsMenu();
				break;
			// show the login page filled with the stored parameters
			case 2:
				MiscClasses.LoginMessage lmsg = (MiscClasses.LoginMessage)msg.obj;
				EditText tusername = (EditText)lmsg.activityObject.findViewById(R.id.ti_username);
				EditText tpassword = (EditText)lmsg.activityObject.findViewById(R.id.ti_password);
				Spinner stimezone = (Spinner)lmsg.activityObject.findViewById(R.id.dd_timezones);
				tusername.setText(lmsg.gp.username);
				tpassword.setText(lmsg.gp.password);
				String[] timezones = lmsg.activityObject.getResources().getStringArray(R.array.tzlist);
				// Linear search for the stored timezone. If it is absent, i ends equal to the
				// array length and is reset to 0, so with a 5-entry list and no match the first
				// entry is selected.
				int i;
				for(i = 0 ; i < timezones.length ; i++)
				{
					if(timezones[i].equals(lmsg.gp.timezone))
						break;
				}
				if(i == timezones.length)
					i = 0;
				stimezone.setSelection(i, true);
				lmsg.activityObject.findViewById(R.id.loadingPage).setVisibility(View.INVISIBLE);
				lmsg.activityObject.findViewById(R.id.loginPage).setVisibility(View.VISIBLE);
				// Records the visible page id; case 3 updates it again when the trackers list
				// appears.
				currentPage = R.id.loginPage;
				lmsg.activityObject.loginScheduler = null;
				break;
			// trackers loaded: show the trackers list
			case 3:
				MiscClasses.TrackersMessage tmsg = (MiscClasses.TrackersMessage)msg.obj;
				tmsg.activityObject.findViewById(R.id.loadingPage).setVisibility(View.INVISIBLE);
				// Hides the soft keyboard and disables the credential fields once the trackers
				// list is shown.
				tmsg.activityObject.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				EditText username = (EditText)tmsg.activityObject.findViewById(R.id.ti_username);
				username.setEnabled(false);
				EditText password = (EditText)tmsg.activityObject.findViewById(R.id.ti_password);
				password.setEnabled(false);
				trackersGrid = (ScrollView)tmsg.activityObject.findViewById(R.id.trackersGrid);
				TrackersDisplay.createList(tmsg.activityObject, trackersGrid, tmsg.list);
				trackersGrid.setVisibility(View.VISIBLE);
				currentPage = R.id.trackersGrid;
				// Starts a GeoLocation runnable on its own thread only after the list has been
				// built.
				new Thread(new GeoLocation(0)).start();
				break;
			// trackers updated: refresh the list and forward changes to the map
			case 4:
				tmsg = (MiscClasses.TrackersMessage)msg.obj;
				// updateList returns a JSON object or null. Only a non-null result is forwarded to
				// the map, as what 4, and only if a map messenger is registered; a failed send is
				// dropped.
				JSONObject obj = TrackersDisplay.updateList(tmsg.list);
				if(obj != null)
				{
					Message mapsmsg = new Message();
					mapsmsg.what = 4;
					mapsmsg.obj = obj;
					if(MapsMessenger != null)
					{
						try
						{
							MapsMessenger.send(mapsmsg);
						}
						catch(RemoteException e){}
					}
				}
				break;
			// reflective callback with a service result
			case 65533:
				MiscClasses.ResultInvoker m = (MiscClasses.ResultInvoker)msg.obj;
				if(m.isCallback)
				{
					try {
						m.method.invoke(m.methodObject, m.arguments);
					} catch (InvocationTargetException | IllegalAccessException e) {}
				}
				break;
			// settings changed: tell the locator service to reload them
			case 8:
				FNSLog.i(FNSLog.Tags.INFO, "Settings Updated");
				// The settings reload is forwarded as what 16 only while the locator service is
				// bound; otherwise nothing is sent.
				if(locatorServiceMessenger != null) {
					Message Lmsg = new Message();
					Lmsg.what = 16;
					try {
						locatorServiceMessenger.send(Lmsg);
					}
					catch(RemoteException e) {}
				}
				break;
			case 9:
				FNSLog.i(FNSLog.Tags.INFO, "Save setting called");
				// Uses the static iActivity because this case carries no activity in msg.obj.
				Login ln = new Login(iActivity, 9);
				new Thread(ln).start();
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}
	
	public static IBinder dbService;
	public static IBinder locatorService;
	public static Messenger MapsMessenger;
	public static Messenger mainMessenger;
	public static Messenger locatorServiceMessenger;
	public static ScrollView trackersGrid;
	public static TrackersDisplay trackersDisplay;
	public static TableLayout trackersTable;
	public static Intent locatorIntent;
	/**
	 * Read by onPrepareOptionsMenu, which inflates the menu only while this is true and clears it
	 * otherwise.
	 */
	public  Boolean loggedin = false;
	public static String TrackingID;
	public TrackersLoader trackersLoader;
	public static Boolean BindedOnCreate = true;
	public RelativeLayout menu;
	/**
	 * Id of the visible page view; starts at the loading page and is updated by the handler.
	 */
	public static int currentPage = R.id.loadingPage;
	public Login loginScheduler;
	public Button signInButton;
	/**
	 * Set in onCreate to the latest instance; the handler and the UUID dialog buttons reach the
	 * activity through it.
	 */
	public static MainActivity iActivity;
	public MainActivity parentActivity;
	public Dialog muid;
	
	/**
	 * Keeps the locator's messenger and binder in statics while bound. onServiceDisconnected
	 * clears only the messenger, so senders test locatorServiceMessenger for null.
	 */
	public ServiceConnection locatorConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			locatorServiceMessenger = new Messenger(service);
			locatorService = service;
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			locatorServiceMessenger = null;
		}
		
	};
	
	/**
	 * Publishes the database service's messenger to Login and keeps its binder, which sign-out
	 * checks for liveness.
	 */
	public ServiceConnection mConnection = new ServiceConnection() {
		
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			Login.mServiceMessenger = new Messenger(service);
			MainActivity.dbService = service;
		}
		
		@Override
		public void onServiceDisconnected(ComponentName className) {
			Login.mServiceMessenger = null;
		}
	};
	
	public void loginComplete()
	{
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// unbindService throws IllegalArgumentException for a connection that is not bound. The
		// catch logs it, and in that case the nulling of the two connection fields after it is
		// skipped.
		super.onDestroy();
		try
		{
			unbindService(mConnection);
			unbindService(locatorConnection);
			mConnection = null;
			locatorConnection = null;
		}
		catch(RuntimeException e)
		{
			Log.e("Error", e.getMessage());
		}
		// Only a real finish sets EXIT_APP; onCreate resets it to false.
		if(isFinishing())
		{
			FNSLog.e("Message", "Activity is finishing");
			FindnSecure.EXIT_APP = true;
		}
		locatorServiceMessenger = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setTitle("");
		super.onCreate(savedInstanceState);
		// Settings are read from the asset only while SERVER_HOST is still null, so a later create
		// in the same process reuses them.
		if(FindnSecure.SERVER_HOST == null)
			MiscClasses.StaticSettings.loadSettings(this);
		Intent sintent = new Intent();
		sintent.setAction("android.intent.action.STARTFNS");
		sendBroadcast(sintent);
		setContentView(R.layout.activity_main);
		FNSLog.i(FNSLog.Tags.INFO, "FNS MainActivity started");
		iActivity = this;
		this.parentActivity = this;	
		// Fills the shared DensityPixels.outMetrics with this display's metrics; Icons sizes its
		// shapes through DensityPixels.getDP when that class is first used.
		this.getWindowManager().getDefaultDisplay().getMetrics(DensityPixels.outMetrics);
		FindnSecure.EXIT_APP = false;
		mainMessenger = new Messenger(new IncomingHandler());
		trackersLoader = new TrackersLoader(this);
		
		Login.dbintent = new Intent(this, DatabaseActivity.class);
		Login.dbintent.setData(FindnSecure.DATABASE_URI);
		// Login gets its own Messenger over the same binder, so its messages reach this activity's
		// IncomingHandler.
		Login.mainMessenger = new Messenger(mainMessenger.getBinder());
		
		try
		{
			// Both services are created on bind if needed. The connections fill the static
			// messengers asynchronously, so these can still be null right after these calls.
			bindService(Login.dbintent, mConnection, Context.BIND_AUTO_CREATE);
			locatorIntent = new Intent(this, FNSLocator.class);
			bindService(locatorIntent,locatorConnection,Context.BIND_AUTO_CREATE);
		}
		catch(RuntimeException e)
		{
			Log.e("Error", e.getMessage());
		}
		
		
		Spinner tzones = (Spinner)findViewById(R.id.dd_timezones);
		String[] timezones = getResources().getStringArray(R.array.tzlist);
		// Preselects the configured default timezone; if it is not in the list, the spinner keeps
		// its initial selection.
		for(int itx = 0 ; itx < timezones.length ; itx++)
		{
			if(timezones[itx].equals(FindnSecure.DEFAULT_TIMEZONE))
			{
				tzones.setSelection(itx);
				break;
			}
		}
		// Kept in loginScheduler; handler cases 1 and 2 clear this field again.
		this.loginScheduler = new Login(this, 1);
		new Thread(this.loginScheduler).start();
		this.signInButton = (Button)findViewById(R.id.b_signin);
		Button signUpButton = (Button)findViewById(R.id.b_signup);
		signUpButton.setVisibility(View.INVISIBLE);
		signUpButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(MainActivity.this.parentActivity, Registration.class);
				MainActivity.this.parentActivity.startActivity(intent);
				
			}
		});
		signInButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				{
					// Each tap starts a fresh Login in mode 2 and swaps the login page for the
					// loading page until the handler shows the next page.
					MainActivity.this.loginScheduler = new Login(MainActivity.this.parentActivity, 2);
					new Thread(MainActivity.this.loginScheduler).start();
					MainActivity.this.parentActivity.findViewById(R.id.loadingPage).setVisibility(View.VISIBLE);
					MainActivity.this.parentActivity.findViewById(R.id.loginPage).setVisibility(View.INVISIBLE);
				}
			}
		});
		
	}

	/**
	 * Looked up by name through getMethod in saveUUID, so renaming it or changing its single
	 * Object parameter breaks that lookup. It expects a String result and closes the dialog.
	 */
	public void UUIDResult(Object res)
	{
		FindnSecure.APP_UUID = (String) res;
		this.muid.cancel();
	}

	/**
	 * Sends MSG_SAVE_UUID to the database service with a ResultInvoker that names UUIDResult on
	 * this activity as callback and carries mainMessenger's binder for the reply. The typed text
	 * goes in parameters; a send failure is ignored and the dialog stays open.
	 */
	public void saveUUID()
	{
		EditText et = (EditText)muid.findViewById(R.id.uuidfield);
		try
		{
			Message msg = Message.obtain(null, SQLQueries.MSG_SAVE_UUID);
			MiscClasses.ResultInvoker r = new MiscClasses.ResultInvoker();
			r.cIntent = Login.dbintent;
			r.rMessenger = mainMessenger.getBinder();
			try
			{
				r.method = this.getClass().getMethod("UUIDResult",Object.class);
				r.methodObject = this;
				r.isCallback = true;
				r.parameters = et.getText().toString();
			}
			catch(NoSuchMethodException e)
			{}

			msg.obj = r;
			Login.mServiceMessenger.send(msg);
		}
		catch(RemoteException e)
		{

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(isTaskRoot())
			{
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId())
		{
			case R.id.exit:
				this.parentActivity.finish();
				return true;
			case R.id.sign_out:
				this.loggedin = false;
				// The sign-out request, Login mode 6, is started only while the database service
				// binder is alive. loggedin is cleared either way, so the menu empties.
				if(dbService.isBinderAlive())
				{
					this.loginScheduler = new Login(this.parentActivity,6);
					new Thread(this.loginScheduler).start();

				}
				invalidateOptionsMenu();
				return true;
			case R.id.action_settings:
				Intent intent = new Intent(this,Settings.class);
				startActivity(intent);
				return true;
			case R.id.uuid:
				// A new dialog is built on each selection and stored in muid, which saveUUID and
				// UUIDResult use; its field starts with the current APP_UUID.
				muid = new Dialog(this);
				muid.setTitle(R.string.changeID);
				muid.setContentView(R.layout.changeid);
				Button uuid_save = (Button)muid.findViewById(R.id.saveButton);
				Button uuid_cancel = (Button)muid.findViewById(R.id.cancelButton);
				uuid_save.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						iActivity.saveUUID();
					}
				});
				uuid_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						muid.cancel();
					}
				});
				EditText et = (EditText)muid.findViewById(R.id.uuidfield);
				et.setText(FindnSecure.APP_UUID);
				muid.show();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu m) {
		
		// The menu is filled lazily: inflated when empty and logged in, cleared when not logged
		// in. Calling invalidateOptionsMenu after changing loggedin is therefore enough to update
		// it.
		if(m.size() == 0 && loggedin)
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.main, m);
		}
		if(m.size() > 0 && !loggedin)
			m.clear();
		
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating so the menu can be shown; its items come from
		// onPrepareOptionsMenu.
		return true;
	}
}
