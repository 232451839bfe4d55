/*
 * Keeps a list of top users per uid in topDb, each with the millisecond time it was added or last
 * updated. Inserts add a new row each call since only _id is a key; update refreshes time on
 * existing rows, and deleteTopUser removes a name regardless of uid.
 */
package com.android.redwine.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.redwine.beans.TopUserVo;
import com.android.redwine.utils.G;

import java.util.ArrayList;
import java.util.List;

public class TopUserSql {

	private SqlHelper helper;
	private SQLiteDatabase db = null;

	public TopUserSql(Context context) {
		helper = SqlHelper.getHelper(context);
	}

	public void deleteTopUser(String username) {
		db = helper.getWritableDatabase();
		// Matches topUser only, so the name is removed from every uid's list.
		String deleteSql = "delete  from topDb where topUser=?";
		db.execSQL(deleteSql, new Object[] { String.valueOf(username) });
		db.close();

	}

	public List<TopUserVo> getTopUser(String uid) {
		db = helper.getWritableDatabase();
		// An empty uid reads rows whose uid is 0; rows stored with an empty-string uid are not
		// matched here.
		String sql = G.isEmpty(uid) ? "select topUser,time from topDb where uid=0"
				: "select topUser,time from topDb where uid=?";
		String[] args = G.isEmpty(uid) ? null : new String[] { uid };
		Cursor cursor = db.rawQuery(sql, args);
		List<TopUserVo> topUsers = new ArrayList<TopUserVo>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				TopUserVo vo = new TopUserVo();
				vo.setUsername(cursor.getString(0));
				// time holds System.currentTimeMillis from insertTopUser or update.
				vo.setTime(cursor.getLong(1));
				topUsers.add(vo);
			}

		}
		cursor.close();
		db.close();
		return topUsers;
	}

	public List<String> getTopUserName(String uid) {
		db = helper.getWritableDatabase();
		String sql = G.isEmpty(uid) ? "select topUser,time from topDb where uid=0"
				: "select topUser,time from topDb where uid=?";
		String[] args = G.isEmpty(uid) ? null : new String[] { uid };
		Cursor cursor = db.rawQuery(sql, args);
		List<String> topUsers = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				topUsers.add(cursor.getString(0));
				G.look("topuser==-===" + cursor.getString(0));
			}

		}
		cursor.close();
		db.close();
		return topUsers;
	}

	public synchronized void insertTopUser(String uid, String username) {
		db = helper.getWritableDatabase();
		try {
			SQLiteStatement stmt = db
					.compileStatement("insert or replace into topDb (uid,topUser,time) values(?,?,?);");
			stmt.bindString(1, uid);
			stmt.bindString(2, username);
			stmt.bindLong(3, System.currentTimeMillis());
			stmt.execute();
			stmt.clearBindings();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
	}

	/**
	 * Leaves db open. With no matching row nothing is changed and no row is added.
	 */
	public synchronized void update(String uid, String username) {
		db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("uid", uid);
		cv.put("topUser", username);
		cv.put("time", System.currentTimeMillis());
		String w[] = { String.valueOf(uid), String.valueOf(username) };
		// Rewrites time only on this uid's row with this name.
		db.update("topDb", cv, "uid=? and topUser=?", w);
	}
}
