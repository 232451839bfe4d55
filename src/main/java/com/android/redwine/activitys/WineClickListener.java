/*
 * Opens the wine details page for a tapped representative wine, passing md5wid as "pid", both
 * names, and canTaste set to false.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.HalfWineInfoBean;

class WineClickListener implements View.OnClickListener
{

    final AreaDetailsActivity activity;

    final HalfWineInfoBean wine;

    WineClickListener(AreaDetailsActivity activity, HalfWineInfoBean wine)
    {
        this.activity = activity;
        this.wine = wine;
    }

    public void onClick(View v)
    {
        activity.context.startActivity(new Intent(activity.context,WineDetailsActivity.class).putExtra("pid", wine.md5wid).putExtra("wname", wine.winename).putExtra("wename", wine.wename).putExtra("canTaste", false));
    }
}
