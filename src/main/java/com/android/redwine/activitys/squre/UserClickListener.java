/*
 * Opens another user's page with their uid when a user view is clicked, but only when the viewer
 * is logged in and the uid is not the viewer's own.
 */
package com.android.redwine.activitys.squre;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.beans.ScanUserBean;
import com.android.redwine.utils.UserInfoSaver;

class UserClickListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    final ScanUserBean scanUserBean;

    UserClickListener(WeiboDetailsActivity activity, ScanUserBean scanUserBean) {
        this.activity = activity;
        this.scanUserBean = scanUserBean;
    }

    @Override
    public void onClick(View view) {
        if (UserInfoSaver.isLogin(this.activity.context)) {
            // A click on one's own user does nothing here, and for a logged-out viewer nothing
            // further happens in this listener because the whole body sits behind the login check.
            if (UserInfoSaver.isMine(this.scanUserBean.uid)) {
                return;
            }
            this.activity.context.startActivity(new Intent(this.activity.context, SnailOtherUserPageActivity.class).putExtra("uid", this.scanUserBean.uid));
        }
    }
}
