/*
 * Fetches the current trip of one tracker in a single background pass and hands the result to the
 * map handler. run builds a GET from the tracker id and a one-letter status. It parses the reply
 * as one JSON object and posts it, with the FNSMaps activity, to FNSMaps.mainMessenger. A reply is
 * posted even when the request or parsing fails; in that case the payload is an empty JSONObject.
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
import org.json.JSONException;
import org.json.JSONObject;

public class SnailTrack implements Runnable{

	/**
	 * Read once in run to pick the message code.
	 */
	private Boolean firstTime = true;
	private String trackerID;
	private FNSMaps GoogleActivity;
	private char Status;
	private Messenger mainMessenger;
	
	
	/**
	 * The status char is appended to the URL as the s parameter, after the tid parameter.
	 */
	public SnailTrack(FNSMaps activity,String tid,char status) {
		GoogleActivity = activity;
		trackerID = tid;
		Status = status;
		mainMessenger = new Messenger(FNSMaps.mainMessenger.getBinder());
	}
	
	@Override
	public void run() {
		ResponseHandler<String> authResponse = new BasicResponseHandler();
		AndroidHttpClient ahttp = AndroidHttpClient.newInstance("Android/1.0/FNS+Client");
		HttpGet getMethod;
		JSONObject jobj = new JSONObject();
		// Connect timeout is 3000 ms and read timeout 5000 ms. Protocol, IO, state and JSON
		// failures are only logged, and jobj keeps the empty object made above.
		try {
			getMethod = new HttpGet(FindnSecure.SERVER_URL + "/php/mob_getpage.php?mode=fleet&fx=getCurrentTrip&hh=1" +"&tid="+ trackerID + "&s=" + Status);
			HttpParams httpParameters = new BasicHttpParams();
			/* Setting the timeout for http server connection */
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			/* Setting the timeout to get response from server */
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			/* Connecting to the server */
			getMethod.setParams(httpParameters);
			String trackersJson = ahttp.execute(getMethod,authResponse, FNSApplication.httpContext);
			jobj = new JSONObject(trackersJson);
			
		} catch (ClientProtocolException e) {
			FNSLog.e("Error", e.getMessage());
		} catch (IOException e) {
			FNSLog.e("Error", e.getMessage());
		} catch (IllegalStateException e) {
			FNSLog.e("Error", e.getMessage());
		} catch (JSONException e) {
			FNSLog.e("Error", e.getMessage());
		}
		
		try {
			Message msg = Message.obtain();
			MiscClasses.MapsMessage mo = new MiscClasses.MapsMessage();
			mo.activityObject = GoogleActivity;
			mo.object = jobj;
			msg.obj = mo;
			// Code 5 is set only while firstTime is true.
			if(firstTime) {
				msg.what = 5;
			}
			mainMessenger.send(msg);
		} catch (RemoteException e) {
			FNSLog.e("Error", e.getMessage());
		}
		// The client is closed after the send attempt, whether or not the fetch succeeded.
		ahttp.close();	
	}

}
