/*
 * Thin forwarders to G under other names, plus a yes/no dialog and a lookup from a gallery uri to
 * a file path. Several methods make the same call: showProgress, showLoading and showLoadingDialog
 * all call G.showPd, and isInputEmpty is isTextEmpty.
 */
package com.android.redwine.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import java.util.Collection;

/** Helpers of the older message and profile screens; most are G's under their older names. */
public class CommonUtils {

	public static void log(String msg) {
		G.look(msg);
	}

	public static void showToast(Context context, String msg) {
		G.toast(context, msg);
	}

	public static void showProgress(Context context) {
		G.showPd(context);
	}

	public static void showLoading(Context context) {
		G.showPd(context);
	}

	public static void showLoadingDialog(Context context) {
		G.showPd(context);
	}

	public static void hideSoftInput(Activity activity) {
		G.closeKeyboard(activity);
	}

	public static void openActivity(Context context, Class<?> cls) {
		G.startActivity(context, cls);
	}

	public static boolean isEmpty(Object o) {
		return G.isEmpty(o);
	}

	public static boolean isEmptyList(Collection<?> list) {
		return G.isListNullOrEmpty(list);
	}

	public static boolean isBlank(String s) {
		return G.isBlank(s);
	}

	public static boolean isTextEmpty(TextView tv) {
		return G.isBlank(tv.getText().toString());
	}

	public static boolean isInputEmpty(TextView tv) {
		return isTextEmpty(tv);
	}

	public static Dialog createDialog(Context context, int layoutId) {
		return G.getCommonBottomDialog(context, layoutId);
	}

	public static void showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener onConfirm) {
		// The 确定 button runs onConfirm; 取消 has no listener and only closes the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确定", onConfirm)
				.setNegativeButton("取消", null).show();
	}

	/** The file path of a picture chosen from the gallery (content:// or file:// uri). */
	public static String getPathFromUri(Context context, Uri uri) {
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		// Asks the content resolver for the MediaStore DATA column, which holds the file path of a
		// media row.
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null)
			return uri.getPath();
		try {
			// An empty cursor falls back to the uri's own path, and the finally block closes the
			// cursor on both returns.
			return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		} finally {
			cursor.close();
		}
	}
}
