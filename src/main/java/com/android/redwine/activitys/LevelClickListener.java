/*
 * Click handler that opens AreaLevelDetaisActivity for a level bean. It sends the cid of the
 * current wine's first country, the bean's id as rid, and its scname and sename as cname and
 * ename.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.LevelInfoBean;

class LevelClickListener implements View.OnClickListener {
    final WineDetailsActivity owner;
    final LevelInfoBean bean;

    LevelClickListener(WineDetailsActivity owner, LevelInfoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // If the wine's country list is null or empty, building the intent throws, the catch
        // prints the error, and the click opens nothing.
        try {
            Intent intent = new Intent(owner.context, AreaLevelDetaisActivity.class)
                    .putExtra("cid", owner.wineDetails.country.get(0).cid)
                    .putExtra("rid", bean.id)
                    .putExtra("cname", bean.scname)
                    .putExtra("ename", bean.sename);
            owner.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
