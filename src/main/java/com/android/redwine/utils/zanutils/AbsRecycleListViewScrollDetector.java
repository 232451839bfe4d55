/*
 * Abstract base for scroll-direction callbacks on a RecyclerView. Subclasses supply onScrollUp and
 * onScrollDown, and onScrollChange here does nothing.
 */
package com.android.redwine.utils.zanutils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbsRecycleListViewScrollDetector implements View.OnScrollChangeListener {

    private RecyclerView mListView;
    private int mPreviousFirstVisibleItem;
    private int mLastScrollY;
    /**
     * Minimum scroll distance in pixels, 15 unless setScrollThreshold changes it.
     */
    private int mScrollThreshold = 15;
    
    public AbsRecycleListViewScrollDetector(RecyclerView listView) {
        this.mListView = listView;
    }

    /**
     * 设置判定为滚动的最小距离
     *
     * @param threshold 想要的滚动最小距离（像素）
     */
    public void setScrollThreshold(int threshold) {
        mScrollThreshold = threshold;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 不做处理
    }

    public void setListView(RecyclerView listView) {
        mListView = listView;
    }

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    private int getTopItemScrollY() {
        // Returns 0 when no list is set or no child is laid out. Otherwise it returns the first
        // child's top edge, which becomes negative as that child scrolls above the list.
        if (mListView == null || mListView.getChildAt(0) == null) return 0;

        View topChild = mListView.getChildAt(0);
        return topChild.getTop();
    }

    /**
     * The stored previous position starts at 0, so position 0 counts as the same row until that
     * field changes.
     */
    private boolean isSameRow(int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

}
