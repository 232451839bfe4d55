package com.android.redwine.activitys;

import android.view.View;

/**
 * Restores the idle state once playback ends: hides the avatar and shows the play button.
 */
class NewPublishNoteActivity$31 implements Runnable {
    final NewPublishNoteActivity owner;

    NewPublishNoteActivity$31(NewPublishNoteActivity this$0) {
        this.owner = this$0;
    }

    public void run() {
        this.owner.head_round.setVisibility(View.INVISIBLE);
        this.owner.iv_play.setVisibility(View.VISIBLE);
    }
}
