/*
 * Opens SnailOtherUserPageActivity for the post's author, passing bean.uid as the uid extra. It
 * makes no check against the current user before starting it.
 */
package com.android.redwine.activitys.squre;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.SnailOtherUserPageActivity;

class OtherUserPageClickListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    OtherUserPageClickListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, SnailOtherUserPageActivity.class)
                .putExtra("uid", activity.bean.uid));
    }
}
