/*
 * Shows a notice for pre-order wines, built from the order bean's PredictTime, that states the
 * expected shipping time and that such wines cannot be returned. Cancel only closes the dialog.
 * Confirm closes it and sends the "com.know.yugou.tobuy" broadcast, so the next step of buying is
 * left to whatever receiver listens for that action. The constructor stores the bean before
 * initDialog, which reads PredictTime.
 */
package com.android.redwine.constans;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.utils.G;

public class YGTipsDialog {
    Dialog dialog;
    Context context;
    private TextView tv_title;
    private Button btn_know;
    private boolean duihuan;
    private ShopOrderInfoBean bean;

    public YGTipsDialog(Context context, ShopOrderInfoBean bean, boolean duihuan) {
        this.context = context;
        this.bean = bean;
        this.duihuan = duihuan;
        initDialog();
    }

    private void initDialog() {
        if (dialog == null) {
            // layout resource of the pre-order tips dialog
            dialog = G.getCommonCenterDialog(context, 2131427846);
            // Outside taps cannot close the notice, but setCancelable is not called, so the back
            // key still can.
            dialog.setCanceledOnTouchOutside(false);
            tv_title = (TextView) dialog.findViewById(R.id.textViewone);
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tv_title.setText("你买的酒款是预购酒款，预计发货时间为" + bean.PredictTime + "（发货时间仅为预计，因为报关商检等不确定因素，实际发货时间可能会有延后，预购酒款不接受退货，请各位酒友注意可能发生的推迟发货风险。）");
            btn_know = (Button) dialog.findViewById(R.id.btn_confirm);
            btn_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The dialog is dismissed before the broadcast, so it is already closing when
                    // any receiver reacts.
                    context.sendBroadcast(new Intent("com.know.yugou.tobuy"));
                }
            });
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
