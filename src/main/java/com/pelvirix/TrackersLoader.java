/*
 * Polls the server for the tracker list on a background thread until FindnSecure.EXIT_APP is set.
 * The first successful call fetches the full list and posts it to MainActivity's handler with code
 * 3. Later calls ask for updated trackers only and post code 4. Between calls it sleeps for the
 * refresh time from settings.
 */
package com.pelvirix;

import android.net.http.AndroidHttpClient;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;

public class TrackersLoader implements Runnable {

	/**
	 * Switches to update requests only after a full list has been fetched and posted.
	 */
	private Boolean firstTime = true;
	private MainActivity iActivity;
	private Messenger mainMessenger;

	public TrackersLoader(Object... params) {
		// The first argument must be the MainActivity, or the cast fails.
		iActivity = (MainActivity) params[0];
		mainMessenger = new Messenger(MainActivity.mainMessenger.getBinder());
	}
	
	@Override
	public void run() {
		ResponseHandler<String> authResponse = new BasicResponseHandler();
		HttpGet getMethod;
		/* Keeps polling until the app is set to exit */
		while(!FindnSecure.EXIT_APP) {
			try {
				// A new client is made each pass and closed after the request, before the sleep.
				AndroidHttpClient ahttp = AndroidHttpClient.newInstance("Android/1.0/FNS+Client");
				if(firstTime) {
					getMethod = new HttpGet(FindnSecure.SERVER_URL + "/php/mob_getpage.php?mode=fleet&fx=getTrackers&hh=1");
				}
				else {
					/* Trackers will be loading only modified trackers on every successive call */
					getMethod = new HttpGet(FindnSecure.SERVER_URL + "/php/mob_getpage.php?mode=fleet&fx=getTrackers&update=1&hh=1");
				}
				HttpParams httpParameters = new BasicHttpParams();
		        /* Setting the timeout for http server connection */
		        HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		        /* Setting the timeout to get response from server */
		        HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		        /* Connecting to the server */
		        getMethod.setParams(httpParameters);
				/* Errors are logged and the loop continues */
				try {
					String trackersJson = ahttp.execute(getMethod,authResponse, FNSApplication.httpContext);
					JSONArray jarr = new JSONArray(trackersJson);
					Message msg = Message.obtain();
					MiscClasses.TrackersMessage mo = new MiscClasses.TrackersMessage();
					mo.activityObject = iActivity;
					mo.list = jarr;
					msg.obj = mo;
	    			/* Differentiating Action */
					if(firstTime) {
						msg.what = 3;
					}
					else {
						msg.what = 4;
					}
	    			mainMessenger.send(msg);
				  	// Reached only after a successful fetch, parse and send. A failed first pass
				  	// retries the full list next time.
				  	firstTime = false;
			    } catch (ClientProtocolException e) {
			    	FNSLog.e("Error", e.getMessage());
			    } catch (IOException e) {
			    	FNSLog.e("Error", e.getMessage());
			    } catch (IllegalStateException e) {
			    	FNSLog.e("Error", e.getMessage());
				} catch (JSONException e) {
					FNSLog.e("Error", e.getMessage());
				} catch (RemoteException e) {
					FNSLog.e("Error", e.getMessage());
				}
				ahttp.close();
				/* Refresh time from settings */
				Integer waitTime = 0;
				if(FindnSecure.Settings.networkRefreshTime != null) {
					try {
						waitTime = Integer.parseInt(FindnSecure.Settings.networkRefreshTime) * 1000;
					} catch (NumberFormatException e) {
						waitTime = 0;
					}
				}
				if(waitTime <= 0) {
					waitTime = 10000;
				}
				// An interrupt cuts the sleep short. The loop then rechecks EXIT_APP and polls
				// again if it is still false.
				Thread.sleep(waitTime);
			
			} catch (InterruptedException e) {
				
			}
		}
	}
}
