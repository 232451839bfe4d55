/*
 * Binds the container, the point row and the ViewPager of an inflated page by their @FindId ids
 * through AutoFindId in the constructor, so all three fields are set once it returns.
 */
package com.android.redwine.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class NewPublishNoteActivity$ViewHolder {
    @FindId(2131297357)
    LinearLayout ll_big;
    @FindId(2131297573)
    LinearLayout ll_point;
    @FindId(2131299045)
    ViewPager vp;

    public NewPublishNoteActivity$ViewHolder(View view) {
        AutoFindId.findIdByView(this, view);
    }
}
