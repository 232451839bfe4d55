/*
 * Opens AuctionRulesActivity with an int type extra of 1, using the activity itself as the Intent
 * context.
 */
package com.android.redwine.activitys.discovery;

import android.content.Intent;
import android.view.View;

class RulesClickListener implements View.OnClickListener{
    final AuctionNewDetailsActivity activity;
    RulesClickListener(AuctionNewDetailsActivity anActivity) { activity = anActivity; }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AuctionRulesActivity.class).putExtra("type", 1));
    }
}
