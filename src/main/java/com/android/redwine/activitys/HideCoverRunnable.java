/*
 * Hides the cover image over the video. VideoPreparedListener posts it one second after playback
 * starts, and INVISIBLE keeps the cover's space in the layout.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.R;

class HideCoverRunnable implements Runnable{
    final VideoPreparedListener listener;

    HideCoverRunnable(VideoPreparedListener videoPreparedListener) {
        this.listener = videoPreparedListener;
    }

    public void run() {
        listener.callback.activity.findViewById(R.id.iv_vv).setVisibility(View.INVISIBLE);
    }
}
