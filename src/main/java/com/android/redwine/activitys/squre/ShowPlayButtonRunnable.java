/*
 * Undoes the playback UI after a cached clip. PlayAudioListener posts it with the clip length as
 * the delay; it hides head_round and shows the play button again.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

class ShowPlayButtonRunnable implements Runnable {
    final PlayAudioListener playListener;

    ShowPlayButtonRunnable(PlayAudioListener playAudioListener) {
        this.playListener = playAudioListener;
    }

    @Override
    public void run() {
        playListener.activity.vh.head_round.setVisibility(View.INVISIBLE);
        playListener.activity.vh.iv_play.setVisibility(View.VISIBLE);
    }
}
