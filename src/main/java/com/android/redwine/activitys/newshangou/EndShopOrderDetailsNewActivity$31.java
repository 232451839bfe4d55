/*
 * Plus button for the quantity field. It raises the number by one while it stays under the
 * available stock, stock minus overStock. For SellType 9 the number must also stay under maxbuy.
 * At a limit it shows a toast and keeps the number.
 */
package com.android.redwine.activitys.newshangou;

import android.app.Activity;
import android.view.View;

import com.android.redwine.utils.G;

class EndShopOrderDetailsNewActivity$31 implements View.OnClickListener {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$31(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(!G.isEmpty(this.activity.numsEdit)) {
         int length = this.activity.numsEdit.getText().toString().trim().length();
         this.activity.numsEdit.setSelection(length);
         String text = this.activity.numsEdit.getText().toString();
         int nums = 0;
         if(!G.isEmpty(text)) {
            nums = Integer.parseInt(text);
         }

         // sell type 9 is also capped by maxbuy
         if(this.activity.infoBean.SellType == 9) {
            // For example, with stock 10, overStock 4 and maxbuy 3, the available stock is 6. Then
            // 2 becomes 3, but 3 stays 3 with a toast, because maxbuy is the tighter bound.
            if(nums < this.activity.infoBean.stock - this.activity.infoBean.overStock && nums < this.activity.infoBean.maxbuy) {
               ++nums;
            } else {
               Activity context = this.activity.context;
               String message = "购买数量不能超过最大限购数量";
               G.toast(context, message);
            }
         } else if(nums < this.activity.infoBean.stock - this.activity.infoBean.overStock) {
            ++nums;
         } else {
            Activity context = this.activity.context;
            String message = "购买数量不能超过最大限购数量";
            G.toast(context, message);
         }

         // The field is rewritten on every path. An empty field read as 0 becomes "1" when stock
         // is available, or "0" when none is left.
         this.activity.numsEdit.setText(String.valueOf(nums));
         int newLength = this.activity.numsEdit.getText().toString().trim().length();
         this.activity.numsEdit.setSelection(newLength);
      }

   }
}
