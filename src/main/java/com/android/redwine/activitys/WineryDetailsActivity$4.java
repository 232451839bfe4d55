package com.android.redwine.activitys;

import android.content.Intent;
import android.net.Uri;

import com.android.redwine.utils.G;
import com.android.redwine.utils.TipsSaver;

/** The "install the speech engine" prompt's OK: opens the engine's store page; the prompt is not shown again. */
class WineryDetailsActivity$4 implements Runnable {
	final WineryDetailsActivity activity;

	WineryDetailsActivity$4(WineryDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TipsSaver.setTips(false);
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + G.TTS_PACKAGE)));
		} catch (Exception e) {
			G.toast(activity.context, "未找到应用市场");
		}
	}
}
