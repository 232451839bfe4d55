/*
 * Stores recent search keywords per user and mode in lastSearchDb. The read methods select rows
 * without an ORDER BY, and the order methods reverse whatever the reads return. Both insert
 * methods first read the keywords for the same uid and mode and skip the insert when the keyword
 * is already among them; insertLastSearch never opens the database itself and writes through the
 * db field that getLastKeyWords set. The plain read methods leave db open, while the delete and
 * insert methods close it.
 */
package com.android.redwine.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.redwine.beans.LastSearchBean;
import com.android.redwine.utils.G;

import java.util.ArrayList;
import java.util.List;

public class LastSearchSql {

	private SqlHelper helper;
	private SQLiteDatabase db = null;

	public LastSearchSql(Context context) {
		helper = SqlHelper.getHelper(context);
	}

	/**
	 * 删除指定用户在某一 mode 下的搜索关键词
	 */
	public void deleteLastKeyWords(int mode, String uid) {
		db = helper.getWritableDatabase();
		// mode is an int appended straight into the SQL, giving e.g. mode=2, while uid stays a
		// bound argument.
		String sql = "delete from lastSearchDb where mode=" + mode
				+ " and uid=?";
		db.execSQL(sql, new Object[] { String.valueOf(uid) });
		db.close();
	}

	public void deleteLastKeyWordsById(int id) {
		db = helper.getWritableDatabase();
		String sql = "delete from lastSearchDb where _id=" + id;
		db.execSQL(sql);
		db.close();
	}

	/**
	 * 获得保存的搜索关键词
	 */
	public List<String> getLastKeyWords(String uid, int mode) {
		db = helper.getWritableDatabase();
		String sql;
		String[] args = null;
		// Without a uid, mode is ignored and only rows whose uid is 0 or empty are read.
		if (G.isEmpty(uid)) {
			sql = "select lastKeyWords from lastSearchDb where uid=0 or uid=''";
		} else {
			sql = "select lastKeyWords from lastSearchDb where uid=?"
					+ " and mode=" + mode;
			args = new String[] { uid };
		}
		Cursor cursor = db.rawQuery(sql, args);
		List<String> lastKeyWords = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				lastKeyWords.add(cursor.getString(0));
			}

		}
		cursor.close();
		return lastKeyWords;
	}

	/**
	 * Same filter as getLastKeyWords but also returns _id and time, so a caller can remove one
	 * entry through deleteLastKeyWordsById.
	 */
	public List<LastSearchBean> getLastSearchBean(String uid, int mode) {
		db = helper.getWritableDatabase();
		String sql;
		String[] args = null;
		if (G.isEmpty(uid)) {
			sql = "select _id,lastKeyWords,time from lastSearchDb where uid=0 or uid=''";
		} else {
			sql = "select _id,lastKeyWords,time from lastSearchDb where uid=?"
					+ " and mode=" + mode;
			args = new String[] { uid };
		}
		Cursor cursor = db.rawQuery(sql, args);
		List<LastSearchBean> lastSearches = new ArrayList<LastSearchBean>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				LastSearchBean bean = new LastSearchBean();
				bean.id = cursor.getInt(0);
				bean.lastKeyWords = cursor.getString(1);
				bean.time = cursor.getString(2);
				lastSearches.add(bean);
			}

		}
		cursor.close();
		return lastSearches;
	}

	/**
	 * 插入搜索关键词，已存在时不重复插入
	 */
	public synchronized void insertLastKeyWords(String uid, String keyWords,
			int mode) {
		db = helper.getWritableDatabase();
		// getWritableDatabase on the same helper hands back the already open database, so db is
		// still usable after this read. contains compares with String.equals, so "Wine" and "wine"
		// are kept as two entries.
		List<String> lastKeyWords = getLastKeyWords(uid, mode);
		try {
			if (G.isListNullOrEmpty(lastKeyWords)
					|| !lastKeyWords.contains(keyWords)) {
				SQLiteStatement stmt = db
						.compileStatement("insert or replace into lastSearchDb (uid,lastKeyWords,mode) "
								+ "values(?,?,?)");
				// bindString throws on a null uid or keyword; the empty catch absorbs it and
				// nothing is stored.
				stmt.bindString(1, uid);
				stmt.bindString(2, keyWords);
				stmt.bindLong(3, (long) mode);
				stmt.execute();
				stmt.clearBindings();
				stmt.close();
				G.look("最后搜搜  执行了。。。。。。。。。。。。。。。");
			}
		} catch (Exception e) {
		}
		db.close();
	}

	/**
	 * synchronized locks only this LastSearchSql object, so calls through separate instances are
	 * not serialised against each other.
	 */
	public synchronized void insertLastSearch(String uid, String keyWords,
			int mode, String time) {
		List<String> lastKeyWords = getLastKeyWords(uid, mode);
		try {
			if (G.isListNullOrEmpty(lastKeyWords)
					|| !lastKeyWords.contains(keyWords)) {
				// db comes from the getLastKeyWords call above.
				SQLiteStatement stmt = db
						.compileStatement("insert or replace into lastSearchDb (uid,lastKeyWords,mode,time) "
								+ "values(?,?,?,?)");
				stmt.bindString(1, uid);
				stmt.bindString(2, keyWords);
				stmt.bindLong(3, (long) mode);
				stmt.bindString(4, time);
				stmt.execute();
				stmt.clearBindings();
				stmt.close();
			}
		} catch (Exception e) {
		}
		db.close();
	}

	/**
	 * 将历史搜索关键词逆序排列
	 */
	public List<String> orderLastKeyWords(String uid, int mode) {
		List<String> result = new ArrayList<String>();
		List<String> lastKeyWords = getLastKeyWords(uid, mode);
		if (!G.isListNullOrEmpty(lastKeyWords)) {
			// Walks from the last index down to 0: a read of [a, b, c] returns [c, b, a].
			for (int i = lastKeyWords.size() - 1; i >= 0; i--) {
				result.add(lastKeyWords.get(i));

			}
		}
		return result;
	}

	/**
	 * 将历史搜索记录逆序排列
	 */
	public List<LastSearchBean> orderLastSearch(String uid, int mode) {
		List<LastSearchBean> result = new ArrayList<LastSearchBean>();
		List<LastSearchBean> lastKeyWords = getLastSearchBean(uid, mode);
		if (!G.isListNullOrEmpty(lastKeyWords)) {
			for (int i = lastKeyWords.size() - 1; i >= 0; i--) {
				result.add(lastKeyWords.get(i));

			}
		}
		return result;
	}

}
