/*
 * Click handler that opens AreaDetailsActivity for the area bean it holds. It sends the bean's
 * cid, carea_name and carea_ename as the extras cid, cname and ename, and since the bean is fixed
 * at construction, a listener always opens its own area.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.AreaInfoBean;

class WineDetailsAreaClickListener implements View.OnClickListener {
    final WineDetailsActivity owner;
    final AreaInfoBean bean;

    WineDetailsAreaClickListener(WineDetailsActivity owner, AreaInfoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner.context, AreaDetailsActivity.class)
                .putExtra("cid", bean.cid)
                .putExtra("cname", bean.carea_name)
                .putExtra("ename", bean.carea_ename)
        );
    }
}
