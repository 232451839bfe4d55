/*
 * Opens MoreCommentsActivity for this auction, passing infoBean's id as a string extra with a
 * fixed type of "21".
 */
package com.android.redwine.activitys.discovery;

import android.content.Intent;
import android.view.View;

class MoreCommentsClickListener implements View.OnClickListener{
    final AuctionNewDetailsActivity activity;
    MoreCommentsClickListener(AuctionNewDetailsActivity anActivity) { activity = anActivity; }

    @Override
    public void onClick(View v) {
        // infoBean is read at click time, so it must already be loaded.
        activity.startActivity(new Intent(activity.context, MoreCommentsActivity.class)
                .putExtra("id", "" + activity.infoBean.getId()).putExtra("type", "21"));
    }
}
