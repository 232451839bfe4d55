package com.android.redwine.ui;

import android.view.View;
import android.widget.TextView;

/** Opens a post's text in full and hides the toggle that was clicked (see ClickText). */
public class MyClickTextListener implements View.OnClickListener {

    private final String weiboId;
    private final TextView content;

    public MyClickTextListener(String weiboId, TextView content) {
        this.weiboId = weiboId;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        ClickText.EXPANDED.add(weiboId);
        content.setMaxLines(Integer.MAX_VALUE);
        v.setVisibility(View.GONE);
    }
}
