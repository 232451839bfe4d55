/*
 * Minus-button handler, guarded against double taps by NoDoubleClickListener, that lowers the
 * tv_nums quantity by one, never below 1, and keeps the cursor at the end of the text.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.R;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NoDoubleClickListener;

class OrderConfirmActivity$12 extends NoDoubleClickListener {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$12(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (!G.isEmpty(this.this$0.tv_nums)) {
            int size = this.this$0.tv_nums.getText().toString().trim().length();
            this.this$0.tv_nums.setSelection(size);
            String nums = this.this$0.tv_nums.getText().toString();
            // Empty text counts as 1, which takes the branch below that toasts and resets the
            // field to "1"; for example, "3" becomes "2" and "1" stays "1".
            int num = G.isEmpty(nums) ? 1 : Integer.parseInt(nums);
            if (num <= 1) {
                G.toast(this.this$0.context, this.this$0.getResources().getString(R.string.nums_not_minus_one));
                this.this$0.tv_nums.setText("1");
            } else {
                num--;
                this.this$0.tv_nums.setText(String.valueOf(num));
            }
            // The length is read again because setText replaced the text and may have moved the
            // cursor.
            size = this.this$0.tv_nums.getText().toString().trim().length();
            this.this$0.tv_nums.setSelection(size);
        }
    }
}
