/*
 * Click listener for the fourth package option, the same as $22 to $24. A buyable, unselected
 * option enables the orange confirm button. A non-buyable one shows the yellow arrival-notice
 * state with isCanBuy false. The item is then marked selected and given to setSingleSelectTc.
 */
package com.android.redwine.activitys.newshangou;

import android.graphics.Color;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.beans.Packpagebean;

class EndShopOrderDetailsNewActivity$25 implements View.OnClickListener {
  final EndShopOrderDetailsNewActivity activity;
  final Packpagebean fouritem;

  EndShopOrderDetailsNewActivity$25(EndShopOrderDetailsNewActivity activity, Packpagebean fouritem) {
    this.activity = activity;
    this.fouritem = fouritem;
  }

  @Override
  public void onClick(View view) {
    if (this.fouritem.canBuy()) {
      if (!this.fouritem.isSelected) {
         activity.ok_btn.setBackgroundColor(activity.context.getResources().getColor(R.color.ff7525));
         activity.ok_btn.setText("确定");
         activity.isCanBuy = true;
      }
    } else {
       activity.ok_btn.setBackgroundColor(Color.parseColor("#FDBF14"));
       activity.ok_btn.setText("到货通知");
       activity.isCanBuy = false;
    }
    // isSelected is set after the check, so the first tap on a buyable option still updates the
    // button.
    this.fouritem.isSelected = true;
     activity.setSingleSelectTc(this.fouritem);
  }
}
