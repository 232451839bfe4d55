/*
 * Opens PartyCardDetailsActivity for a card row and attaches the whole bean as the "data" extra,
 * which putExtra only accepts for a Parcelable or Serializable bean.
 */
package com.android.redwine.adapter;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.wineparty.PartyCardDetailsActivity;
import com.android.redwine.beans.PartyCardInfoBean;

class PartyCardDetailClickListener implements View.OnClickListener{
    final PartyCardListAdapter adapter;
    final PartyCardInfoBean bean;
    PartyCardDetailClickListener(final PartyCardListAdapter adapter, PartyCardInfoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Cards whose type is "2" do nothing on click; getType() must not be null here, since
        // equals is called on it.
        if (!bean.getType().equals("2")) {
            adapter.context.startActivity(
                    new Intent(adapter.context, PartyCardDetailsActivity.class)
                            .putExtra("data", bean)
            );
        }
    }
}
