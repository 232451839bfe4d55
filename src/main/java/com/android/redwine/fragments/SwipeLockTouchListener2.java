/*
 * Touch listener with the same logic as SwipeLockTouchListener: swipeRl is disabled on down and
 * move and enabled again on up and cancel. Any other action code leaves it unchanged.
 */
package com.android.redwine.fragments;

import android.view.MotionEvent;
import android.view.View;

class SwipeLockTouchListener2 implements View.OnTouchListener {
    final New0808HotAndAttenFragment fragment;

    SwipeLockTouchListener2(New0808HotAndAttenFragment fragment) {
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
        // The event is not consumed, so the view's own handling still runs.
        return false;
    }
}
