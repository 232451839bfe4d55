/*
 * Callback of an MDialogUtils choose dialog: it shows the chosen name in tv_kd, recalculates
 * prices through resetPriceInfo, and records the name's position in sendNamelist as selectPostion.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.utils.G;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.android.redwine.utils.newutils.MDialogUtils.ChooseDialogCallBack;

class OrderConfirmActivity$20 implements MDialogUtils.ChooseDialogCallBack {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$20(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void choosed(String select) {
        this.this$0.tv_kd.setText(select);
        G.look("tv_kd=" + select + "kuaiDiCoust=" + this.this$0.kuaiDiCoust);
        this.this$0.resetPriceInfo();
        // selectPostion still holds the previous choice while resetPriceInfo runs; indexOf yields
        // -1 for a name that is not in sendNamelist.
        this.this$0.selectPostion = this.this$0.sendNamelist.indexOf(select);
    }
}
