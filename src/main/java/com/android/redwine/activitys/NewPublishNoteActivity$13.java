/*
 * Click listener for one taste option. It turns the previously selected taste TextView black,
 * colours the tapped one with a fixed colour resource, records it as tasteTv and passes the
 * captured key, index and view to dealTaste.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.TextView;

class NewPublishNoteActivity$13 implements View.OnClickListener {
    final NewPublishNoteActivity this$0;
    final TextView val$rb;
    final String val$str;
    final int val$bigindex;
    final View val$totalV;

    NewPublishNoteActivity$13(NewPublishNoteActivity activity, TextView rb, String str, int bigindex, View totalV) {
        this.this$0 = activity;
        this.val$rb = rb;
        this.val$str = str;
        this.val$bigindex = bigindex;
        this.val$totalV = totalV;
    }

    public void onClick(View view) {
        // tasteTv is null before the first selection, so the reset is skipped then.
        if (this.this$0.tasteTv != null)
            this.this$0.tasteTv.setTextColor(this.this$0.getColorByBase(android.R.color.black));
        this.val$rb.setTextColor(this.this$0.getColorByBase(2131099881));
        this.this$0.tasteTv = this.val$rb;
        this.this$0.dealTaste(this.this$0.tasteInfoMap, this.val$str, this.val$bigindex, this.val$totalV);
    }
}
