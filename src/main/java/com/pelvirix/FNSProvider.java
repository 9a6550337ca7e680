/*
 * Serves one SQLite table through a ContentProvider. query and update pass the caller's
 * projection, selection and values straight to params and ignore the Uri. insert, delete and
 * getType do nothing, so callers can only read and change the rows that DatabaseHelper seeds when
 * the database file is first created.
 */
package com.pelvirix;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.UUID;

/**
 * The app's stored globals (type 1) and settings (type 2), one row per field of
 * MiscClasses.GlobalParams and MiscClasses.SettingsParams, in the table params(param, value, type).
 */
public class FNSProvider extends ContentProvider {
	private static final String TABLE = "params";
	private DatabaseHelper helper;

	public static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			// The schema version is 1 and onUpgrade is empty, so changed seed rows reach only
			// newly created databases.
			super(context, "fns.db", null, 1);
		}

		private static void addRow(SQLiteDatabase db, String param, String value, int type) {
			ContentValues cv = new ContentValues();
			cv.put("param", param);
			cv.put("value", value);
			cv.put("type", type);
			db.insert(TABLE, null, cv);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// param is the primary key, so each name has exactly one row, and a second insert of
			// the same name fails rather than duplicating it.
			db.execSQL("CREATE TABLE " + TABLE + " (param TEXT PRIMARY KEY, value TEXT, type INTEGER)");
			addRow(db, "username", "", 1);
			addRow(db, "password", "", 1);
			addRow(db, "timezone", "", 1);
			// The UUID is generated once, when the database file is created, and then stays the
			// same across starts while the app's data is kept.
			addRow(db, "UUID", UUID.randomUUID().toString(), 1);
			// All settings are stored as text. FNSLocator parses movementReport as seconds and
			// movementFilter as metres, and mobileTracking "0" keeps it from requesting GPS.
			addRow(db, "networkRefreshTime", "10", 2);
			addRow(db, "movementReport", "30", 2);
			addRow(db, "stoppedReport", "300", 2);
			addRow(db, "movementFilter", "10", 2);
			addRow(db, "distanceReport", "100", 2);
			addRow(db, "overspeedLimit", "70", 2);
			addRow(db, "metricSystem", "MILES", 2);
			addRow(db, "mobileTracking", "0", 2);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		// Only builds the helper; the database file is created or opened on the first
		// getReadableDatabase or getWritableDatabase call.
		helper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// No grouping or having clause is applied, and the Uri plays no part in which rows are
		// returned.
		return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
