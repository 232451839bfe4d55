package com.android.redwine.utils;

import com.android.redwine.RedWineApplication;

/** The login state of the older screens, read from UserInfoSaver. */
public class LoginUtils {

	public static boolean isLoggedIn() {
		return UserInfoSaver.isLogin();
	}

	/** Whether the user is logged in; if not, the login screen opens. */
	public static boolean checkLogin(android.content.Context context) {
		return UserInfoSaver.isLogin(context);
	}

	public static String getUserId() {
		return UserInfoSaver.getUid();
	}

	public static String getCurrentUserId() {
		return getUserId();
	}

	/** The login name, which is the phone number. */
	public static String getPhone() {
		return UserInfoSaver.getLoginName();
	}

	/** The verification code last kept under "verifycode". */
	public static String getVerifyCode() {
		return PrefUtils.getString(RedWineApplication.applicationContext, "verifycode", "");
	}

	public static void clearLoginInfo() {
		UserInfoSaver.clear();
	}
}
