/*
 * Keeps a per-user history of goods searches in the goodsSearchDb table through the shared
 * SqlHelper. Reads map the nine selected columns onto BiaoQianBean in one fixed order, with the
 * lid column going into bean.id. insertSearch first calls getLastSearch, which opens the database
 * into the db field and leaves it open, so the insert that follows reuses that handle and then
 * closes it. Rows with no uid are looked up as uid 0 or empty.
 */
package com.android.redwine.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.redwine.beans.BiaoQianBean;
import com.android.redwine.utils.G;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchSql {

	private SqlHelper helper;
	/**
	 * Reassigned by each method that opens the database; insertSearch depends on the handle
	 * getLastSearch leaves here.
	 */
	private SQLiteDatabase db = null;

	public GoodsSearchSql(Context context) {
		helper = SqlHelper.getHelper(context);
	}

	/**
	 * 删除指定用户的全部商品搜索记录
	 */
	public void deleteLastKeyWords(String uid) {
		db = helper.getWritableDatabase();
		String sql = "delete from goodsSearchDb where uid=?";
		db.execSQL(sql, new Object[] { String.valueOf(uid) });
		db.close();
	}

	/**
	 * 按 lid、cid、c_id 或 cate_name 查找已保存的搜索记录，没有则返回 null
	 */
	public BiaoQianBean getLastSearch(String uid, BiaoQianBean bean) {
		db = helper.getWritableDatabase();
		String sql;
		String[] args = null;
		// Without a uid the bean is ignored, and any row whose uid is 0 or empty counts as a match.
		if (G.isEmpty(uid)) {
			sql = "select type,lid,cid,carea_name,carea_ename,cate_name,c_id,min,max from goodsSearchDb where uid=0 or uid=''";
		} else {
			// Only the first non-empty key among id, cid and c_id is used, in that order; e.g. a
			// bean with an empty id and cid "5" is matched only on cid=5, whatever its c_id or
			// cate_name.
			if (!G.isEmpty(bean.id)) {
				sql = "select type,lid,cid,carea_name,carea_ename,cate_name "
						+ ",c_id,min,max  from goodsSearchDb where uid=?"
						+ " and lid=?";
				args = new String[] { uid, bean.id };
			} else if (!G.isEmpty(bean.cid)) {
				sql = "select type,lid,cid,carea_name,carea_ename,cate_name  "
						+ ",c_id,min,max from goodsSearchDb where uid=?"
						+ " and  cid=?";
				args = new String[] { uid, bean.cid };
			} else if (!G.isEmpty(bean.c_id)) {
				sql = "select type,lid,cid,carea_name,carea_ename,cate_name "
						+ ",c_id,min,max  from goodsSearchDb where uid=?"
						+ " and  c_id=?";
				args = new String[] { uid, bean.c_id };
			} else {
				sql = "select type,lid,cid,carea_name,carea_ename,cate_name"
						+ ",c_id,min,max   from goodsSearchDb where uid=?"
						+ " and  cate_name=?";
				// A missing cate_name is matched as "", the same value insertSearch stores.
				args = new String[] { uid, G.isEmpty(bean.cate_name) ? "" : bean.cate_name };
			}
		}
		BiaoQianBean bean1 = null;
		Cursor cursor = db.rawQuery(sql, args);
		if (cursor != null) {
			// Each row overwrites bean1, so with several matches the last row read is returned;
			// with none the result stays null, which insertSearch reads as not saved yet.
			while (cursor.moveToNext()) {
				bean1 = new BiaoQianBean();
				bean1.type = cursor.getInt(0);
				bean1.id = cursor.getString(1);
				bean1.cid = cursor.getString(2);
				bean1.carea_name = cursor.getString(3);
				bean1.carea_ename = cursor.getString(4);
				bean1.cate_name = cursor.getString(5);
				bean1.c_id = cursor.getString(6);
				bean1.min = cursor.getInt(7);
				bean1.max = cursor.getInt(8);
			}

		}
		cursor.close();
		return bean1;
	}

	/**
	 * 获得最近的 20 条商品搜索记录
	 */
	public List<BiaoQianBean> getLastSearchBean(String uid) {
		db = helper.getWritableDatabase();
		String sql;
		String[] args = null;
		if (G.isEmpty(uid)) {
			// Newest first by the autoincrement _id and capped at 20: with 25 saved rows this
			// returns those with _id 25 down to 6.
			sql = "select type,lid,cid,carea_name,carea_ename,cate_name,c_id,min,max from goodsSearchDb where (uid=0 or uid='') order by  _id  desc limit 0,20";
		} else {
			sql = "select type,lid,cid,carea_name,carea_ename,cate_name,c_id,min,max from goodsSearchDb where uid=?"
					+ " order by _id desc limit 0,20";
			args = new String[] { uid };
		}
		G.look("lastSearchSql=" + sql);
		Cursor cursor = db.rawQuery(sql, args);
		List<BiaoQianBean> lastSearches = new ArrayList<BiaoQianBean>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BiaoQianBean bean = new BiaoQianBean();
				bean.type = cursor.getInt(0);
				bean.id = cursor.getString(1);
				bean.cid = cursor.getString(2);
				bean.carea_name = cursor.getString(3);
				bean.carea_ename = cursor.getString(4);
				bean.cate_name = cursor.getString(5);
				bean.c_id = cursor.getString(6);
				bean.min = cursor.getInt(7);
				bean.max = cursor.getInt(8);
				lastSearches.add(bean);
			}

		}
		cursor.close();
		return lastSearches;
	}

	/**
	 * 保存一条商品搜索记录，已存在时不重复插入
	 */
	public void insertSearch(String uid, BiaoQianBean bean) {
		if (getLastSearch(uid, bean) == null) {
			try {
				// db here is still the handle getLastSearch opened, since that method does not
				// close it.
				SQLiteStatement stmt = db
						.compileStatement("insert or replace into goodsSearchDb (uid,type,lid,cid,carea_name,carea_ename,cate_name,c_id,min,max ) "
								+ "values(?,?,?,?,?,?,?,?,?,?)");
				// Null or empty values are stored as "", so a later getLastSearch with an empty
				// cate_name matches on cate_name=''.
				stmt.bindString(1, G.isEmpty(uid) ? "" : uid);
				stmt.bindLong(2, (long) bean.type);
				stmt.bindString(3, G.isEmpty(bean.id) ? "" : bean.id);
				stmt.bindString(4, G.isEmpty(bean.cid) ? "" : bean.cid);
				stmt.bindString(5, G.isEmpty(bean.carea_name) ? ""
						: bean.carea_name);
				stmt.bindString(6,
						G.isEmpty(bean.carea_ename) ? "" : bean.carea_ename);
				stmt.bindString(7,
						G.isEmpty(bean.cate_name) ? "" : bean.cate_name);
				stmt.bindString(8, G.isEmpty(bean.c_id) ? "" : bean.c_id);
				// min and max are bound as numbers although the columns are declared text;
				// getLastSearch reads them back with getInt.
				stmt.bindLong(9, (long) bean.min);
				stmt.bindLong(10, (long) bean.max);
				stmt.execute();
				stmt.clearBindings();
				stmt.close();
			} catch (Exception e) {
			}
		}
		// Runs whether a row was inserted, skipped as already saved, or the insert threw.
		db.close();
	}

}
