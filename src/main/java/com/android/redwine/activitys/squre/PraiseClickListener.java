/*
 * Handles the like button. When UserInfoSaver.isLogin reports that the user is not logged in, it
 * returns without acting. Otherwise it passes the post bean and vh to dealPraiseAction.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

import com.android.redwine.utils.UserInfoSaver;

class PraiseClickListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    PraiseClickListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!UserInfoSaver.isLogin(activity.context)) return;
        activity.dealPraiseAction(activity.bean, activity.vh);
    }
}
