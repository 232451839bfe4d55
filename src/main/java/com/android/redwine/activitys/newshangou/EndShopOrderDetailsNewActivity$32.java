/*
 * Watches the quantity field and clamps each edit into the range 1 to limit. The limit is stock
 * minus overStock, and for SellType 9 it is also capped at maxbuy. A toast appears whenever the
 * value is clamped, and the field is always rewritten with the clamped number and the cursor moved
 * to the end. This watcher works alongside the plus and minus buttons, which write the same field.
 */
package com.android.redwine.activitys.newshangou;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.android.redwine.utils.G;

class EndShopOrderDetailsNewActivity$32 implements TextWatcher {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$32(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      // detached while the text is corrected so setText does not re-enter this watcher
      this.activity.numsEdit.removeTextChangedListener(this);
      // Empty text skips all checks, so the field may stay blank while the user retypes. The
      // listener is still re-attached below.
      if(editable != null && !"".equals(editable) && !"".equals(editable.toString())) {
         // Text that parseInt cannot read, such as digits beyond int range, is treated
         // as above the limit.
         int nums;
         try {
            nums = Integer.parseInt(editable.toString());
         } catch (NumberFormatException e) {
            nums = Integer.MAX_VALUE;
         }
         if(this.activity.infoBean.SellType == 9) {
            // Above either bound, the field is reset to the smaller of the two bounds.
            if(nums <= this.activity.infoBean.stock - this.activity.infoBean.overStock && nums <= this.activity.infoBean.maxbuy) {
               // Zero and negative input both land here. For example, "-5" parses to -5 and the
               // field is reset to "1".
               if(nums <= 0) {
                  Activity context = this.activity.context;
                  String message = "购买数量不能为0";
                  G.toast(context, message);
                  EditText numsEdit = this.activity.numsEdit;
                  String minNums = "1";
                  numsEdit.setText(minNums);
               } else {
                  // The text is rewritten even when it is valid, so it is normalised through
                  // parseInt: "007" becomes "7".
                  this.activity.numsEdit.setText(String.valueOf(nums));
               }
            } else {
               Activity context = this.activity.context;
               String message = "购买数量不能超过最大限购数量";
               G.toast(context, message);
               EditText numsEdit = this.activity.numsEdit;
               String maxNums = String.valueOf(Math.min(this.activity.infoBean.stock - this.activity.infoBean.overStock, this.activity.infoBean.maxbuy));
               numsEdit.setText(maxNums);
            }
         } else if(nums <= this.activity.infoBean.stock - this.activity.infoBean.overStock) {
            if(nums <= 0) {
               Activity context = this.activity.context;
               String message = "购买数量不能为0";
               G.toast(context, message);
               EditText numsEdit = this.activity.numsEdit;
               String minNums = "1";
               numsEdit.setText(minNums);
            } else {
               this.activity.numsEdit.setText(String.valueOf(nums));
            }
         } else {
            Activity context = this.activity.context;
            String message = "购买数量不能超过最大限购数量";
            G.toast(context, message);
            EditText numsEdit = this.activity.numsEdit;
            // Outside SellType 9 only the available stock bounds the value, so with stock 10 and
            // overStock 4 the input "8" becomes "6".
            String maxNums = String.valueOf(this.activity.infoBean.stock - this.activity.infoBean.overStock);
            numsEdit.setText(maxNums);
         }

         // setText moves the cursor, so it is placed back at the end of the rewritten value.
         if(!G.isEmpty(this.activity.numsEdit)) {
            int length = this.activity.numsEdit.getText().toString().trim().length();
            this.activity.numsEdit.setSelection(length);
         }
      }

      // Re-attached on every path, including blank text, so the next edit is checked again.
      this.activity.numsEdit.addTextChangedListener(this);
   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
