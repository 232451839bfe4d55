/*
 * Re-enables the play button after downloaded playback. AudioDownloadCallback posts it with the
 * clip length as the delay.
 */
package com.android.redwine.activitys.squre;

class EnablePlayAfterDownloadRunnable implements Runnable {
    final AudioDownloadCallback callback;

    EnablePlayAfterDownloadRunnable(AudioDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.playListener.activity.vh.iv_play.setEnabled(true);
    }
}
