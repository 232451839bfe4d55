/*
 * Click handler that opens WineryDetailsActivity for one winery bean, passing its cid, carea_name
 * and carea_ename as cid, cname and ename. These are the same keys and bean fields that the area
 * listener uses.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.WineryInfoBean;

class WineryClickListener implements View.OnClickListener {
    final WineDetailsActivity owner;
    final WineryInfoBean bean;

    WineryClickListener(WineDetailsActivity owner, WineryInfoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner.context, WineryDetailsActivity.class)
                .putExtra("cid", bean.cid)
                .putExtra("cname", bean.carea_name)
                .putExtra("ename", bean.carea_ename)
        );
    }
}
