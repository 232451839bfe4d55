/*
 * Makes a ViewPager appear to wrap around by building count+2 pages. Index 0 copies the last real
 * item, indices 1 to count are the real items, and count+1 copies the first. All views are built
 * once in the constructor; the pager only adds them to and removes them from its container. The
 * listener from getCyclePageChangetListener tracks the selected index, and when scrolling stops on
 * a copy it jumps without animation to the matching real page. Positions reported to
 * PageSelectListener are 1-based, from 1 to count.
 */
package com.android.redwine.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助实现viewpager循环滚动的效果
 * 本地变量：item的集合
 * getCyclePageChangetListener方法：初始化一个页面切换监听器
 */
public class CyclePagerAdapter extends PagerAdapter {

    public static interface ViewBuilder {
        View buildView(int position);
    }

    private List<View> views = new ArrayList<View>();

    public static interface PageSelectListener{
        /** 出现的position是经过循环逻辑处理过的。 */
        void onPageSelected(int position);
    }

    /**
     * For count 3 the pages are built from positions 2, 0, 1, 2, 0, giving five pages.
     */
    public CyclePagerAdapter(ViewBuilder viewBuilder, int count) {
        // 0 position为最后一个item
        views.add(viewBuilder.buildView(count-1));
        // 1 到 count position为真实的item
        for (int i = 0; i < count; i++) {
            views.add(viewBuilder.buildView(i));
        }
        // count+1 position为第一个item
        views.add(viewBuilder.buildView(0));
    }

    @Override
    public int getCount() {
        return views.size();
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is the View itself, because instantiateItem returns the view.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    /** 获得一个监听器：
     * 滚动停止时，若停在首尾的占位项上，则通过 checked.setCurrentItem 切换到对应的真实项，
     * 此处的 checked为一个ViewPager；
     * 选中页面时，把处理过的position回调给listener。
     * */
    public ViewPager.OnPageChangeListener getCyclePageChangetListener(final ViewPager checked , final PageSelectListener listener){
        return      new ViewPager.OnPageChangeListener() {

            // Starts at the first real page until onPageSelected reports another index.
            private int position = 1;
            private int size = getCount(); // 总view个数。
            // Equals the count passed to the constructor.
            private int realSize = size-2;

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // The jump waits for the idle state so it does not cut into a running swipe. For
                // count 3 (size 5), stopping on 0 moves to 3 and stopping on 4 moves to 1.
                if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                    if (position == 0) {
                        // 如果是第0项（开头项），自动切换到第count项（结尾项）。
                        checked.setCurrentItem(realSize, false);

                    } else if (position == size-1) {
                        // 如果是第count+1项（结尾项），自动切换到第1项（开头项）。
                        checked.setCurrentItem(1, false);

                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Stored for onPageScrollStateChanged, which learns only that scrolling stopped,
                // not where it stopped.
                position = arg0;
                if (position == 0){
                    // 0位置指向的是最后一个item
                    listener.onPageSelected(realSize);
                } else if(position == size - 1){
                    // size-1位置指向的是第一个item
                    listener.onPageSelected(1);
                } else {
                    listener.onPageSelected(position);
                }
            }
        };
    }

}
