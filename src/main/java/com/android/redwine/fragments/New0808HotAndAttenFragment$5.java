/*
 * Touch listener that turns the outer fragment's swipeRl off while a finger is down or moving on
 * the view, and back on when the gesture ends.
 */
package com.android.redwine.fragments;

import android.view.MotionEvent;
import android.view.View;

class New0808HotAndAttenFragment$5 implements View.OnTouchListener {
    final New0808HotAndAttenFragment this$0;

    New0808HotAndAttenFragment$5(New0808HotAndAttenFragment fragment){
        this.this$0 = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Cases are the MotionEvent action codes (0 down, 2 move, 1 up, 3 cancel); returning false
        // leaves the event unconsumed for the view.
        switch (event.getAction()){
            case 0:
                this.this$0.swipeRl.setEnabled(false);
                break;
            case 2:
                this.this$0.swipeRl.setEnabled(false);
                break;
            case 1:
                this.this$0.swipeRl.setEnabled(true);
                break;
            case 3:
                this.this$0.swipeRl.setEnabled(true);
                break;
        }return false;
    }
}
