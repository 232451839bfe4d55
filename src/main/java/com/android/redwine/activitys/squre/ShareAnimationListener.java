/*
 * First stage of the share animation. It shows ll_top when its animation starts, and when that
 * animation ends it attaches the pic_btn_left_go_out animation to ll_share with
 * ShareAnimationEndListener.
 */
package com.android.redwine.activitys.squre;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.redwine.R;

class ShareAnimationListener implements Animation.AnimationListener {
    final WeiboDetailsActivity activity;

    ShareAnimationListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is loaded fresh each time, so the end listener belongs to this new
        // animation and not to the one that just finished.
        animation = AnimationUtils.loadAnimation(activity.context, R.anim.pic_btn_left_go_out);
        activity.ll_share.setAnimation(animation);
        animation.setAnimationListener(new ShareAnimationEndListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.ll_top.setVisibility(View.VISIBLE);
    }
}
