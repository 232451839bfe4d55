package com.android.redwine.utils;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/** Network state and image loading of the older screens, through NetAide. */
public class NetworkUtils {
	/**
	 * The single shared instance, created when the class loads.
	 */
	private static final NetworkUtils INSTANCE = new NetworkUtils();

	public static NetworkUtils getInstance() {
		return INSTANCE;
	}

	/** The cached copy of a loaded image, or null. */
	public File getCacheFile(String url) {
		// Checks the helper first, so a missing one gives null instead of a call on null. The
		// helper is fetched twice, once for the check and once for the lookup.
		return NetAide.getBitmapUtils() == null ? null : NetAide.getBitmapUtils().getBitmapFileFromDiskCache(url);
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetAide.isNetworkAvailable(context, false);
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isPhoneNumber(String phone) {
		return NetAide.checkPhoneNumValide(phone);
	}

	public static void displayImage(ImageView iv, String url) {
		NetAide.setAsyncImage(iv, url);
	}

	public static void loadImage(ImageView iv, String url) {
		NetAide.setAsyncImage(iv, url);
	}

	public static void displayLocalImage(ImageView iv, String path) {
		NetAide.setAsyncImageByFile(iv, path);
	}
}
