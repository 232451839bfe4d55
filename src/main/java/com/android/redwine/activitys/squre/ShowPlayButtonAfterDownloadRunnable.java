/*
 * Undoes the playback UI after a downloaded clip. AudioDownloadCallback posts it with the clip
 * length as the delay; it hides head_round and shows the play button again.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

class ShowPlayButtonAfterDownloadRunnable implements Runnable {
    final AudioDownloadCallback callback;

    ShowPlayButtonAfterDownloadRunnable(AudioDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.playListener.activity.vh.head_round.setVisibility(View.INVISIBLE);
        callback.playListener.activity.vh.iv_play.setVisibility(View.VISIBLE);
    }
}
