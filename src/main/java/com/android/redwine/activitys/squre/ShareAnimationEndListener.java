/*
 * Second stage of the share animation. When the slide-out animation on ll_share ends, it makes
 * both the share bar and the share card background visible, and it ignores start and repeat
 * events.
 */
package com.android.redwine.activitys.squre;

import android.view.View;
import android.view.animation.Animation;

class ShareAnimationEndListener implements Animation.AnimationListener {
    final ShareAnimationListener parent;

    ShareAnimationEndListener(ShareAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.parent.activity.ll_share.setVisibility(View.VISIBLE);
        this.parent.activity.ll_bgsharecard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
