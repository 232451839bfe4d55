/*
 * Replays the finished video: starting a MediaPlayer after playback has completed plays it again
 * from the start, and the replay overlay is hidden.
 */
package com.android.redwine.activitys;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    final VideoCompletionListener listener;

    ReplayClickListener(VideoCompletionListener videoCompletionListener) {
        this.listener = videoCompletionListener;
    }

    public void onClick(View v) {
        listener.callback.activity.mediaPlayer.start();
        // 开始播放
        listener.callback.playView.setVisibility(View.GONE);
    }
}
