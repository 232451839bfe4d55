/*
 * Re-enables the play button after cached playback. PlayAudioListener posts it with the clip
 * length as the delay.
 */
package com.android.redwine.activitys.squre;

class EnablePlayRunnable implements Runnable {
    final PlayAudioListener playListener;

    EnablePlayRunnable(PlayAudioListener playAudioListener) {
        this.playListener = playAudioListener;
    }

    @Override
    public void run() {
        playListener.activity.vh.iv_play.setEnabled(true);
    }
}
