/*
 * Sets the given SuperCircleView to INVISIBLE when run. The view stays hidden but keeps its layout
 * space, unlike GONE; the code that posts this decides when it runs.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

import com.quatatec.circlewavedemo.SuperCircleView;

class HideViewRunnable implements Runnable {
    final WeiboDetailsActivity activity;
    final SuperCircleView scview;

    HideViewRunnable(WeiboDetailsActivity activity, SuperCircleView superCircleView) {
        this.activity = activity;
        this.scview = superCircleView;
    }

    @Override
    public void run() {
        scview.setVisibility(View.INVISIBLE);
    }
}
