/*
 * Posted by the download callback after the clip length, this swaps the avatar back to the play
 * button, undoing what onSuccess showed during playback.
 */
package com.android.redwine.activitys;

import android.view.View;

class NewPublishNoteActivity$32$2 implements Runnable {
    final NewPublishNoteActivity$32 parent;

    NewPublishNoteActivity$32$2(NewPublishNoteActivity$32 this$1) {
        this.parent = this$1;
    }

    public void run() {
        this.parent.owner.head_round.setVisibility(View.INVISIBLE);
        this.parent.owner.iv_play.setVisibility(View.VISIBLE);
    }
}
