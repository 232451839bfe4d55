/*
 * Opens a detail screen when the post's wine area is clicked. When bean.wid equals the literal
 * below, it only shows the image through ShowImageActivity. Otherwise it starts
 * WineDetailsActivity with wine fields from wbean and post fields from bean.
 */
package com.android.redwine.activitys.squre;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.ShowImageActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.utils.UserInfoSaver;

class OpenDetailsClickListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    OpenDetailsClickListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bean.wid.equals("999999999")) {
            activity.startActivity(new Intent(activity.context, ShowImageActivity.class)
                    .putExtra("url",
                            activity.getShowImageUrl()));
            // The return stops the special-wid case from also launching WineDetailsActivity, whose
            // extras are all read from wbean.
            return;
        }
        // canTaste is true only when UserInfoSaver.isMine reports that the post's uid is the
        // current user's; hastaste comes from wbean.hasTaste.
        activity.context.startActivity(new Intent(activity.context,
                WineDetailsActivity.class)
                .putExtra("pid", activity.wbean.md5wid)
                .putExtra("wname", activity.wbean.winename)
                .putExtra("wename", activity.wbean.wename)
                .putExtra("uid", activity.bean.uid)
                .putExtra("hastaste", activity.wbean.hasTaste())
                .putExtra("weibo_id", activity.bean.weibo_id)
                .putExtra("data", activity.bean)
                .putExtra("canTaste", UserInfoSaver.isMine(activity.bean.uid)));
    }
}
