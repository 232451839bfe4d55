/*
 * Menu listener for the publish action. It picks one of three paths from intent extras and
 * consumes the click in every case, including when an exception is caught.
 */
package com.android.redwine.activitys;

import android.view.MenuItem;

import com.android.redwine.utils.G;

class NewPublishNoteActivity$8 implements MenuItem.OnMenuItemClickListener {
    final NewPublishNoteActivity owner;

    NewPublishNoteActivity$8(NewPublishNoteActivity this$0) {
        this.owner = this$0;
    }

    public boolean onMenuItemClick(MenuItem item) {
        try {
            // When noResult is set, the click marks isPub and publishes a weibo.
            if (this.owner.getIntent().getBooleanExtra("noResult", false)) {
                this.owner.isPub = true;
                // A rating of 0 means nothing was rated, so each of the three paths stops here
                // with a toast asking the user to rate first.
                if (this.owner.ratingbar.getRating() == 0.0f) {
                    G.toast(this.owner.context, "请先评分");
                    return true;
                }
                this.owner.publishWeibo();
                return true;
            } else if (this.owner.getIntent().getBooleanExtra("scan", false) && !this.owner.getIntent().getBooleanExtra("autoPublishWeibo", false) && !"".equals(this.owner.getIntent().getStringExtra("eweiboid"))) {
                if (this.owner.ratingbar.getRating() == 0.0f) {
                    G.toast(this.owner.context, "请先评分");
                    return true;
                }
                this.owner.publishWeibo();
                return true;
            } else if (this.owner.ratingbar.getRating() == 0.0f) {
                G.toast(this.owner.context, "请先评分");
                return true;
            } else {
                // The default path submits the note against the weibo and wine ids taken from the
                // intent.
                this.owner.submitNote(this.owner.getIntent().getStringExtra("eweiboid"), this.owner.getIntent().getStringExtra("ewid"));
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
    }
}
