/*
 * GridView that measures its height with a near-unbounded AT_MOST limit, so it takes the full
 * height of all its rows. A public flag marks the span between a measure pass and the next layout.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView {

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandGridView(Context context) {
        super(context);
    }

    // 测量期间为 true，布局时复位
    public  boolean isOnMeasure=false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure=false;
        super.onLayout(changed, l, t, r, b);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure=true;
        // 用极大的 AT_MOST 高度测量，使所有行全部展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
