/*
 * Opens the one app-wide SQLite database holding the four tables used by the search, top-user and
 * wurao classes, and rebuilds all of them on any version change, discarding stored rows.
 */
package com.android.redwine.sql;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.redwine.utils.TakePhotoUtil;

@SuppressLint("NewApi")
public class SqlHelper extends SQLiteOpenHelper {

	private static final String WURAO_TABLE = "Create TABLE if not exists wuraoDb( _id integer PRIMARY KEY    ASC AUTOINCREMENT, uid text,wuraoUser text)";
	private static final String TOP_TABLE = "Create TABLE if not exists topDb( _id integer PRIMARY KEY    ASC AUTOINCREMENT, uid text,topUser text,time long)";
	private static final String LAST_SEARCH_TABLE = "Create TABLE if not exists lastSearchDb( _id integer PRIMARY KEY    ASC AUTOINCREMENT, uid text,lastKeyWords text,mode integer,time text)";
	private static final String GOODS_SEARCH_TABLE = "Create TABLE if not exists goodsSearchDb( _id integer PRIMARY KEY    ASC AUTOINCREMENT, uid text,type integer,lid text,cid text,carea_name text,carea_ename text,cate_name text,c_id text,min text,max text)";
	/**
	 * Changing this value triggers onUpgrade or onDowngrade, both of which end up dropping every
	 * table.
	 */
	private static int DB_VERSION = 8;

	private static SqlHelper instance;

	public SqlHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);

	}

	public SqlHelper(Context context) {
		// The name passed to SQLiteOpenHelper is prefixed with TakePhotoUtil.DIR_PATH.
		this(context, TakePhotoUtil.DIR_PATH + "redwineMessage.db", null,
				DB_VERSION);
	}

	/**
	 * Creates one shared instance from the first context passed and ignores later contexts; every
	 * Sql class shares it, so a close in one affects the database the others use.
	 */
	public static SqlHelper getHelper(Context context) {
		if (instance == null) {
			instance = new SqlHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(WURAO_TABLE);
		db.execSQL(TOP_TABLE);
		db.execSQL(LAST_SEARCH_TABLE);
		db.execSQL(GOODS_SEARCH_TABLE);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// For a target version of 0 the if-not-exists creates only add missing tables; any other
		// target drops and recreates them like an upgrade.
		if (newVersion == 0) {
			onCreate(db);
		} else {
			onUpgrade(db, oldVersion, newVersion);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop TABLE if  exists wuraoDb");
		db.execSQL("drop TABLE if  exists topDb");
		db.execSQL("drop TABLE if  exists lastSearchDb");
		db.execSQL("drop TABLE if  exists goodsSearchDb");
		onCreate(db);
	}

}
