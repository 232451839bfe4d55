/*
 * A click listener that forwards a click to onNoDoubleClick only if more than 1000 ms have passed
 * since the last forwarded click.
 */
package com.android.redwine.utils;

import android.view.View;

import java.util.Calendar;

/**
 * @desc:防抖点击监听
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
  public static final int MIN_CLICK_DELAY_TIME = 1000;
  /**
   * Each listener instance keeps its own time. Starting at 0 lets the first click through, and a
   * click exactly 1000 ms after the last forwarded one is still dropped.
   */
  private long lastClickTime = 0;

  @Override
  public void onClick(View v) {
    long currentTime = Calendar.getInstance().getTimeInMillis();
    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
      lastClickTime = currentTime;
      onNoDoubleClick(v);
    }
  }

  protected abstract void onNoDoubleClick(View v);

}
