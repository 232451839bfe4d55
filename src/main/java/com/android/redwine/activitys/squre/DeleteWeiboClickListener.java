/*
 * Click handler in a bottom dialog that asks the detail activity to delete its current post and
 * then closes the dialog.
 */
package com.android.redwine.activitys.squre;

import android.app.Dialog;
import android.view.View;

class DeleteWeiboClickListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    final Dialog commonBottomDialog;

    DeleteWeiboClickListener(WeiboDetailsActivity activity, Dialog commonBottomDialog) {
        this.activity = activity;
        this.commonBottomDialog = commonBottomDialog;
    }

    @Override
    public void onClick(View view) {
        // activity.bean is read when the click happens, not when the listener is built.
        activity.deleteWeibo(activity.bean);
        commonBottomDialog.dismiss();
    }
}
