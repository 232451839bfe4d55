/*
 * Holds the color row's LinearLayout. AutoFindId fills the @FindId field from the given view
 * inside the constructor, so the field is set once construction returns.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.LinearLayout;

import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class NewPublishNoteActivity$ColorViewHolder {
    @FindId(2131297385)
    LinearLayout ll_color;

    public NewPublishNoteActivity$ColorViewHolder(View view) {
        AutoFindId.findIdByView(this, view);
    }
}
