package com.android.redwine.constans;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.redwine.sql.SqlHelper;

/** Keeps the app's message database (SqlHelper) open while a message list screen is shown. */
public class CacheHelper {

    private final Context context;
    private SQLiteDatabase db;

    public CacheHelper(Context context) {
        this.context = context;
    }

    public SQLiteDatabase open() {
        if (db == null || !db.isOpen()) {
            db = SqlHelper.getHelper(context).getWritableDatabase();
        }
        return db;
    }

    public void close() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        db = null;
    }
}
