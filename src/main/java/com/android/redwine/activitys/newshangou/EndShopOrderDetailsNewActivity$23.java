/*
 * Click listener for the second package option, with the same logic as $22. An unselected option
 * that can be bought enables the orange confirm state. One that can't be bought shows the yellow
 * arrival-notice state with isCanBuy false. The item is then marked selected and handed to
 * setSingleSelectTc.
 */
package com.android.redwine.activitys.newshangou;

import android.graphics.Color;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.beans.Packpagebean;

class EndShopOrderDetailsNewActivity$23 implements View.OnClickListener {
  final EndShopOrderDetailsNewActivity activity;
  final Packpagebean nextitem;

  EndShopOrderDetailsNewActivity$23(EndShopOrderDetailsNewActivity activity, Packpagebean nextitem) {
    this.activity = activity;
    this.nextitem = nextitem;
  }

  @Override
  public void onClick(View view) {
    if (this.nextitem.canBuy()) {
      // Tapping an option that is already selected leaves the button and isCanBuy as they are.
      if (!this.nextitem.isSelected) {
         activity.ok_btn.setBackgroundColor(activity.context.getResources().getColor(R.color.ff7525));
         activity.ok_btn.setText("确定");
         activity.isCanBuy = true;
      }
    } else {
       activity.ok_btn.setBackgroundColor(Color.parseColor("#FDBF14"));
       activity.ok_btn.setText("到货通知");
       activity.isCanBuy = false;
    }
    this.nextitem.isSelected = true;
     activity.setSingleSelectTc(this.nextitem);
  }
}
