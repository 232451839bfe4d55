/*
 * Keeps a per-user list of user names in wuraoDb and answers whether a name is in the logged-in
 * user's list. Reads and inserts take the uid from the caller, while deleteWuraoUser and
 * isWuraoUser take it from UserInfoSaver.
 */
package com.android.redwine.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class WuraoUserSql {

	private SqlHelper helper;
	private SQLiteDatabase db = null;

	public WuraoUserSql(Context context) {
		helper = SqlHelper.getHelper(context);
	}

	public void deleteWuraoUser(String username) {
		db = helper.getWritableDatabase();
		// Matches on the name within the logged-in uid's list, the uid the callers insert with.
		String deleteSql = "delete from wuraoDb where wuraoUser=? and uid=?";
		db.execSQL(deleteSql, new Object[] { String.valueOf(username), UserInfoSaver.getUid() });
		db.close();

	}

	public List<String> getWuraoUser(String uid) {
		db = helper.getWritableDatabase();
		// An empty uid reads rows whose uid is 0.
		String sql = G.isEmpty(uid) ? "select wuraoUser from wuraoDb where uid=0"
				: "select wuraoUser from wuraoDb where uid=?";
		String[] args = G.isEmpty(uid) ? null : new String[] { uid };
		Cursor cursor = db.rawQuery(sql, args);
		List<String> wuraoUsers = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				wuraoUsers.add(cursor.getString(0));
			}

		}
		cursor.close();
		db.close();
		return wuraoUsers;
	}

	public synchronized void insertWuraoUser(String uid, String username) {
		db = helper.getWritableDatabase();
		try {
			SQLiteStatement stmt = db
					.compileStatement("insert or replace into wuraoDb (uid,wuraoUser) values(?,?);");
			stmt.bindString(1, uid);
			stmt.bindString(2, username);
			stmt.execute();
			stmt.clearBindings();
			stmt.close();
		} catch (Exception e) {
		}
		db.close();
	}

	// 判断该用户是否在当前登录用户的 wuraoDb 列表中
	public boolean isWuraoUser(String username) {
		List<String> wuraouserNames = new ArrayList<String>();
		// When no uid is saved, "" is passed on instead of null.
		String uid = "";
		if (!G.isEmpty(UserInfoSaver.getUid())) {
			uid = UserInfoSaver.getUid();
		}
		wuraouserNames = getWuraoUser(uid);

		// An empty list and a list lacking the name both give false.
		if (!G.isListNullOrEmpty(wuraouserNames)) {
			if (wuraouserNames.contains(username)) {
				return true;
			} else {
				return false;
			}
		}else {
			return false;
		}
	}
}
