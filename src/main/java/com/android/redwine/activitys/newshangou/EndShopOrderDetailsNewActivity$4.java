/*
 * Opens MoreCommentsActivity for the current goods, passing infoBean's id as the "id" extra and
 * the type "7". Both values are passed as strings.
 */
package com.android.redwine.activitys.newshangou;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.discovery.MoreCommentsActivity;

class EndShopOrderDetailsNewActivity$4 implements View.OnClickListener {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$4(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Context context = this.activity.context;
      // The id is turned into a string with "" + id, so the receiver must read a string extra, not
      // a number.
      Intent intent = (new Intent(context, MoreCommentsActivity.class)).putExtra("id", "" + this.activity.infoBean.id);
      Intent withType = intent.putExtra("type", "7");
      this.activity.startActivity(withType);
   }
}
