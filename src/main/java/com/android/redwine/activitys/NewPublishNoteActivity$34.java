/*
 * Captures a specific SuperCircleView at construction, so a later run hides that exact view even
 * if the activity's own fields have changed by then.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.quatatec.circlewavedemo.SuperCircleView;

/**
 * Hides the given progress circle while keeping its layout space.
 */
class NewPublishNoteActivity$34 implements Runnable {
    final NewPublishNoteActivity owner;
    final SuperCircleView scview;

    NewPublishNoteActivity$34(NewPublishNoteActivity this$0, SuperCircleView superCircleView) {
        this.owner = this$0;
        this.scview = superCircleView;
    }

    public void run() {
        this.scview.setVisibility(View.INVISIBLE);
    }
}
