package com.solmenix.map.gpsroutefinder;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up number prefixes in the database that IncommingCall copies from the assets.
 */
public class DataHelper {
	private static final String DB_NAME = "mobileNumberfinderdatabase";
	private final String mPath;

	public DataHelper(Context context) {
		// Only the path is kept; each lookup opens and closes the database itself.
		mPath = context.getDatabasePath(DB_NAME).getPath();
	}

	/**
	 * The operator and the circle of each row for the prefix, one line each.
	 */
	public List<String> selectStateOperator(String prefix) {
		List<String> list = new ArrayList<String>();
		// Read-only: the copied database is never written.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor cursor = db.rawQuery("SELECT operator, circle FROM series WHERE prefix = ?",
					new String[] { prefix });
			// Each matching row adds two lines; an unknown prefix gives an empty list.
			while (cursor.moveToNext()) {
				list.add("Operator : " + cursor.getString(0));
				list.add("Circle : " + cursor.getString(1));
			}
			cursor.close();
		} finally {
			db.close();
		}
		return list;
	}
}
