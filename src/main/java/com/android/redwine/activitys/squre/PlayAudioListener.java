/*
 * Handles the play button for the post's voice clip. The local file name is derived from the clip
 * URL, so each URL maps to one cached file. If that file exists, playback and the UI changes
 * happen at once. Otherwise a progress dialog is shown, and xUtils HttpUtils downloads the URL to
 * that same name while AudioDownloadCallback finishes the work. Each play replaces
 * activity.splayer.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.gauss.audio.AudioPlayer;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

class PlayAudioListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    PlayAudioListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String path = activity.bean.audio.recording;
        String fname = C.DIR_PATH + G.urlToFileName(path);
        File file = new File(fname);
        // Cached case: a file left by an earlier download is reused, so each clip is fetched from
        // the network only once.
        if (file.exists()) {
            activity.splayer = new AudioPlayer(file.getPath());
            activity.splayer.play();
            activity.vh.iv_play.setEnabled(false);
            // The button stays disabled for recordtime × 1000 ms, for example 5000 ms for a
            // 5-second clip, matching the length of the clip.
            activity.vh.iv_play.postDelayed(new EnablePlayRunnable(PlayAudioListener.this),
                    activity.bean.audio.recordtime * 1000);
            //修改背景为头像并显示
            NetAide.setAsyncImage(activity.vh.iv_icon, activity.bean.avatar_image);
            activity.vh.iv_play.setVisibility(View.INVISIBLE);
            activity.vh.head_round.setVisibility(View.VISIBLE);
            activity.vh.head_round.postDelayed(new ShowPlayButtonRunnable(PlayAudioListener.this),
                    activity.bean.audio.recordtime * 1000);
            activity.playAnimation(activity.vh.sc, activity.bean.audio.recordtime);
        } else {
            G.showPd(activity.context);
            HttpUtils downloader = new HttpUtils();
            // The download target is fname, so the next click finds the file and takes the cached
            // branch.
            downloader.download(path, fname, new AudioDownloadCallback(PlayAudioListener.this));
        }
    }
}
