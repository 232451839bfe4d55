/*
 * Animation listener that chains two animations. When the first one starts, ll_top is shown; when
 * it ends, push_bottom_in_50 is loaded onto ll_share with a nested listener that shows ll_share
 * and ll_bgsharecard once that animation finishes.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.redwine.R;

class NewPublishNoteActivity$28 implements Animation.AnimationListener {
    final NewPublishNoteActivity this$0;

    NewPublishNoteActivity$28(NewPublishNoteActivity activity) {
        this.this$0 = activity;
    }

    public void onAnimationEnd(Animation animation) {
        Animation shareAnimation = AnimationUtils.loadAnimation(this.this$0.context, R.anim.push_bottom_in_50);
        this.this$0.ll_share.setAnimation(shareAnimation);
        shareAnimation.setAnimationListener(new NewPublishNoteActivity$28$1(this));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        this.this$0.ll_top.setVisibility(View.VISIBLE);
    }
}
