/*
 * Click listener for a liker entry. When its text view tv is visible, the click opens the like
 * list for this goods id. Otherwise it opens the user page for the liker's uid.
 */
package com.android.redwine.activitys.newshangou;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.shop.ShopOrderZanListActivity;
import com.android.redwine.beans.Diggbean;

class EndShopOrderDetailsNewActivity$15 implements View.OnClickListener {
  final EndShopOrderDetailsNewActivity activity;
  final TextView tv;
  final Diggbean user;

  EndShopOrderDetailsNewActivity$15(EndShopOrderDetailsNewActivity activity, TextView tv, Diggbean user) {
    this.activity = activity;
    this.tv = tv;
    this.user = user;
  }

  @Override
  public void onClick(View view) {
    if (this.tv.getVisibility() == View.VISIBLE)
    {
      activity.startActivity(new Intent(activity.context, ShopOrderZanListActivity.class).putExtra("title", "闪购赞列表").putExtra("id", activity.infoBean.id));
      return;
    }
    // The uid is sent as a string extra through the activity's context.
    activity.context.startActivity(new Intent(activity.context, SnailOtherUserPageActivity.class).putExtra("uid", this.user.uid + ""));
  }
}
