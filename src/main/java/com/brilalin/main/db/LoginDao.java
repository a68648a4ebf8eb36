package com.brilalin.main.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/** Writes what the login helpers read from the server. */
public class LoginDao {

	/** Deletes the rows of every table. */
	public static void removeAllTablesData() {
		SQLiteDatabase db = DatabaseHandler.db();
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
		while (c.moveToNext()) {
			db.delete(c.getString(0), null, null);
		}
		c.close();
	}

	/**
	 * Replaces a table's rows: deletes those matching where (all when null), then inserts the rows,
	 * whose values (String or Integer) follow the comma separated columns.
	 */
	public static void replaceRows(String table, String columns, List<Object[]> rows, String where, String... whereArgs) {
		SQLiteDatabase db = DatabaseHandler.db();
		db.delete(table, where, whereArgs);
		String[] names = columns.split(",");
		for (Object[] row : rows) {
			ContentValues values = new ContentValues();
			for (int i = 0; i < names.length; i++) {
				if (row[i] instanceof Integer) {
					values.put(names[i], (Integer) row[i]);
				} else {
					values.put(names[i], (String) row[i]);
				}
			}
			db.insert(table, null, values);
		}
	}
}
