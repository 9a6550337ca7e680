/*
 * Runs one settings-store operation on a background thread and answers the caller through a
 * Messenger. doInBackground takes a numeric code and a Message whose obj is a ResultInvoker. From
 * that invoker it copies the service, the intent and the reply messenger into fields, then
 * dispatches to one handler. The handlers query or update rows through the service's
 * ContentResolver. They fill in or replace the invoker's arguments and send the invoker back.
 */
package com.pelvirix;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class SQLQueries extends AsyncTask<Object,Void,Void>{
	/**
	 * These are the operation codes expected in params[0]; any other value does nothing and sends
	 * no reply.
	 */
	public static final int MSG_GET_GLOBALS = 1;
	public static final int MSG_SET_GLOBALS = 2;
	public static final int MSG_CLEAR_GLOBALS = 3;
	public static final int MSG_GET_SETTINGS = 4;
	public static final int MSG_SET_SETTINGS = 5;
	public static final int MSG_SAVE_UUID = 6;
	/**
	 * These three fields are set in doInBackground before any handler runs, and every handler
	 * depends on them.
	 */
	private Service svc;
	private Intent cIntent;
	private Messenger rMessenger;
	/**
	 * Collects the rows of type 1 into a map from param to value and returns that map as the
	 * single element of m.arguments.
	 */
	public void getGlobals(Message msg){
        String[] columns = new String[]{"param", "value"};
        String where = "type=?";
        String[] whereArgs ={String.valueOf(1)};
        String sortOrder = "";
        HashMap<String,String> result = new HashMap<String,String>();
        // The default URI is written into the shared intent, so later handlers reuse it.
        if(cIntent.getData()==null)cIntent.setData(FindnSecure.CONTENT_URI);
        try {
            Cursor c = svc.getContentResolver().query(cIntent.getData(), columns, where, whereArgs, sortOrder);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                // The do-while loop visits each row once and stops after the last row. An empty or
                // null cursor leaves the map empty.
                do {
                    result.put(c.getString(c.getColumnIndex(columns[0])),
                            c.getString(c.getColumnIndex(columns[1])));
                } while (!c.isLast() && c.moveToNext());
            }
            if (c != null) c.close();
        } catch (SQLException e) {
            // When the query fails, the map may be empty or partly filled, but a reply is still
            // sent.
            Log.i(cIntent.getClass().getName(), e.getMessage());
        }
		try {
			Message smsg = Message.obtain(null, 65533);
            MiscClasses.ResultInvoker m = (MiscClasses.ResultInvoker) msg.obj;
            ArrayList<Object> a = new ArrayList<Object>();
            a.add(result);
			m.arguments = a.toArray();
			// The reply carries the same invoker object the caller sent, now holding the result.
			smsg.obj = msg.obj;
			rMessenger.send(smsg);
		} catch (RemoteException e) {
		}
	}

	/**
	 * Works like getGlobals but reads the rows of type 2.
	 */
	public void getSettings(Message msg){
        String[] columns = new String[]{"param", "value"};
        String where = "type=?";
        String[] whereArgs ={String.valueOf(2)};
        String sortOrder = "";
        HashMap<String,String> result = new HashMap<String,String>();
        if(cIntent.getData()==null)cIntent.setData(FindnSecure.CONTENT_URI);
        try {
            Cursor c = svc.getContentResolver().query(cIntent.getData(), columns, where, whereArgs, sortOrder);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    result.put(c.getString(c.getColumnIndex(columns[0])),
                            c.getString(c.getColumnIndex(columns[1])));
                } while (!c.isLast() && c.moveToNext());
            }
            if (c != null) c.close();
        } catch (SQLException e) {
            Log.i(cIntent.getClass().getName(), e.getMessage());
        }
		try {
			Message smsg = Message.obtain(null, 65533);
            MiscClasses.ResultInvoker m = (MiscClasses.ResultInvoker) msg.obj;
            ArrayList<Object> a = new ArrayList<Object>();
            a.add(result);
			m.arguments = a.toArray();
			smsg.obj = msg.obj;
			rMessenger.send(smsg);
		} catch (RemoteException e) {
		}
	}

	/**
	 * Writes each declared field of the SettingsParams object into the row whose param matches the
	 * field name. Every field must hold a String or null. A field that cannot be read throws
	 * IllegalAccessException and is skipped.
	 */
	public void setSettings(Message msg){

        MiscClasses.ResultInvoker m = (MiscClasses.ResultInvoker) msg.obj;
        MiscClasses.SettingsParams gp = (MiscClasses.SettingsParams) m.parameters;
        // each declared field is stored in the row whose param equals the field name
        Field[] fa = gp.getClass().getDeclaredFields();
        for (Field f : fa) {
            ContentValues cv = new ContentValues();
            try {
                String value = (String) f.get(gp);
                cv.put("value", value);
                if(cIntent.getData()==null)cIntent.setData(FindnSecure.CONTENT_URI);
                // The update only changes existing rows. A field with no matching row writes
                // nothing and adds no row.
                String where = "param = \"" + f.getName() + "\"";
                try {
                    svc.getContentResolver().update(cIntent.getData(), cv, where, null);
                } catch (SQLException e) {
                }
            } catch (IllegalAccessException e) {
            }

        }
		// "OK" is sent even when some updates failed or matched no row.
		try {
			Message smsg = Message.obtain(null, 65533);
			ArrayList<String> p = new ArrayList<String>();
			p.add("OK");
			m.arguments=p.toArray();
			smsg.obj = m;
			rMessenger.send(smsg);
		} catch (RemoteException e) {
		}
	}

	/**
	 * Works like setSettings, using the fields of GlobalParams.
	 */
	public void setGlobals(Message msg){

        MiscClasses.ResultInvoker m = (MiscClasses.ResultInvoker) msg.obj;
        MiscClasses.GlobalParams gp = (MiscClasses.GlobalParams) m.parameters;
        // each declared field is stored in the row whose param equals the field name
        Field[] fa = gp.getClass().getDeclaredFields();
        for (Field f : fa) {
            ContentValues cv = new ContentValues();
            try {
                String value = (String) f.get(gp);
                cv.put("value", value);
                if(cIntent.getData()==null)cIntent.setData(FindnSecure.CONTENT_URI);
                String where = "param = \"" + f.getName() + "\"";
                try {
                    svc.getContentResolver().update(cIntent.getData(), cv, where, null);
                } catch (SQLException e) {
                }
            } catch (IllegalAccessException e) {
            }

        }
		try {
			Message smsg = Message.obtain(null, 65533);
			ArrayList<String> p = new ArrayList<String>();
			p.add("OK");
			m.arguments=p.toArray();
			smsg.obj = m;
			rMessenger.send(smsg);
		} catch (RemoteException e) {
		}
	}

	public void saveUUID(Message msg){

        MiscClasses.ResultInvoker m = (MiscClasses.ResultInvoker) msg.obj;
        // m.parameters must be a String, which is stored in the row whose param is UUID.
        String UUID = (String) m.parameters;
        ContentValues cv = new ContentValues();
        cv.put("value", UUID);
        if (cIntent.getData() == null)
            cIntent.setData(FindnSecure.CONTENT_URI);
        String where = "param = \"UUID\"";
        try {
            svc.getContentResolver().update(cIntent.getData(), cv, where, null);
        } catch (SQLException e) {
        }
        try {
            Message smsg = Message.obtain(null, 65533);
            ArrayList<String> p = new ArrayList<String>();
            // The stored value is sent back as the only argument.
            p.add(UUID);
            m.arguments = p.toArray();
            smsg.obj = m;
            rMessenger.send(smsg);
        } catch (RemoteException e) {
        }
    }

	/**
	 * Sets the value of the username, password and timezone rows to null.
	 */
	public void clearGlobals(Message msg){
        if(cIntent.getData()==null)cIntent.setData(FindnSecure.CONTENT_URI);
        ContentValues cv = new ContentValues();
        String value = null;
        cv.put("value", value);
        String where = "param = \"username\" or param = \"password\" or param = \"timezone\"";
        // An SQLException thrown by this update is not caught here, so it leaves doInBackground
        // and no reply is sent.
        svc.getContentResolver().update(cIntent.getData(), cv, where, null);
        try {
			MiscClasses.ResultInvoker m = (MiscClasses.ResultInvoker) msg.obj;
			// This reply uses what 7 rather than 65533 and does not change the invoker's
			// arguments.
			Message smsg = Message.obtain(null, 7);
			smsg.obj = m;
			rMessenger.send(smsg);
		} catch (RemoteException e) {
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		// params[1] must be a Message whose obj is a ResultInvoker, and params[0] must be an
		// Integer code.
		Message p = (Message) params[1];
        MiscClasses.ResultInvoker m = (MiscClasses.ResultInvoker)p.obj;
        svc=m.svc;
        cIntent = m.cIntent;
		rMessenger = new Messenger(m.rMessenger);
		switch((Integer)params[0]){
		case MSG_GET_GLOBALS:
			getGlobals(p);
			break;
		case MSG_SET_GLOBALS:
			setGlobals(p);
			break;
		case MSG_CLEAR_GLOBALS:
			clearGlobals(p);
			break;
		case MSG_GET_SETTINGS:
			getSettings(p);
			break;
		case MSG_SET_SETTINGS:
			setSettings(p);
			break;
		case MSG_SAVE_UUID:
			saveUUID(p);
			break;
		}
		return null;
	}

}
