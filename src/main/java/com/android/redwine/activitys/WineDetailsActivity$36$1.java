/*
 * End listener for the bottom slide-in animation: once it finishes, both the share panel and its
 * background card become visible.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.view.animation.Animation;

	class WineDetailsActivity$36$1 implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {
			// Both views are shown only at the end, so they stay in their earlier visibility state
			// while the slide runs.
			this$1.this$0.ll_share.setVisibility(View.VISIBLE);
			this$1.this$0.ll_bgsharecard.setVisibility(View.VISIBLE);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}

		final WineDetailsActivity$36 this$1;

		WineDetailsActivity$36$1(WineDetailsActivity$36 listener) {
			this$1 = listener;
			
		}
	}
