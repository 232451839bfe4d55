/*
 * Starts playback once the player is prepared and hides the cover image a second later.
 */
package com.android.redwine.activitys;

import android.media.MediaPlayer;

import com.android.redwine.utils.G;

/**
 * 播放准备完成监听
 *
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoSurfaceCallback callback;

    VideoPreparedListener(VideoSurfaceCallback videoSurfaceCallback) {
        this.callback = videoSurfaceCallback;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        G.look("onPrepared");

        // Posted through the activity's handler, so the cover is hidden on the main thread.
        mp.start();
        // 延迟1秒隐藏图片
        callback.activity.handler.postDelayed(new HideCoverRunnable(this), 1000);
    }
}
