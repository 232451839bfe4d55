/*
 * Click listener for the third package option. A buyable, unselected option sets the confirm
 * button orange with "确定" and isCanBuy true. A non-buyable one sets the yellow "到货通知" state and
 * isCanBuy false. Either way the option is marked selected and passed to setSingleSelectTc.
 */
package com.android.redwine.activitys.newshangou;

import android.graphics.Color;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.beans.Packpagebean;

class EndShopOrderDetailsNewActivity$24 implements View.OnClickListener {
  final EndShopOrderDetailsNewActivity activity;
  final Packpagebean threeitem;

  EndShopOrderDetailsNewActivity$24(EndShopOrderDetailsNewActivity activity, Packpagebean threeitem) {
    this.activity = activity;
    this.threeitem = threeitem;
  }

  @Override
  public void onClick(View view) {
    // canBuy alone decides which button state applies.
    if (this.threeitem.canBuy()) {
      if (!this.threeitem.isSelected) {
         activity.ok_btn.setBackgroundColor(activity.context.getResources().getColor(R.color.ff7525));
         activity.ok_btn.setText("确定");
         activity.isCanBuy = true;
      }
    } else {
       activity.ok_btn.setBackgroundColor(Color.parseColor("#FDBF14"));
       activity.ok_btn.setText("到货通知");
       activity.isCanBuy = false;
    }
    this.threeitem.isSelected = true;
     activity.setSingleSelectTc(this.threeitem);
  }
}
