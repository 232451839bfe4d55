/*
 * One-shot layout callback registered by DetailsHandler on message 1. It copies ll_time's measured
 * width into ll_timewidth, then calls measureImageWidth.
 */
package com.android.redwine.activitys.shop;

import android.view.ViewTreeObserver;

class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DetailsHandler handler;

    LayoutWidthListener(DetailsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onGlobalLayout() {
        handler.outer.ll_timewidth = handler.outer.ll_time.getWidth();
        handler.outer.measureImageWidth();
        // Removes itself so later layout passes don't recompute the width.
        handler.outer.ll_time.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
