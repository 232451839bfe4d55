/*
 * Click handler that only delegates to outer.showCuxiaoDialog(), holding the activity reference
 * and nothing else.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

class CuxiaoClickListener implements View.OnClickListener {
    final ShopOrderDetailsNewActivity outer;

    CuxiaoClickListener(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.showCuxiaoDialog();
    }
}
