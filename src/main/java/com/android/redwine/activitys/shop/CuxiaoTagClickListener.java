/*
 * Click handler that only delegates to outer.showCuxiaoDialog(), the same action as
 * CuxiaoClickListener.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

class CuxiaoTagClickListener implements View.OnClickListener {
    final ShopOrderDetailsNewActivity outer;

    CuxiaoTagClickListener(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.showCuxiaoDialog();
    }
}
