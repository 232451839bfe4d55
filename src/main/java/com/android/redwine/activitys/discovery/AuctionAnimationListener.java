/*
 * Drives one step of a text ticker on the activity's frame layout. When the watched animation
 * starts, the first child fades from alpha 0.8 to 0 over 500 ms. When it ends, a
 * ChildRemoveRunnable is posted to the layout to remove that child and queue the next one.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class AuctionAnimationListener implements Animation.AnimationListener{

    final AuctionNewDetailsActivity activity;
    AuctionAnimationListener(AuctionNewDetailsActivity anActivity) { activity = anActivity; }


    @Override
    public void onAnimationStart(Animation animation) {
        //初始化透明度
        View child0 = activity.mFrameLayout.getChildAt(0);
        AlphaAnimation alphaAni = new AlphaAnimation(0.8f, 0);
        alphaAni.setDuration(500);
        // Fill-after keeps the child at alpha 0 once the fade ends, so it stays hidden until the
        // posted runnable removes it.
        alphaAni.setFillAfter(true);
        alphaAni.setFillEnabled(true);
        if (child0 != null) {
            child0.startAnimation(alphaAni);
        }
    }



    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mFrameLayout.post(new ChildRemoveRunnable(AuctionAnimationListener.this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
