package com.android.redwine.activitys;

import android.view.animation.Animation;

class NewPublishNoteActivity$28$1 implements Animation.AnimationListener {
  final NewPublishNoteActivity$28 this$1;

  NewPublishNoteActivity$28$1(NewPublishNoteActivity$28 listener) {
    this.this$1 = listener;
  }

  /**
   * When the share panel's animation ends, the panel and its background card are made visible; 0
   * is View.VISIBLE.
   */
  public void onAnimationEnd(Animation animation) {
    this.this$1.this$0.ll_share.setVisibility(0);
    this.this$1.this$0.ll_bgsharecard.setVisibility(0);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
