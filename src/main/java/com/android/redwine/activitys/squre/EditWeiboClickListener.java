/*
 * Click handler in a bottom dialog that opens the publish screen in edit mode, with "amend" set to
 * true and the current post bean as "weiBoBean", then closes the dialog.
 */
package com.android.redwine.activitys.squre;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.new0808.PublishPostActivity;

class EditWeiboClickListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    final Dialog commonBottomDialog;

    EditWeiboClickListener(WeiboDetailsActivity activity, Dialog commonBottomDialog) {
        this.activity = activity;
        this.commonBottomDialog = commonBottomDialog;
    }

    @Override
    public void onClick(View view) {
        // The bean is read at click time, and putExtra accepts it only as a Serializable or
        // Parcelable value.
        activity.startActivity(
                new Intent(this.activity, PublishPostActivity.class).putExtra("amend", true).putExtra("weiBoBean", this.activity.bean));
        this.commonBottomDialog.dismiss();
    }
}
