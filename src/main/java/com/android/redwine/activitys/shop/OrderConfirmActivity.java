/*
 * Screen for placing a shop order or viewing an existing one, driven by a serialized
 * BaseShopOrderInfoBean from the intent. onCreate reads the auction extras and calls initViews,
 * which picks the single-goods or cart layout and reaches setUpPages either directly or after
 * getDetails fetches the order. setUpPages branches on the order status: each known status draws a
 * read-only state, and any other status is treated as a new order, which loads config, coupons,
 * addresses and delivery ways. Price state is shared in fields (count text, courier fee, chosen
 * coupon, reduction rules) and resetPriceInfo recomputes both price lines after each change.
 * Network calls run in runnables given to TDUtils.execute and apply their results inside
 * runOnUiThread.
 */
package com.android.redwine.activitys.shop;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.CommonWebViewDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.adapter.ShopCarAdapter;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.Fapiao;
import com.android.redwine.beans.MyShopOrderInfoBean;
import com.android.redwine.beans.NewFreightBean;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.beans.SendTypeBean;
import com.android.redwine.beans.ShipTypeBean;
import com.android.redwine.beans.ShopAddressInfoBean;
import com.android.redwine.beans.ShopCarGoodsBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.constans.InterFaceConstant;
import com.android.redwine.ui.ProtocolDialog;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ConfilctAlertDialog;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MHtmlUtils;
import com.android.redwine.utils.MydhFind;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.ParserData;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.ShopCarEditListener;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Taps on the order views are dispatched by id in doClick, while onClick from View.OnClickListener
 * is empty. This object is registered as click listener only on the share dialog's delete icon. It
 * is also the item-click listener of both cart adapters and their ShopCarEditListener, where only
 * onGoodsAdd does any work.
 */
public class OrderConfirmActivity extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener, ShopCarEditListener, OnItemClickListener {
    /**
     * Filter actions for receiver and fapiaoreceiver. Both are registered in onCreate and
     * unregistered in onDestroy, so the two calls must stay paired.
     */
    public static final String ACTION_ADDRESS_CHOOSED = "com.android.redwine.activitys.shop.address.choosed";
    public static final String ACTION_FAPIAO_CHOOSED = "com.android.redwine.activitys.fapiao";

    @FindId(R.id.add_btn)
    private ImageView add_btn;
    /**
     * Auction price from the amount extra, 0 when absent. In auction mode it takes the place of
     * the goods price, multiplied by pnums: amount 300 and pnums 2 give 600 before the courier
     * fee.
     */
    private int amount;

    @FindId(R.id.btn_ckwl)
    private Button btn_ckwl;

    /**
     * Commit button. commitFightOrder and commitOrder make it unclickable while a request runs,
     * and the agreement toggle and the protocol dialog switch it back and forth.
     */
    @FindId(R.id.btn_commit)
    Button btn_commit;

    @FindId(R.id.btn_copy)
    private Button btn_copy;

    @FindId(R.id.btn_copyorder)
    private Button btn_copyorder;

    @FindId(R.id.btn_delete)
    private Button btn_delete;

    @FindId(R.id.btn_lxkf)
    private Button btn_lxkf;

    @FindId(R.id.btn_pay)
    private Button btn_pay;

    @FindId(R.id.btn_qrsh)
    private Button btn_qrsh;

    @FindId(R.id.btn_remind)
    private Button btn_remind;
    /**
     * Coupon chosen automatically by getDefaultVouchers or by the user through onActivityResult.
     * While it is null, getYouHuiQuan falls back to the existing order's coupon value.
     */
    PartyCardInfoBean choosedCoupon;
    /**
     * Clipboard used by the two copy buttons in doClick to copy the express number or the order
     * number.
     */
    private ClipboardManager copy;
    /**
     * Delivery address for a new order. Null means none is known: the commit tap then stops early,
     * and the address row opens the add-address page instead of the address list.
     */
    ShopAddressInfoBean defaultAddr;
    Fapiao defaultFp;
    /**
     * Count of running requests that want the progress dialog. handler shows the dialog while this
     * is above 0 and dismisses it once it is back at 0.
     */
    int dialogCount;

    @FindId(R.id.edit_cart)
    EditText edit_cart;

    @FindId(R.id.edit_name)
    EditText edit_name;
    /**
     * Payment deadline in milliseconds handed to PayActivity. The pay tap sets it from
     * infoBean.pay_last_time, which holds seconds.
     */
    long endtime;

    @FindId(R.id.et_remark)
    EditText et_remark;
    /**
     * Invoice last parsed by getDefaultFp or returned to onActivityResult with code 1101.
     */
    Fapiao fapiao;

    @FindId(R.id.fl_addr)
    private FrameLayout fl_addr;

    @FindId(R.id.frag_addr)
    private LinearLayout frag_addr;

    @FindId(R.id.frag_infos)
    private LinearLayout frag_infos;
    /**
     * Freight from the intent. Only the isfight formulas use it, adding it to price times count.
     */
    private double freight;
    /**
     * Freight data kept from the first successful getKuaiDi reply that had at least one delivery
     * way. Once it is set, later getKuaiDi calls reuse it and do not parse the fright object of
     * the new reply.
     */
    NewFreightBean freightBean;
    /**
     * JSON array text of the cart goods. initViews rewrites it after each item is added, so after
     * the loop it holds every item.
     */
    private String ids;
    /**
     * Order data for the whole screen. It comes from the infoBean extra and is replaced by
     * getDetails when the fetch succeeds.
     */
    BaseShopOrderInfoBean infoBean;
    /**
     * Group-buy mode. For single goods it starts from the isfight extra, and getApi overwrites it
     * from the pintuan config value, where any nonzero value means true. It selects the endpoints
     * used for cancel, details, default address and commit.
     */
    boolean isfight;

    @FindId(R.id.iv_agree)
    private ImageView iv_agree;

    @FindId(R.id.iv_icon)
    private ImageView iv_icon;

    @FindId(R.id.iv_kfp)
    ImageView iv_kfp;
    /**
     * Total shown for an existing order and passed as fee to PayActivity. Only setUpInfo sets it,
     * so it stays 0 for a new order.
     */
    double lastPrice;
    /**
     * Unused by the code shown here. The coupon list actually used is the local list in
     * getDefaultVouchers.
     */
    List<PartyCardInfoBean> list;

    @FindId(R.id.ll_miaofa)
    private LinearLayout ll_miaofa;

    @FindId(R.id.ll_nums)
    private RelativeLayout ll_nums;

    @FindId(R.id.ll_pretime)
    private LinearLayout ll_pretime;

    @FindId(R.id.ll_shangou)
    private LinearLayout ll_shangou;
    /**
     * Auction count from the pnums extra, 1 when absent. In auction mode it replaces the value in
     * tv_nums in most price formulas.
     */
    int pnums;
    /**
     * Group-buy unit price from the price extra. The isfight formulas use it instead of
     * infoBean.getPrice().
     */
    private double price;
    /**
     * Agreement dialog built in onCreate and opened by tapping tv_agree. Its cancel button
     * finishes the screen, and its yes button turns agreement on.
     */
    ProtocolDialog protocolDialog;

    @FindId(R.id.rlv_miaofa)
    private RecyclerView rlv_miaofa;

    @FindId(R.id.rlv_shangou)
    private RecyclerView rlv_shangou;
    int selectPostion;

    @FindId(R.id.shop_type)
    TextView shop_type;
    private double shopTotalPrice;

    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;

    @FindId(R.id.tv_addinfo)
    private TextView tv_addinfo;

    @FindId(R.id.tv_agree)
    private TextView tv_agree;

    @FindId(R.id.tv_cd)
    TextView tv_cd;

    @FindId(R.id.tv_cdmf)
    TextView tv_cdmf;

    @FindId(R.id.tv_cdsg)
    TextView tv_cdsg;

    @FindId(R.id.tv_createtime)
    private TextView tv_createtime;

    @FindId(R.id.tv_defaultaddressflag)
    private TextView tv_defaultaddressflag;

    @FindId(R.id.tv_djq)
    TextView tv_djq;

    @FindId(R.id.tv_djqtitle)
    TextView tv_djqtitle;

    @FindId(R.id.tv_fp)
    TextView tv_fp;

    @FindId(R.id.tv_hint)
    private TextView tv_hint;

    @FindId(R.id.tv_kd)
    TextView tv_kd;

    @FindId(R.id.tv_kddh)
    private TextView tv_kddh;

    @FindId(R.id.tv_mj)
    TextView tv_mj;

    @FindId(R.id.tv_mjmf)
    TextView tv_mjmf;

    @FindId(R.id.tv_mjsg)
    TextView tv_mjsg;

    @FindId(R.id.tv_name)
    private TextView tv_name;

    @FindId(R.id.tv_namephone)
    private TextView tv_namephone;

    @FindId(R.id.tv_nums)
    EditText tv_nums;

    @FindId(R.id.tv_oldprice)
    private TextView tv_oldprice;

    @FindId(R.id.tv_ordernum)
    private TextView tv_ordernum;

    @FindId(R.id.tv_orderstatus)
    private TextView tv_orderstatus;

    @FindId(R.id.tv_paimainums)
    private TextView tv_paimainums;

    @FindId(R.id.tv_phone)
    TextView tv_phone;

    @FindId(R.id.tv_place)
    private TextView tv_place;

    @FindId(R.id.tv_pretime)
    private TextView tv_pretime;

    @FindId(R.id.tv_price)
    private TextView tv_price;

    @FindId(R.id.tv_pricedetails)
    private TextView tv_pricedetails;

    @FindId(R.id.tv_title)
    private TextView tv_title;

    @FindId(R.id.tv_totaldetail)
    private TextView tv_totaldetail;

    @FindId(R.id.tv_zc)
    TextView tv_zc;

    @FindId(R.id.tv_zcxy)
    private TextView tv_zcxy;

    @FindId(R.id.line_spyh)
    private View line_spyh;

    @FindId(R.id.ll_spyh)
    private LinearLayout ll_spyh;

    @FindId(R.id.line_card)
    private View line_card;

    @FindId(R.id.ll_card)
    private LinearLayout ll_card;

    @FindId(R.id.line_kd)
    private View line_kd;

    @FindId(R.id.ll_kddh)
    private LinearLayout ll_kddh;

    @FindId(R.id.line_name)
    private View line_name;

    @FindId(R.id.ll_name)
    private LinearLayout ll_name;

    @FindId(R.id.ll_fp)
    private LinearLayout ll_fp;

    @FindId(R.id.ll_zc)
    LinearLayout ll_zc;
    /**
     * Values read by getManjian: the miaofa fields come from sell type 20 and the shangou fields
     * from sell type 21. A meet and reduce pair goes to Utils.getReducePrice together with a goods
     * total to get the amount taken off. A meet of 0 means no rule, so getTotalPrice hides that
     * row and skips the reduction.
     */
    double meetmiaofa;
    double meetshangou;
    /**
     * Rule text shown in place of the reduction line whenever the reduction for miaofa goods comes
     * out 0.
     */
    String mfruletext;
    ShopCarAdapter miaofaadapter;

    @FindId(R.id.ll_shop)
    private LinearLayout ll_shop;

    @FindId(R.id.ll_shopcar)
    private LinearLayout ll_shopcar;

    @FindId(R.id.ll_kfp)
    private LinearLayout ll_kfp;

    @FindId(R.id.ll_bottom)
    private LinearLayout ll_bottom;

    @FindId(R.id.min_btn)
    private ImageView min_btn;

    @FindId(R.id.ll_mj)
    LinearLayout ll_mj;

    @FindId(R.id.ll_mjmf)
    LinearLayout ll_mjmf;

    @FindId(R.id.ll_mjsg)
    LinearLayout ll_mjsg;

    @FindId(R.id.ll_goodType)
    LinearLayout ll_goodType;
    /**
     * Existing-order details, copied from infoBean in setUpInfo. The copy buttons and
     * setDeliverList read it, so it stays null for a new order.
     */
    MyShopOrderInfoBean myInfoBean;
    double reducemiaofa;
    double reduceshangou;
    ShopCarAdapter shangouadapter;
    /**
     * Goods total after reductions, recomputed by resetPriceInfo. The coupon value is taken off
     * only when the total line is drawn.
     */
    double totalPrice;
    /**
     * Courier fee in use, rounded to two decimals. getKdFei and getKuaiDi set it from the chosen
     * delivery way, and setUpInfo sets it from an existing order's freight.
     */
    double kuaiDiCoust;

    @FindId(R.id.ll_peisong)
    private LinearLayout ll_peisong;

    @FindId(R.id.ll_addrinfo)
    private RelativeLayout ll_addrinfo;

    @FindId(R.id.ll_agree)
    private LinearLayout ll_agree;

    /**
     * Discount factor, 1.0 until a value other than "1" is read from UserInfoSaver.getDiscount.
     * Coin prices use it as a whole percent through getZeroDoulbe(dis * 100).
     */
    double dis = 1.0;
    /**
     * Set after a group-buy order goes through. setUpPages reads it to make the ship-type row
     * unclickable.
     */
    boolean isOrder = false;
    /**
     * Invoice switch set by getApi: false when isfp is empty, otherwise true unless isfp is "2".
     * When true, setUpPages shows the order's own invoice, and exchange totals leave out the
     * discount.
     */
    boolean flag = false;
    /**
     * Express numbers of the order. setDeliverList splits them on commas for the clickable express
     * text.
     */
    private List<String> dellist = new ArrayList();
    /**
     * Ship type whose title matched tv_zc in the last getShipType call.
     */
    ShipTypeBean selectShipBean = new ShipTypeBean();
    /**
     * Storage type for the order. setUpPages starts it from infoBean.SendType, and getShipType
     * replaces it from the chosen ship type, or 1 when none matches.
     */
    int storagetype = 2;
    /**
     * Ship types, delivery ways and their name lists are CopyOnWriteArrayList. Loops in
     * getShipType, getKdFei, hasZc and getKuaiDi therefore walk a snapshot and do not throw if a
     * list changes during the loop.
     */
    List<ShipTypeBean> shipTypeList = new CopyOnWriteArrayList();

    /**
     * Takes the address chosen in the address list (or saved on the new-address page), from the
     * broadcast's addr extra, and redraws it; see OrderConfirmActivity$1.
     */
    private BroadcastReceiver receiver = new OrderConfirmActivity$1(this);
    /**
     * Exchange mode from the duihuan extra. Prices show in infoBean.rabbit units, coupons and
     * invoices are turned off, and commit goes through a confirm dialog.
     */
    boolean duihuan;
    private double kdmoney;
    /**
     * Delivery ways filled by getKuaiDi from freightBean. sendNamelist holds their names for the
     * choose dialog opened from tv_kd, and getKdFei matches the tv_kd text back to an entry by
     * name.
     */
    public List<SendTypeBean> sendTypelist = new CopyOnWriteArrayList();
    /**
     * Delivery way in use. getKuaiDi picks the first way when this has no name, and otherwise
     * keeps it and rereads its fee.
     */
    SendTypeBean selectsendType = new SendTypeBean();
    public List<String> sendNamelist = new CopyOnWriteArrayList();
    /**
     * Names offered by the ship-type choose dialog in showZCdialog.
     */
    public List<String> shipNamelist = new CopyOnWriteArrayList();
    /**
     * Invoice choice, where a fapiaoId of 0 means none. The ll_kfp tap opens the invoice list when
     * the id is 0 and clears the choice otherwise. onActivityResult with code 1101 sets both
     * fields.
     */
    boolean isKFP = false;
    int fapiaoId = 0;

    /**
     * Takes the invoice chosen in the invoice list (a tap on its row broadcasts ACTION_FAPIAO_CHOOSED
     * with the fapiao alone) and shows it from the invoice's own type and company; see
     * OrderConfirmActivity$2.
     */
    private BroadcastReceiver fapiaoreceiver = new OrderConfirmActivity$2(this);
    /**
     * Whether handler should manage the progress dialog at all. handler clears this itself once
     * the count reaches 0.
     */
    boolean isshowdialog = false;
    /**
     * Reference-counted progress dialog. Callers set isshowdialog, change dialogCount and send any
     * message, and each message shows the dialog while the count is above 0 and dismisses it at 0.
     * For example, two requests raise the count to 2: the first reply lowers it to 1 and the
     * dialog stays, and the second lowers it to 0 and the dialog closes.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message message) {
            if (!OrderConfirmActivity.this.isshowdialog) {
                return;
            }
            if (OrderConfirmActivity.this.dialogCount == 0) {
                OrderConfirmActivity.this.isshowdialog = false;
                MDialogUtils.dismiss();
                return;
            }
            MDialogUtils.showPd(OrderConfirmActivity.this);
        }
    };
    /**
     * Main-thread handler of the new order's loads (default address, coupons, delivery); see
     * OrderConfirmActivity$3 for its message codes.
     */
    final Handler loadHandler = new OrderConfirmActivity$3(this);
    /**
     * Cart goods split by sell type in initViews: type 20 goes to listmiaofa and any other type to
     * listshangou. Each list feeds its own adapter and its own rule row.
     */
    List<ShopCarGoodsBean> listshangou = new ArrayList<>();
    List<ShopCarGoodsBean> listmiaofa = new ArrayList<>();
    /**
     * False while a count change is waiting to be repeated. getDefaultAddress sees false, sets it
     * back to true and calls changeNumsAction once more.
     */
    boolean changeNumsShow = true;
    String sgruletext;

    /**
     * Agreement state, true at start. The pay tap refuses while it is false, and both the iv_agree
     * tap and the protocol dialog's yes button change it.
     */
    private boolean agreeFlag = true;

    /**
     * Cancels the shown order. Group orders send their group id to the group cancel method; other
     * orders send their order number to the cancel URL, e.g. {"orderId":"A1"}. On success the
     * order fields are redrawn and the view moves to the cancelled state. An errnu of 2 gets a
     * fixed text, and any other failure gets the server's message.
     */
    final void cancelOrder() {
        if (NetAide.isNetworkAvailable(this.context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    String canceOrdercMethod = OrderConfirmActivity.this.isfight ?
                            InterFaceConstant.GROUP_SHOP_CANCEL_METHOD
                            : InterFaceConstant.CANCEL_ORDER_URL;
                    UserInfoSaver.initUserInfo(OrderConfirmActivity.this.context);
                    String params = !OrderConfirmActivity.this.isfight ?
                            String.format("{\"orderId\":\"%s\"}", new Object[]{OrderConfirmActivity.this.infoBean.getMyInfoBean().getOrderNO()})
                            : String.format("{\"groupid\":\"%s\"}", new Object[]{OrderConfirmActivity.this.infoBean.getMyInfoBean().getGroupOnId()});
                    // Runs inside the TDUtils task; the UI work below waits for runOnUiThread.
                    final String cancelResult = InterFaceConstant.getCancelResult(params, canceOrdercMethod);
                    OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            JSONObject object = ParserData.getJSONObject(cancelResult);
                            if (ParserData.isSuccess(OrderConfirmActivity.this.context, object)) {
                                OrderConfirmActivity.this.setUpInfo();
                                OrderConfirmActivity.this.setHasCancel();
                                G.toast(OrderConfirmActivity.this.context, OrderConfirmActivity.this.getResources().getString(R.string.has_canceled));
                            } else if (object.optInt("errnu") == 2) {
                                G.toast(OrderConfirmActivity.this.context, OrderConfirmActivity.this.context.getResources().getString(R.string.haveActivity));
                            } else {
                                G.toast(OrderConfirmActivity.this.context, object.optString("message"));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs after the count changes. Exchange and auction orders keep their coupon state; other
     * orders reload the default coupon for the new count. changeNumsShow is cleared so the next
     * getDefaultAddress result repeats this once, and getKuaiDi reloads delivery for the new
     * count.
     */
    final void changeNumsAction() {
        if (!(this.duihuan || getIntent().getBooleanExtra("paimai", false))) {
            getDefaultVouchers();
        }
        this.changeNumsShow = false;
        getKuaiDi();
    }

    /**
     * Places a group-buy order from the remark, the count and the chosen address, then hands over
     * to PayActivity and finishes on success. The commit button stays unclickable while the
     * request runs, so a second tap cannot send the order twice. defaultAddr must be non-null;
     * doClick checks this before calling here.
     */
    private void commitFightOrder() {
        if (NetAide.isNetworkAvailable(this.context)) {
            this.btn_commit.setClickable(false);
            TDUtils.execute(new Runnable() {
                public void run() {
                    String order = G.getEditString(OrderConfirmActivity.this.et_remark);
                    String num = OrderConfirmActivity.this.tv_nums.getText().toString();
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // The body fixes paytype to "1" and sends an empty couponid, so a group
                        // order carries no coupon.
                        jSONObject.put("groupid", OrderConfirmActivity.this.infoBean.getGroupOnId() + "").put("addrid", OrderConfirmActivity.this.defaultAddr.getId() + "")
                                .put("nums", num).put("paytype", "1").put("couponid", "").put("ordermemo", order);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String params = jSONObject.toString();
                    final String groupMyOrdercResult = InterFaceConstant.getGroupMyOrdercResult(OrderConfirmActivity.this.context, params);
                    OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            OrderConfirmActivity.this.btn_commit.setClickable(true);
                            JSONObject object = ParserData.getJSONObject(groupMyOrdercResult);
                            if (ParserData.isSuccess(OrderConfirmActivity.this.context, object)) {
                                C.wineParty = true;
                                UserInfoSaver.saveIsOrder(OrderConfirmActivity.this.context, true);
                                Intent intent = new Intent(OrderConfirmActivity.this.context, PayActivity.class);
                                intent.putExtra("orderid", OrderConfirmActivity.this.infoBean.getGroupOnId());
                                intent.putExtra("outTradeNo", "");
                                intent.putExtra("fee", OrderConfirmActivity.this.getPayPrice());
                                intent.putExtra("shopPay", true);
                                intent.putExtra("shopName", OrderConfirmActivity.this.infoBean.getTitle());
                                intent.putExtra("type", 1);
                                intent.putExtra("order_type", 1);
                                // The payment deadline is 900000 ms from now, which is 15 minutes.
                                intent.putExtra("time", System.currentTimeMillis() + 900000);
                                OrderConfirmActivity.this.isOrder = true;
                                // Auction orders replace the shop name with the auction name and
                                // add the auction order id.
                                if (OrderConfirmActivity.this.getIntent().getBooleanExtra("paimai", false)) {
                                    intent.putExtra("shopName", OrderConfirmActivity.this.infoBean.myInfoBean.paimaiName);
                                    intent.putExtra("paimai", true);
                                    intent.putExtra("paimaiId", OrderConfirmActivity.this.infoBean.order_id);
                                } else {
                                    intent.putExtra("paimai", false);
                                }
                                OrderConfirmActivity.this.startActivity(intent);
                                OrderConfirmActivity.this.finish();
                            } else {
                                OrderConfirmActivity.this.btn_commit.setClickable(true);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Commits a normal or exchange order. The button is made unclickable before the task starts so
     * repeated taps cannot queue another commit. When no network is reported, nothing changes.
     */
    final void commitOrder() {
        if (NetAide.isNetworkAvailable(this.context)) {
            this.btn_commit.setClickable(false);
            TDUtils.execute(new OrderConfirmActivity$31(this));
        }
    }

    /**
     * Confirms receipt for the order number. The progress dialog is shown before the request and
     * dismissed when the reply arrives. On success the result code 8900 is set for the caller and
     * the screen finishes; on failure this method does nothing more.
     */
    final void confirmReceive() {
        if (NetAide.isNetworkAvailable(this.context)) {
            MDialogUtils.showPd(this.context);
            TDUtils.execute(new Runnable() {
                public void run() {
                    final String confirmRecv = InterFaceConstant.getConfirmRecv(OrderConfirmActivity.this.context,
                            OrderConfirmActivity.this.infoBean.getMyInfoBean().getOrderNO());
                    OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            MDialogUtils.dismiss();
                            if (ParserData.isSuccess(OrderConfirmActivity.this.context, ParserData.getJSONObject(confirmRecv))) {
                                G.toast(OrderConfirmActivity.this.context, OrderConfirmActivity.this.getResources().getString(R.string.confirm_rece_success));
                                OrderConfirmActivity.this.setResult(8900);
                                OrderConfirmActivity.this.finish();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Locks the fields of an order that already exists: the address row, coupon, courier and
     * remark. setUpPages calls it for each known status. Only tv_zc is checked for null.
     */
    private void disableModify() {
        findViewById(R.id.fl_addr).setClickable(false);
        this.tv_djq.setClickable(false);
        this.tv_kd.setClickable(false);
        this.et_remark.setEnabled(false);
        TextView textView = this.tv_zc;
        if (textView != null) {
            textView.setClickable(false);
        }
    }

    /**
     * Loads the app config and applies three settings: pintuan sets isfight, isfp sets flag and
     * the saved invoice flag, and kfopen picks the text of tv_5.
     */
    private void getApi() {
        G.look("getApi");
        if (NetAide.isNetworkAvailable(this.context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    final String appConfig = InterFaceConstant.getAppConfig(OrderConfirmActivity.this.context);
                    OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            JSONObject object = ParserData.getJSONObject(appConfig);
                            if (ParserData.isSuccess(OrderConfirmActivity.this.context, object)) {
                                JSONObject data = ParserData.getData(object);
                                String optString = data.optString("kfopen");
                                String optString2 = data.optString("isfp");
                                OrderConfirmActivity.this.isfight = data.optInt("pintuan") != 0;
                                // An empty isfp makes flag false and saves a false invoice flag.
                                // Otherwise flag is true unless isfp is "2" ("1" gives true, "2"
                                // gives false), and tv_xysanliu is hidden.
                                if (TextUtils.isEmpty(optString2)) {
                                    OrderConfirmActivity.this.flag = false;
                                    data.optBoolean("isopenx");
                                    UserInfoSaver.saveFapiaoFlag(OrderConfirmActivity.this.context, false);
                                } else {
                                    OrderConfirmActivity.this.flag = true ^ optString2.equals("2");
                                    ((TextView) OrderConfirmActivity.this.findViewById(R.id.tv_xysanliu)).setVisibility(View.GONE);
                                }
                                // kfopen values "0" to "3" each pick a text, and an empty value
                                // gives the same text as "3". Any other value leaves tv_5 as it
                                // was.
                                if (TextUtils.isEmpty(optString)) {
                                    ((TextView) OrderConfirmActivity.this.findViewById(R.id.tv_5)).setText(OrderConfirmActivity.this.getResources().getString(R.string.yiqikj4));
                                    return;
                                }
                                if (optString.equals("0")) {
                                    ((TextView) OrderConfirmActivity.this.findViewById(R.id.tv_5)).setText(OrderConfirmActivity.this.getResources().getString(R.string.yiqikj1));
                                } else if (optString.equals("1")) {
                                    ((TextView) OrderConfirmActivity.this.findViewById(R.id.tv_5)).setText(OrderConfirmActivity.this.getResources().getString(R.string.yiqikj2));
                                } else if (optString.equals("2")) {
                                    ((TextView) OrderConfirmActivity.this.findViewById(R.id.tv_5)).setText(OrderConfirmActivity.this.getResources().getString(R.string.yiqikj3));
                                } else if (optString.equals("3")) {
                                    ((TextView) OrderConfirmActivity.this.findViewById(R.id.tv_5)).setText(OrderConfirmActivity.this.getResources().getString(R.string.yiqikj4));
                                }
                            }
                        }
                    }
                    );
                }
            });
        }
    }

    /**
     * Chooses the delivery address, from the group endpoint when isfight and from the user's list
     * otherwise. An entry with isdef 1 wins; if there is none, the first entry is used. An empty
     * list or a failed reply leaves defaultAddr null. The redraw of the address is left to other
     * callers.
     */
    final void getDefaultAddress() {
        if (NetAide.isNetworkAvailable(this.context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    String addr;
                    if (!OrderConfirmActivity.this.isfight) {
                        addr = InterFaceConstant.getDefaultAddress(OrderConfirmActivity.this.context, G.GetUserKey(OrderConfirmActivity.this.context));
                    } else {
                        addr = InterFaceConstant.getGroupDefaultAddress(OrderConfirmActivity.this.context);
                    }
                    String result = "";
                    try {
                        UserInfoSaver.initUserInfo(OrderConfirmActivity.this.context);
                        if (ParserData.isSuccess(OrderConfirmActivity.this.context, ParserData.getJSONObject(addr))) {
                            JSONArray dataArray = ParserData.getDataArray(addr);
                            if (dataArray.length() > 0) {
                                int i = 0;
                                // The loop does not stop at the first match, so a later isdef 1
                                // entry replaces an earlier one.
                                while (i < dataArray.length()) {
                                    JSONObject jSONObject = dataArray.getJSONObject(i);
                                    if (jSONObject.optInt("isdef") == 1) {
                                        result = jSONObject.toString();
                                    }
                                    i++;
                                }
                                if (TextUtils.isEmpty(result)) {
                                    result = dataArray.getJSONObject(0).toString();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed, and result keeps whatever was found
                        // before it.
                        e.printStackTrace();
                    }
                    final String data = result;
                    OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!TextUtils.isEmpty(data)) {
                                OrderConfirmActivity.this.defaultAddr = ShopAddressInfoBean.getShopAddressInfoBean(data);
                            } else {
                                OrderConfirmActivity.this.defaultAddr = null;
                            }
                            // A count change made while this load ran, marked by changeNumsShow
                            // being false, is repeated once here.
                            if (!OrderConfirmActivity.this.changeNumsShow) {
                                OrderConfirmActivity.this.changeNumsShow = true;
                                OrderConfirmActivity.this.changeNumsAction();
                            }
                            // A true hasZc leads only to log output here.
                            if (OrderConfirmActivity.this.hasZc()) {
                                G.look("hashzc");
                                G.look("tv_zc=" + OrderConfirmActivity.this.tv_zc.getText().toString().trim() + "  " + OrderConfirmActivity.this.getResources().getString(2131689571));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Loads the default invoice. For a successful, non-empty reply the last parsable entry becomes
     * fapiao, fapiaoId is taken from defaultFp, and tv_cd shows the arrival hours. Invoice type 1
     * or 2 then sets tv_fp and returns. A failed reply, or any other type, falls through to the
     * end, which rewrites tv_cd and gives tv_fp the text the ll_kfp tap uses when clearing. An
     * empty data array returns with both views unchanged.
     */
    private void getDefaultFp() {
        if (NetAide.isNetworkAvailable(this.context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    final String defaultFpInterface = InterFaceConstant.getDefaultFpInterface(OrderConfirmActivity.this.context,
                            G.GetUserKey(OrderConfirmActivity.this.context));
                    OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            JSONObject object = ParserData.getJSONObject(defaultFpInterface);
                            if (ParserData.isSuccess(OrderConfirmActivity.this.context, object)) {
                                JSONArray optJSONArray = object.optJSONArray(C.KEY_DATA);
                                if (optJSONArray.length() > 0) {
                                    // When several entries parse, the last one is kept.
                                    for (int i = 0; i < optJSONArray.length(); i++) {
                                        Fapiao newInstance = Fapiao.newInstance(optJSONArray.optJSONObject(i).toString());
                                        if (newInstance != null) {
                                            OrderConfirmActivity.this.fapiao = newInstance;
                                        }
                                    }
                                    OrderConfirmActivity orderConfirmActivity = OrderConfirmActivity.this;
                                    orderConfirmActivity.fapiaoId = orderConfirmActivity.defaultFp.id;
                                    TextView textView = OrderConfirmActivity.this.tv_cd;
                                    textView.setText(orderConfirmActivity.getResources().getString(R.string.daozhanshushi) + OrderConfirmActivity.this.infoBean.hours + OrderConfirmActivity.this.getResources().getString(R.string.hour));
                                    if (OrderConfirmActivity.this.defaultFp.type_id == 1) {
                                        orderConfirmActivity.tv_fp.setText(OrderConfirmActivity.this.getResources().getString(2131689688));
                                        return;
                                    } else if (OrderConfirmActivity.this.defaultFp.type_id == 2) {
                                        orderConfirmActivity.tv_fp.setText(OrderConfirmActivity.this.getResources().getString(2131689689) + OrderConfirmActivity.this.defaultFp.company_name);
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            }
                            TextView arrivalHoursView = OrderConfirmActivity.this.tv_cd;
                            arrivalHoursView.setText(OrderConfirmActivity.this.getResources().getString(R.string.daozhanshushi) + OrderConfirmActivity.this.infoBean.hours + OrderConfirmActivity.this.getResources().getString(R.string.hour));
                            OrderConfirmActivity.this.tv_fp.setText(OrderConfirmActivity.this.getResources().getString(2131690110));
                        }
                    });
                }
            });
        }
    }

    /**
     * Asks the server for the default coupon for the current goods and count. A single goods item
     * goes as a one-element array of id, buynums, price and packid; a cart sends getids() with
     * packid "0". Auction orders use the auction endpoint and add paimai_id. The pay price sent is
     * the one from getPayPrice, before any coupon.
     */
    final void getDefaultVouchers() {
        if (NetAide.isNetworkAvailable(this.context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    String string;
                    if (!OrderConfirmActivity.this.infoBean.isshopcar) {
                        JSONArray jSONArray = new JSONArray();
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("id", OrderConfirmActivity.this.infoBean.goodsid + "");
                            jSONObject.put("buynums", OrderConfirmActivity.this.tv_nums.getText().toString());
                            jSONObject.put("price", OrderConfirmActivity.this.infoBean.getPrice());
                            jSONObject.put("packid", OrderConfirmActivity.this.infoBean.packid + "");
                            jSONArray.put(jSONObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (OrderConfirmActivity.this.getIntent().getBooleanExtra("paimai", false)) {
                            string = InterFaceConstant.getDefaultPaimaiVouchers(OrderConfirmActivity.this.context,
                                    jSONArray.toString(), OrderConfirmActivity.this.infoBean.SellType,
                                    OrderConfirmActivity.this.getPayPrice(), OrderConfirmActivity.this.isfight,
                                    OrderConfirmActivity.this.infoBean.packid + "", OrderConfirmActivity.this.infoBean.paimai_id + "");
                        } else {
                            string = InterFaceConstant.getDefaultVouchers(OrderConfirmActivity.this.context,
                                    jSONArray.toString(), OrderConfirmActivity.this.infoBean.SellType, OrderConfirmActivity.this.getPayPrice(),
                                    OrderConfirmActivity.this.isfight, OrderConfirmActivity.this.infoBean.packid + "");
                        }
                    } else {
                        if (OrderConfirmActivity.this.getIntent().getBooleanExtra("paimai", false)) {
                            string = InterFaceConstant.getDefaultPaimaiVouchers(OrderConfirmActivity.this.context,
                                    OrderConfirmActivity.this.getids(), OrderConfirmActivity.this.infoBean.SellType,
                                    OrderConfirmActivity.this.getPayPrice(), OrderConfirmActivity.this.isfight, "0",
                                    OrderConfirmActivity.this.infoBean.paimai_id + "");
                        } else {
                            string = InterFaceConstant.getDefaultVouchers(OrderConfirmActivity.this.context,
                                    OrderConfirmActivity.this.getids(), OrderConfirmActivity.this.infoBean.SellType,
                                    OrderConfirmActivity.this.getPayPrice(), OrderConfirmActivity.this.isfight, "0");
                        }
                    }
                    final String data = string;
                    OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            JSONObject object = ParserData.getJSONObject(data);
                            // On success the first coupon is chosen, its worth is shown and prices
                            // are redone; a successful reply with no coupons changes nothing. A
                            // failed reply sets a fresh PartyCardInfoBean, so getYouHuiQuan stops
                            // falling back to the order's coupon, and then reprices.
                            if (ParserData.isSuccess(OrderConfirmActivity.this.context, object)) {
                                JSONArray optJSONArray = object.optJSONArray(C.KEY_DATA);
                                if (optJSONArray.length() > 0) {
                                    List<PartyCardInfoBean> list = G.getList(optJSONArray, PartyCardInfoBean.class);
                                    if (!G.isListNullOrEmpty(list)) {
                                        OrderConfirmActivity.this.choosedCoupon = list.get(0);
                                        TextView textView = OrderConfirmActivity.this.tv_djq;
                                        OrderConfirmActivity orderConfirmActivity = OrderConfirmActivity.this;
                                        textView.setText(Html.fromHtml(orderConfirmActivity.getResources().getString(2131690179) + G.getHtmlColor(OrderConfirmActivity.this.choosedCoupon.worth + "", OrderConfirmActivity.this.getColorByBase(2131099884)) + orderConfirmActivity.getResources().getString(2131690376)));
                                        OrderConfirmActivity.this.resetPriceInfo();
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            OrderConfirmActivity.this.choosedCoupon = new PartyCardInfoBean();
                            OrderConfirmActivity.this.resetPriceInfo();
                        }
                    });
                }
            });
        }
    }

    /**
     * Finds the courier fee for the way named in tv_kd. Each delivery way whose name appears
     * inside the tv_kd text sets selectsendType and the fee, so the last match wins. The value is
     * rounded with %.2f under Locale.US, which keeps a dot that parseDouble can read back: 10.456
     * gives "10.46", then 10.46. When nothing matches, the earlier fee is returned unchanged.
     */
    final double getKdFei() {
        if (!G.isListNullOrEmpty(this.sendTypelist)) {
            for (SendTypeBean next : this.sendTypelist) {
                if (!G.isEmpty(next.name) && !G.isEmpty(this.tv_kd) && this.tv_kd.getText().toString().trim().indexOf(next.name) != -1) {
                    this.selectsendType = next;
                    this.kuaiDiCoust = Double.parseDouble(String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(next.value)}));
                }
            }
        }
        G.look("kuaiDiCoust=" + this.kuaiDiCoust);
        return this.kuaiDiCoust;
    }

    /**
     * Loads delivery ways for the current count (and, for single goods, the goods id), then sets
     * the courier text and fee and reprices. When no way is chosen yet the first one is taken;
     * otherwise the earlier choice stays and only its fee is reread.
     */
    final void getKuaiDi() {
        Log.d("OrderConfirmActivity", "getKuaiDI");
        if (NetAide.isNetworkAvailable(this.context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    String ordernumber = "";
                    if (!OrderConfirmActivity.this.infoBean.isshopcar) {
                        ordernumber = OrderConfirmActivity.this.infoBean.goodsid + "";
                    }
                    final String delivercode = InterFaceConstant.GetDelivercode(OrderConfirmActivity.this.context, " " + G.getEditString(OrderConfirmActivity.this.tv_nums), ordernumber, "");
                    OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            JSONObject object = ParserData.getJSONObject(delivercode);
                            if (ParserData.isSuccess(OrderConfirmActivity.this.context, object)) {
                                JSONObject optJSONObject = object.optJSONObject(C.KEY_DATA);
                                NewFreightBean freightBean = OrderConfirmActivity.this.freightBean != null ?
                                        OrderConfirmActivity.this.freightBean :
                                        NewFreightBean.getFreightBean(optJSONObject.optJSONObject("fright").toString());
                                // A reply with no delivery ways leaves the lists, text and fee as
                                // they were, but the follow-up task below still runs.
                                if (freightBean.getDelobj().size() != 0) {
                                    OrderConfirmActivity.this.freightBean = freightBean;
                                    OrderConfirmActivity.this.sendTypelist.clear();
                                    OrderConfirmActivity.this.sendTypelist.addAll(OrderConfirmActivity.this.freightBean.getDelobj());
                                    for (SendTypeBean sendTypeBean : OrderConfirmActivity.this.sendTypelist) {
                                        OrderConfirmActivity.this.sendNamelist.add(sendTypeBean.name);
                                    }
                                    // A missing selection or one without a name counts as no
                                    // selection.
                                    if (OrderConfirmActivity.this.selectsendType == null || G.isEmpty(OrderConfirmActivity.this.selectsendType.name)) {
                                        OrderConfirmActivity.this.selectsendType = OrderConfirmActivity.this.freightBean.getDelobj().get(0);
                                        TextView kdView = OrderConfirmActivity.this.tv_kd;
                                        kdView.setText(OrderConfirmActivity.this.selectsendType.name);
                                        OrderConfirmActivity.this.kuaiDiCoust = Double.parseDouble(String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(OrderConfirmActivity.this.selectsendType.value)}));
                                        G.look("kuaiDiCoust=" + OrderConfirmActivity.this.kuaiDiCoust);
                                    } else {
                                        TextView kdView = OrderConfirmActivity.this.tv_kd;
                                        kdView.setText(OrderConfirmActivity.this.selectsendType.name);
                                        OrderConfirmActivity.this.kuaiDiCoust = Double.parseDouble(String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(OrderConfirmActivity.this.selectsendType.value)}));
                                    }
                                    OrderConfirmActivity.this.resetPriceInfo();
                                }
                                // Then the ship and delivery ways for this address and count
                                // (message 9), after the lines above, which clear the list $17 sets.
                                TDUtils.execute(new OrderConfirmActivity$17(OrderConfirmActivity.this));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Loads the reduction rules for sell types 20 and 21 into the meet, reduce and rule-text
     * fields. When the type-21 meet is nonzero, it then requests the coupon list twice, for the
     * first cart shangou goods or for the single goods, and puts each reply's actvintro into a
     * rule text and its view.
     */
    private void getManjian() {
        if (NetAide.isNetworkAvailable(this.context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    final String couponActvmjs = InterFaceConstant.getCouponActvmjs(OrderConfirmActivity.this.context, OrderConfirmActivity.this.infoBean.isshopcar);
                    OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                JSONObject object = ParserData.getJSONObject(couponActvmjs);
                                if (ParserData.isSuccess(OrderConfirmActivity.this.context, object)) {
                                    JSONArray optJSONArray = object.optJSONArray(C.KEY_DATA);
                                    if (optJSONArray.length() > 0) {
                                        for (int i = 0; i < optJSONArray.length(); i++) {
                                            JSONObject jSONObject = optJSONArray.getJSONObject(i);
                                            int optInt = jSONObject.optInt("selltype");
                                            // Meet and reduce arrive as strings and are parsed
                                            // with Double.valueOf. A later rule for the same sell
                                            // type replaces an earlier one.
                                            if (optInt == 20) {
                                                OrderConfirmActivity.this.meetmiaofa = Double.valueOf(jSONObject.optString("meet")).doubleValue();
                                                OrderConfirmActivity.this.reducemiaofa = Double.valueOf(jSONObject.optString("reduce")).doubleValue();
                                                G.look("meetmiaofa=" + OrderConfirmActivity.this.meetmiaofa + "   reducemiaofa=" + OrderConfirmActivity.this.reducemiaofa);
                                                OrderConfirmActivity.this.mfruletext = jSONObject.optString("text");
                                            } else if (optInt == 21) {
                                                OrderConfirmActivity.this.meetshangou = Double.valueOf(jSONObject.optString("meet")).doubleValue();
                                                OrderConfirmActivity.this.reduceshangou = Double.valueOf(jSONObject.optString("reduce")).doubleValue();
                                                G.look("meetshangou=" + OrderConfirmActivity.this.meetshangou + "   reduceshangou=" + OrderConfirmActivity.this.reduceshangou);
                                                OrderConfirmActivity.this.sgruletext = jSONObject.optString("text");
                                            }
                                        }
                                    }
                                }
                                // With a type-21 meet of 0 neither follow-up request starts, and
                                // the rule texts keep the values parsed above.
                                if (OrderConfirmActivity.this.meetshangou != 0.0d) {
                                    TDUtils.execute(new Runnable() {
                                        public void run() {
                                            String goodsType = OrderConfirmActivity.this.infoBean.isshopcar ? OrderConfirmActivity.this.listshangou.get(0).getGoods_id() + "" : OrderConfirmActivity.this.infoBean.goodsid;
                                            final String myCoupons = InterFaceConstant.getMycoupons(OrderConfirmActivity.this.context, goodsType, OrderConfirmActivity.this.getIntent().getStringExtra("packid"), 21, 0, 0, 0, 0, 10, 0, false);
                                            OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    // The count goes up and back down within one run on
                                                    // the main thread. Both queued messages are
                                                    // therefore handled with the count back at its
                                                    // earlier value.
                                                    OrderConfirmActivity.this.isshowdialog = true;
                                                    OrderConfirmActivity.this.dialogCount = OrderConfirmActivity.this.dialogCount + 1;
                                                    OrderConfirmActivity.this.handler.sendEmptyMessage(0);
                                                    JSONObject object = ParserData.getJSONObject(myCoupons);
                                                    if (ParserData.isSuccess(OrderConfirmActivity.this.context, object)) {
                                                        JSONObject optJSONObject = object.optJSONObject(C.KEY_DATA);
                                                        OrderConfirmActivity.this.mfruletext = optJSONObject.optString("actvintro");
                                                        G.look("mfruletext" + OrderConfirmActivity.this.mfruletext);
                                                        OrderConfirmActivity.this.tv_mjmf.setText(OrderConfirmActivity.this.mfruletext);
                                                    }
                                                    OrderConfirmActivity orderConfirmActivity = OrderConfirmActivity.this;
                                                    orderConfirmActivity.dialogCount = orderConfirmActivity.dialogCount - 1;
                                                    OrderConfirmActivity.this.handler.sendEmptyMessage(0);
                                                }
                                            });
                                        }
                                    });
                                }
                                if (OrderConfirmActivity.this.meetshangou != 0.0d) {
                                    TDUtils.execute(new Runnable() {
                                        public void run() {
                                            String goodsType = OrderConfirmActivity.this.infoBean.isshopcar ? OrderConfirmActivity.this.listshangou.get(0).getGoods_id() + "" : OrderConfirmActivity.this.infoBean.goodsid;
                                            final String myCoupons = InterFaceConstant.getMycoupons(OrderConfirmActivity.this.context, goodsType,
                                                    OrderConfirmActivity.this.getIntent().getStringExtra("packid"), 21, 0, 0, 0, 0, 10, 0, false);
                                            OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    OrderConfirmActivity.this.isshowdialog = true;
                                                    OrderConfirmActivity.this.dialogCount = OrderConfirmActivity.this.dialogCount + 1;
                                                    OrderConfirmActivity.this.handler.sendEmptyMessage(0);
                                                    JSONObject object = ParserData.getJSONObject(myCoupons);
                                                    if (ParserData.isSuccess(OrderConfirmActivity.this.context, object)) {
                                                        JSONObject optJSONObject = object.optJSONObject(C.KEY_DATA);
                                                        OrderConfirmActivity.this.sgruletext = optJSONObject.optString("actvintro");
                                                        G.look("sgruletext = " + OrderConfirmActivity.this.sgruletext);
                                                        OrderConfirmActivity.this.tv_mj.setText(OrderConfirmActivity.this.sgruletext);
                                                    }
                                                    OrderConfirmActivity orderConfirmActivity = OrderConfirmActivity.this;
                                                    orderConfirmActivity.dialogCount = orderConfirmActivity.dialogCount - 1;
                                                    OrderConfirmActivity.this.handler.sendEmptyMessage(0);
                                                }
                                            });
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Goods price plus the courier fee, without coupons; this value goes to the coupon services
     * and the coupon picker. Auction orders use amount times pnums and ignore tv_nums: amount 300,
     * pnums 2 and a fee of 12 give 612 before Utils.getTwoDoulbe. Other orders use the count times
     * infoBean.getPrice(). tv_nums must hold a number, or parseDouble throws.
     */
    private double getPayPrice() {
        double parseDouble = Double.parseDouble(this.tv_nums.getText().toString());
        // For isfight, the result is price times the quantity plus the courier fee.
        if (this.isfight) {
            return Utils.getTwoDoulbe(this.price * parseDouble + getKdFei());
        }
        double price2;
        if (getIntent().getBooleanExtra("paimai", false)) {
            price2 = (double) this.pnums;
            parseDouble = (double) this.amount;
            price2 = parseDouble * price2;
        } else {
            price2 = parseDouble * this.infoBean.getPrice();
        }
        return Utils.getTwoDoulbe(price2 + getKdFei());
    }

    /**
     * Returns the storage type of the first ship type whose title appears inside the tv_zc text,
     * and keeps that type in selectShipBean. No match, or an empty list, gives 1. For example,
     * with types titled A and B and tv_zc showing "B ...", B's storagetype is returned.
     */
    final int getShipType() {
        if (!G.isListNullOrEmpty(this.shipTypeList)) {
            Iterator<ShipTypeBean> it = this.shipTypeList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // no shipping type matches the chosen text
                    this.storagetype = 1;
                    break;
                }
                ShipTypeBean next = it.next();
                if (!G.isEmpty(next.title) && !G.isEmpty(this.tv_zc) && this.tv_zc.getText().toString().trim().indexOf(next.title) != -1) {
                    this.selectShipBean = next;
                    G.look("getShipType==" + this.selectShipBean.title);
                    this.storagetype = this.selectShipBean.storagetype;
                    break;
                }
            }
        } else {
            this.storagetype = 1;
        }
        return this.storagetype;
    }

    /**
     * Cart total after reductions. In each group, the checked goods add price times buynums, and a
     * nonzero meet takes off Utils.getReducePrice and turns off adding in that adapter. For
     * example, 2 checked items at 150 make 300, and if getReducePrice returns 30 the group counts
     * as 270. With a meet of 0 the rule row is hidden and adding is allowed. The sum of both
     * groups is returned.
     */
    final double getTotalPrice() {
        ArrayList<ShopCarGoodsBean> arrayList = new ArrayList<>();
        arrayList.addAll(this.shangouadapter.getData());
        arrayList.addAll(this.miaofaadapter.getData());
        List<ShopCarGoodsBean> shangouChecked = this.shangouadapter.getCheckedGoods();
        List<ShopCarGoodsBean> miaofaChecked = this.miaofaadapter.getCheckedGoods();
        double shangouprice = 0.0;
        for (ShopCarGoodsBean next : shangouChecked) {
            if (next.isChecked()) {
                shangouprice += next.getPrice() * ((double) next.getBuynums());
            }
        }
        double miaofaprice = 0.0;
        for (ShopCarGoodsBean next2 : miaofaChecked) {
            if (next2.isChecked()) {
                miaofaprice += next2.getPrice() * ((double) next2.getBuynums());
            }
        }
        Log.d("ShopCarActivity", "meetshangou:" + this.meetshangou);
        if (this.meetshangou != 0.0d) {
            double reduceprice = Utils.getReducePrice(shangouprice, this.meetshangou, this.reduceshangou);
            // A reduction of 0 shows the rule text. Otherwise the line is built from the
            // reduction, the getBuyAgainPrice value and reduceshangou.
            if (reduceprice == 0.0d) {
                this.tv_mjsg.setText(this.sgruletext);
            } else {
                this.tv_mjsg.setText(getResources().getString(2131690176) + Utils.getDecimalFormat(reduceprice) + getResources().getString(2131690379) + Utils.getDecimalFormat(Utils.getBuyAgainPrice(shangouprice, this.meetshangou)) + getResources().getString(2131690378) + this.reduceshangou + getResources().getString(2131690375));
            }
            shangouprice -= reduceprice;
            this.shangouadapter.setAddable(false);
        } else {
            this.ll_mjsg.setVisibility(View.GONE);
            this.shangouadapter.setAddable(true);
        }
        Log.d("ShopCarActivity", "meetmiaofa:" + this.meetmiaofa);
        if (this.meetmiaofa != 0.0d) {
            double reduceprice2 = Utils.getReducePrice(miaofaprice, this.meetmiaofa, this.reducemiaofa);
            if (reduceprice2 == 0.0d) {
                this.tv_mjmf.setText(this.mfruletext);
            } else {
                this.tv_mjmf.setText(getResources().getString(2131690176) + Utils.getDecimalFormat(reduceprice2) + getResources().getString(2131690379) + Utils.getDecimalFormat(Utils.getBuyAgainPrice(miaofaprice, this.meetmiaofa)) + getResources().getString(2131690378) + this.reducemiaofa + getResources().getString(2131690375));
            }
            miaofaprice -= reduceprice2;
            this.miaofaadapter.setAddable(false);
        } else {
            this.ll_mjmf.setVisibility(View.GONE);
            this.miaofaadapter.setAddable(true);
        }
        return shangouprice + miaofaprice;
    }

    /**
     * Coupon value to take off. The chosen coupon's worth is used whenever a coupon is set, even
     * if that worth is 0; otherwise the existing order's coupon value, or 0 when there is no order
     * info.
     */
    final double getYouHuiQuan() {
        PartyCardInfoBean partyCardInfoBean = this.choosedCoupon;
        if (partyCardInfoBean != null) {
            return partyCardInfoBean.worth;
        }
        MyShopOrderInfoBean myInfoBean2 = this.infoBean.getMyInfoBean();
        return myInfoBean2 != null ? myInfoBean2.getCouponvalue() : 0.0d;
    }

    /**
     * Rounds to a whole number through %.0f and parses the result back. Used on dis * 100, so a
     * product that comes out as 84.9999 becomes 85.
     */
    private int getZeroDoulbe(double d) {
        return Integer.parseInt(String.format("%.0f", new Object[]{Double.valueOf(d)}));
    }

    /**
     * JSON array of the cart goods in infoBean.listshopcar, each as id, bottle, price, volume and
     * buynums, for the coupon services and the picker. A JSONException on one item is printed and
     * that item is left out.
     */
    final String getids() {
        JSONArray jSONArray = new JSONArray();
        List<ShopCarGoodsBean> list = new ArrayList<>();
        list.addAll(this.shangouadapter.getData());
        list.addAll(this.miaofaadapter.getData());
        for (ShopCarGoodsBean shopCarGoodsBean : this.infoBean.listshopcar) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", shopCarGoodsBean.getGoods_id() + "");
                jSONObject.put("bottle", shopCarGoodsBean.getBottle());
                jSONObject.put("price", shopCarGoodsBean.getPrice());
                jSONObject.put("volume", shopCarGoodsBean.getVolume());
                jSONObject.put("buynums", shopCarGoodsBean.getBuynums());
                jSONArray.put(jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONArray.toString();
    }

    /**
     * Amount to pay after the coupon: goods plus courier fee minus getYouHuiQuan. Price 100, count
     * 3, coupon 20 and fee 10 give 290. Group orders use price and, in auction mode, pnums. Other
     * auction orders use amount times pnums only when amount is nonzero, and otherwise the goods
     * price times the count.
     */
    final double getzhifuPayPrice() {
        double kdFei = getKdFei();
        if (this.isfight) {
            double parseDouble = Double.parseDouble(this.tv_nums.getText().toString());
            if (getIntent().getBooleanExtra("paimai", false)) {
                parseDouble = (double) this.pnums;
            }
            return Utils.getTwoDoulbe((this.price * parseDouble) - getYouHuiQuan() + kdFei);
        }
        double price2 = Double.parseDouble(this.tv_nums.getText().toString());
        if (getIntent().getBooleanExtra("paimai", false) && this.amount != 0) {
            price2 = (double) this.pnums;
            int i = this.amount;
            price2 = ((double) i) * price2;
        } else {
            price2 = this.infoBean.getPrice() * price2;
        }
        return Utils.getTwoDoulbe((price2 - getYouHuiQuan()) + kdFei);
    }

    /**
     * Returns true when any ship type title contains a particular resource string, and false for
     * an empty list.
     */
    private boolean hasZc() {
        if (G.isListNullOrEmpty(this.shipTypeList)) {
            return false;
        }
        for (ShipTypeBean next : this.shipTypeList) {
            // The title text comes from a fixed resource string, compared as a substring.
            if (next != null && next.title.indexOf(getResources().getString(2131690382)) != -1) {
                return true;
            }
        }
        return false;
    }

    private void initViews() {
        AutoFindId.findId(this.context);
        this.duihuan = getIntent().getBooleanExtra("duihuan", false);
        this.copy = (ClipboardManager) this.context.getSystemService(CLIPBOARD_SERVICE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        String title = getEString("title");
        if (!G.isEmpty(title)) {
            toolbar.setTitle((CharSequence) title);
        }

        setSupportActionBar(toolbar);
        // Shows the toolbar's up arrow; onOptionsItemSelected finishes on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131232603);
        this.infoBean = (BaseShopOrderInfoBean) getIntent().getSerializableExtra("infoBean");
        // Single goods: group-buy price and freight come from the intent. Group orders get their
        // own title and hint and skip getManjian; other orders load the rules.
        if (!this.infoBean.isshopcar) {
            this.isfight = getIntent().getBooleanExtra("isfight", false);
            this.price = getIntent().getDoubleExtra("price", 0.0d);
            this.freight = getIntent().getDoubleExtra("freight", 0.0d);
            if (this.isfight) {
                toolbar.setTitle((CharSequence) getResources().getString(2131689723));
                this.tv_hint.setVisibility(View.VISIBLE);
            } else {
                getManjian();
            }
            G.look("type=" + this.infoBean.type);
            // An existing order (status not -1) that is not an auction is fetched first, and
            // getDetails ends in setUpPages. Otherwise the pages are built straight from the
            // intent data.
            if (this.infoBean.getStatus() != -1 && !getIntent().getBooleanExtra("paimai", false)) {
                getDetails();
            } else {
                setUpPages();
            }
            // No invoice row for auction, exchange or sell type 9 orders.
            if (getIntent().getBooleanExtra("paimai", false) || this.duihuan || this.infoBean.SellType == 9) {
                this.ll_fp.setVisibility(View.GONE);
            }
            if (this.duihuan) {
                this.ll_zc.setVisibility(View.GONE);
                this.line_spyh.setVisibility(View.GONE);
                this.ll_spyh.setVisibility(View.GONE);
            }
            this.et_remark.setOnTouchListener(this);
            // Sell type 9 needs a real name and a card number; doClick checks both before commit.
            if (this.infoBean.SellType == 9) {
                this.ll_name.setVisibility(View.VISIBLE);
                this.ll_card.setVisibility(View.VISIBLE);
                this.line_name.setVisibility(View.VISIBLE);
                this.line_card.setVisibility(View.VISIBLE);
            }
            // Auction orders show a fixed count of pnums instead of the stepper. pnums is read in
            // onCreate before this runs.
            if (getIntent().getBooleanExtra("paimai", false)) {
                this.ll_nums.setVisibility(View.GONE);
                this.tv_paimainums.setVisibility(View.VISIBLE);
                this.tv_paimainums.setText("X" + this.pnums);
                return;
            }
            this.ll_nums.setVisibility(View.VISIBLE);
            this.tv_paimainums.setVisibility(View.GONE);
            return;
        }
        // Cart: the single-goods block is hidden and the goods are split by sell type into two
        // lists with their own adapters and rule rows. A group with no goods hides its block and
        // its rule row.
        this.ll_shop.setVisibility(View.GONE);
        this.ll_shopcar.setVisibility(View.VISIBLE);
        JSONArray jSONArray = new JSONArray();
        for (ShopCarGoodsBean next : this.infoBean.listshopcar) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", next.getGoods_id() + "");
                jSONObject.put("bottle", next.getBottle());
                jSONObject.put("price", next.getPrice());
                jSONObject.put("volume", next.getVolume());
                jSONObject.put("buynums", next.getBuynums());
                jSONArray.put(jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // ids is rewritten after every item, so it ends up holding the whole array.
            this.ids = jSONArray.toString();
            if (next.getSellType() == 20) {
                this.listmiaofa.add(next);
            } else {
                this.listshangou.add(next);
            }
            this.shangouadapter = new ShopCarAdapter(this, false);
            this.miaofaadapter = new ShopCarAdapter(this, false);
            this.shangouadapter.setOnItemClickListener(this);
            this.miaofaadapter.setOnItemClickListener(this);
            this.shangouadapter.setListener(this);
            this.miaofaadapter.setListener(this);
            this.rlv_shangou.setLayoutManager(new LinearLayoutManager(this));
            this.rlv_miaofa.setLayoutManager(new LinearLayoutManager(this));
            this.rlv_shangou.setAdapter(this.shangouadapter);
            this.rlv_miaofa.setAdapter(this.miaofaadapter);
            this.shangouadapter.setNewData(this.listshangou);
            this.miaofaadapter.setNewData(this.listmiaofa);
            this.shangouadapter.setShowck(false);
            this.miaofaadapter.setShowck(false);
            if (this.listshangou.size() == 0) {
                this.ll_shangou.setVisibility(View.GONE);
                this.ll_mjsg.setVisibility(View.GONE);
            } else {
                this.ll_shangou.setVisibility(View.VISIBLE);
            }
            if (this.listmiaofa.size() == 0) {
                this.ll_miaofa.setVisibility(View.GONE);
                this.ll_mjmf.setVisibility(View.GONE);
            } else {
                this.ll_miaofa.setVisibility(View.VISIBLE);
            }
            getManjian();
            setUpPages();
        }
    }

    /**
     * Draws the existing order's contact, first phone and address. The phone field may hold
     * several numbers separated by commas ("A,B" shows A). A missing field leaves the phone blank,
     * because the exception is ignored.
     */
    private void putAddressInfo() {
        MyShopOrderInfoBean myInfoBean2 = this.infoBean.getMyInfoBean();
        String firstPhone = "";
        try {
            firstPhone = myInfoBean2.getTelphone().split(",")[0];
        } catch (Exception e) {
        }
        G.look("myInfoBean.getContact():" + myInfoBean2.getContact());
        this.tv_namephone.setText(myInfoBean2.getContact() + " " + firstPhone);
        this.tv_place.setText(myInfoBean2.getProvince() + " " + myInfoBean2.getCity() + " " + myInfoBean2.getDistrict() + myInfoBean2.getDetailedAddr());
    }

    /**
     * Asks the server to remind the seller about order_id. The count is raised through
     * handler.post and lowered when the reply arrives, so the progress dialog covers the request.
     * Errors 0 and 600 each disable and grey the button and change its text, with different
     * messages; any other error shows the server message.
     */
    private void remindSendWine() {
        if (NetAide.isNetworkAvailable(this.context)) {
            this.handler.post(new Runnable() {
                public void run() {
                    OrderConfirmActivity.this.isshowdialog = true;
                    OrderConfirmActivity.this.dialogCount++;
                    OrderConfirmActivity.this.handler.sendEmptyMessage(0);
                }
            });
            TDUtils.execute(new Runnable() {
                public void run() {
                    final String orderReminder = InterFaceConstant.getOrderReminder(OrderConfirmActivity.this.context,
                            G.GetUserKey(OrderConfirmActivity.this.context),
                            OrderConfirmActivity.this.infoBean.order_id, 2);
                    OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            JSONObject object = ParserData.getJSONObject(orderReminder);
                            OrderConfirmActivity.this.dialogCount--;
                            OrderConfirmActivity.this.handler.sendEmptyMessage(0);
                            if (object.optInt(C.KEY_ERROR) == 0) {
                                G.toast(OrderConfirmActivity.this.context, OrderConfirmActivity.this.context.getResources().getString(R.string.remind_message_success));
                                OrderConfirmActivity.this.btn_remind.setClickable(false);
                                OrderConfirmActivity.this.btn_remind.setBackgroundColor(OrderConfirmActivity.this.context.getResources().getColor(2131099828));
                                OrderConfirmActivity.this.btn_remind.setTextColor(OrderConfirmActivity.this.context.getResources().getColor(R.color.black));
                                OrderConfirmActivity.this.btn_remind.setText(OrderConfirmActivity.this.context.getResources().getString(R.string.has_remind));
                            } else if (object.optInt(C.KEY_ERROR) == 600) {
                                G.toast(OrderConfirmActivity.this.context, OrderConfirmActivity.this.context.getResources().getString(R.string.remind_only_once));
                                OrderConfirmActivity.this.btn_remind.setClickable(false);
                                OrderConfirmActivity.this.btn_remind.setBackgroundColor(OrderConfirmActivity.this.context.getResources().getColor(2131099828));
                                OrderConfirmActivity.this.btn_remind.setTextColor(OrderConfirmActivity.this.context.getResources().getColor(R.color.black));
                                OrderConfirmActivity.this.btn_remind.setText(OrderConfirmActivity.this.context.getResources().getString(R.string.has_remind));
                            } else {
                                G.toast(OrderConfirmActivity.this.context, object.optString("message"));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Recomputes the goods total and redraws both price lines after any change to count, coupon,
     * courier or rules. totalPrice first comes from the mode: auction is amount times pnums, cart
     * is getTotalPrice, and single goods is price times count with the matching rule taken off.
     * Everything sits inside one try, so a non-number in tv_nums leaves the earlier text in place.
     */
    final void resetPriceInfo() {
        try {
            double parseDouble = Double.parseDouble(this.tv_nums.getText().toString());
            if (!getIntent().getBooleanExtra("paimai", false)) {
                if (!this.infoBean.isshopcar) {
                    // Sell type 0 uses the shangou rule and type 20 the miaofa rule. Types 1, 9
                    // and any other type take the plain product.
                    switch (this.infoBean.SellType) {
                        case 0:
                            this.totalPrice = this.infoBean.getPrice() * parseDouble;
                            double reduceprice = Utils.getReducePrice(this.totalPrice, this.meetshangou,
                                    this.reduceshangou);
                            if (reduceprice == 0.0d) {
                                this.tv_mj.setText(this.sgruletext);
                            } else {
                                this.tv_mj.setText(getResources().getString(2131690176)
                                        + Utils.getDecimalFormat(reduceprice) + getResources().getString(2131690379)
                                        + Utils.getDecimalFormat(Utils.getBuyAgainPrice(this.totalPrice, this.meetshangou))
                                        + getResources().getString(2131690378) + this.reduceshangou + getResources().getString(2131690375));
                            }
                            this.totalPrice -= reduceprice;
                            break;
                        case 1:
                            this.totalPrice = this.infoBean.getPrice() * parseDouble;
                            break;
                        case 9:
                            this.totalPrice = this.infoBean.getPrice() * parseDouble;
                            break;
                        case 20:
                            this.totalPrice = this.infoBean.getPrice() * parseDouble;
                            double reduceprice2 = Utils.getReducePrice(this.totalPrice, this.meetmiaofa,
                                    this.reducemiaofa);
                            if (reduceprice2 == 0.0d) {
                                this.tv_mj.setText(this.mfruletext);
                            } else {
                                this.tv_mj.setText(getResources().getString(2131690176)
                                        + Utils.getDecimalFormat(reduceprice2) + getResources().getString(2131690379)
                                        + Utils.getDecimalFormat(Utils.getBuyAgainPrice(this.totalPrice, this.meetmiaofa))
                                        + getResources().getString(2131690378) + this.reducemiaofa + getResources().getString(2131690375));
                            }
                            this.totalPrice -= reduceprice2;
                            break;
                        default:
                            this.totalPrice = this.infoBean.getPrice() * parseDouble;
                            break;
                    }
                } else {
                    this.totalPrice = getTotalPrice();
                }
            } else {
                // auction orders count the auction quantity instead of the edited number
                parseDouble = (double) this.pnums;
                this.totalPrice = ((double) this.amount) * parseDouble;
            }
            // getKdFei also refreshes kuaiDiCoust and selectsendType from the tv_kd text.
            double kdFei = getKdFei();
            // Detail line by mode. Group orders show price times count plus freight, which also
            // replaces totalPrice. Exchange orders show rabbit times count plus the courier fee
            // and, when flag is false, the discount percent. Auction orders show the total alone,
            // and other orders show goods plus the courier fee.
            if (this.isfight) {
                this.totalPrice = (this.price * parseDouble) + this.freight;
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(G.getHtmlColor(getResources().getString(2131689736) + Utils.getTwoDoulbe((this.price * parseDouble) + this.freight), getColorByBase(2131099881)));
                this.tv_pricedetails.setText(Html.fromHtml(stringBuffer.toString()));
            } else if (this.duihuan) {
                StringBuffer stringBuffer2 = new StringBuffer();
                stringBuffer2.append(getResources().getString(2131690058));
                stringBuffer2.append(G.getHtmlColor(((double) this.infoBean.rabbit) * parseDouble + getResources().getString(2131690102), getColorByBase(2131099881)));
                stringBuffer2.append("  ");
                stringBuffer2.append(getResources().getString(2131689911));
                stringBuffer2.append(G.getHtmlColor(getResources().getString(2131689736) + Utils.getTwoDoulbe(kdFei), getColorByBase(2131099881)));
                // The discount is read only when flag is false and the stored value is neither
                // empty nor "1".
                if (!this.flag && !G.isEmpty(UserInfoSaver.getDiscount()) && !"1".equals(UserInfoSaver.getDiscount())) {
                    this.dis = Double.parseDouble(UserInfoSaver.getDiscount());
                    stringBuffer2.append(G.getHtmlColor(getZeroDoulbe(this.dis * 100.0d) + getResources().getString(2131690387), getColorByBase(2131099881)));
                }
                this.tv_pricedetails.setText(Html.fromHtml(stringBuffer2.toString()));
            } else if (getIntent().getBooleanExtra("paimai", false)) {
                StringBuffer stringBuffer3 = new StringBuffer();
                stringBuffer3.append(G.getHtmlColor(getResources().getString(2131689736) + String.format("%.2f", new Object[]{Double.valueOf(this.totalPrice)}), getColorByBase(2131099881)));
                this.tv_pricedetails.setText(Html.fromHtml(stringBuffer3.toString()));
            } else {
                StringBuffer stringBuffer4 = new StringBuffer();
                double price2;
                if (!this.infoBean.isshopcar) {
                    price2 = (this.infoBean.getPrice() * parseDouble) + kdFei;
                } else {
                    // The cart line sums every goods item in both lists at price times buynums,
                    // checked or not, unlike getTotalPrice.
                    double goodsPrice = 0.0d;
                    if (!(this.listmiaofa == null && this.listmiaofa.size() <= 0)) {
                        for (ShopCarGoodsBean bean : this.listmiaofa) {
                            goodsPrice += bean.getPrice() * ((double) bean.getBuynums());
                        }
                    }
                    if (!(this.listshangou == null && this.listshangou.size() <= 0)) {
                        for (ShopCarGoodsBean bean : this.listshangou) {
                            goodsPrice += bean.getPrice() * ((double) bean.getBuynums());
                        }
                    }
                    price2 = goodsPrice + kdFei;
                }
                stringBuffer4.append(G.getHtmlColor(getResources().getString(2131689736) + Utils.getTwoDoulbe(price2), getColorByBase(2131099881)));
                this.tv_pricedetails.setText(Html.fromHtml(stringBuffer4.toString()));
            }
            // Total after the coupon, floored at 0.1: a coupon larger than the goods gives 0.1
            // instead of a negative value. For example, 50 minus 80 becomes 0.1, then the courier
            // fee is added.
            double youHuiQuan = this.totalPrice - getYouHuiQuan();
            if (youHuiQuan < 0.0d) {
                youHuiQuan = 0.1d;
            }
            if (!this.duihuan) {
                this.tv_totaldetail.setText(Html.fromHtml(getResources().getString(2131690178) + G.getHtmlBigColor(getResources().getString(2131689736) + Utils.getTwoDoulbe(youHuiQuan + kdFei), getColorByBase(2131099881))));
            } else if (!this.flag) {
                int coins = this.infoBean.rabbit * getZeroDoulbe(this.dis * 100.0d) / 100;
                this.tv_totaldetail.setText(Html.fromHtml(getResources().getString(2131690168) + G.getHtmlColor(((double) coins) * parseDouble + getResources().getString(2131690102), getColorByBase(2131099881))));
            } else {
                this.tv_totaldetail.setText(Html.fromHtml(getResources().getString(2131690168) + G.getHtmlColor(((double) this.infoBean.rabbit) * parseDouble + getResources().getString(2131690102), getColorByBase(2131099881))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills dellist from the order's express number. Comma-separated text is split ("A,B" gives
     * [A, B]); empty text or a single number is added as it is.
     */
    private void setDeliverList() {
        this.dellist = new ArrayList();
        String expressNO = this.myInfoBean.getExpressNO();
        if (G.isEmpty(expressNO) || expressNO.indexOf(",") == -1) {
            this.dellist.add(expressNO);
            return;
        }
        for (String add : expressNO.split(",")) {
            this.dellist.add(add);
        }
    }

    /**
     * Cancelled state: status text, address and order info are shown, the total is hidden, commit,
     * pay and delete are hidden, and the contact button is shown.
     */
    private void setHasCancel() {
        this.tv_orderstatus.setText(getResources().getString(2131689901));
        this.tv_orderstatus.append(Html.fromHtml(G.getHtmlColor(getResources().getString(2131689801), getColorByBase(2131099881))));
        this.tv_orderstatus.setVisibility(View.VISIBLE);
        findViewById(R.id.frag_addr).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_totaldetail).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_commit).setVisibility(View.GONE);
        findViewById(R.id.btn_pay).setVisibility(View.GONE);
        findViewById(R.id.btn_lxkf).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_delete).setVisibility(View.GONE);
        showOrderInfoWithoutKd();
    }

    /**
     * Awaiting-payment state: pay and delete are shown, and commit and the add-address prompt are
     * hidden. Exchange orders get a different delete label. setUpPages may hide delete again
     * afterwards for order types 1 and 3.
     */
    private void setUp2PayStaus() {
        this.tv_orderstatus.setText(getResources().getString(2131689901));
        this.tv_orderstatus.append(Html.fromHtml(G.getHtmlColor(getResources().getString(2131689650), getColorByBase(2131099881))));
        this.tv_orderstatus.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_commit).setVisibility(View.GONE);
        findViewById(R.id.btn_pay).setVisibility(View.VISIBLE);
        findViewById(R.id.frag_addr).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_addinfo).setVisibility(View.GONE);
        findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
        if (this.duihuan) {
            this.btn_delete.setText(getResources().getString(2131689535));
        } else {
            this.btn_delete.setText(getResources().getString(2131689558));
        }
        showOrderInfoWithoutKd();
    }

    /**
     * Draws defaultAddr, or the add-address prompt when it is null; the info block then goes
     * INVISIBLE and keeps its space. Real name and card number are filled from the address when
     * present. With an address, delivery ways are reloaded through getKuaiDi; the null case
     * returns before that.
     */
    final void setUpDefaultAddr() {
        findViewById(R.id.frag_addr).setVisibility(View.VISIBLE);
        if (this.defaultAddr == null) {
            findViewById(R.id.tv_addinfo).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_addrinfo).setVisibility(View.INVISIBLE);
            return;
        }
        findViewById(R.id.tv_addinfo).setVisibility(View.GONE);
        findViewById(R.id.ll_addrinfo).setVisibility(View.VISIBLE);
        // The default tag is only ever hidden here, never shown again, so a later default address
        // still finds it hidden.
        if (this.defaultAddr.isdef != 1) {
            this.tv_defaultaddressflag.setVisibility(View.GONE);
        }
        this.tv_namephone.setText(this.defaultAddr.consignee + " " + this.defaultAddr.cellphone);
        this.tv_place.setText(this.defaultAddr.province + " " + this.defaultAddr.city + " " + this.defaultAddr.area + this.defaultAddr.address);
        if (!G.isEmpty(this.defaultAddr.realname)) {
            this.edit_name.setText(this.defaultAddr.realname);
        }
        if (!G.isEmpty(this.defaultAddr.cardno)) {
            this.edit_cart.setText(this.defaultAddr.cardno);
        }
        getKuaiDi();
    }

    /**
     * Finished state: the logistics button is shown and the receive button hidden, along with the
     * order number, express numbers as clickable text when present, and the pay time. The shared
     * info block drawn last rewrites some of these fields.
     */
    private void setUpFinishStatus() {
        this.tv_orderstatus.setText(getResources().getString(2131689901));
        this.tv_orderstatus.append(Html.fromHtml(G.getHtmlColor(getResources().getString(2131689802), getColorByBase(2131099881))));
        this.tv_orderstatus.setVisibility(View.VISIBLE);
        findViewById(R.id.frag_addr).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_totaldetail).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_commit).setVisibility(View.GONE);
        findViewById(R.id.btn_pay).setVisibility(View.GONE);
        findViewById(R.id.btn_lxkf).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_ckwl).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_qrsh).setVisibility(View.GONE);
        findViewById(R.id.frag_infos).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_delete).setVisibility(View.GONE);
        MyShopOrderInfoBean myInfoBean2 = this.infoBean.getMyInfoBean();
        this.tv_ordernum.setText(getResources().getString(2131689900) + myInfoBean2.getOrderNO());
        String expressNoText = getResources().getString(2131689817) + myInfoBean2.getExpressNO();
        if (!G.isEmpty(myInfoBean2.getExpressNO())) {
            setDeliverList();
            MydhFind.setZanSpannable(expressNoText, this.dellist, this.context, this.tv_kddh);
        } else {
            this.tv_kddh.setText(expressNoText);
        }
        this.tv_createtime.setText(getResources().getString(2131689573) + myInfoBean2.getPayTimeStr());
        if (this.duihuan) {
            this.btn_delete.setText(getResources().getString(2131689535));
        } else {
            this.btn_delete.setText(getResources().getString(2131689558));
        }
        showOrderInfoWithoutKd();
    }

    /**
     * Paid state: status text and the contact button, with the total hidden.
     */
    private void setUpHasPayedStatus() {
        this.tv_orderstatus.setText(getResources().getString(2131689901));
        this.tv_orderstatus.append(Html.fromHtml(G.getHtmlColor(getResources().getString(2131689648), getColorByBase(2131099881))));
        this.tv_orderstatus.setVisibility(View.VISIBLE);
        findViewById(R.id.frag_addr).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_totaldetail).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_commit).setVisibility(View.GONE);
        findViewById(R.id.btn_pay).setVisibility(View.GONE);
        findViewById(R.id.btn_lxkf).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_delete).setVisibility(View.GONE);
        showOrderInfoWithoutKd();
    }

    /**
     * Stored state: the same layout as paid, with its own status text.
     */
    private void setUpHasStoreStatus() {
        this.tv_orderstatus.setText(getResources().getString(2131689901));
        this.tv_orderstatus.append(Html.fromHtml(G.getHtmlColor(getResources().getString(2131690382), getColorByBase(2131099881))));
        this.tv_orderstatus.setVisibility(View.VISIBLE);
        findViewById(R.id.frag_addr).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_totaldetail).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_commit).setVisibility(View.GONE);
        findViewById(R.id.btn_pay).setVisibility(View.GONE);
        findViewById(R.id.btn_lxkf).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_delete).setVisibility(View.GONE);
        showOrderInfoWithoutKd();
    }

    /**
     * Fills the screen from an existing order: price and count, contact and address, courier,
     * remark, coupon and both price lines. The courier fee comes from the order's freight, with a
     * negative value counted as 0, and becomes kuaiDiCoust. lastPrice is price times count plus
     * freight for group orders and the server's pay money otherwise; the total line then adds
     * freight2 to it.
     */
    private void setUpInfo() {
        findViewById(R.id.frag_addr).setVisibility(View.VISIBLE);
        this.myInfoBean = this.infoBean.getMyInfoBean();
        G.look("myInfoBean=" + this.myInfoBean);
        String firstPhone = "";
        try {
            firstPhone = this.myInfoBean.getTelphone().split(",")[0];
        } catch (Exception e) {
        }
        this.tv_price.setText("\uffe5" + this.infoBean.getPrice() + "\nx" + this.myInfoBean.getPayNumber());
        this.tv_namephone.setText(this.myInfoBean.getContact() + " " + firstPhone);
        this.tv_place.setText(this.myInfoBean.getProvince() + " " + this.myInfoBean.getCity() + " " + this.myInfoBean.getDistrict() + this.myInfoBean.getDetailedAddr());
        this.tv_nums.setText("" + this.myInfoBean.getPayNumber());
        this.tv_kd.setText(this.myInfoBean.getUserCourierType());
        this.et_remark.setText(!G.isEmptyOrNull(this.myInfoBean.getDescription()) ? this.myInfoBean.getDescription() : "");
        this.tv_djq.setText(Html.fromHtml(getResources().getString(2131690179) + G.getHtmlColor("" + this.myInfoBean.getCouponvalue(), getColorByBase(2131099881)) + getResources().getString(2131690376)));
        TextView textView = this.tv_djq;
        // This setText replaces the one above: a coupon value of 0 shows a plain text instead of
        // the amount.
        textView.setText(this.myInfoBean.getCouponvalue() == 0.0d ? getResources().getString(2131690107) : Html.fromHtml(getResources().getString(2131690179) + G.getHtmlColor("" + this.myInfoBean.getCouponvalue(), getColorByBase(2131099881)) + getResources().getString(2131690376)));
        this.tv_djq.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.tv_kd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        double payNumber = (double) this.myInfoBean.getPayNumber();
        // Auction orders count pnums and price it at amount instead of the order's price.
        if (getIntent().getBooleanExtra("paimai", false)) {
            payNumber = (double) this.pnums;
        }
        double price2 = getIntent().getBooleanExtra("paimai", false) ? payNumber * ((double) this.amount) : payNumber * this.myInfoBean.getPrice();
        double freight2 = this.myInfoBean.freight;
        if (freight2 < 0.0d) {
            freight2 = 0.0d;
        }
        this.kuaiDiCoust = freight2;
        StringBuffer stringBuffer = new StringBuffer();
        if (this.isfight) {
            stringBuffer.append(G.getHtmlColor("\uffe5" + Utils.getTwoDoulbe((this.price * payNumber) + this.freight), getColorByBase(2131099881)));
        } else if (this.duihuan) {
            stringBuffer.append(G.getHtmlColor("\uffe5" + Utils.getTwoDoulbe((((double) this.infoBean.rabbit) * payNumber) + freight2), getColorByBase(2131099881)));
            if (!this.flag && !G.isEmpty(UserInfoSaver.getDiscount()) && !"1".equals(UserInfoSaver.getDiscount())) {
                this.dis = Double.parseDouble(UserInfoSaver.getDiscount());
                stringBuffer.append(G.getHtmlColor(getZeroDoulbe(this.dis * 100.0d) + "\u6298", getColorByBase(2131099881)));
            }
        } else if (getIntent().getBooleanExtra("paimai", false)) {
            stringBuffer.append(G.getHtmlColor("\uffe5" + String.format("%.2f", new Object[]{Double.valueOf(price2)}), getColorByBase(2131099881)));
        } else {
            stringBuffer.append(G.getHtmlColor("\uffe5" + Utils.getTwoDoulbe(price2 + freight2), getColorByBase(2131099881)));
        }
        this.tv_pricedetails.setText(Html.fromHtml(stringBuffer.toString()));
        this.lastPrice = this.isfight ? (this.price * payNumber) + this.freight : this.myInfoBean.getPayMoney();
        if (this.duihuan) {
            if (!this.flag) {
                int coins = this.infoBean.rabbit * getZeroDoulbe(this.dis * 100.0d) / 100;
                this.tv_totaldetail.setText(Html.fromHtml(getResources().getString(2131690168) + G.getHtmlColor(((double) coins) * payNumber + getResources().getString(2131690102), getColorByBase(2131099881))));
            } else {
                this.tv_totaldetail.setText(Html.fromHtml(getResources().getString(2131690168) + G.getHtmlColor(((double) this.infoBean.rabbit) * payNumber + getResources().getString(2131690102), getColorByBase(2131099881))));
            }
        } else {
            this.tv_totaldetail.setText(Html.fromHtml(getResources().getString(2131690178) + G.getHtmlBigColor(getResources().getString(2131689968) + Utils.getTwoDoulbe(this.lastPrice + freight2), getColorByBase(2131099881))));
        }
        findViewById(R.id.tv_addinfo).setVisibility(View.GONE);
        findViewById(R.id.ll_addrinfo).setVisibility(View.VISIBLE);
        putAddressInfo();
    }

    /**
     * Builds the screen for both new and existing orders. It shows goods name, image, price and
     * the agreement links, then branches on the order status: each known status locks editing and
     * draws that state, while any other status is a new order that is priced, loads config and
     * starts two load tasks. Afterwards it applies the group state, ship-type lock, coupon lock,
     * pay time window, remind button, invoice text and the count stepper.
     */
    final void setUpPages() {
        this.storagetype = this.infoBean.SendType;
        if (!this.infoBean.isshopcar) {
            this.tv_nums.setText("" + this.infoBean.nums);
            this.tv_name.setText(this.infoBean.getTitle());
            NetAide.setAsyncImage(this.iv_icon, this.infoBean.getPromotionImage());
        }
        if (!this.infoBean.isshopcar) {
            // Goods-type label: sell type 20 gets one fixed text, and every other type gets the
            // second.
            if (this.infoBean.SellType == 20) {
                this.ll_goodType.setVisibility(View.VISIBLE);
                this.shop_type.setText("\u79d2\u53d1\u5546\u54c1");
            } else {
                this.ll_goodType.setVisibility(View.VISIBLE);
                this.shop_type.setText("\u95ea\u8d2d\u5546\u54c1");
            }
        }
        // The package name goes into tv_title only when present.
        if (!G.isEmpty(this.infoBean.packname)) {
            this.tv_title.setText("" + this.infoBean.packname);
        }
        if (this.duihuan) {
            this.tv_price.setText(this.infoBean.rabbit + getResources().getString(2131690101));
            this.tv_oldprice.setText(this.infoBean.marketrabbit + getResources().getString(2131690101));
        } else {
            TextView textView;
            StringBuilder sb;
            if (getIntent().getBooleanExtra("paimai", false)) {
                textView = this.tv_price;
                sb = new StringBuilder();
                sb.append("\u00a5");
                sb.append(this.amount);
            } else if (this.isfight) {
                textView = this.tv_price;
                sb = new StringBuilder();
                sb.append("\u00a5");
                sb.append(this.price);
            } else {
                textView = this.tv_price;
                sb = new StringBuilder();
                sb.append("\u00a5");
                sb.append(this.infoBean.getPrice());
            }
            textView.setText(sb.toString());
            TextView oldPriceView = this.tv_oldprice;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("\u00a5");
            sb2.append(this.infoBean.marketprice);
            oldPriceView.setText(sb2.toString());
        }
        // The market price is drawn struck through under the actual price.
        MHtmlUtils.setUpLineThrough(this.tv_oldprice);
        this.ll_pretime.setVisibility(View.GONE);
        this.tv_agree.setText(Html.fromHtml(getResources().getString(2131689505) + G.getHtmlColor(getResources().getString(2131689506), getColorByBase(2131099884))));
        this.tv_zcxy.setText(Html.fromHtml(getResources().getString(2131689800) + G.getHtmlColor(getResources().getString(2131690383), getColorByBase(2131099884))));
        this.tv_agree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OrderConfirmActivity.this.showMyDialog();
            }
        });
        this.tv_zcxy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(OrderConfirmActivity.this.context, CommonWebViewDetailsActivity.class)
                        .putExtra("title", OrderConfirmActivity.this.getResources().getString(R.string.zc_xieyi))
                        .putExtra("url", AppContants.borrowInventory));
            }
        });
        // Known statuses are 0 to 5. Statuses 0 and 3 hide delete for order types 1 and 3.
        switch (this.infoBean.getStatus()) {
            case 0:
                disableModify();
                setUpInfo();
                setUp2PayStaus();
                if (this.infoBean.order_type == 1 || this.infoBean.order_type == 3) {
                    findViewById(R.id.btn_delete).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
                }
                G.look("infoBean.PredictTime=" + this.infoBean.PredictTime);
                break;
            case 1:
                disableModify();
                setUpInfo();
                setUpHasPayedStatus();
                break;
            case 2:
                disableModify();
                setUpInfo();
                setUpSureReceive();
                break;
            case 3:
                disableModify();
                setUpInfo();
                if (this.infoBean.order_type == 1 || this.infoBean.order_type == 3) {
                    findViewById(R.id.btn_delete).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
                }
                setUpFinishStatus();
                break;
            case 4:
                disableModify();
                setUpInfo();
                setHasCancel();
                break;
            case 5:
                disableModify();
                setUpInfo();
                setUpHasStoreStatus();
                break;
            default:
                // A new order: prices are drawn first, then config and the two load tasks start;
                // exchange orders restyle the commit button.
                resetPriceInfo();
                getApi();
                TDUtils.execute(new OrderConfirmActivity$15(this));
                TDUtils.execute(new OrderConfirmActivity$18(this));
                if (this.duihuan) {
                    this.btn_commit.setBackgroundResource(2131232834);
                    this.btn_commit.setText(getResources().getString(2131689705));
                    break;
                }
                break;
        }
        // Group states 3 and 4 disable and grey the pay button, each with its own text.
        if (this.infoBean.getGroupState() == 3) {
            this.btn_pay.setClickable(false);
            this.btn_pay.setBackgroundResource(2131233841);
            this.btn_pay.setTextColor(RUtils.getColor(this.context, 2131099828));
            this.btn_pay.setText(getResources().getString(2131689818));
        }
        if (this.infoBean.getGroupState() == 4) {
            this.btn_pay.setClickable(false);
            this.btn_pay.setBackgroundResource(2131233841);
            this.btn_pay.setTextColor(RUtils.getColor(this.context, 2131099828));
            this.btn_pay.setText(getResources().getString(2131690177));
        }
        // After an order was placed, the ship-type row is locked and its text chosen by SendType.
        // Otherwise it gets the same text as SendType 1 and stays tappable.
        if (this.isOrder) {
            this.tv_zc.setClickable(false);
            if (this.infoBean.SendType != 1) {
                this.tv_zc.setText(getResources().getString(2131690381));
            } else {
                this.tv_zc.setText(getResources().getString(2131689820));
            }
        } else {
            this.tv_zc.setClickable(true);
            this.tv_zc.setText(getResources().getString(2131689820));
        }
        // Exchange and auction orders cannot choose a coupon.
        if (this.duihuan || getIntent().getBooleanExtra("paimai", false)) {
            this.tv_djq.setClickable(false);
            this.tv_djq.setText(getResources().getString(2131690107));
        }
        // Fetches the pay time window. pay_last_time becomes the current time in seconds plus
        // minute * 60: at 1,000,000 s with minute 15 it is 1,000,900. The pay tap multiplies it by
        // 1000.
        TDUtils.execute(new Runnable() {
            public void run() {
                JSONObject userInfo;
                try {
                    userInfo = new JSONObject(UserInfoSaver.getUserInfo(OrderConfirmActivity.this.context));
                } catch (JSONException e) {
                    e.printStackTrace();
                    userInfo = null;
                }
                String robTime = InterFaceConstant.getRobTime(OrderConfirmActivity.this.context, userInfo.optString(C.PHONE),
                        userInfo.optString("cityId"));
                JSONObject object = ParserData.getJSONObject(robTime);
                if (object != null && ParserData.isSuccess(OrderConfirmActivity.this.context, object)) {
                    OrderConfirmActivity.this.infoBean.pay_last_time = String.valueOf(System.currentTimeMillis() / 1000 + object.optJSONObject(C.KEY_DATA).optInt("minute") * 60L);
                    OrderConfirmActivity.this.infoBean.ApplyStartTime = object.optJSONObject(C.KEY_DATA).optString("prebegintime");
                    OrderConfirmActivity.this.infoBean.ApplyEndTime = object.optJSONObject(C.KEY_DATA).optString("preendtime");
                }
            }
        });
        // The remind button appears only when canremand is 1.
        if (this.infoBean.canremand == 1) {
            findViewById(R.id.btn_remind).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_remind).setVisibility(View.GONE);
        }
        AppContants.img = this.infoBean.getPromotionImage();
        BaseShopOrderInfoBean baseShopOrderInfoBean = this.infoBean;
        if (!(baseShopOrderInfoBean == null || baseShopOrderInfoBean.myInfoBean == null)) {
            AppContants.name = this.infoBean.myInfoBean.delivername;
        }
        // With flag true, the order's own invoice is shown and the row is tappable only when there
        // is one. With flag false, the row stays tappable.
        if (this.flag) {
            if (this.infoBean.fapiao == null) {
                this.tv_fp.setText(getResources().getString(2131690110));
                this.tv_fp.setClickable(false);
            } else {
                if (this.infoBean.fapiao.type_id == 1) {
                    this.tv_fp.setText(getResources().getString(2131689688));
                } else if (this.infoBean.fapiao.type_id == 2) {
                    this.tv_fp.setText(getResources().getString(2131689689) + this.infoBean.fapiao.company_name);
                }
                this.tv_fp.setClickable(true);
            }
        } else {
            this.tv_fp.setClickable(true);
        }
        // Minus: a cart count may go down to 0. A single-goods count must stay at 1 or more and
        // cannot change at all when infoBean.nums is 1. Each accepted change calls
        // changeNumsAction.
        this.min_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int nums = Integer.parseInt(OrderConfirmActivity.this.tv_nums.getText().toString());
                if (OrderConfirmActivity.this.infoBean.isshopcar) {
                    if (nums > 0) {
                        OrderConfirmActivity.this.tv_nums.setText((nums - 1) + "");
                        OrderConfirmActivity.this.changeNumsAction();
                        return;
                    }
                    G.toast(OrderConfirmActivity.this.context,
                            OrderConfirmActivity.this.getResources().getString(R.string.shopcar_mins));
                } else if (nums <= 1) {
                    G.toast(OrderConfirmActivity.this.context,
                            OrderConfirmActivity.this.getResources().getString(R.string.shopcar_mins));
                } else if (OrderConfirmActivity.this.infoBean.nums == 1) {
                    G.toast(OrderConfirmActivity.this.context,
                            OrderConfirmActivity.this.getResources().getString(R.string.shopcar_mins));
                } else {
                    OrderConfirmActivity.this.tv_nums.setText((nums - 1) + "");
                    OrderConfirmActivity.this.changeNumsAction();
                }
            }
        });
        // Plus: a cart count has no cap. A single-goods count stops at infoBean.nums; with nums 3,
        // a fourth tap shows the limit text instead.
        this.add_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int nums = Integer.parseInt(OrderConfirmActivity.this.tv_nums.getText().toString());
                if (OrderConfirmActivity.this.infoBean.isshopcar) {
                    TextView textView = OrderConfirmActivity.this.tv_nums;
                    textView.setText((nums + 1) + "");
                    OrderConfirmActivity.this.changeNumsAction();
                } else if (nums >= OrderConfirmActivity.this.infoBean.nums) {
                    G.toast(OrderConfirmActivity.this.context,
                            OrderConfirmActivity.this.getResources().getString(R.string.packman) + OrderConfirmActivity.this.infoBean.nums + OrderConfirmActivity.this.getResources().getString(R.string.jian));
                } else {
                    TextView numsView = OrderConfirmActivity.this.tv_nums;
                    numsView.setText((nums + 1) + "");
                    OrderConfirmActivity.this.changeNumsAction();
                }
            }
        });
        // The count field cannot be edited by hand; only the two buttons above change it.
        this.tv_nums.setEnabled(false);
        this.tv_nums.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Auction orders hide the goods coupon row.
        if (getIntent().getBooleanExtra("paimai", false)) {
            this.ll_spyh.setVisibility(View.GONE);
        }
    }

    /**
     * Shipped state: the logistics and confirm-receive buttons are shown, the order number,
     * express numbers and pay time are filled, and then the shared info block is drawn.
     */
    private void setUpSureReceive() {
        this.tv_orderstatus.setText(getResources().getString(2131689901));
        this.tv_orderstatus.append(Html.fromHtml(G.getHtmlColor(getResources().getString(2131689649), getColorByBase(2131099881))));
        this.tv_orderstatus.setVisibility(View.VISIBLE);
        findViewById(R.id.frag_addr).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_totaldetail).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_commit).setVisibility(View.GONE);
        findViewById(R.id.btn_pay).setVisibility(View.GONE);
        findViewById(R.id.btn_lxkf).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_ckwl).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_qrsh).setVisibility(View.VISIBLE);
        findViewById(R.id.frag_infos).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_delete).setVisibility(View.GONE);
        MyShopOrderInfoBean myInfoBean2 = this.infoBean.getMyInfoBean();
        this.tv_ordernum.setText(getResources().getString(2131689900) + myInfoBean2.getOrderNO());
        String expressNoText = getResources().getString(2131689817) + myInfoBean2.getExpressNO();
        if (!G.isEmpty(myInfoBean2.getExpressNO())) {
            setDeliverList();
            MydhFind.setZanSpannable(expressNoText, this.dellist, this.context, this.tv_kddh);
        } else {
            this.tv_kddh.setText(expressNoText);
        }
        this.tv_createtime.setText(getResources().getString(2131689573) + myInfoBean2.getPayTimeStr());
        showOrderInfoWithoutKd();
    }

    /**
     * Confirms a cancel. Titles and messages differ for exchange orders, and only the positive
     * button acts, by calling cancelOrder.
     */
    private void showDeleteDialog() {
        ConfilctAlertDialog.Builder builder = new ConfilctAlertDialog.Builder(this.context);
        if (this.duihuan) {
            builder.setTitle(getResources().getString(2131689662));
            builder.setMessage(getResources().getString(2131689674));
        } else {
            builder.setTitle(getResources().getString(2131689559));
            builder.setMessage(getResources().getString(2131689667));
        }
        builder.setPositiveButton(getResources().getString(2131689997), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                OrderConfirmActivity.this.cancelOrder();
            }
        });
        builder.setNegativeButton(getResources().getString(2131689559), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Invoice prompt whose custom layout is set on the window after show. One button sets the
     * image on iv_kfp that the ll_kfp tap uses when clearing, then closes; the other opens the
     * invoice list and closes.
     */
    final void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(2131427981, null);
        window.setContentView(view);
        view.findViewById(R.id.tv_kanle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OrderConfirmActivity.this.iv_kfp.setBackgroundResource(2131230757);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OrderConfirmActivity.this.startActivity(new Intent(OrderConfirmActivity.this.context, FapiaoListActivity.class));
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirms an exchange order with its coin cost: rabbit times the whole-percent discount with
     * integer division, times the count (1 for auction). Rabbit 500 with dis 1.0 gives 500 per
     * item. Yes calls commitOrder.
     */
    private void showDuihaunDialog() {
        double parseDouble = Double.parseDouble(this.tv_nums.getText().toString());
        if (getIntent().getBooleanExtra("paimai", false)) {
            parseDouble = 1.0d;
        }
        ConfilctAlertDialog.Builder builder = new ConfilctAlertDialog.Builder(this.context);
        builder.setTitle("");
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(2131689686));
        sb.append(((double) (this.infoBean.rabbit * getZeroDoulbe(this.dis * 100.0d) / 100)) * parseDouble);
        sb.append(getResources().getString(2131689687));
        builder.setMessage(sb.toString());
        builder.setPositiveButton(getResources().getString(2131689997), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                OrderConfirmActivity.this.commitOrder();
            }
        });
        builder.setNegativeButton(getResources().getString(2131689559), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void showMyDialog() {
        this.protocolDialog.show();
    }

    /**
     * Shows the order number and pay time and, only for status 2 or 3, the express row with its
     * copy button. An empty express number or the text "null" shows a fixed text and hides the
     * copy button.
     */
    private void showOrderInfoWithoutKd() {
        findViewById(R.id.frag_infos).setVisibility(View.VISIBLE);
        MyShopOrderInfoBean myInfoBean2 = this.infoBean.getMyInfoBean();
        if (this.infoBean.Status == 2 || this.infoBean.Status == 3) {
            this.tv_kddh.setVisibility(View.VISIBLE);
            this.ll_kddh.setVisibility(View.VISIBLE);
            findViewById(R.id.line_kd).setVisibility(View.VISIBLE);
            G.look(" myInfoBean.getOrderNO()=" + myInfoBean2.getOrderNO());
            if (G.isEmpty(myInfoBean2.getExpressNO()) || "null".equals(myInfoBean2.getExpressNO())) {
                this.tv_kddh.setText(getResources().getString(2131689816));
                findViewById(R.id.btn_copy).setVisibility(View.GONE);
            } else {
                String expressNoText = getResources().getString(2131689817) + myInfoBean2.getExpressNO();
                if (!G.isEmpty(myInfoBean2.getExpressNO())) {
                    setDeliverList();
                    MydhFind.setZanSpannable(expressNoText, this.dellist, this.context, this.tv_kddh);
                } else {
                    this.tv_kddh.setText(expressNoText);
                }
                findViewById(R.id.btn_copy).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.line_kd).setVisibility(View.GONE);
            this.tv_kddh.setVisibility(View.GONE);
            this.ll_kddh.setVisibility(View.GONE);
            findViewById(R.id.btn_copy).setVisibility(View.GONE);
        }
        this.btn_copyorder.setVisibility(View.VISIBLE);
        this.tv_ordernum.setText(getResources().getString(2131689900) + myInfoBean2.getOrderNO());
        this.tv_createtime.setText(getResources().getString(2131689573) + myInfoBean2.getPayTimeStr());
    }

    private void showShare() {
        Dialog commonCenterDialog = G.getCommonCenterDialog(this, 2131427815);
        commonCenterDialog.findViewById(R.id.iv_delete).setOnClickListener(this);
        commonCenterDialog.show();
    }

    /**
     * Lets the user pick a ship type. A choice whose text contains one particular resource text
     * redraws the address through setUpDefaultAddr, which also reloads delivery; any other choice
     * shows the address frame and reloads delivery directly. An empty list only shows a message.
     */
    final void showZCdialog() {
        if (!G.isListNullOrEmpty(this.shipTypeList)) {
            MDialogUtils.showChooseDialog(this.context, this.shipNamelist, new MDialogUtils.SelectListener() {
                @Override
                public void onPositive(int i, String str) {
                    TextView zcView = OrderConfirmActivity.this.tv_zc;
                    zcView.setText(str);
                    if (str.indexOf(OrderConfirmActivity.this.getResources().getString(2131690382)) != -1) {
                        OrderConfirmActivity.this.setUpDefaultAddr();
                        return;
                    }
                    OrderConfirmActivity.this.frag_addr.setVisibility(View.VISIBLE);
                    OrderConfirmActivity.this.getKuaiDi();
                }
            });
            return;
        }
        G.toast(this.context, getResources().getString(2131690061));
    }

    /**
     * Dispatches taps by view id. The commit case checks, in order, that an address exists, that
     * the ship and courier rows no longer contain a particular resource text, and, for sell type
     * 9, a name and an 18-character card number; it then sends a group or normal order. Exchange
     * orders check only ship and courier and go through showDuihaunDialog.
     */
    public void doClick(View view) throws JSONException {
        boolean isUsed = false;
        switch (view.getId()) {
            case R.id.btn_ckwl: {
                MyShopOrderInfoBean myInfoBean2 = this.infoBean.getMyInfoBean();
                startActivity(new Intent(this.context, LookLogisticsActivity.class)
                        .putExtra("expressNO", myInfoBean2.deliverno)
                        .putExtra("img", this.infoBean.getPromotionImage()).putExtra("name", myInfoBean2.delivername));
                break;
            }
            case R.id.btn_commit:
                if (this.defaultAddr == null) {
                    G.toast(this.context, getResources().getString(2131689669));
                    return;
                }
                if (this.duihuan) {
                    if (!G.isEmpty(this.tv_zc)
                            && this.tv_zc.getText().toString().indexOf(getResources().getString(2131689571)) != -1) {
                        G.toast(this.context, getResources().getString(2131689671));
                        return;
                    }
                    if (!G.isEmpty(this.tv_kd)
                            && this.tv_kd.getText().toString().indexOf(getResources().getString(2131689571)) != -1) {
                        G.toast(this.context, getResources().getString(2131689670));
                        return;
                    }
                    showDuihaunDialog();
                    return;
                }
                if (!G.isEmpty(this.tv_zc) && this.tv_zc.getText().toString().indexOf(getResources().getString(2131689571)) != -1) {
                    G.toast(this.context, getResources().getString(2131689673));
                    return;
                }
                if (!G.isEmpty(this.tv_kd) && this.tv_kd.getText().toString().indexOf(getResources().getString(2131689571)) != -1) {
                    G.toast(this.context, getResources().getString(2131689670));
                    return;
                }
                if (this.infoBean.SellType == 9) {
                    if (G.isEmpty(this.edit_name)) {
                        G.toast(this.context, getResources().getString(2131689679));
                        return;
                    }
                    if (G.isEmpty(this.edit_cart)) {
                        G.toast(this.context, getResources().getString(2131689678));
                        return;
                    }
                    // identity card numbers have 18 characters
                    if (!G.isEmpty(this.edit_cart) && this.edit_cart.getText().toString().length() != 18) {
                        G.toast(this.context, getResources().getString(2131689668));
                        return;
                    }
                }
                if (this.isfight) {
                    commitFightOrder();
                    return;
                }
                commitOrder();
                return;
            case R.id.btn_copy:
                // Both copy buttons need the clipboard and an existing order's myInfoBean; without
                // them the tap does nothing.
                if (this.copy != null && this.myInfoBean != null) {
                    this.copy.setText(this.myInfoBean.getExpressNO());
                    G.toast(this.context, getResources().getString(2131689643));
                    return;
                }
                break;
            case R.id.btn_copyorder:
                if (this.copy != null && this.myInfoBean != null) {
                    this.copy.setText(this.myInfoBean.getOrderNO());
                    G.toast(this.context, getResources().getString(2131689643));
                    return;
                }
                break;
            case R.id.btn_delete:
                showDeleteDialog();
                return;
            case R.id.btn_lxkf:
            case R.id.tv_phone:
                if (this.infoBean != null && this.infoBean.getMyInfoBean() != null) {
                    C.toCallCompany(this.context, this.infoBean.getMyInfoBean().ServicePhone);
                    return;
                }
                break;
            case R.id.btn_pay: {
                // Payment is refused while agreement is off.
                if (!this.agreeFlag) {
                    G.toast(this.context, getResources().getString(2131689666));
                    return;
                }
                double fee = this.lastPrice;
                // endtime is set to 15 minutes from now only while it is 0, but is then replaced
                // in every case by pay_last_time in seconds times 1000.
                if (this.endtime == 0L) {
                    this.endtime = new Date().getTime() + 900000L;
                    this.endtime = new Date().getTime() + 900000L;
                }
                this.endtime = Long.valueOf(this.infoBean.pay_last_time) * 1000L;
                Log.d("OrderConfirmActivity", "endtime:" + this.endtime);
                // Auction and other orders differ only in the paymai extra.
                if (getIntent().getBooleanExtra("paimai", false)) {
                    startActivity(new Intent(this.context, PayActivity.class)
                            .putExtra("outTradeNo", this.infoBean.getMyInfoBean().getOrderNO())
                            .putExtra("orderid", Integer.parseInt(this.infoBean.Id)).putExtra("fee", fee)
                            .putExtra("shopPay", true).putExtra("shopName", this.infoBean.getTitle())
                            .putExtra("paymai", true).putExtra("time", this.endtime));
                    return;
                }
                startActivity(new Intent(this.context, PayActivity.class)
                        .putExtra("outTradeNo", this.infoBean.getMyInfoBean().getOrderNO())
                        .putExtra("orderid", Integer.parseInt(this.infoBean.Id)).putExtra("fee", fee)
                        .putExtra("shopPay", true).putExtra("shopName", this.infoBean.getTitle())
                        .putExtra("paymai", false).putExtra("time", this.endtime));
                return;
            }
            case R.id.btn_qrsh:
                MDialogUtils.showDialog(this.context, getResources().getString(2131689684),
                        getResources().getString(2131689680), new OrderConfirmActivity$21(this));
                return;
            case R.id.btn_remind:
                remindSendWine();
                return;
            case R.id.fl_addr:
                // Without an address the add page opens; otherwise the address list opens in
                // choose mode with the current id.
                if (this.defaultAddr == null) {
                    startActivity(new Intent(this.context, AddShopAddressActivity.class));
                    return;
                }
                startActivity(new Intent(this.context, ShopAddressListActivity.class).putExtra("chooseMode", true)
                        .putExtra("choosedId", this.defaultAddr.id));
                return;
            case R.id.iv_agree:
                // Toggles agreement: turning it off greys and disables commit, and turning it on
                // enables commit again with the other colour.
                if (this.agreeFlag) {
                    this.iv_agree.setBackgroundResource(2131230757);
                    this.btn_commit.setBackgroundColor(getResources().getColor(2131099828));
                    this.btn_commit.setClickable(false);
                    this.agreeFlag = false;
                    return;
                }
                this.agreeFlag = true;
                this.btn_commit.setClickable(true);
                this.btn_commit.setBackgroundColor(getResources().getColor(2131099882));
                this.iv_agree.setBackgroundResource(2131230758);
                return;
            case R.id.ll_kfp:
                if (this.fapiaoId == 0) {
                    startActivity(new Intent(this.context, FapiaoListActivity.class));
                    return;
                }
                this.tv_fp.setText(getResources().getString(2131690110));
                this.iv_kfp.setBackgroundResource(2131230757);
                this.fapiaoId = 0;
                return;
            case R.id.ll_shop:
                if (this.infoBean != null && this.infoBean.getMyInfoBean() != null) {
                    ShopOrderInfoBean info = new ShopOrderInfoBean();
                    info.setId(this.infoBean.getMyInfoBean().getGroupOnId());
                    // A paimai_id of 0 opens the goods page for the order's group id; any other
                    // value opens the auction page.
                    if (this.infoBean.paimai_id == 0) {
                        this.context.startActivity(new Intent(this.context, ShopOrderDetailsNewActivity.class)
                                .putExtra("infoBean", info).putExtra("duihuan", this.duihuan));
                        return;
                    }
                    AuctionInfoBean auctionInfo = new AuctionInfoBean();
                    auctionInfo.setId(this.infoBean.paimai_id);
                    this.context.startActivity(new Intent(this.context, AuctionNewDetailsActivity.class)
                            .putExtra("infoBean", auctionInfo));
                    return;
                }
                break;
            case R.id.tv_cd:
                // Single goods go to the main screen with shangou 2 for sell type 20 and 1
                // otherwise. A cart does nothing.
                if (!this.infoBean.isshopcar) {
                    if (this.infoBean.SellType == 20) {
                        startActivity(new Intent(this, MainActivity.class).putExtra("shangou", 2));
                        return;
                    }
                    startActivity(new Intent(this, MainActivity.class).putExtra("shangou", 1));
                }
                break;
            case R.id.tv_cdmf:
                startActivity(new Intent(this, MainActivity.class).putExtra("shangou", 2));
                return;
            case R.id.tv_cdsg:
                startActivity(new Intent(this, MainActivity.class).putExtra("shangou", 1));
                return;
            case R.id.tv_djq: {
                // Opens the coupon picker with request code 1100 and the pay price before the
                // coupon. isUsed is true when a coupon value is in use. The current coupon id is
                // passed when one is chosen, and null otherwise. Auction orders send buynums 1.
                double payPrice = getPayPrice();
                boolean paimai = getIntent().getBooleanExtra("paimai", false);
                if (getYouHuiQuan() != 0.0d) {
                    isUsed = true;
                }
                String youhuijianId = null;
                if (!this.infoBean.isshopcar) {
                    JSONArray jSONArray = new JSONArray();
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("id", "" + this.infoBean.goodsid);
                    jSONObject.put("buynums", paimai ? Integer.valueOf(1) : this.tv_nums.getText().toString());
                    jSONObject.put("price", this.infoBean.getPrice());
                    jSONObject.put("packid", this.infoBean.packid);
                    jSONArray.put(jSONObject);
                    Intent intent = new Intent(this.context, ChooseDiscountActivity.class)
                            .putExtra("price", String.valueOf(payPrice))
                            .putExtra("selltype", this.infoBean.SellType).putExtra("goodsid", jSONArray.toString())
                            .putExtra("buynums", this.infoBean.nums).putExtra("packid", this.infoBean.packid)
                            .putExtra("isUsed", isUsed);
                    startActivityForResult(intent.putExtra("youhuijianId",
                            this.choosedCoupon != null ? this.choosedCoupon.getId() : youhuijianId), 1100);
                    return;
                }
                Intent intent = new Intent(this.context, ChooseDiscountActivity.class)
                        .putExtra("price", String.valueOf(payPrice)).putExtra("selltype", this.infoBean.SellType)
                        .putExtra("goodsid", getids()).putExtra("isshopcar", true)
                        .putExtra("buynums", this.infoBean.nums).putExtra("packid", this.infoBean.packid)
                        .putExtra("isUsed", isUsed);
                startActivityForResult(intent.putExtra("youhuijianId",
                        this.choosedCoupon != null ? this.choosedCoupon.getId() : youhuijianId), 1100);
                return;
            }
            case R.id.tv_fp:
                startActivity(new Intent(this.context, FapiaoListActivity.class));
                return;
            case R.id.tv_kd:
                // Picking a courier changes only tv_kd; resetPriceInfo then finds the fee by
                // matching that text in getKdFei.
                if (!G.isListNullOrEmpty(this.sendTypelist)) {
                    MDialogUtils.showChooseDialog(this.context, this.sendNamelist, new MDialogUtils.SelectListener() {
                        @Override
                        public void onPositive(int i, String str) {
                            OrderConfirmActivity.this.tv_kd.setText(str);
                            OrderConfirmActivity.this.resetPriceInfo();
                        }
                    });
                    return;
                }
                G.toast(this.context, getResources().getString(2131690061));
                return;
            case R.id.tv_zc:
                showZCdialog();
                return;
            default:
                break;
        }
    }

    /**
     * Fetches an existing order, from the group endpoint when isfight. A successful reply replaces
     * infoBean, and a failed one keeps the intent's bean. The name line then joins title, title2,
     * facetrade, levelgrade and the package list.
     */
    protected void getDetails() {
        if (NetAide.isNetworkAvailable(this.context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    final String str = !OrderConfirmActivity.this.isfight ?
                            InterFaceConstant.getOrderInfo(OrderConfirmActivity.this.context, !OrderConfirmActivity.this.isfight, OrderConfirmActivity.this.infoBean.order_id, G.GetUserKey(OrderConfirmActivity.this.context), false)
                            : InterFaceConstant.getGroupOrderInfo(OrderConfirmActivity.this.context, OrderConfirmActivity.this.infoBean.order_id);
                    OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            String listString;
                            JSONObject parsedUserInfo;
                            JSONObject object = ParserData.getJSONObject(str);
                            String optString = str;
                            if (ParserData.isSuccess(OrderConfirmActivity.this.context, object)) {
                                OrderConfirmActivity.this.infoBean = BaseShopOrderInfoBean.getShopOrderInfoBean(optString);
                            }
                            if (G.isBlank(OrderConfirmActivity.this.infoBean.myInfoBean.getPakagenNext())) {
                                listString = "";
                            } else {
                                listString = G.getListString(G.getList(OrderConfirmActivity.this.infoBean.myInfoBean.getPakagenNext(), String.class), "\u3001");
                            }
                            TextView nameView = OrderConfirmActivity.this.tv_name;
                            nameView.setText(OrderConfirmActivity.this.infoBean.myInfoBean.title + OrderConfirmActivity.this.infoBean.myInfoBean.title2 + " " + OrderConfirmActivity.this.infoBean.myInfoBean.getFacetrade() + " " + OrderConfirmActivity.this.infoBean.myInfoBean.getLevelgrade() + " " + listString);
                            try {
                                parsedUserInfo = new JSONObject(UserInfoSaver.getUserInfo(OrderConfirmActivity.this.context));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                parsedUserInfo = null;
                            }
                            final JSONObject userInfo = parsedUserInfo;
                            // The pay time request starts before setUpPages runs below, so
                            // pay_last_time may change after the page is drawn. The pay tap reads
                            // it only at tap time.
                            TDUtils.execute(new Runnable() {
                                public void run() {
                                    final String robTime = InterFaceConstant.getRobTime(OrderConfirmActivity.this.context, userInfo.optString(C.PHONE),
                                            userInfo.optString("cityId"));
                                    OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            JSONObject object = ParserData.getJSONObject(robTime);
                                            if (object != null && ParserData.isSuccess(OrderConfirmActivity.this.context, object)) {
                                                OrderConfirmActivity.this.infoBean.pay_last_time = String.valueOf(System.currentTimeMillis() / 1000 + object.optJSONObject(C.KEY_DATA).optInt("minute") * 60L);
                                                OrderConfirmActivity.this.infoBean.ApplyStartTime = object.optJSONObject(C.KEY_DATA).optString("prebegintime");
                                                OrderConfirmActivity.this.infoBean.ApplyEndTime = object.optJSONObject(C.KEY_DATA).optString("preendtime");
                                            }
                                        }
                                    });
                                }
                            });
                            OrderConfirmActivity.this.setUpPages();
                        }
                    });
                }
            });
        }
    }

    /**
     * Toolbar home finishes; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only with RESULT_OK and non-null data.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1100:
                    // Coupon picker: the worth is shown unless the coupon name contains one
                    // particular resource text or the worth is 0. In those cases a plain text is
                    // shown and worth is set to 0, so getYouHuiQuan counts nothing. Prices are
                    // redone either way.
                    this.choosedCoupon = (PartyCardInfoBean) data.getSerializableExtra("infoBean");
                    if ((this.choosedCoupon == null || G.isEmpty(this.choosedCoupon.Name) || this.choosedCoupon.Name.indexOf(getResources().getString(2131689889)) == -1) && this.choosedCoupon.worth != 0.0d) {
                        TextView textView = this.tv_djq;
                        textView.setText(Html.fromHtml(getResources().getString(2131690179) + G.getHtmlColor("" + this.choosedCoupon.worth, getColorByBase(2131099884)) + getResources().getString(2131690376)));
                    } else {
                        this.tv_djq.setText(getResources().getString(2131690107));
                        this.choosedCoupon.worth = 0.0d;
                    }
                    resetPriceInfo();
                    return;
                case 1101:
                    // Invoice picker: a returned fapiao marks the row as chosen and shows the type
                    // 1 text, or the type-2 text with the company name; a missing type_id counts
                    // as type 2. No fapiao clears the choice.
                    this.fapiao = (Fapiao) data.getSerializableExtra("fapiao");
                    if (this.fapiao != null) {
                        this.isKFP = true;
                        this.fapiaoId = this.fapiao.id;
                        if (data.getIntExtra("type_id", -1) == 1) {
                            this.tv_fp.setText(getResources().getString(2131689688));
                        } else {
                            this.tv_fp.setText(getResources().getString(2131689689) + data.getStringExtra("company_name"));
                        }
                        this.iv_kfp.setBackgroundResource(2131230758);
                        return;
                    }
                    this.isKFP = false;
                    this.fapiaoId = 0;
                    this.tv_fp.setText(getResources().getString(2131690110));
                    this.iv_kfp.setBackgroundResource(2131230757);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Empty; taps are handled in doClick.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Registers both receivers and builds the agreement dialog, then reads amount and pnums before
     * initViews, which uses them for the auction count and prices.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427519);
        getWindow().setSoftInputMode(18);
        registerReceiver(this.receiver, new IntentFilter(ACTION_ADDRESS_CHOOSED));
        registerReceiver(this.fapiaoreceiver, new IntentFilter(ACTION_FAPIAO_CHOOSED));
        this.protocolDialog = new ProtocolDialog(this);
        this.protocolDialog.setCancelOnclickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OrderConfirmActivity.this.protocolDialog.dismiss();
                OrderConfirmActivity.this.finish();
            }
        });
        this.protocolDialog.setYesOnclickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OrderConfirmActivity.this.agreeFlag = true;
                OrderConfirmActivity.this.btn_commit.setClickable(true);
                OrderConfirmActivity.this.iv_agree.setBackgroundResource(2131230758);
                // View.setBackground needs API level 16, hence the version check.
                if (Build.VERSION.SDK_INT >= 16) {
                    OrderConfirmActivity.this.btn_commit.setBackground(OrderConfirmActivity.this.getResources().getDrawable(R.drawable.send_btn_selector));
                }
                OrderConfirmActivity.this.protocolDialog.dismiss();
            }
        });
        this.amount = getIntent().getIntExtra("amount", 0);
        this.pnums = getIntent().getIntExtra("pnums", 1);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Cart edit callbacks other than onGoodsAdd do nothing here.
     */
    @Override
    public void onDeleteShopCarGoods(ShopCarGoodsBean bean, boolean isAnim) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.receiver);
        unregisterReceiver(this.fapiaoreceiver);
    }

    /**
     * A count change in a cart row reprices at once, then reloads the coupon and delivery for the
     * new count.
     */
    @Override
    public void onGoodsAdd(ShopCarGoodsBean bean, String nums, int position, View v) {
        resetPriceInfo();
        changeNumsAction();
    }

    @Override
    public void onGoodsChecked(boolean isChecked, ShopCarGoodsBean bean) {
    }

    /**
     * Both item clicks open the goods page for the item's goods id.
     */
    @Override
    public void onItemClick(ShopCarGoodsBean bean) {
        ShopOrderInfoBean info = new ShopOrderInfoBean();
        info.setId(bean.getGoods_id() + "");
        this.context.startActivity(new Intent(this.context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", info));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShopCarGoodsBean shopCarGoodsBean = (ShopCarGoodsBean) adapter.getItem(position);
        ShopOrderInfoBean info = new ShopOrderInfoBean();
        info.setId(shopCarGoodsBean.getGoods_id() + "");
        this.context.startActivity(new Intent(this.context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", info));
    }

    @Override
    public void onRemoveToast(ShopCarGoodsBean bean) {
    }

    /**
     * Only the remark field is handled. Masking with 255 keeps the action code, and 1 is
     * ACTION_UP, which hands touch interception back to the parent. Returning false leaves normal
     * EditText handling in place.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() != R.id.et_remark) {
            return false;
        }
        // let the remark field scroll instead of its scrolling parent
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if ((motionEvent.getAction() & 255) != 1) {
            return false;
        }
        view.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

}
