/*
 * Chains the share-panel entrance: when this first animation starts, ll_top is shown, and when it
 * ends the slide_in_from_bottom animation is loaded onto ll_share.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.redwine.R;

	class WineDetailsActivity$36 implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {
			Animation bottomAnim = AnimationUtils.loadAnimation(this$0.context,
					R.anim.slide_in_from_bottom);
			this$0.ll_share.setAnimation(bottomAnim);
			// The nested listener is what finally makes ll_share and ll_bgsharecard visible, so
			// removing it leaves them in their earlier state after the slide.
			bottomAnim.setAnimationListener(new WineDetailsActivity$36$1(this));
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
			this$0.ll_top.setVisibility(View.VISIBLE);
		}

		final WineDetailsActivity this$0;

		WineDetailsActivity$36(WineDetailsActivity activity) {
			this$0 = activity;
			
		}

	}
