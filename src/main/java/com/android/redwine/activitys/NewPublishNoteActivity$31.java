package com.android.redwine.activitys;

/**
 * Restores the idle state once playback ends: hides the avatar (4 = INVISIBLE) and shows the play
 * button (0 = VISIBLE).
 */
class NewPublishNoteActivity$31 implements Runnable {
    final NewPublishNoteActivity owner;

    NewPublishNoteActivity$31(NewPublishNoteActivity this$0) {
        this.owner = this$0;
    }

    public void run() {
        this.owner.head_round.setVisibility(4);
        this.owner.iv_play.setVisibility(0);
    }
}
