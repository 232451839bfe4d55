/*
 * Plus-button handler that raises the tv_nums quantity by one up to
 * Utils.getGoodsMaxBuy(infoBean), showing a toast with the limit once it is reached.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.utils.G;
import com.android.redwine.utils.NoDoubleClickListener;
import com.android.redwine.utils.Utils;

class OrderConfirmActivity$13 extends NoDoubleClickListener {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$13(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (!G.isEmpty(this.this$0.tv_nums)) {
            String nums = this.this$0.tv_nums.getText().toString();
            // Empty text counts as 0 here, while the minus button treats it as 1.
            int num = G.isEmpty(nums) ? 0 : Integer.parseInt(nums);
            // Both branches apply the same cap: the first returns right after its increment, and
            // the second falls through to the shared setText below. For example, with a maximum of
            // 6 and "6" in the field, the toast reads "最多购买6件" and the field stays "6".
            if (this.this$0.infoBean.SellType != 9 && !this.this$0.isfight) {
                if (num < Utils.getGoodsMaxBuy(this.this$0.infoBean)) {
                    num++;
                    this.this$0.tv_nums.setText(String.valueOf(num));
                    return;
                }
                G.toast(this.this$0.context, "最多购买" + Utils.getGoodsMaxBuy(this.this$0.infoBean) + "件");
            } else if (num < Utils.getGoodsMaxBuy(this.this$0.infoBean)) {
                num++;
            } else {
                G.toast(this.this$0.context, "最多购买" + Utils.getGoodsMaxBuy(this.this$0.infoBean) + "件");
            }
            this.this$0.tv_nums.setText(String.valueOf(num));
        }
    }
}
