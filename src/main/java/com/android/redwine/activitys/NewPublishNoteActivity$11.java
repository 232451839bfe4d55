/*
 * Click listener that starts CommonWebViewDetailsActivity with its own fixed page address and
 * title in the "url" and "title" extras, using the activity's context.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

class NewPublishNoteActivity$11 implements View.OnClickListener {
    final NewPublishNoteActivity this$0;

    NewPublishNoteActivity$11(NewPublishNoteActivity activity) {
        this.this$0 = activity;
    }

    public void onClick(View view) {
        this.this$0.startActivity(new Intent(this.this$0.context, CommonWebViewDetailsActivity.class).putExtra("url", "https://www.cellarapp.example/shopping.php/Show/smell").putExtra("title", "闻香"));
    }
}
