// Stand-in for EasySwipeMenuLayout: a row whose first child is the content and whose second child is a menu that
// a left swipe reveals (when left swipe is allowed); a tap outside or a right swipe closes it.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class EasySwipeMenuLayout extends FrameLayout {
    private final int touchSlop;
    private boolean canLeftSwipe = true;
    private float downX;
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe) resetStatus();
    }

    public boolean isCanLeftSwipe() { return canLeftSwipe; }

    private View content() { return getChildCount() > 0 ? getChildAt(0) : null; }

    private int menuWidth() { return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0; }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int w = menu.getMeasuredWidth();
            menu.layout(right - left, 0, right - left + w, menu.getMeasuredHeight());
        }
    }

    public void resetStatus() {
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canLeftSwipe
                && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canLeftSwipe || content() == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int x = (int) Math.max(0, Math.min(menuWidth(), getScrollX() + (downX - ev.getX())));
                scrollTo(x, 0);
                downX = ev.getX();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open or shut at once, where EasySwipeMenuLayout animates the menu.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
