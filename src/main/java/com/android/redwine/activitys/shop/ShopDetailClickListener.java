/*
 * Opens a new ShopOrderDetailsNewActivity for the product bean this listener was built with.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.ShopOrderInfoBean;

class ShopDetailClickListener implements View.OnClickListener {
    final ShopOrderDetailsNewActivity outer;
    final ShopOrderInfoBean shopOrderInfoBean;

    ShopDetailClickListener(ShopOrderDetailsNewActivity outer, ShopOrderInfoBean bean) {
        this.outer = outer;
        this.shopOrderInfoBean = bean;
    }

    @Override
    public void onClick(View view) {
        // The bean is passed under "infoBean". The new page uses it as its starting product and
        // can reload it, since LoadDetailRunnable requests by infoBean.id.
        outer.startActivity(new Intent(outer, ShopOrderDetailsNewActivity.class).putExtra("infoBean", shopOrderInfoBean));
    }

}
