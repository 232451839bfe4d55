/*
 * Saves a Weibo token to private shared preferences and reads it back to tell whether a saved
 * authorization is still usable. Writing does nothing when the context or the token is null.
 */
package com.android.redwine.constans;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** Keeps the Weibo authorization (uid, token, refresh token, expiry) on the device. */
public class AccessTokenKeeper {
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null)
			return;
		// These key names must match the ones readAccessToken reads, or a saved token cannot be
		// found again.
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putString("uid", token.getUid()).putString("access_token", token.getToken())
				.putString("refresh_token", token.getRefreshToken()).putLong("expires_in", token.getExpiresTime()).apply();
	}

	/**
	 * Rebuilds a token from the four saved keys. When nothing has been saved, the fields fall back
	 * to empty strings and an expiry of 0.
	 */
	private static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(sp.getString("uid", ""));
		token.setToken(sp.getString("access_token", ""));
		token.setRefreshToken(sp.getString("refresh_token", ""));
		token.setExpiresTime(sp.getLong("expires_in", 0));
		return token;
	}

	/** Whether a kept authorization is still valid. */
	public static boolean isAuthed(Context context) {
		return readAccessToken(context).isSessionValid();
	}
}
