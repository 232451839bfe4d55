/*
 * Click handler that opens CountryDetailsActivity for the country bean it was built with. It
 * passes the bean's cid, carea_name and carea_ename as the extras cid, cname and cename. The key
 * here is cename, while the area and winery listeners use ename.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.CountryInfoBean;

class CountryClickListener implements View.OnClickListener {
    final WineDetailsActivity owner;
    final CountryInfoBean bean;

    CountryClickListener(WineDetailsActivity owner, CountryInfoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner.context, CountryDetailsActivity.class)
                .putExtra("cid", bean.cid)
                .putExtra("cname", bean.carea_name)
                .putExtra("cename", bean.carea_ename)
        );
    }
}
