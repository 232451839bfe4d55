/*
 * Opens the grape details page for a tapped grape row, passing the grape's cnname, enname and gid
 * under the extras cname, ename and gid.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.GrapeInfoBean;

class GrapeClickListener implements View.OnClickListener {
    final AreaDetailsActivity activity;

    final GrapeInfoBean grape;

    GrapeClickListener(AreaDetailsActivity activity, GrapeInfoBean grape) {
        this.activity = activity;
        this.grape = grape;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context,
                GrapeDetailsActivity.class).putExtra("cname", grape.cnname)
                .putExtra("ename", grape.enname).putExtra("gid", grape.gid));
    }
}
