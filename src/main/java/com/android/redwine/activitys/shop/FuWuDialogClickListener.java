package com.android.redwine.activitys.shop;

import android.view.View;

class FuWuDialogClickListener implements View.OnClickListener {
    final ShopOrderDetailsNewActivity outer;

    FuWuDialogClickListener(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // Holds no state, and the clicked view is ignored, so one instance can serve any view.
        outer.showFuWuDialog();
    }
}
