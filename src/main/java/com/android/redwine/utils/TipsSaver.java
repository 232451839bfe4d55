/*
 * Stores one boolean tips flag in private SharedPreferences named "tips"; init must run before the
 * other methods, and getTips returns true until a value is saved.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TipsSaver {
	private static SharedPreferences sp;
	public static final String SP_NAME = "tips";

	public static void init(Context mContext) {
		sp = mContext.getSharedPreferences(SP_NAME, 0);
	}

	public static void putTips(boolean isTipsShow) {

		sp.edit().putBoolean("tips", isTipsShow).commit();
	}

	public static void setTips(boolean isTipsShow) {
		putTips(isTipsShow);
	}

	public static boolean getTips() {
		return sp.getBoolean("tips", true);
	}
}
