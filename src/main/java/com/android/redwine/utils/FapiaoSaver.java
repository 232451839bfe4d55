/*
 * Stores one invoice's fields in the SharedPreferences file FapiaoSaver and rebuilds a Fapiao from
 * them. init must run before any other method, because every getter and setter uses the static sp.
 * saveFapiao writes the six fields one commit at a time. getFapiao reads them back, using 0 as the
 * default for the ids and an empty string for the text fields.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.redwine.beans.Fapiao;

/**
 * 快速地存储发票相关信息的类
 *
 */
public class FapiaoSaver {
	private static SharedPreferences sp;

	public static void init(Context cx) {
		sp = cx.getSharedPreferences("FapiaoSaver", 0);

	}

	public static void savetype_id(int value) {
		sp.edit().putInt("type_id", value).commit();
	}

	public static void savecate_id(int value) {
		sp.edit().putInt("cate_id", value).commit();

	}

	public static void savetaxpayer(String value) {
		sp.edit().putString("taxpayer", value).commit();
	}

	public static int gettype_id() {
		return sp.getInt("type_id", 0);
	}

	public static int getcate_id() {
		return sp.getInt("cate_id", 0);
	}

	public static String gettaxpayer() {
		return sp.getString("taxpayer", "");
	}

	public static void saveFapiao(Fapiao fapiao) {
		// Each field is committed on its own, so if a write stops partway, the earlier fields are
		// updated and the later ones are not.
		savecate_id(fapiao.cate_id);
		savetype_id(fapiao.type_id);
		saveCompanyname(fapiao.company_name);
		saveTel(fapiao.tel);
		saveEmail(fapiao.email);
		savetaxpayer(fapiao.taxpayer);
	}

	public static Fapiao getFapiao() {
		Fapiao fapiao = new Fapiao();
		fapiao.type_id = gettype_id();
		fapiao.cate_id = getcate_id();
		fapiao.company_name = getCompanyname();
		fapiao.tel = getTel();
		fapiao.email = getEmail();
		fapiao.taxpayer = gettaxpayer();
		return fapiao;
	}

	public static void saveCompanyname(String comname) {
		// Stored under the key comname, which getCompanyname must also use.
		sp.edit().putString("comname", comname).commit();
	}

	public static void saveTel(String tel) {
		sp.edit().putString("tel", tel).commit();
	}

	public static void saveEmail(String email) {
		sp.edit().putString("email", email).commit();
	}

	public static String getCompanyname() {
		return sp.getString("comname", "");
	}

	public static String getTel() {
		return sp.getString("tel", "");
	}

	public static String getEmail() {
		return sp.getString("email", "");
	}

}
