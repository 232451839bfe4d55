package com.android.redwine.activitys;

import android.content.Intent;
import android.view.MenuItem;

import com.android.redwine.utils.G;

/**
 * Handles the error-report menu item. Once details has loaded it opens PushAreaErrorActivity with
 * the bean under "areabean"; before that it only shows a toast.
 */
class ErrorMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final AreaDetailsActivity activity;

    ErrorMenuItemListener(AreaDetailsActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem item) {
        if (activity.details != null){
            Intent intent = new Intent(activity.context,
                    PushAreaErrorActivity.class);
            intent.putExtra("areabean", activity.details);
            activity.startActivity(intent);
        } else {
            G.toast(activity.context, "获取内容失败");
        }
        // Returning true marks the click as handled.
        return true;
    }
}
