/*
 * Collects username, password and tracker name, and passes them to RegisterRequest with the
 * password already MD5-hashed. The reply arrives as a message with what 65533 on regMessenger and
 * is shown in reg_text. regMessenger is static and replaced on every onCreate, so replies go to
 * the most recently created screen.
 */
package com.pelvirix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Sign-up screen: registers the user and this device as a tracker through RegisterRequest and
 * shows the server's reply.
 */
public class Registration extends Activity {

	/**
	 * Built in onCreate without a Looper argument, the handler uses the UI thread's looper, so
	 * setText always runs on the UI thread.
	 */
	public static class IncomingHandler extends Handler {
		private Registration iActivity;

		public IncomingHandler(Registration activity) {
			iActivity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 65533)
				((TextView)iActivity.findViewById(R.id.reg_text)).setText((String)msg.obj);
			else
				super.handleMessage(msg);
		}
	}

	public static Messenger regMessenger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		regMessenger = new Messenger(new IncomingHandler(this));
		Button registerButton = (Button)findViewById(R.id.b_register);
		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String username = ((EditText)findViewById(R.id.reg_username)).getText().toString();
				String password = ((EditText)findViewById(R.id.reg_password)).getText().toString();
				String trackername = ((EditText)findViewById(R.id.trackername)).getText().toString();
				// Hashing with Login.md5 gives the same lowercase-hex form that sign-in sends, so
				// both requests carry the password's hash in the same form.
				new RegisterRequest().execute(username, Login.md5(password), trackername);
			}
		});
	}
}
