/*
 * Handles a tap in the likes row. The choice of action depends on the visibility of the text view
 * passed in: it opens either the full like list for this product or one liker's user page.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.beans.Diggbean;

class ZanUserClickListener implements View.OnClickListener {
    final ShopOrderDetailsNewActivity outer;
    final TextView tv;
    final Diggbean user;

    ZanUserClickListener(ShopOrderDetailsNewActivity outer, TextView tv, Diggbean user) {
        this.outer = outer;
        this.tv = tv;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // A visible text view opens ShopOrderZanListActivity for the whole product, keyed by
        // infoBean.id.
        if (tv.getVisibility() == View.VISIBLE) {
            outer.startActivity(new Intent(outer.context, ShopOrderZanListActivity.class).putExtra("title", "闪购赞列表").putExtra("id", outer.infoBean.id));
        } else {
            // Otherwise it opens the profile of the user this listener was built with, passing
            // their uid as a string.
            outer.context.startActivity(new Intent(outer.context, SnailOtherUserPageActivity.class).putExtra("uid", user.uid + ""));
        }
    }
}
