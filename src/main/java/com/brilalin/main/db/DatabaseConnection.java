package com.brilalin.main.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Base of the listeners that wrap the helpers' writes in a transaction on the shared database. */
public class DatabaseConnection {
    protected SQLiteDatabase db;
    private final DatabaseHandler handler;

    public DatabaseConnection(Context context) {
        handler = DatabaseHandler.getInstance(context);
    }

    public void open() {
        db = handler.getWritableDatabase();
    }

    /** Drops the reference only; the shared database stays open for the static DAOs. */
    public void close() {
        db = null;
    }
}
