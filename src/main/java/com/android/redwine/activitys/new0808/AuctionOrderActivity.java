/*
 * Order confirmation screen for an auction item. It takes the item bean and quantity from the
 * launching intent, loads the user's default shipping address on a worker thread, then asks the
 * server for freight options for that address and preselects the first one. Worker threads hand
 * results back through the handler: message 0 after the address load and message 9 after the
 * freight load. The handler updates the views and recomputes the total. A broadcast with
 * ACTION_ADDRESS_CHOOSED and an "addr" extra replaces the address and reruns the display and
 * freight steps. Submitting creates the order on the server and opens the payment screen with the
 * returned order number and cost.
 */
package com.android.redwine.activitys.new0808;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.discovery.AuctionRulesActivity;
import com.android.redwine.activitys.shop.AddShopAddressActivity;
import com.android.redwine.activitys.shop.ShopAddressListActivity;
import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.NewFreightBean;
import com.android.redwine.beans.SendTypeBean;
import com.android.redwine.beans.ShipTypeBean;
import com.android.redwine.beans.ShopAddressInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuctionOrderActivity extends BaseActivity implements View.OnClickListener {
    @FindId(R.id.toolbar)
    private Toolbar tool_bar;
    @FindId(R.id.fl_addr)
    private FrameLayout fl_addr;
    /**
     * Address that is shown, priced and submitted; null means the user has none, which shows the
     * empty-address layout and blocks submission.
     */
    ShopAddressInfoBean defaultAddr;

    @FindId(R.id.tv_defaultaddressflag)
    private TextView tv_defaultaddressflag;
    @FindId(R.id.tv_namephone)
    private TextView tv_namephone;
    @FindId(R.id.tv_place)
    private TextView tv_place;

    @FindId(R.id.iv_agree)
    private ImageView iv_agree;
    @FindId(R.id.tv_agree)
    private TextView tv_agree;
    @FindId(R.id.btn_commit)
    Button btn_commit;
    BaseShopOrderInfoBean infoBean;

    @FindId(R.id.tv_nums)
    private EditText tv_nums;
    /**
     * Quantity from the "pnums" extra, 0 when absent; used in the freight request, the order
     * request and the total.
     */
    int pnums;
    @FindId(R.id.tv_kd)//快递
            TextView tv_kd;

    /**
     * Delivery options from the last freight response; sendNamelist holds their names for the
     * chooser dialog and is filled by message 9.
     */
    public List<SendTypeBean> sendTypelist = new CopyOnWriteArrayList<SendTypeBean>();
    public List<String> sendNamelist = new CopyOnWriteArrayList<String>();
    /**
     * Agreement checkbox state, initially checked; the commit button refuses to submit while it is
     * false.
     */
    private boolean agreeFlag = true;
    @FindId(R.id.ll_courier) //快递点击变化
    private LinearLayout ll_courier;
    /**
     * Sent as storagetype in the freight request only; the order request sends 1 instead.
     */
    int storagetype = 2;
    NewFreightBean freightBean;
    /**
     * Freight fee of the selected delivery option, rounded to two decimals; it keeps the previous
     * value when the label matches no option.
     */
    double kuaiDiCoust;
    /**
     * Item price times quantity plus freight, recomputed by resetPriceInfo and sent as PayMoney.
     */
    double totalPrice;
    List<ShipTypeBean> shipTypeList = new CopyOnWriteArrayList<ShipTypeBean>();
    public List<String> shipNamelist = new CopyOnWriteArrayList<String>();
    private ShipTypeBean selectShipBean = new ShipTypeBean();
    public static final String ACTION_ADDRESS_CHOOSED = "com.android.redwine.activitys.shop.address.choosed";
    @FindId(R.id.ll_idcard)
    LinearLayout llIdcard;
    @FindId(R.id.et_idcard)
    EditText etIdcard;
    @FindId(R.id.et_name)
    EditText etName;
    /**
     * Active between registration in onCreate and unregistration in onDestroy; replaces the
     * address with the "addr" extra and refetches freight, because delivery options depend on the
     * region.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            defaultAddr = (ShopAddressInfoBean) intent.getSerializableExtra("addr");
            setUpDefaultAddr();
            getKuaiDi();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_order);
        AutoFindId.findId(context);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        registerReceiver(receiver, new IntentFilter(ACTION_ADDRESS_CHOOSED));
        infoBean = (BaseShopOrderInfoBean) getIntent().getSerializableExtra("infoBean");
        pnums = getIntent().getIntExtra("pnums", 0);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initView() {
        iv_agree.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        fl_addr.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        ll_courier.setOnClickListener(this);
        getDefaultAddress();
        tv_agree.setText(Html.fromHtml("我已阅读并同意:" + G.getHtmlColor("《示例拍卖买家协议》", getColorByBase(R.color.bg_purple))));
        // The ID-card and real-name inputs appear only for is_sipai 2 with is_real 1; commitOrder
        // checks the same condition before requiring them.
        if (infoBean.is_sipai == 2 && infoBean.is_real == 1) {
            llIdcard.setVisibility(View.VISIBLE);
        }else
            llIdcard.setVisibility(View.GONE);
    }

    /**
     * Created on the main thread, so handleMessage runs there, and it is where worker-thread
     * results reach the views. Only codes 0 and 9 are acted on; other codes fall through the
     * switch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Runs after the address load, whether or not it succeeded: it shows the address
                // (or the empty layout) and fetches freight for it.
                case 0:
                    setUpDefaultAddr();
                    getKuaiDi();
                    break;
                // Runs after the freight load: it preselects the first delivery option and prices
                // it, or, with no options, resets the label and selection and sets the fee to
                // zero.
                case 9:
                    if (!G.isListNullOrEmpty(sendTypelist)) {
                        if (sendTypelist.size() == 1) {
                            selectsendType = sendTypelist.get(0);
                            tv_kd.setText(selectsendType.name);
                            sendNamelist.add(selectsendType.name);
                            // Locale.US keeps '.' as the decimal separator so parseDouble accepts
                            // the text; for example, a value of 12.3 becomes "12.30" and then
                            // 12.3.
                            kuaiDiCoust = Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(selectsendType.value)));
                            resetPriceInfo();
                        } else {
                            for (SendTypeBean sendTypeBean : sendTypelist) {
                                sendNamelist.add(sendTypeBean.name);
                            }
                            selectsendType = sendTypelist.get(0);
                            tv_kd.setText(selectsendType.name);
                            kuaiDiCoust = Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(selectsendType.value)));
                            resetPriceInfo();
                        }

                    } else {
                        tv_kd.setText("选择快递方式");
                        selectsendType = new SendTypeBean();
                        kuaiDiCoust = 0;
                        resetPriceInfo();
                    }
                    break;
            }
        }
    };

    final void setUpDefaultAddr() {
        // The loading view is made visible here and this method never hides it.
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        if (defaultAddr == null) {
            findViewById(R.id.ll_noaddr).setVisibility(View.VISIBLE);
            // INVISIBLE keeps the info block's space in the layout while the empty-address prompt
            // shows.
            findViewById(R.id.ll_addrinfo).setVisibility(View.INVISIBLE);
            return;
        }
        findViewById(R.id.ll_noaddr).setVisibility(View.GONE);
        findViewById(R.id.ll_addrinfo).setVisibility(View.VISIBLE);
        if (defaultAddr.isdef == 1) {
            tv_defaultaddressflag.setVisibility(View.VISIBLE);
        } else {
            tv_defaultaddressflag.setVisibility(View.GONE);
        }
        tv_namephone.setText(defaultAddr.consignee + " " + defaultAddr.cellphone);
        // Area and street address are joined without a space.
        tv_place.setText(defaultAddr.province + " " + defaultAddr.city + " " + defaultAddr.area + defaultAddr.address);
    }

    /**
     * Offline it returns without posting message 0, so neither the address nor the freight gets
     * loaded.
     */
    private void getDefaultAddress() {
        if (!NetAide.isNetworkAvailable(context))
            return;
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "getDefaultAddr");
                    args.put("uid", UserInfoSaver.getUid());
                    JSONObject json = new JSONObject(NetAide.getJSONByPara(args));
                    defaultAddr = MJsonUtils.getJsonBean(ShopAddressInfoBean.class, json.getJSONObject("data"));
                } catch (Exception e) {
                    // The switch has no case for 100; execution continues past the catch, so
                    // message 0 is still sent and the screen shows whatever defaultAddr holds,
                    // which is null if it was never set.
                    handler.sendEmptyMessage(100);
                    e.printStackTrace();
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_agree:
                if (agreeFlag) {
                    iv_agree.setBackgroundResource(R.drawable.no_select);
                    agreeFlag = false;
                } else {
                    agreeFlag = true;
                    iv_agree.setBackgroundResource(R.drawable.choosed);
                }
                break;
            case R.id.tv_agree:
                G.startActivity(context, AuctionRulesActivity.class);
                break;
            case R.id.fl_addr:
                if (defaultAddr == null) {
                    startActivity(new Intent(context, AddShopAddressActivity.class));
                } else {
                    // Opens the list in choose mode with the current address preselected by its
                    // id.
                    startActivity(new Intent(context, ShopAddressListActivity.class).putExtra("chooseMode", true).putExtra("choosedId", defaultAddr.id));
                }
                break;
            case R.id.btn_commit:
                // Submission needs an address and the agreement; the ID fields are checked later
                // in commitOrder.
                if (defaultAddr == null) {
                    G.toast(context, "请先选择收货地址!");
                    return;
                }
                if (!agreeFlag) {
                    G.toast(context, "请先同意样例拍卖协议");
                    return;
                }
                commitOrder();
                break;
            case R.id.ll_courier:
                showDialog();
                break;
        }
    }

    SendTypeBean selectsendType = new SendTypeBean();

    /**
     * Finds the option whose name appears inside the current label text (a substring test),
     * selects it and takes its rounded fee. If several match, the last one wins; if none match,
     * the previous fee is returned. With an empty list it returns the current fee, which message 9
     * has set to 0.
     */
    private double getKdFei() {
        if (!G.isListNullOrEmpty(sendTypelist)) {
            for (SendTypeBean sendTypeBean : sendTypelist) {
                if (!G.isEmpty(sendTypeBean.name) && !G.isEmpty(tv_kd))
                    if (tv_kd.getText().toString().trim().indexOf(sendTypeBean.name) != -1) {
                        selectsendType = sendTypeBean;
                        kuaiDiCoust = Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(sendTypeBean.value)));
                    }
            }
        }
        G.look("kuaiDiCoust=" + kuaiDiCoust);
        return kuaiDiCoust;
    }


    /**
     * Loads delivery options for the current address and item on a worker thread; every path ends
     * by posting message 9.
     */
    final void getKuaiDi() {
        if (!NetAide.isNetworkAvailable(context)) {
            // Offline the old region's options are dropped, as after a failed request.
            if (!G.isListNullOrEmpty(sendTypelist)) {
                sendTypelist.removeAll(sendTypelist);
            }
            handler.sendEmptyMessage(9);
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Sales",
                            "getNewFreight");
                    args.put("uid", UserInfoSaver.getUid());
                    Log.d("AuctionOrderActivity", "pnums:" + pnums);
                    args.put("buynums", "" + pnums);
                    args.put("price", "" + infoBean.getPrice());
                    args.put("goodsid", infoBean.goodsid);
                    // A null defaultAddr throws here, before the lists are cleared; the catch
                    // still posts message 9, which then works on the options already held.
                    args.put("provinceid", defaultAddr.provinceid);
                    args.put("cityid", defaultAddr.cityid);
                    args.put("disid", defaultAddr.disid);
                    args.put("bottle", "" + infoBean.bottle);
                    args.put("storagetype", "" + storagetype);
                    args.put("volume", "" + infoBean.Capacity);
                    args.put("CanStorage", "" + infoBean.CanStorage);
                    // Type code, first match wins: type 4 gives "3"; an auction ("paimai" extra)
                    // with is_sipai 1 gives "1"; type 14 gives "4"; SellType 9 gives "5"; an
                    // auction with is_sipai 2 gives "6"; type 15 gives "7"; anything else gives
                    // "0". For example, type 4 with paimai and is_sipai 1 still sends "3".
                    args.put("type", infoBean.type == 4 ? "3" : (getIntent().getBooleanExtra("paimai", false) && infoBean.is_sipai == 1) ? "1" : infoBean.type == 14 ? "4" :
                            (infoBean.SellType == 9) ? "5" : (getIntent().getBooleanExtra("paimai", false) && infoBean.is_sipai == 2) ? "6" : infoBean.type == 15 ? "7" : "0");
                    // The lists are emptied before the request. If the request or parsing throws,
                    // they stay empty and message 9 is still sent, which clears the previous
                    // choice, label and fee.
                    if (!G.isListNullOrEmpty(sendTypelist)) {
                        // Removing a list's own elements from itself empties it.
                        sendTypelist.removeAll(sendTypelist);
                    }
                    if (!G.isListNullOrEmpty(sendNamelist)) {
                        sendNamelist.removeAll(sendNamelist);
                    }
                    if (!G.isListNullOrEmpty(shipTypeList)) {
                        shipTypeList.removeAll(shipTypeList);
                    }
                    if (!G.isListNullOrEmpty(shipNamelist)) {
                        shipNamelist.removeAll(shipNamelist);
                    }
                    JSONResult json = new JSONResult(NetAide.getJSONByPara(args));
                    JSONObject freightData = json.getObj().getJSONObject("data");
                    freightBean = MJsonUtils.getJsonBean(NewFreightBean.class, freightData);
                    if (freightBean != null) {
                        // The list references are replaced by the response's lists rather than
                        // filled; when no bean is parsed they stay empty.
                        sendTypelist = freightBean.deliver;
                        shipTypeList = freightBean.shiptype;
                    }
                    handler.sendEmptyMessage(9);
                } catch (Exception e) {
                    handler.sendEmptyMessage(9);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Offline it returns without any message to the user.
     */
    private void commitOrder() {
        if (!NetAide.isNetworkAvailable(context))
            return;
        if (infoBean.is_sipai == 2 && infoBean.is_real == 1) {
            if (TextUtils.isEmpty(etIdcard.getText().toString())) {
                Toast.makeText(context, "请填写身份证号码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(etName.getText().toString())) {
                Toast.makeText(context, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Disabled to block duplicate submissions; it is re-enabled after a server reply, but not
        // when the request throws.
        btn_commit.setClickable(false);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Sales",
                            "createOrder");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("goodsid", infoBean.getId() + "");
                    args.put("buynums", "" + pnums);
                    args.put("couponid", "");
                    args.put("addrid", defaultAddr.id + "");
                    // The locally computed total is sent, while the payment screen gets the cost
                    // returned by the server.
                    args.put("PayMoney", totalPrice + "");
                    args.put("realname", etName.getText().toString() + "");
                    args.put("cardno", etIdcard.getText().toString() + "");
                    if (selectsendType != null) {
                        args.put("sendtype", selectsendType.sendtype + "");
                    }
                    // Order storage type is fixed at 1, unlike the 2 used for the freight quote.
                    args.put("storagetype", 1 + "");
                    args.put("packid", "0");
                    JSONResult json = new JSONResult(NetAide
                            .getJSONByPara(args));
                    if (json.isSuccess()) {
                        JSONObject orderData = json.getObj().getJSONObject("data");
                        String orderNo = orderData.getString("orderno");
                        // cost arrives as a string and is parsed; a missing or non-numeric value
                        // throws into the catch, which reports the exception.
                        double cost = Double.parseDouble(orderData.getString("cost"));
                        int orderId = orderData.getInt("orderid");
                        startActivity(new Intent(context, PayActivity.class)
                                .putExtra("isPaiMai", true)
                                .putExtra("outTradeNo", orderNo)
                                .putExtra("orderid", orderId).putExtra("fee", cost)
                                .putExtra("shopPay", true)
                                .putExtra("shopName", infoBean.getTitle()));
                        // Finishing after launching payment removes this screen from the back
                        // stack.
                        AuctionOrderActivity.this.finish();
                    } else {
                        G.toastInThread(context,
                                json.getMsg());
                    }
                    btn_commit.setClickable(true);
                } catch (Exception e) {
                    NetAide.NetExceptionManager.showException(context,
                            e);
                }
                G.dismissProgressDialogInThread();
            }
        });

    }

    final void resetPriceInfo() {
        // For example, a price of 100, two units and a 12.5 fee give 212.5. getKdFei runs first
        // and may change the selected option to match the label.
        totalPrice = infoBean.getPrice() * pnums + getKdFei();
        G.look("totalPrice:" + totalPrice);
    }

    /**
     * Opens the chooser over sendNamelist; the picked name is written to the label, and
     * resetPriceInfo maps it back to an option through getKdFei's substring match.
     */
    private void showDialog() {
        if (!G.isListNullOrEmpty(sendTypelist)) {
            MDialogUtils.showChooseDialog(context, sendNamelist,
                    new MDialogUtils.ChooseDialogCallBack() {

                        @Override
                        public void choosed(String name) {
                            tv_kd.setText(name);
                            resetPriceInfo();
                        }
                    });
        } else {
            G.toast(context, "该地区无法配送，请修改收货地址!");
        }
    }
}
