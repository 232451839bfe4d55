/*
 * When the video finishes, shows the play overlay and makes a tap on it replay the video.
 */
package com.android.redwine.activitys;

import android.media.MediaPlayer;
import android.view.View;

import com.android.redwine.utils.G;

/**
 * 播放完成监听
 *
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoSurfaceCallback callback;

    VideoCompletionListener(VideoSurfaceCallback videoSurfaceCallback) {
        this.callback = videoSurfaceCallback;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        G.look("onCompletion");
        // 播放完成
        callback.playView.setVisibility(View.VISIBLE);
        // A new listener is set after each completion, so the overlay replays the same player
        // every time.
        callback.playView.setOnClickListener(new ReplayClickListener(this));
    }
}
