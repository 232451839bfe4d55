/*
 * Touch listener that disables the fragment's swipeRl on action codes 0 and 2 (down and move) and
 * enables it again on 1 and 3 (up and cancel). The swipe container therefore stays off for the
 * length of a gesture on the watched view.
 */
package com.android.redwine.fragments;

import android.view.MotionEvent;
import android.view.View;

class SwipeLockTouchListener implements View.OnTouchListener {
    final New0808HotAndAttenFragment fragment;

    SwipeLockTouchListener(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
            case 2:
                this.fragment.swipeRl.setEnabled(false);
                break;
            case 1:
            case 3:
                this.fragment.swipeRl.setEnabled(true);
                break;
        }
        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
