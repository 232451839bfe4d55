/*
 * Click listener for a package option. If the option can be bought and is not already selected,
 * the confirm button turns orange with "确定" and isCanBuy becomes true. If it cannot be bought, the
 * button switches to the yellow "到货通知" state and isCanBuy becomes false. The option is then marked
 * selected and passed to setSingleSelectTc.
 */
package com.android.redwine.activitys.newshangou;

import android.graphics.Color;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.beans.Packpagebean;

class EndShopOrderDetailsNewActivity$22 implements View.OnClickListener {
  final EndShopOrderDetailsNewActivity activity;
  final Packpagebean item;

  EndShopOrderDetailsNewActivity$22(EndShopOrderDetailsNewActivity activity, Packpagebean item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    if (item.canBuy()) {
      if (!item.isSelected) {
         activity.ok_btn.setBackgroundColor(activity.context.getResources().getColor(R.color.ff7525));
         activity.ok_btn.setText("确定");
         activity.isCanBuy = true;
      }
    } else {
       activity.ok_btn.setBackgroundColor(Color.parseColor("#FDBF14"));
       activity.ok_btn.setText("到货通知");
       activity.isCanBuy = false;
    }
    item.isSelected = true;
     activity.setSingleSelectTc(item);
  }
}
