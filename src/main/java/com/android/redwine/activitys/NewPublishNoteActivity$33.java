/*
 * Animator listener that turns a 0–100 percent value into degrees for the circle, so 25 gives 90
 * and 100 gives 360.
 */
package com.android.redwine.activitys;

import android.animation.ValueAnimator;

import com.quatatec.circlewavedemo.SuperCircleView;

class NewPublishNoteActivity$33 implements ValueAnimator.AnimatorUpdateListener {
    final NewPublishNoteActivity owner;
    final SuperCircleView scview;

    NewPublishNoteActivity$33(NewPublishNoteActivity this$0, SuperCircleView superCircleView) {
        this.owner = this$0;
        this.scview = superCircleView;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The value passes through its string form, so it must print as a whole number, as an int
        // animator's value does.
        this.scview.setProgress((int) (Integer.valueOf(String.valueOf(animation.getAnimatedValue())) / 100.0f * 360.0f));
    }
}
