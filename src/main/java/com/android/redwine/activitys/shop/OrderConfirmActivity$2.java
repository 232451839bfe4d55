/*
 * Receives an invoice as a serialized "fapiao" extra and applies it to the order. With an invoice,
 * it sets isKFP, records fapiaoId, labels tv_fp and checks iv_kfp. Without one, it clears isKFP,
 * sets fapiaoId to 0, shows no_fapiao and unchecks iv_kfp.
 */
package com.android.redwine.activitys.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.redwine.R;
import com.android.redwine.beans.Fapiao;
import com.android.redwine.utils.G;

class OrderConfirmActivity$2 extends BroadcastReceiver {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$2(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        G.look("fapiaoreceiver");
        this.this$0.fapiao = (Fapiao) intent.getSerializableExtra("fapiao");
        if (this.this$0.fapiao != null) {
            this.this$0.isKFP = true;
            this.this$0.fapiaoId = this.this$0.fapiao.id;
            // type_id 1 shows only the gr label; any other type shows the dz label followed by
            // company_name.
            if (this.this$0.fapiao.type_id == 1) {
                this.this$0.tv_fp.setText(this.this$0.getResources().getString(R.string.gr) + "");
            } else {
                this.this$0.tv_fp.setText(this.this$0.getResources().getString(R.string.dz) + this.this$0.fapiao.company_name);
            }
            this.this$0.iv_kfp.setBackgroundResource(R.drawable.ic_checked);
            return;
        }
        this.this$0.isKFP = false;
        this.this$0.fapiaoId = 0;
        this.this$0.tv_fp.setText(this.this$0.getResources().getString(R.string.no_fapiao));
        this.this$0.iv_kfp.setBackgroundResource(R.drawable.ic_unchecked);
    }
}
