/*
 * Click handler that opens GrapeDetailsActivity for one grape bean, passing its cnname, enname and
 * gid as the extras cname, ename and gid. The bean is captured at construction, so a listener
 * always opens the grape it was built with.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.GrapeInfoBean;

class WineDetailsGrapeClickListener implements View.OnClickListener {
    final WineDetailsActivity owner;
    final GrapeInfoBean bean;

    WineDetailsGrapeClickListener(WineDetailsActivity owner, GrapeInfoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, GrapeDetailsActivity.class)
                .putExtra("cname", bean.cnname)
                .putExtra("ename", bean.enname)
                .putExtra("gid", bean.gid);
        owner.startActivity(intent);
    }
}
