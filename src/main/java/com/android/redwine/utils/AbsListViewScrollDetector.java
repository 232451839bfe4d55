package com.android.redwine.utils;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener that reports the direction of a list's scroll: onScrollUp when the content
 * moves up (the user reads further down), onScrollDown when it moves back. Moves under a few
 * pixels inside one row are ignored.
 */
public abstract class AbsListViewScrollDetector implements AbsListView.OnScrollListener {

    private final AbsListView listView;
    private int lastFirstVisible;
    private int lastTop;
    private final int threshold;

    public AbsListViewScrollDetector(AbsListView listView) {
        this.listView = listView;
        this.threshold = (int) (4 * listView.getResources().getDisplayMetrics().density);
    }

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0) {
            return;
        }
        View first = listView.getChildAt(0);
        int top = first == null ? 0 : first.getTop();
        if (firstVisibleItem == lastFirstVisible) {
            if (Math.abs(lastTop - top) > threshold) {
                if (top < lastTop) {
                    onScrollUp();
                } else {
                    onScrollDown();
                }
            } else {
                return;
            }
        } else if (firstVisibleItem > lastFirstVisible) {
            onScrollUp();
        } else {
            onScrollDown();
        }
        lastTop = top;
        lastFirstVisible = firstVisibleItem;
    }
}
