/*
 * Minus button for the quantity field. It lowers the number by one but never below 1. A value of 1
 * or less, including an empty field read as 0, shows a toast and resets the field to "1".
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;
import android.widget.EditText;

import com.android.redwine.utils.G;

class EndShopOrderDetailsNewActivity$30 implements View.OnClickListener {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$30(EndShopOrderDetailsNewActivity activity) {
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

         // For example, "5" becomes "4", while "1" or "0" shows the toast and becomes "1".
         if(nums <= 1) {
            G.toast(this.activity.context, "购买数量不能为0");
            this.activity.numsEdit.setText("1");
         } else {
            EditText numsEdit = this.activity.numsEdit;
            String newNums = String.valueOf(nums - 1);
            numsEdit.setText(newNums);
         }

         // setText moves the cursor, so it is put back at the end of the new text.
         int newLength = this.activity.numsEdit.getText().toString().trim().length();
         this.activity.numsEdit.setSelection(newLength);
      }

   }
}
