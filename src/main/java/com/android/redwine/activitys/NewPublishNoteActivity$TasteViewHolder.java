/*
 * Binds ll_big from an inflated taste item through AutoFindId in the constructor, using the same
 * id that ViewHolder uses for its ll_big.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.LinearLayout;

import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class NewPublishNoteActivity$TasteViewHolder {
    @FindId(2131297357)
    LinearLayout ll_big;

    public NewPublishNoteActivity$TasteViewHolder(View view) {
        AutoFindId.findIdByView(this, view);
    }
}
