/*
 * Plays a voice clip once PlayAudioListener's download finishes, for clips not yet in the local
 * cache. On failure it shows a toast and dismisses the progress dialog. On success it creates an
 * AudioPlayer on the downloaded file and applies the same playback UI changes as the cached path.
 * The runnables it posts reach the activity back through this callback's playListener field.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.gauss.audio.AudioPlayer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class AudioDownloadCallback extends RequestCallBack<File> {
    final PlayAudioListener playListener;

    AudioDownloadCallback(PlayAudioListener playAudioListener) {
        this.playListener = playAudioListener;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        G.toast(playListener.activity.context, "网络连接失败!");
        G.dismissProgressDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // The dialog is dismissed before playback starts, so it does not stay on screen for the
        // length of the clip.
        G.dismissProgressDialog();
        File r = responseInfo.result;
        playListener.activity.splayer = new AudioPlayer(r.getPath());
        playListener.activity.splayer.play();
        playListener.activity.vh.iv_play.setEnabled(false);
        // recordtime is in seconds and postDelayed takes milliseconds, so a 7-second clip
        // re-enables the button after 7 × 1000 = 7000 ms; while disabled, the button ignores taps
        // that would start another player.
        playListener.activity.vh.iv_play.postDelayed(new EnablePlayAfterDownloadRunnable
                (AudioDownloadCallback.this), playListener.activity.bean.audio.recordtime * 1000);
        //修改背景为头像并显示
        NetAide.setAsyncImage(playListener.activity.vh.iv_icon, playListener.activity.bean.avatar_image);
        // The play button hides and head_round shows for the clip's length;
        // ShowPlayButtonAfterDownloadRunnable reverses both after the same delay.
        playListener.activity.vh.iv_play.setVisibility(View.INVISIBLE);
        playListener.activity.vh.head_round.setVisibility(View.VISIBLE);
        playListener.activity.vh.head_round.postDelayed(new ShowPlayButtonAfterDownloadRunnable
                (AudioDownloadCallback.this), playListener.activity.bean.audio.recordtime * 1000);
        playListener.activity.playAnimation(playListener.activity.vh.sc, playListener.activity.bean.audio.recordtime);
    }
}
