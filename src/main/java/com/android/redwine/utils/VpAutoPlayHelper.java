/*
 * Advances a ViewPager every three seconds, wrapping from the last page to the first, and pauses
 * while the user touches it. The constructor uses reflection to swap the pager's private scroller
 * for one whose page animation lasts mDuration ms. It also installs a touch listener that stops
 * play on down or move and restarts it on up or cancel. startPlay and stopPlay share one Handler
 * and one Runnable, and the Runnable posts itself again, so the loop runs until stopPlay removes
 * it.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class VpAutoPlayHelper {
    private final int PLAY_DELAY = 3000;
    int size;
    ViewPager vp;
    /**
     * A Handler made without a Looper binds to the constructing thread's looper, so the helper has
     * to be created on a thread that has one, normally the main thread.
     */
    final Handler handler = new Handler() {
    };
    // 实现Runnable的一个类
    private Runnable command = new Runnable() {

        public void run() {
            // 轮播到下一页，到最后一页后回到第一页
            try {
                // size comes from the constructor, not from the adapter, so it must match the page
                // count; with size 3 the pages go 0, 1, 2, 0.
                if (vp.getCurrentItem() == size - 1) {
                    vp.setCurrentItem(0, true);
                } else {
                    vp.setCurrentItem(vp.getCurrentItem() + 1, true);
                }
                handler.postDelayed(this, PLAY_DELAY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public VpAutoPlayHelper(ViewPager vp, int size) {
        this.vp=vp;
        this.size = size;
        try {
            // If the field lookup fails, the exception is printed and the pager keeps its own
            // scroll speed.
            Field mField= ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(vp.getContext());
            mField.set(vp,scroller);

        }catch (Exception e){
            e.printStackTrace();
        }

        vp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        G.look("down");
                        stopPlay();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        G.look("up");
                        startPlay();
                        break;
                }
                // Returning false leaves the event to the ViewPager, so manual swiping still
                // works.
                return false;
            }
        });

    }


    public void startPlay() {
        // Removing the pending post first stops a second chain of posts from starting when
        // startPlay is called again, for example on each ACTION_UP.
        stopPlay();
        // With zero or one page, no timer is posted.
        if (size > 1) {
            handler.postDelayed(command, PLAY_DELAY);
        }
    }

    public void stopPlay() {
        handler.removeCallbacks(command);
    }



    public class FixedSpeedScroller extends Scroller {
        private int mDuration = 1500;

        public FixedSpeedScroller(Context context){
            super(context);
        }

        public int getmDuration() {
            return mDuration;
        }

        public void setmDuration(int mDuration) {
            this.mDuration = mDuration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy){
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration){
            // Ignores the duration the ViewPager passes, so every page scroll it starts lasts
            // mDuration ms.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

}
