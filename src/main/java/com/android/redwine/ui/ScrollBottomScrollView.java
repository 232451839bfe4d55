/*
 * A ScrollView that tells a registered listener whenever a scroll change leaves the viewport's
 * bottom edge at or past the end of the content.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollBottomScrollView extends ScrollView {

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    private ScrollBottomListener scrollBottomListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the new vertical offset. With 2000 px of content and an 800 px view, t = 1200 gives
        // 2000 ≥ 2000, so the listener fires, and it fires again on every further change while the
        // view stays at the bottom.
        if (t + getHeight() >= computeVerticalScrollRange()) {
            // Called without a null check, so setScrollBottomListener must run before the view can
            // scroll to the bottom.
            scrollBottomListener.scrollBottom();
        }
    }

    public interface ScrollBottomListener {

        /**
         * 滑动到底部执行的动作
         */
        void scrollBottom();
    }

    public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }
}
