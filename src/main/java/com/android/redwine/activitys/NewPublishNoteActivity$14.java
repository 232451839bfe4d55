/*
 * Click listener for a taste category row. It takes the child TextView at the captured index in
 * vh.ll_big, moves the selection colour from the old tasteTv to that view, finds the key at the
 * same index in the captured key set, passes it to dealTaste and then shows tasteDialog.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class NewPublishNoteActivity$14 implements View.OnClickListener {
    final NewPublishNoteActivity this$0;
    final NewPublishNoteActivity$TasteViewHolder val$vh;
    final int val$index;
    final Set val$ketset;
    final View val$totalV;

    NewPublishNoteActivity$14(NewPublishNoteActivity activity, NewPublishNoteActivity$TasteViewHolder vh, int index, Set ketset, View totalV) {
        this.this$0 = activity;
        this.val$vh = vh;
        this.val$index = index;
        this.val$ketset = ketset;
        this.val$totalV = totalV;
    }

    public void onClick(View view) {
        TextView textView = (TextView) this.val$vh.ll_big.getChildAt(this.val$index);
        if (this.this$0.tasteTv != null)
            this.this$0.tasteTv.setTextColor(this.this$0.getColorByBase(android.R.color.black));
        this.this$0.tasteTv = textView;
        this.this$0.tasteTv.setTextColor(this.this$0.getColorByBase(2131099881));

        // The rows in ll_big are expected to follow the set's iteration order; copying the set
        // into a list is how the key at position index is reached.
        List<String> keys = new ArrayList<String>();
        for (String k : (Set<String>) this.val$ketset) {
            keys.add(k);
        }
        this.this$0.dealTaste(this.this$0.tasteInfoMap, keys.get(this.val$index), this.val$index, this.val$totalV);
        this.this$0.tasteDialog.show();
    }
}
