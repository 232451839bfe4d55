/*
 * Opens ShowImageActivity with the URL from the activity's getShowImageUrl.
 * OpenDetailsClickListener launches the same screen with the same extra in its special-wid case.
 */
package com.android.redwine.activitys.squre;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.ShowImageActivity;

class ShowImageClickListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    ShowImageClickListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, ShowImageActivity.class)
                .putExtra("url", activity.getShowImageUrl()));
    }
}
