/*
 * Stores, in the private "praise" preferences, the first launch time and whether the user has
 * given a rating, and reports when to ask for one.
 */
package com.android.redwine.constans;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 好评 请求工具
 * 
 */
public class PraiseHelper {

	private SharedPreferences sp;

	public PraiseHelper(Context context) {
		sp = context.getSharedPreferences("praise", Context.MODE_PRIVATE);
	}

	// 时间满足并且没有好评
	public boolean isTimeRight() {
		// Five days is 5*24*60*60*1000 = 432,000,000 ms, which fits in an int. An unsaved
		// firstTime reads as 0, so the elapsed time is the whole clock value and the check passes
		// unless hasPraise is true.
		return System.currentTimeMillis() - sp.getLong("firstTime", 0) > 5 * 24 * 60 * 60
				*1000
				&& !hasPraise();
	}



	// 是否好评过
	public boolean hasPraise() {
		return sp.getBoolean("hasPraise", false);
	}

	// 设置好评
	public void setHasPraise() {
		sp.edit().putBoolean("hasPraise", true).commit();
	}

	// 保存首次进入时间
	public void saveFirstTime() {
		// Writes only while the value is 0, so repeated calls keep the first time. After
		// clearFirstTime, the next call starts a new five-day wait.
		if (sp.getLong("firstTime", 0) == 0) {
			sp.edit().putLong("firstTime", System.currentTimeMillis()).commit();
		}
	}

	/**
	 * 清除首次启动时间
	 */
	public void clearFirstTime() {
		sp.edit().putLong("firstTime", 0).commit();
	}
}
