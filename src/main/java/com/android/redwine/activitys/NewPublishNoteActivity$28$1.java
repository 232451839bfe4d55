package com.android.redwine.activitys;

import android.view.View;
import android.view.animation.Animation;

class NewPublishNoteActivity$28$1 implements Animation.AnimationListener {
  final NewPublishNoteActivity$28 this$1;

  NewPublishNoteActivity$28$1(NewPublishNoteActivity$28 listener) {
    this.this$1 = listener;
  }

  /**
   * When the share panel's animation ends, the panel and its background card are made visible.
   */
  public void onAnimationEnd(Animation animation) {
    this.this$1.this$0.ll_share.setVisibility(View.VISIBLE);
    this.this$1.this$0.ll_bgsharecard.setVisibility(View.VISIBLE);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
