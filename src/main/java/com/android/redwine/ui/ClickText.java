package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * The "全文" (show all) toggle under a post's text. setIndex tells it which post the row shows;
 * isShow is false once that post was opened in full (MyClickTextListener), so a recycled row does
 * not offer it again.
 */
public class ClickText extends TextView {

    static final Set<String> EXPANDED = new HashSet<>();
    private String index;

    public ClickText(Context context) {
        super(context);
    }

    public ClickText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(String index) {
        this.index = index;
        setText("全文");
    }

    public boolean isShow() {
        return !EXPANDED.contains(index);
    }
}
