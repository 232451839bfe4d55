/*
 * Listener that only closes the color dialog, leaving choosedColor and tv_color as they were.
 */
package com.android.redwine.activitys;

import android.view.View;

class NewPublishNoteActivity$36 implements View.OnClickListener {
    final NewPublishNoteActivity owner;

    NewPublishNoteActivity$36(NewPublishNoteActivity this$0) {
        this.owner = this$0;
    }

    public void onClick(View v) {
        this.owner.colorDialog.dismiss();
    }
}
