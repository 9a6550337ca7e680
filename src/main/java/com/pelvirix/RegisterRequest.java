/*
 * Sends a registration request to the server in the background and passes the raw response text to
 * the messenger built from Registration.regMessenger. The three string arguments are URL-encoded
 * and sent as the u, hash and tname query values, together with the app's UUID. The reply message
 * carries what 65533, and no message is sent if the request fails.
 */
package com.pelvirix;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RegisterRequest extends AsyncTask<String,Void,Void> {
	
	@Override
	protected Void doInBackground(String... params) {
		Messenger mm = new Messenger(Registration.regMessenger.getBinder());
        Message msg = new Message();
        ResponseHandler<String> authResponse = new BasicResponseHandler();
    	AndroidHttpClient ahttp = AndroidHttpClient.newInstance("Android/1.0/FNS+Client");
    	try{
	    	// Each encoded value replaces the entry in the caller's own array.
	    	params[0] = URLEncoder.encode(params[0], "UTF-8");
	    	params[1] = URLEncoder.encode(params[1], "UTF-8");
	    	params[2] = URLEncoder.encode(params[2], "UTF-8");
    	}catch(UnsupportedEncodingException e){}
    	HttpGet getMethod = new HttpGet(FindnSecure.SERVER_URL+"/php/mob_getpage.php?mode=login&fx=register&hh=1&u="+params[0]+"&hash="+params[1]+"&uuid="+FindnSecure.APP_UUID+"&tname="+params[2]);
		HttpParams httpParameters = new BasicHttpParams();
	    // The background thread waits at most 3000 ms to connect and 5000 ms for each read.
	    HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
	    HttpConnectionParams.setSoTimeout(httpParameters, 5000);
	    getMethod.setParams(httpParameters);
		try {
			// BasicResponseHandler returns the body as a string and throws for status codes of 300
			// or above, so error responses fall into a catch branch and send nothing.
			msg.obj=ahttp.execute(getMethod,authResponse);
			msg.what=65533;
			mm.send(msg);
		} catch (ClientProtocolException e) {
        	FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
		} catch (IOException e) {
        	FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
		} catch (RemoteException e) {
			FNSLog.e(FNSLog.Tags.ERROR, e.getMessage());
		}
		// This line runs after every caught failure as well, so the client is always closed.
		ahttp.close();
		return null;
	}

}
