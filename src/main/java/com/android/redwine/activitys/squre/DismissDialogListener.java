/*
 * Dismisses the Dialog given to its constructor whenever the view this listener is attached to is
 * clicked.
 */
package com.android.redwine.activitys.squre;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;
    final Dialog dialog;

    DismissDialogListener(WeiboDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
