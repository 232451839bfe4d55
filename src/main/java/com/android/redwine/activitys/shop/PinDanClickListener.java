/*
 * Opens ZsBankYHActivty with a fixed title and page address, explaining the pin-dan feature.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.view.View;

class PinDanClickListener implements View.OnClickListener {
    final ShopOrderDetailsNewActivity outer;

    PinDanClickListener(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer.context,ZsBankYHActivty.class);
        // The title and url extras are the keys the target activity reads for display.
        intent.putExtra("title","什么是拼单");
        intent.putExtra("url","https://www.shop.example/wapwine.php/Index/pindan");
        outer.startActivity(intent);

    }
}
