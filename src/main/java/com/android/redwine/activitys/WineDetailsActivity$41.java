/*
 * Drives a SuperCircleView's progress from an animator's value, read as a percentage and converted
 * to degrees.
 */
package com.android.redwine.activitys;

import android.animation.ValueAnimator;

import com.quatatec.circlewavedemo.SuperCircleView;

	class WineDetailsActivity$41 implements ValueAnimator.AnimatorUpdateListener {

		public void onAnimationUpdate(ValueAnimator animator) {
			// The animated value must print as an integer, as with an int animator; a text such as
			// "50.0" makes Integer.valueOf throw.
			int kd = Integer.valueOf(String.valueOf(animator.getAnimatedValue()));
			// For example, 50 gives 180 and 100 gives 360, and 33 gives 118.8, which the cast
			// truncates to 118.
			float cur = kd / 100f * 360;
			scview.setProgress((int) cur);
		}

		final WineDetailsActivity this$0;
		final SuperCircleView scview;

		WineDetailsActivity$41(WineDetailsActivity activity, SuperCircleView superCircleView) {
			this$0 = activity;
			scview = superCircleView;
			
		}
	}
