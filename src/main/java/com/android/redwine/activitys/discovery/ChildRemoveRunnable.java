/*
 * Runs on the frame layout after a ticker animation ends. It advances curPostion and removes the
 * first child. If the layout is now empty, jumpComms is cleared; otherwise the next text child is
 * added hidden, and after 200 ms ShowNextChildRunnable starts the next animation.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;
import android.widget.TextView;

class ChildRemoveRunnable implements Runnable {
    final AuctionAnimationListener listener;
    ChildRemoveRunnable(AuctionAnimationListener aListener) { listener = aListener; }

    @Override
    public void run () {
        listener.activity.curPostion++;
        View child0 = listener.activity.mFrameLayout.getChildAt(0);
        listener.activity.mFrameLayout.removeView(child0);
        if (listener.activity.mFrameLayout.getChildCount() == 0) {
            listener.activity.jumpComms = null;
        } else {

            // A child is added only while curPostion still indexes into jumpComms; past the end,
            // the children already in the layout keep animating out.
            if (listener.activity.curPostion < listener.activity.jumpComms.size()) {
                //加载下一个需要展示的文字
                TextView childAt = (TextView) listener.activity.addChild();
                //添加View先隐藏，延迟x秒开始播放动画
                childAt.setVisibility(View.INVISIBLE);
            }
            //延迟x秒开始播放下一个动画视图
            listener.activity.handler.postDelayed(new ShowNextChildRunnable(ChildRemoveRunnable.this), 200);
        }
    }
}
