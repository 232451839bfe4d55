/*
 * Download callback for an audio file. On success it plays the file with SoundPlayer, disables
 * iv_play and swaps it for the avatar head_round, and runs playAnimation on pbcircle. It also
 * posts $39$1 and $39$2 so that both changes are undone after recordtime seconds.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;
import com.gauss.player.SoundPlayer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

	class WineDetailsActivity$39 extends RequestCallBack<File> {

		/**
		 * On failure it only toasts and dismisses the dialog, leaving iv_play untouched.
		 */
		public void onFailure(HttpException httpexception, String s) {
			G.toast(this$0.context, "网络连接失败!");
			G.dismissProgressDialog();
		}

		public void onSuccess(ResponseInfo<File> responseinfo) {
			G.dismissProgressDialog();
			File file = responseinfo.result;
			this$0.splayer = new SoundPlayer(file.getPath());
			this$0.splayer.startPlay();
			this$0.iv_play.setEnabled(false);
			// recordtime is in seconds, so a value of 8 re-enables the button after 8000 ms, the
			// same delay used for the avatar swap below.
			this$0.iv_play.postDelayed(new WineDetailsActivity$39$1(this), this$0.recordtime * 1000);
			// With the scanner extra set, the avatar comes from the current user's head icon;
			// otherwise it comes from the audio's avatar_image.
			if (this$0.getIntent().getBooleanExtra("scanner", false)) {
				NetAide.setAsyncImage(this$0.head_round, UserInfoSaver.getHeadIcon());
			} else {
				NetAide.setAsyncImage(this$0.head_round, this$0.wineDetails.audio.avatar_image);
			}
			this$0.iv_play.setVisibility(View.INVISIBLE);
			this$0.head_round.setVisibility(View.VISIBLE);
			this$0.head_round.postDelayed(new WineDetailsActivity$39$2(this), this$0.recordtime * 1000);
			this$0.playAnimation(this$0.pbcircle, this$0.recordtime);
		}

		final WineDetailsActivity this$0;

		WineDetailsActivity$39(WineDetailsActivity activity) {
			this$0 = activity;
			
		}

	}
