/*
 * Opens the share dialog only when bean.wineinfo has at least one entry. With a null or empty
 * list, the click does nothing.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

import com.android.redwine.utils.G;

class ShareContentClickListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    ShareContentClickListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (G.isListNullOrEmpty(activity.bean.wineinfo)) return;
        activity.bean.wineinfo.get(0);
        activity.showShareContentDialog();
    }
}
