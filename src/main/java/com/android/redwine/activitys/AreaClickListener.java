/*
 * Opens another instance of the area details page for a tapped related area, passing its cid and
 * both names as the extras that page fetches with and shows in its toolbar.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.AreaInfoBean;

class AreaClickListener implements View.OnClickListener {

    final AreaDetailsActivity activity;

    final AreaInfoBean area;

    AreaClickListener(AreaDetailsActivity activity, AreaInfoBean area) {
        this.activity = activity;
        this.area = area;
    }

    public void onClick(View v) {
        // Taps on areas that cannot expand do nothing.
        if (area.canExpand())
            activity.startActivity(new Intent(activity.context,
                    AreaDetailsActivity.class)
                    .putExtra("cid", area.cid)
                    .putExtra("cname", area.carea_name)
                    .putExtra("ename", area.carea_ename));
    }

}
