/*
 * Runnable that hides the given SuperCircleView with INVISIBLE, so the view keeps its layout
 * space.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.quatatec.circlewavedemo.SuperCircleView;

	class WineDetailsActivity$42 implements Runnable {

		public void run() {
			scview.setVisibility(View.INVISIBLE);
		}

		final WineDetailsActivity this$0;
		final SuperCircleView scview;

		WineDetailsActivity$42(WineDetailsActivity activity, SuperCircleView superCircleView) {
			this$0 = activity;
			scview = superCircleView;
			
		}
	}
