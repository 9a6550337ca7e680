package com.pelvirix;

import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Runs one login step on a worker thread: mode 1 at start-up, 2 sign in from the form, 6 sign out,
 * 9 save the settings. The database service answers through MainActivity case 65533, which calls
 * result on the UI thread; the worker waits for that answer.
 */
public class Login implements Runnable {
	public static Intent dbintent;
	public static Messenger mServiceMessenger;
	public static Messenger mainMessenger;

	private MainActivity iActivity;
	private int mode;
	private MiscClasses.GlobalParams form;
	private LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

	public Login(MainActivity activity, int mode) {
		iActivity = activity;
		this.mode = mode;
		// The form is read here, on the UI thread that starts sign in.
		if(mode == 2) {
			form = new MiscClasses.GlobalParams();
			form.username = ((EditText)activity.findViewById(R.id.ti_username)).getText().toString();
			form.password = ((EditText)activity.findViewById(R.id.ti_password)).getText().toString();
			form.timezone = (String)((Spinner)activity.findViewById(R.id.dd_timezones)).getSelectedItem();
		}
	}

	/**
	 * The one place that makes the password hash the server checks: lowercase hex MD5.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void result(Object res) {
		results.add(res);
	}

	@Override
	public void run() {
		try {
			switch(mode) {
			case 1:
				fill(FindnSecure.Settings, query(SQLQueries.MSG_GET_SETTINGS, null));
				MiscClasses.GlobalParams gp = new MiscClasses.GlobalParams();
				fill(gp, query(SQLQueries.MSG_GET_GLOBALS, null));
				FindnSecure.APP_UUID = gp.UUID;
				// the locator service applies the stored settings
				mainMessenger.send(Message.obtain(null, 8));
				signIn(gp);
				break;
			case 2:
				form.UUID = FindnSecure.APP_UUID;
				signIn(form);
				break;
			case 6:
				send(SQLQueries.MSG_CLEAR_GLOBALS, null);
				break;
			case 9:
				if("OK".equals(query(SQLQueries.MSG_SET_SETTINGS, FindnSecure.Settings)))
					mainMessenger.send(Message.obtain(null, 8));
				break;
			}
		} catch (RemoteException | InterruptedException e) {
			FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
		}
	}

	/**
	 * Signed in: case 1. Refused, or no credentials: case 2, the login page with these values.
	 */
	private void signIn(MiscClasses.GlobalParams gp) throws RemoteException, InterruptedException {
		if(TextUtils.isEmpty(gp.timezone))
			gp.timezone = FindnSecure.DEFAULT_TIMEZONE;
		MiscClasses.LoginMessage lm = new MiscClasses.LoginMessage();
		lm.activityObject = iActivity;
		lm.gp = gp;
		boolean accepted = !TextUtils.isEmpty(gp.username) && !TextUtils.isEmpty(gp.password) && serverLogin(gp);
		if(accepted && mode == 2)
			query(SQLQueries.MSG_SET_GLOBALS, gp);
		mainMessenger.send(Message.obtain(null, accepted ? 1 : 2, lm));
	}

	private boolean serverLogin(MiscClasses.GlobalParams gp) {
		AndroidHttpClient ahttp = AndroidHttpClient.newInstance("Android/1.0/FNS+Client");
		try {
			HttpGet getMethod = new HttpGet(FindnSecure.SERVER_URL + "/php/mob_getpage.php?mode=login&fx=login&hh=1&u="
					+ URLEncoder.encode(gp.username, "UTF-8") + "&hash=" + md5(gp.password) + "&tz=" + URLEncoder.encode(gp.timezone, "UTF-8"));
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			getMethod.setParams(httpParameters);
			return "OK".equals(ahttp.execute(getMethod, new BasicResponseHandler(), FNSApplication.httpContext).trim());
		} catch (IOException e) {
			FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
			return false;
		} finally {
			ahttp.close();
		}
	}

	/**
	 * Copies the param/value rows of the database into the fields of the same name, the way
	 * SQLQueries writes them.
	 */
	private static void fill(Object target, Object rows) {
		Map<?,?> values = (Map<?,?>) rows;
		for(Field f : target.getClass().getDeclaredFields()) {
			try {
				if(values.containsKey(f.getName()))
					f.set(target, values.get(f.getName()));
			} catch (IllegalAccessException e) {
			}
		}
	}

	private Object query(int what, Object parameters) throws RemoteException, InterruptedException {
		send(what, parameters);
		return results.take();
	}

	private void send(int what, Object parameters) throws RemoteException, InterruptedException {
		// Waits for the database service to be bound.
		while(mServiceMessenger == null)
			Thread.sleep(100);
		Message msg = Message.obtain(null, what);
		MiscClasses.ResultInvoker r = new MiscClasses.ResultInvoker();
		r.cIntent = dbintent;
		r.rMessenger = mainMessenger.getBinder();
		r.methodObject = this;
		r.parameters = parameters;
		try {
			r.method = getClass().getMethod("result", Object.class);
			r.isCallback = true;
		} catch (NoSuchMethodException e) {
		}
		msg.obj = r;
		mServiceMessenger.send(msg);
	}
}
