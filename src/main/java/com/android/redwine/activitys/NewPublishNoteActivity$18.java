/*
 * Click listener for a smell category. It moves the selection colour from choosedSmell to the
 * tapped TextView, fills the view pager with a SmellPagerAdapter over that category's list in
 * smellData, rebuilds the page dots and marks the first dot.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.adapter.SmellPagerAdapter;

import java.util.List;

class NewPublishNoteActivity$18 implements View.OnClickListener {
    final NewPublishNoteActivity this$0;
    final TextView val$rb;
    final NewPublishNoteActivity$ViewHolder val$vh;
    final String val$string;

    NewPublishNoteActivity$18(NewPublishNoteActivity activity, TextView rb, NewPublishNoteActivity$ViewHolder vh, String string) {
        this.this$0 = activity;
        this.val$rb = rb;
        this.val$vh = vh;
        this.val$string = string;
    }

    public void onClick(View view) {
        if (this.this$0.choosedSmell != null)
            this.this$0.choosedSmell.setTextColor(this.this$0.getColorByBase(android.R.color.black));
        this.val$rb.setTextColor(this.this$0.getColorByBase(2131099881));
        this.this$0.choosedSmell = this.val$rb;
        this.val$vh.vp.setAdapter(new SmellPagerAdapter(this.this$0.context, (List) this.this$0.smellData.get(this.val$string)));
        // ten smells per page
        if (((List) this.this$0.smellData.get(this.val$string)).size() % 10 == 0) {
            this.this$0.setPoint(this.val$vh.ll_point, ((List) this.this$0.smellData.get(this.val$string)).size() / 10);
            this.this$0.selectPoint(this.val$vh.ll_point, 0);
        } else {
            this.this$0.setPoint(this.val$vh.ll_point, 1 + ((List) this.this$0.smellData.get(this.val$string)).size() / 10);
            this.this$0.selectPoint(this.val$vh.ll_point, 0);
        }
    }
}
