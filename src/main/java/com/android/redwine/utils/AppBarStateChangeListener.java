/*
 * Turns AppBarLayout offset callbacks into three states: expanded at offset 0, collapsed once the
 * offset's magnitude reaches the total scroll range, and idle in between. onStateChanged fires
 * only when the state differs from the previous one, while onStateChangedInt gets every raw
 * offset.
 */
package com.android.redwine.utils;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.AppBarLayout.OnOffsetChangedListener;

/**
 * 获取AppBarLayout展开折叠状态的监听器 目前有三个状态 展开 expanded 折叠 collapsed
 * 中间 idle
 *
 */
public abstract class AppBarStateChangeListener implements OnOffsetChangedListener {
    //表示AppBarLayout的状态
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a first callback with an offset between the ends reports no state change,
     * while a first offset of 0 reports EXPANDED.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
        onStateChangedInt(i);
    }

    /**
     * 回调展开，折叠，中间状态
     *
     * @param appBarLayout AppBarLayout
     * @param state        状态
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /**
     * 回调AppBarLayout偏移位置
     *
     * @param i AppBarLayout偏移位置
     */
    public abstract void onStateChangedInt(int i);


}
