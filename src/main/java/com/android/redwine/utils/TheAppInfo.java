/*
 * Reads this package's version code and version name from the PackageManager, using the app's own
 * package name; the checked NameNotFoundException is passed on to each caller.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** This app's version, as installed. */
public class TheAppInfo {

	public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}

	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
