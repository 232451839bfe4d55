/*
 * Shows centered short toasts with a custom layout holding an icon and a message, using either an
 * error or a success icon. One Toast and its views are created lazily on first use and reused for
 * every later call, each call just replacing the text and icon. The OnUi variants post the call to
 * the context's main looper so it can be triggered from background threads.
 */
package com.android.redwine.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.redwine.R;

public class TUtils {

	private static Toast toast;
	private static ImageView icon;
	private static TextView textView;

	/**
	 * Builds the shared toast only once, from whichever context first calls it; the static fields
	 * keep that toast and its views afterwards.
	 */
	private static void checkIfNull(Context context) {
		if (null == toast) {
			toast = new Toast(context);
			View layout = LayoutInflater.from(context).inflate(
					R.layout.view_toast, null);
			icon = (ImageView) layout.findViewById(R.id.iv_toast);
			textView = (TextView) layout.findViewById(R.id.tv_toast);
			toast.setView(layout);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
	}
private static void show(Context context){
	// Skips showing when the context is an Activity that is already finishing, and logs instead.
	if(context instanceof Activity&&((Activity) context).isFinishing()){
		G.look("----Context is Finish----");
	}else{
		toast.show();
	}
}
	public static void toastError(Context context, int message) {
		toastError(context, context.getString(message));
	}

	public static void toastError(Context context, String message) {
		checkIfNull(context);
		textView.setText(message);
		// error icon drawable
		icon.setBackgroundResource(2131231094);
		show(context);
	}

	public static void toastErrorOnUi(final Context context, final String contents) {
		Handler mHandler = new Handler(context.getMainLooper());
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				TUtils.toastError(context, contents);
			}
		});

	}

	public static void toastOk(Context context, int message) {
		toastOk(context, context.getString(message));
	}

	public static void toastOk(Context context, String message) {
		checkIfNull(context);
		textView.setText(message);
		// success icon drawable
		icon.setBackgroundResource(2131231189);
		show(context);
	}

	public static void toastOkOnUi(final Context context, final String contents) {
		Handler mHandler = new Handler(context.getMainLooper());
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				TUtils.toastOk(context, contents);
			}
		});

	}

}
