/*
 * Click handler that calls the activity's showPopuWine.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

class WinePopupClickListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    WinePopupClickListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showPopuWine();
    }
}
