/*
 * Watches edits to tv_nums and clamps the quantity to the range 1 to
 * Utils.getGoodsMaxBuy(infoBean), showing a toast whenever it clamps. It then moves the cursor to
 * the end and calls changeNumsAction so the rest of the order can react to the new count. Only
 * afterTextChanged does any work.
 */
package com.android.redwine.activitys.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.android.redwine.R;
import com.android.redwine.utils.G;
import com.android.redwine.utils.Utils;

class OrderConfirmActivity$14 implements TextWatcher {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$14(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher detaches itself while it rewrites the text, since each setText would
        // otherwise re-enter afterTextChanged. It is attached again at the end, including when the
        // text is empty.
        this.this$0.tv_nums.removeTextChangedListener(this);
        if (s != null && !"".equals(s) && !"".equals(s.toString())) {
            int a;
            try {
                a = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                // Text made only of digits but too long for an int is clamped instead of rejected:
                // a leading minus gives 0 and anything else gives Integer.MAX_VALUE. For example,
                // "99999999999" becomes MAX_VALUE and then the maximum. Any other text that cannot
                // be parsed rethrows.
                if (!s.toString().matches("-?\\d+")) {
                    throw e;
                }
                a = s.toString().startsWith("-") ? 0 : Integer.MAX_VALUE;
            }
            Log.d("OrderConfirmActivity", "a:" + a);
            // Both branches clamp the same way. For example, with a maximum of 6, "0" becomes "1",
            // "8" becomes "6" and "4" stays "4".
            if (this.this$0.infoBean.SellType != 9 && !this.this$0.isfight) {
                if (a <= Utils.getGoodsMaxBuy(this.this$0.infoBean)) {
                    if (a <= 0) {
                        G.toast(this.this$0.context, this.this$0.getResources().getString(R.string.nums_not_minus_one));
                        this.this$0.tv_nums.setText("1");
                    } else {
                        this.this$0.tv_nums.setText(String.valueOf(a));
                    }
                } else {
                    G.toast(this.this$0.context, "最多购买" + Utils.getGoodsMaxBuy(this.this$0.infoBean) + "件");
                    this.this$0.tv_nums.setText(Utils.getGoodsMaxBuy(this.this$0.infoBean) + "");
                }
            } else if (a <= Utils.getGoodsMaxBuy(this.this$0.infoBean)) {
                if (a <= 0) {
                    G.toast(this.this$0.context, this.this$0.getResources().getString(R.string.nums_not_minus_one));
                    this.this$0.tv_nums.setText("1");
                } else {
                    this.this$0.tv_nums.setText(String.valueOf(a));
                }
            } else {
                G.toast(this.this$0.context, "最多购买" + Utils.getGoodsMaxBuy(this.this$0.infoBean) + "件");
                this.this$0.tv_nums.setText(Utils.getGoodsMaxBuy(this.this$0.infoBean) + "");
            }
            if (!G.isEmpty(this.this$0.tv_nums)) {
                int size = this.this$0.tv_nums.getText().toString().trim().length();
                this.this$0.tv_nums.setSelection(size);
            }
            // Runs after every non-empty edit, including those where the value was left unchanged.
            this.this$0.changeNumsAction();
        }
        this.this$0.tv_nums.addTextChangedListener(this);
    }
}
