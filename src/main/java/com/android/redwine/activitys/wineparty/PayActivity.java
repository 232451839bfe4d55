/*
 * onCreate fills in the name, fee and order number from the extras and wires up the pay button.
 * onClick checks the deadline, then runs Alipay's PayTask off the UI thread and handles its result
 * back on the UI thread. On payment, the shop and auction flags are copied into AppContants before
 * OrderPayResultActivity opens and this screen closes.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.shop.OrderPayResultActivity;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.G;
import com.android.redwine.utils.TDUtils;

import java.util.Map;

/**
 * Pays one order (shop, auction or wine-party sign-up) by Alipay and shows the result. Extras: "orderid",
 * "fee", "outTradeNo", "shopName" or "xiangmuname", "shopPay", "isPaiMai" and "time" (the pay deadline in ms).
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
    /** Set when the user has just bound a phone on the way to paying. */
    public static boolean isBind = false;

    TextView tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_common));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The displayed name falls back to xiangmuname when shopName is empty. The Alipay subject
        // below uses the same rule.
        String name = getEString("shopName");
        ((TextView) findViewById(R.id.tv_name)).setText(G.isEmpty(name) ? getEString("xiangmuname") : name);
        ((TextView) findViewById(R.id.tv_fee)).setText(String.format("¥%.2f", getIntent().getDoubleExtra("fee", 0)));
        ((TextView) findViewById(R.id.tv_orderno)).setText(getEString("outTradeNo"));
        tv_result = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A missing or zero "time" extra means there is no deadline. A positive one earlier than
        // now blocks payment before any Alipay call.
        final long deadline = getIntent().getLongExtra("time", 0);
        if (deadline > 0 && deadline < System.currentTimeMillis()) {
            tv_result.setText("订单已超过支付时间");
            return;
        }
        // The button stays disabled until the result comes back, so a second tap cannot start a
        // second payment.
        v.setEnabled(false);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until Alipay returns, hence the background task. The order string
                // joins out_trade_no, total_amount as the double's text (for example 12.5) and
                // subject. The argument true asks the SDK to show its loading dialog.
                final Map<String, String> result = new PayTask(PayActivity.this).payV2("out_trade_no=" + getEString("outTradeNo")
                        + "&total_amount=" + getIntent().getDoubleExtra("fee", 0) + "&subject="
                        + (G.isEmpty(getEString("shopName")) ? getEString("xiangmuname") : getEString("shopName")), true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.btn_pay).setEnabled(true);
                        // Only resultStatus 9000 counts as paid. 6001 gets the cancelled text, and
                        // any other value, or none, gets the failure text.
                        if ("9000".equals(result.get("resultStatus"))) {
                            AppContants.isShop = getIntent().getBooleanExtra("shopPay", false);
                            AppContants.PAIMAI = getIntent().getBooleanExtra("isPaiMai", false);
                            startActivity(new Intent(context, OrderPayResultActivity.class));
                            finish();
                        } else {
                            tv_result.setText("6001".equals(result.get("resultStatus")) ? "支付已取消，订单未支付" : "支付失败，订单未支付");
                        }
                    }
                });
            }
        });
    }
}
