/*
 * Static string store backed by one private SharedPreferences file. init(Context) must run before
 * any other call, because sp stays null until then. Missing keys read as empty strings, and every
 * write commits synchronously.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class JSONSaver {
	private static SharedPreferences sp;
	public static String get(String key){
		return sp.getString(key, "");
	}
	
	public static String getRefreshTime() {
		
		G.look("getRefreshTime="+sp.getString("refreshtime",""));
		return sp.getString("refreshtime","");
	}

	public static void init(Context context){
		sp = context.getSharedPreferences("JSONSaver", Context.MODE_PRIVATE);
	}
	
	public static void save(String key,String value){
		sp.edit().putString(key, value).commit();
	}
	

	
    /**
     * Writes the same "refreshtime" key that getRefreshTime reads.
     */
    public static void saveGetGrapePZtime(String refreshtime) {
        sp.edit().putString("refreshtime", refreshtime).commit();
    }
}
