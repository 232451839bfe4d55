/*
 * Re-enables the play button; the download callback posts it after the clip length so the button
 * cannot be tapped again while the clip plays.
 */
package com.android.redwine.activitys;

class NewPublishNoteActivity$32$1 implements Runnable {
    final NewPublishNoteActivity$32 parent;

    NewPublishNoteActivity$32$1(NewPublishNoteActivity$32 this$1) {
        this.parent = this$1;
    }

    public void run() {
        this.parent.owner.iv_play.setEnabled(true);
    }
}
