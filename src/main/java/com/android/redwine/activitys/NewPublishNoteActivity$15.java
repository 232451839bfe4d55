/*
 * Click listener that only closes the activity's tasteDialog, leaving every taste selection as it
 * is.
 */
package com.android.redwine.activitys;

import android.view.View;

class NewPublishNoteActivity$15 implements View.OnClickListener {
    final NewPublishNoteActivity this$0;

    NewPublishNoteActivity$15(NewPublishNoteActivity activity) {
        this.this$0 = activity;
    }

    public void onClick(View view) {
        this.this$0.tasteDialog.dismiss();
    }
}
