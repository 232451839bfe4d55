/*
 * Click handler that opens WineWineryGrapeDetailsActivity. It sends only the id string given at
 * construction, under the extra key chaid, and a null id is passed through unchanged.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.twoldetails.WineWineryGrapeDetailsActivity;

class WineWineryGrapeClickListener implements View.OnClickListener {
    final WineDetailsActivity owner;
    final String id;

    WineWineryGrapeClickListener(WineDetailsActivity owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, WineWineryGrapeDetailsActivity.class);
        intent.putExtra("chaid", id);
        owner.startActivity(intent);
    }
}
