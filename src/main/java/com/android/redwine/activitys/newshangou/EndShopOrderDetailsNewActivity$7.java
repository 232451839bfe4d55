/*
 * Opens ZsBankYHActivty to show a fixed web page that explains group buying. The page's title and
 * address are passed as the "title" and "url" extras. Both values are constant, so every tap shows
 * the same page regardless of the goods shown.
 */
package com.android.redwine.activitys.newshangou;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.shop.ZsBankYHActivty;

class EndShopOrderDetailsNewActivity$7 implements View.OnClickListener {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$7(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Context context = this.activity.context;
      Intent intent = new Intent(context, ZsBankYHActivty.class);
      intent.putExtra("title", "什么是拼单");
      intent.putExtra("url", "https://www.shop.example/wapshop.php/Index/pindan");
      this.activity.startActivity(intent);
   }
}
