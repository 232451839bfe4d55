/*
 * Hooks the first child of the activity's content frame with a global layout listener. On each
 * layout pass, resize compares the visible window height with the last one it saw. When that
 * height has changed, it sets the child's height to fit above the keyboard, or back to the root
 * view's full height.
 */
package com.android.redwine.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android issue 5497: with a full-screen window, adjustResize does not shrink the content when the
 * soft keyboard opens. This resizes the activity's content to the visible area on every layout.
 */
public class AndroidBug5497Workaround {

    private final View child;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        params = (FrameLayout.LayoutParams) child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usable = r.bottom - r.top;
        // Returning on an unchanged height means the layout that requestLayout causes does not
        // resize again.
        if (usable == usableHeightPrevious) {
            return;
        }
        int full = child.getRootView().getHeight();
        int keyboard = full - usable;
        // A gap of more than a quarter of the root height counts as a keyboard, and full -
        // keyboard equals usable. With root 1920 and visible 1000, the gap is 920 > 480, so the
        // height is 1000; a 100 px gap keeps 1920.
        params.height = keyboard > full / 4 ? full - keyboard : full;
        child.requestLayout();
        usableHeightPrevious = usable;
    }
}
