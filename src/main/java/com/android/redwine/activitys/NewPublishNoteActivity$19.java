/*
 * Keeps the page dots of a smell view pager in step with swiping by passing each selected page to
 * selectPoint; the scroll callbacks do nothing.
 */
package com.android.redwine.activitys;

import android.support.v4.view.ViewPager;

class NewPublishNoteActivity$19 implements ViewPager.OnPageChangeListener {
    final NewPublishNoteActivity this$0;
    final NewPublishNoteActivity$ViewHolder val$vh;

    NewPublishNoteActivity$19(NewPublishNoteActivity activity, NewPublishNoteActivity$ViewHolder vh) {
        this.this$0 = activity;
        this.val$vh = vh;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // The position is zero-based, like the 0 used for the first dot.
        this.this$0.selectPoint(this.val$vh.ll_point, position);
    }
}
