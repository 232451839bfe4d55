/*
 * Click listener that confirms the smell dialog. It resets the six smell slots to a fixed
 * drawable, copies tmpslist into slist, draws each chosen smell into the slot at its position,
 * shows tv_smell only when nothing was chosen, and closes the dialog.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.R;
import com.android.redwine.beans.PMap;
import com.android.redwine.utils.AutoFindId;

import java.util.ArrayList;

class NewPublishNoteActivity$20 implements View.OnClickListener {
    final NewPublishNoteActivity this$0;

    NewPublishNoteActivity$20(NewPublishNoteActivity activity) {
        this.this$0 = activity;
    }

    public void onClick(View view) {
        for (int i = 0; i < 6; i++)
            this.this$0.findViewById(AutoFindId.getViewId("smell" + i)).setBackgroundResource(2131231193);
        this.this$0.slist = new ArrayList<PMap>(this.this$0.tmpslist);
        for (PMap p : this.this$0.slist) {
            // indexOf finds the first equal entry, so duplicate entries share one slot.
            this.this$0.findViewById(AutoFindId.getViewId("smell" + this.this$0.slist.indexOf(p))).setBackgroundResource(AutoFindId.getDrawableId(p.getValue()));
        }
        this.this$0.findViewById(R.id.tv_smell).setVisibility(this.this$0.slist.isEmpty() ? View.VISIBLE : View.GONE);
        this.this$0.smellDialog.dismiss();
    }
}
