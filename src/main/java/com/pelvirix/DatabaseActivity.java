package com.pelvirix;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

/**
 * Bound service behind Login.mServiceMessenger: runs SQLQueries for what 1 to 6 (SQLQueries.MSG_*).
 */
public class DatabaseActivity extends Service {

	public class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what >= SQLQueries.MSG_GET_GLOBALS && msg.what <= SQLQueries.MSG_SAVE_UUID) {
				((MiscClasses.ResultInvoker)msg.obj).svc = DatabaseActivity.this;
				// msg is recycled when this returns, so the task gets a copy.
				new SQLQueries().execute(msg.what, Message.obtain(msg));
			}
			else {
				super.handleMessage(msg);
			}
		}
	}

	private Messenger mMessenger;

	@Override
	public void onCreate() {
		super.onCreate();
		mMessenger = new Messenger(new IncomingHandler());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}
}
