/*
 * Click handler that opens WineTop100SelectedActivity for one TOP100 entry. It puts the whole
 * entry under the key top100 as a Serializable and its year separately under year.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.redwine.beans.TOP100;

class Top100ClickListener implements View.OnClickListener {
    final WineDetailsActivity owner;
    final TOP100 top100;

    Top100ClickListener(WineDetailsActivity owner, TOP100 top100) {
        this.owner = owner;
        this.top100 = top100;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, WineTop100SelectedActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable only accepts a Serializable, so TOP100 must implement it for this call
        // to compile.
        bundle.putSerializable("top100", top100);
        bundle.putString("year", top100.year);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
