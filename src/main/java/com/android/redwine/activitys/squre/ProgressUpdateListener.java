/*
 * Drives a SuperCircleView from a ValueAnimator. Each update reads the animated value as a
 * percentage and sets the view's progress in degrees.
 */
package com.android.redwine.activitys.squre;

import android.animation.ValueAnimator;

import com.quatatec.circlewavedemo.SuperCircleView;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WeiboDetailsActivity activity;
    final SuperCircleView scview;

    ProgressUpdateListener(WeiboDetailsActivity activity, SuperCircleView superCircleView) {
        this.activity = activity;
        this.scview = superCircleView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Parsing through String.valueOf and Integer.valueOf requires the animator to yield whole
        // numbers; a float such as 12.5 would make Integer.valueOf throw NumberFormatException.
        String progress_s = String.valueOf(animation.getAnimatedValue());
        int Percentage = Integer.valueOf(progress_s);
        // percentage (0-100) mapped to degrees of the circle
        int progress = (int) (Percentage / (float) 100 * 360);
        // Example: 25 percent gives 25 / 100f × 360 = 90, a quarter circle. The float division
        // keeps values under 100 from truncating to 0.
        scview.setProgress(progress);
    }
}
