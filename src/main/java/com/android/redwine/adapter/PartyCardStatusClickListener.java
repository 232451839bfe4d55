/*
 * Click handler for pending-order rows. Status 5 opens CheckInfoIngActivity with no extras; any
 * other status opens PartyOrderDetailsActivity with the bean's orderid passed as the "orderid"
 * extra.
 */
package com.android.redwine.adapter;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.wineparty.CheckInfoIngActivity;
import com.android.redwine.activitys.wineparty.PartyOrderDetailsActivity;
import com.android.redwine.beans.PartyCardInfoBean;

class PartyCardStatusClickListener implements View.OnClickListener{
    final PartyCardListAdapter adapter;
    final PartyCardInfoBean bean;

    PartyCardStatusClickListener(final PartyCardListAdapter adapter, PartyCardInfoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        if (bean.status == 5) {
            adapter.context.startActivity(new Intent(adapter.context, CheckInfoIngActivity.class));
        } else {
            adapter.context.startActivity(new Intent(adapter.context, PartyOrderDetailsActivity.class)
                    .putExtra("orderid", bean.orderid));
        }
    }
}
