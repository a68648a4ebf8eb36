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

    /** Ends a transaction left open by a failed parse, unmarked so its writes roll back; true if one was open. */
    public boolean rollback() {
        if (db == null || !db.inTransaction()) {
            return false;
        }
        db.endTransaction();
        close();
        return true;
    }

    /** Drops the reference only; the shared database stays open for the static DAOs. */
    public void close() {
        db = null;
    }
}
