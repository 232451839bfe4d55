/*
 * Shows the detail screen of one group-buy order and lets the user pay, cancel, confirm receipt,
 * ask for shipping, share, copy the order number or open logistics. onCreate reads a group size
 * and a starting order bean from the launching Intent. getDetails then fetches the full order on a
 * worker thread, replaces infoBean and grouplist, and sends message 6 to the main-thread handler,
 * which builds the member grid and calls setPages to fill every view. The order actions each post
 * a "Sales" request with the user's uid and the order id. Confirming receipt returns through
 * handler message 2, which sets status 3 and redraws the page.
 */
package com.android.redwine.activitys.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.newshangou.ShareActivity;
import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.adapter.FlashBuyRvAdapter;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.OrderDetailGoodsBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.fragments.MyShopOrderFragment;
import com.android.redwine.ui.FlashBuyCountDownTimerView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ConfilctAlertDialog;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.MydhFind;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FlashBuyActivity extends BaseActivity {

    @FindId(R.id.rl_flash)
    private RelativeLayout rl_flash;
    @FindId(R.id.iv_buying)
    private ImageView iv_buying;
    @FindId(R.id.tv_needpay)
    private TextView tv_needpay;
    @FindId(R.id.order_pay)
    private Button order_pay;
    @FindId(R.id.confirmm_receive)
    private Button confirmm_receive;
    @FindId(R.id.wait_send)
    private Button wait_send;
    @FindId(R.id.btn_remind)
    Button btn_remind;
    @FindId(R.id.btn_invite)
    private Button btn_invite;
    @FindId(R.id.look_wuliu)
    private Button look_wuliu;
    @FindId(R.id.ll_kddh)
    private LinearLayout ll_kddh;
    @FindId(R.id.cancelorder_btn)
    private Button cancelorder_btn;

    @FindId(R.id.iv_icon)
    private ImageView iv_icon;
    @FindId(R.id.tv_name)
    private TextView tv_name;
    @FindId(R.id.tv_title)
    private TextView tv_title;
    @FindId(R.id.tv_price)
    private TextView tv_price;
    @FindId(R.id.tv_nums)
    private TextView tv_nums;
    @FindId(R.id.tv_name_phone)
    private TextView tv_name_phone;
    @FindId(R.id.tv_taocanName)
    private TextView tv_taocanName;
    @FindId(R.id.tv_address)
    private TextView tv_address;
    @FindId(R.id.tv_kddh)
    private TextView tv_kddh;
    @FindId(R.id.tv_paymoney)
    private TextView tv_paymoney;
    @FindId(R.id.tv_payway)
    private TextView tv_payway;
    @FindId(R.id.tv_yunfeinaem_price)
    private TextView tv_yunfeinaem_price;

    @FindId(R.id.tv_yunfei)
    private TextView tv_yunfei;
    @FindId(R.id.tv_zancunInfo)
    private TextView tv_zancunInfo;
    @FindId(R.id.ll_fp)
    private LinearLayout ll_fp;
    @FindId(R.id.ll_shop)
    private LinearLayout ll_shop;
    @FindId(R.id.tv_status)
    private TextView tv_status;
    @FindId(R.id.tv_fp)
    private TextView tv_fp;

    @FindId(R.id.tv_servicetime)
    private TextView tv_servicetime;
    @FindId(R.id.tv_wxservicetime)
    private TextView tv_wxservicetime;
    @FindId(R.id.timerview)
    private FlashBuyCountDownTimerView timerView;
    @FindId(R.id.tv_persion)
    private TextView tvPersion;
    @FindId(R.id.btn_copy)
    private Button btn_copy;
    @FindId(R.id.pindan1)
    private TextView pindan1;
    @FindId(R.id.pindan2)
    private TextView pindan2;
    @FindId(R.id.tv_heji)
    private TextView tv_heji;
    /**
     * Looked up directly in onCreate instead of through the annotation. setBtnVisableByStatus and
     * setPages can make it visible.
     */
    private RecyclerView rv;
    /**
     * Group size parsed from the "fight_avg_num" extra. It is passed to FlashBuyRvAdapter together
     * with grouplist.
     */
    private int num;

    private String fight_avg_num;

    @FindId(R.id.btn_wxzixun)
    private Button btn_wxzixun;
    @FindId(R.id.btn_zixun)
    private Button btn_zixun;
    @FindId(R.id.tv_orderno)
    private TextView tv_orderno;
    @FindId(R.id.tv_createtime)
    private TextView tv_createtime;
    /**
     * Text clipboard used only by the copy button to store the order number.
     */
    private ClipboardManager copy;
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;
    /**
     * Starts as the bean from the launching Intent, and only its id and is_parent are used for the
     * first request. getDetails then replaces it on a worker thread, and every later read uses the
     * fetched order.
     */
    BaseShopOrderInfoBean infoBean;
    /**
     * Group members from the fetched order. It is set just before message 6 is sent, so setAdapter
     * never sees it unset after a successful fetch.
     */
    List<BaseShopOrderInfoBean.GrouplistBean> grouplist;
    /**
     * Only used as a carrier for the goods id when opening the goods detail screen.
     */
    private ShopOrderInfoBean shopOrderInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_buy);
        rv = (RecyclerView) findViewById(R.id.rv);
        fight_avg_num = getIntent().getStringExtra("fight_avg_num");
        // The extra must hold a decimal integer string, because parseInt throws
        // NumberFormatException on anything else and onCreate would fail.
        num = Integer.parseInt(fight_avg_num);
        infoBean = (BaseShopOrderInfoBean) getIntent().getSerializableExtra("infoBean");
        // Must run after infoBean is read, since initViews starts getDetails and the request reads
        // infoBean.id and is_parent.
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerFinishReceiver call in initViews, so the receiver lives exactly
        // as long as this activity.
        unregisterFinishReceiver();
        super.onDestroy();
    }

    private void initViews() {
        // Every annotated view field is read only after this call, in setPages, the click handler
        // and the request callbacks.
        AutoFindId.findId(context);
        registerFinishReceiver();
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getDetails();
        copy = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
    }

    /**
     * 取消订单
     */
    final void cancelOrder() {
        // When the network is unavailable the method returns silently: no request, no message.
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Sales", "delOrder");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("orderid", infoBean.id + "");
                        JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
                        if (result.isSuccess()) {
                            G.toastInThread(context, "取消订单成功!");
                            // The broadcast carries the deleted order id so a listening order list
                            // can drop the row. The activity then closes from the worker thread.
                            sendBroadcast(new Intent(MyShopOrderFragment.deleteOrder).putExtra("orderId", infoBean.id));
                            finish();
                        } else {
                            G.toastInThread(context, result.getMsg());
                        }
                    } catch (Exception e) {
                        NetAide.NetExceptionManager.showException(context, e);
                    }
                }
            });
        }
    }

    //确认收货
    final void confirmReceive() {
        if (NetAide.isNetworkAvailable(context)) {
            // The progress dialog is shown on the calling thread before the request starts, and
            // closed on the worker thread after it.
            MDialogUtils.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Sales", "confirm");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("orderid", infoBean.id + "");
                        // The result goes to the handler as message 2, so the status change and
                        // the redraw run on the main thread rather than here.
                        handler.obtainMessage(2, new JSONResult(NetAide.getJSONByPara(args))).sendToTarget();
                    } catch (Exception e) {
                        NetAide.NetExceptionManager.showException(context, e);

                    }
                    // Placed after the try/catch, so the dialog is dismissed whether the request
                    // succeeded, failed or threw.
                    MDialogUtils.dismissProgressDialog();
                }
            });
        }
    }

    private void remindSendWine() {
        if (NetAide.isNetworkAvailable(context)) {
            // Disabling the button on the main thread before the request keeps repeated taps from
            // starting duplicate remind requests while one is running.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    findViewById(R.id.btn_remind).setClickable(false);
                }
            });
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Sales", "remandApply");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("orderid", infoBean.id + "");
                        JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
                        if (result.isSuccess()) {
                            G.toastInThread(context, "提醒发货成功!");
                            // View changes must run on the main thread, so the success styling is
                            // posted to the handler instead of applied here.
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    btn_remind.setBackgroundColor(context
                                            .getResources().getColor(
                                                    R.color.bright_gray));
                                    btn_remind.setText("已通知发货");
                                    btn_remind
                                            .setTextColor(context.getColor(R.color.assistColor_222));
                                }
                            });
                        } else {
                            G.toastInThread(context, result.getMsg());
                        }
                    } catch (Exception e) {
                        NetAide.NetExceptionManager.showException(context, e);
                    }
                    // Runs after the try/catch, so the button becomes clickable again in every
                    // outcome, including after success.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            findViewById(R.id.btn_remind).setClickable(true);
                        }
                    });
                }
            });
        }
    }

    /**
     * Created in a field initializer on the main thread, so its messages run on the main looper.
     * That makes it the hand-off point from worker threads to the UI.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages 2 and 6 both end in setPages. Any other code returns without redrawing, and
            // a failed confirmation shows its message and also returns early.
            switch (msg.what) {
                case 2://确认收货
                    JSONResult result = (JSONResult) msg.obj;
                    if (result.isSuccess()) {
                        // Status 3 makes setBtnVisableByStatus take the received branch on the
                        // following redraw, which hides the confirm button again.
                        infoBean.setStatus(3);
                    } else {
                        G.toast(context, result.getMsg());
                        return;
                    }
                    break;
                case 6:
                    setAdapter();
                    break;
                default:
                    return;
            }
            setPages();
        }
    };


    /**
     * 设置自创拼单列表适配器
     */
    final void setAdapter() {
        FlashBuyRvAdapter adapter = new FlashBuyRvAdapter(num, grouplist, this);
        // The grid has five columns, so group members fill rows of five.
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
    }

    private void setBtnVisableByStatus() {
        // Views are only shown or hidden here and never reset first. After confirming receipt,
        // status goes from 2 to 3, and case 3 has to hide confirmm_receive explicitly because case
        // 2 had shown it.
        switch (infoBean.status) {
            case 0://待付款
                order_pay.setVisibility(View.VISIBLE);
                cancelorder_btn.setVisibility(View.VISIBLE);
                break;
            case 1:
                wait_send.setVisibility(View.VISIBLE);
                pindan1.setText("拼单成功");
                pindan2.setText("拼单成功我们将尽快为您发货");
                rv.setVisibility(View.VISIBLE);
                iv_buying.setImageResource(R.drawable.flashbuy_bg_rxpd);
                break;
            case 2:
                ll_kddh.setVisibility(View.GONE);
                look_wuliu.setVisibility(View.VISIBLE);
                confirmm_receive.setVisibility(View.VISIBLE);
                pindan1.setText("拼单成功");
                pindan2.setText("已发货,请您收到物品后确认收货");
                iv_buying.setImageResource(R.drawable.flashbuy_bg_rxpd);
                setKDDH();
                break;
            case 3:
                btn_invite.setVisibility(View.GONE);
                pindan1.setText("拼单成功");
                pindan2.setText("");
                iv_buying.setImageResource(R.drawable.flashbuy_bg_rxpd);
                ll_kddh.setVisibility(View.GONE);
                look_wuliu.setVisibility(View.VISIBLE);
                confirmm_receive.setVisibility(View.GONE);
                tvPersion.setVisibility(View.INVISIBLE);
                timerView.setVisibility(View.INVISIBLE);
                setKDDH();
                break;
            case 5:
                // canremand 1 shows a gray remind button in place of wait_send, and 0 shows
                // wait_send only. Any other value shows the remind button labelled as stored,
                // although setPages later sets its visibility again from canremand.
                if (infoBean.canremand == 1) {
                    btn_remind.setVisibility(View.VISIBLE);
                    btn_remind.setBackgroundColor(context.getResources().getColor(R.color.bright_gray));
                    btn_remind.setTextColor(context.getColor(R.color.assistColor_222));
                    wait_send.setVisibility(View.GONE);
                } else if (infoBean.canremand == 0) {
                    btn_remind.setVisibility(View.GONE);
                    wait_send.setVisibility(View.VISIBLE);
                } else {
                    btn_remind.setVisibility(View.VISIBLE);
                    wait_send.setVisibility(View.GONE);
                    btn_remind.setText("已暂存");
                }
                pindan1.setText("拼单成功");
                pindan2.setText("拼单成功我们将尽快为您发货");
                rv.setVisibility(View.VISIBLE);
                iv_buying.setImageResource(R.drawable.flashbuy_bg_rxpd);
                break;
            case 7://已付款
                // Scans the order's items. The first one with isover 1 switches the page to the
                // timed-out refund state, and the return ends both the loop and the method. If no
                // item matches, this case changes nothing.
                if (infoBean.extends_list != null) {
                    for (OrderDetailGoodsBean bean : infoBean.extends_list) {
                        if (bean.isover == 1) {
                            pindan1.setText("订单已超时");
                            pindan2.setVisibility(View.GONE);
                            iv_buying.setImageResource(R.drawable.flashbuy_bg_rddfh);
                            btn_invite.setClickable(false);
                            btn_invite.setBackgroundColor(Color.parseColor("#666667"));
                            tv_status.setText("退款中");
                            tvPersion.setVisibility(View.INVISIBLE);
                            timerView.setVisibility(View.INVISIBLE);
                            return;
                        }
                    }
                }
                break;
            case 8:
                btn_invite.setClickable(false);
                btn_invite.setBackgroundColor(Color.parseColor("#666667"));
                pindan1.setText("未发货/退款成功");
                pindan2.setText("拼单时长超过24小时被取消");
                iv_buying.setImageResource(R.drawable.flashbuy_bg_rddfh);
                tv_taocanName.setText("未发货");
                tv_status.setText("退款成功");
                tvPersion.setVisibility(View.INVISIBLE);
                timerView.setVisibility(View.INVISIBLE);
                break;
            // Covers every status not listed above, such as 4 or 6: the logistics button is shown
            // and setKDDH decides about the tracking row.
            default:
                ll_kddh.setVisibility(View.GONE);
                look_wuliu.setVisibility(View.VISIBLE);
                setKDDH();
                break;
        }
    }

    /**
     * Tracking numbers split from ExpressNO. It is rebuilt on every setDeliverList call, so
     * entries never pile up across redraws.
     */
    private List<String> dellist = new ArrayList<>();

    private void setDeliverList() {
        dellist = new ArrayList<>();
        String expressNO = infoBean.deliver.ExpressNO;
        // Only a non-empty value containing a comma is split. "A,B" gives [A, B], while "A" gives
        // [A] and an empty value is added as it stands. String.split keeps empty middle pieces and
        // drops trailing ones, so "A,,B" gives [A, "", B] and "A," gives [A].
        if (!G.isEmpty(expressNO) && expressNO.indexOf(",") != -1) {
            String[] split = expressNO.split(",");
            for (String str : split) {
                dellist.add(str);
            }
        } else {
            dellist.add(expressNO);
        }
    }

    private void setKDDH() {
        // Tracking numbers appear only for status 2 or 3, and for those statuses infoBean.deliver
        // must be present because its ExpressNO is read directly.
        if ((infoBean.status == 2) || (infoBean.status == 3)) {
            tv_kddh.setVisibility(View.VISIBLE);
            ll_kddh.setVisibility(View.VISIBLE);
            G.look("infoBean.deliver.ExpressNO=" + infoBean.deliver.ExpressNO);
            // Skips both an empty value and the literal text "null", leaving the row visible but
            // without a number.
            if ((!G.isEmpty(infoBean.deliver.ExpressNO))&&(!"null".equals(infoBean.deliver.ExpressNO))){
                String orderCode = "快递单号:" + infoBean.deliver.ExpressNO;
                if (!G.isEmpty(infoBean.deliver.ExpressNO)) {
                    setDeliverList();
                    // The labelled text and the split numbers go together to
                    // MydhFind.setZanSpannable, which writes the result into tv_kddh.
                    MydhFind.setZanSpannable(orderCode, dellist, context, tv_kddh);
                } else {
                    tv_kddh.setText(orderCode);
                }
            }

        } else {
            ll_kddh.setVisibility(View.GONE);
        }
    }

    /**
     * 动态设置UI内容
     */
    final void setPages() {
        // Remaining time is overtime minus nowtime, each parsed by DUtils.parseAuctionTime, then
        // formatted by DUtils.getDistanceTime. A null result or any "-" (a past deadline) zeroes
        // the timer.
        String distanceTime = DUtils.getDistanceTime(DUtils.parseAuctionTime
                (infoBean.overtime) - DUtils.parseAuctionTime(infoBean.nowtime));
        Logger.d((Object) distanceTime);
        if (distanceTime == null || distanceTime.indexOf("-") != -1) {
            timerView.setTime(0, 0, 0, 0);
        } else {
            // The text must contain 天 between the day count and an h:m:s clock. For example,
            // "1天02:03:04" yields day 1, hour 2, minute 3 and second 4, and the timer is set to
            // those values and started.
            int dayindex = distanceTime.indexOf("天");
            int theday = Integer.parseInt(distanceTime.substring(0, dayindex));
            distanceTime = distanceTime.substring(dayindex + 1);
            String[] split = distanceTime.split(":");
            int thehour = Integer.parseInt(split[0]);
            int themin = Integer.parseInt(split[1]);
            int thesec = Integer.parseInt(split[2]);
            Logger.d((Object) (theday + "--" + thehour + "--" + themin + "--" + thesec));
            // When all four parts are zero the timer is neither set nor started, so it keeps
            // whatever it showed before.
            if ((theday != 0) || (thehour != 0) || (themin != 0) || (thesec != 0)) {
                timerView.setTime(theday, thehour, themin, thesec);
                timerView.start();
            }
        }
        tvPersion.setText("拼单中,还差" + infoBean.overplusnums + "人,剩余");
        tv_createtime.setText("下单时间:" + infoBean.addtime);
        tv_orderno.setText("订单编号:" + infoBean.OrderNO);
        if (!TextUtils.isEmpty(
                infoBean.packname)) {
            tv_taocanName.setText(infoBean.packname + "(预计" + infoBean.PredictTime + "发货)");
        } else {
            tv_taocanName.setText("(预计" + infoBean.PredictTime + "发货)");
        }
        // Only statuses 0 and 7 get their label here. Case 7 and case 8 of setBtnVisableByStatus
        // can overwrite it, since that method runs later in this one.
        if (infoBean.status == 0) {
            tv_status.setText("待付款");
        } else if (infoBean.status == 7) {
            tv_status.setText("已付款");
        }
        // The group area appears only while the order is paid and its order-level isover is 0. The
        // per-item isover is checked separately in case 7 of setBtnVisableByStatus.
        if ((infoBean.status == 7) && (infoBean.isover == 0)) {
            rl_flash.setVisibility(View.VISIBLE);
            rv.setVisibility(View.VISIBLE);
        }


        NetAide.setAsyncImage(iv_icon, infoBean.Image);
        tv_name.setText(infoBean.goodsname);
        tv_title.setText(infoBean.packname);
        tv_price.setText("拼单价:￥" + infoBean.PayMoney + "");
        tv_nums.setText("x" + infoBean.PayNumber);
        tv_name_phone.setText(infoBean.consignee + "  " + infoBean.cellphone);
        tv_address.setText(infoBean.province + infoBean.city + infoBean.area + infoBean.address);
        // The goods total is unit price times quantity, computed in double and printed with Java's
        // double formatting. For example, 99.5 × 2 shows "199.0", and 30 × 1 shows "30.0".
        double price = infoBean.price;
        double number = infoBean.PayNumber;
        tv_heji.setText("商品合计:￥" + price * number);
        if (!G.isEmpty(infoBean.PayType)) {
            tv_payway.setText("支付方式:" + infoBean.PayType);
        } else {
            tv_payway.setText("支付方式:未选择");
        }
        tv_yunfei.setText("运费:￥" + infoBean.freight + "");
        tv_servicetime.setText("服务时间:" + infoBean.service_time);
        tv_needpay.setText("付款:￥" + infoBean.PayMoney + "");
        // The same payment text as tv_needpay, wrapped in an HTML color span built from
        // bright_gray and rendered by Html.fromHtml.
        tv_paymoney.setText(Html.fromHtml(G.getHtmlColor("付款:￥" + infoBean.PayMoney, getColorByBase(R.color.bright_gray))));
        // Status-based visibility runs first, and the canremand check right after it overrides
        // whatever the status branch did to the remind button.
        setBtnVisableByStatus();
        if (infoBean.canremand == 1)
            findViewById(R.id.btn_remind).setVisibility(View.VISIBLE);
        else {
            findViewById(R.id.btn_remind).setVisibility(View.GONE);
        }
        // The invoice row needs both an invoice object and a non-zero id. type_id 2 is labelled as
        // company and every other value as personal.
        if ((infoBean.fapiao != null) && (infoBean.fapiao.id != 0)) {
            ll_fp.setVisibility(View.VISIBLE);
            String fpStr = "";
            if (infoBean.fapiao.type_id == 2) {
                fpStr = "电子-公司";
            } else {
                fpStr = "电子-个人";
            }
            tv_fp.setText(fpStr + "");
        } else {
            ll_fp.setVisibility(View.GONE);
        }
        // SendType 2 is shown as stored, and every other value as not stored.
        if (infoBean.SendType == 2) {
            tv_zancunInfo.setText("暂存信息：暂存");
        } else {
            tv_zancunInfo.setText("暂存信息：不暂存");
        }
    }

    /**
     * 弹出取消确定对话框
     */
    private void showDeleteDialog() {
        // Only the positive button cancels the order; the negative button just closes the dialog.
        ConfilctAlertDialog.Builder builder = new ConfilctAlertDialog.Builder(
                context);
        builder.setTitle("取消");
        builder.setMessage("你确定取消该订单吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Dispatches clicks by view id. Ids not listed here are ignored.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fp:
                startActivity(new Intent(context, AddFapiaoActivity.class).putExtra("fapiao", infoBean.fapiao).putExtra("cannotEdit", true));
                break;
            case R.id.ll_shop:
                // A paimai_id of 0 opens the goods detail screen for goodsid. Any other value
                // opens the auction detail screen for that id.
                if (infoBean.paimai_id == 0) {//商品详情
                    shopOrderInfoBean = new ShopOrderInfoBean();
                    shopOrderInfoBean.id = infoBean.goodsid;
                    // A zero payment amount marks the goods screen with the "duihuan" flag set to
                    // true.
                    boolean iszeng = infoBean.PayMoney == 0 ? true : false;
                    context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).
                            putExtra("infoBean", shopOrderInfoBean).putExtra("duihuan", iszeng));
                } else {
                    AuctionInfoBean imfo = new AuctionInfoBean();
                    imfo.setId(infoBean.paimai_id);
                    context.startActivity(new Intent(context, AuctionNewDetailsActivity.class).
                            putExtra("infoBean", imfo));
                }
                break;
            case R.id.btn_copy:
                // Copies only when both the clipboard and the order bean exist, and confirms with
                // a toast.
                if (copy != null && infoBean != null) {
                    copy.setText(infoBean.OrderNO);
                    G.toast(context, "复制成功!");
                }
                break;
            case R.id.btn_wxzixun:
                startActivity(new Intent(context, NetShopActivty.class)
                        .putExtra("url", "http://mall.example/WineParty/SpecialList").putExtra("title", "咨询微信客服"));
                break;
            case R.id.btn_zixun:
                // The call starts only when the order carries a service phone.
                if (infoBean != null && infoBean.ServicePhone != null)
                    C.toCallCompany(context, infoBean.ServicePhone);
                break;
            case R.id.order_pay://付款
                // The payment screen receives the order number, id, amount and goods name. The
                // finish broadcast is sent right after the payment screen starts.
                startActivity(new Intent(context, PayActivity.class).putExtra("outTradeNo", infoBean.OrderNO).
                        putExtra("orderid", infoBean.id)
                        .putExtra("fee", infoBean.PayMoney).putExtra("shopPay", true).putExtra("shopName", infoBean.goodsname));
                sendFinishBroadcastReceiver();
                break;
            case R.id.confirmm_receive:
                // Receipt is confirmed only after the user accepts the dialog, which then runs
                // confirmReceive.
                MDialogUtils.showDialog(context, "请确认", "是否确认已经收到该商品", new Runnable() {
                    @Override
                    public void run() {
                        confirmReceive();
                    }
                });
                break;
            case R.id.cancelorder_btn:
                showDeleteDialog();
                break;
            case R.id.btn_remind:
                remindSendWine();
                break;
            case R.id.btn_invite:
                Intent intent = new Intent(this, ShareActivity.class);
                // Sharing passes the goodsids field, not goodsid.
                intent.putExtra("goodsid", this.infoBean.goodsids);
                startActivity(intent);
                break;
            case R.id.look_wuliu:
                G.look("infoBean.deliver=" + infoBean.deliver);
                // Logistics opens only when delivery data exists, and it passes deliverno rather
                // than the ExpressNO shown on this page.
                if (infoBean.deliver != null) {
                    startActivity(new Intent(context, LookLogisticsActivity.class).putExtra("expressNO",
                            infoBean.deliver.deliverno).putExtra("img", this.infoBean.Image).
                            putExtra("name", infoBean.deliver.delivername));
                }
                break;
        }
    }

    /**
     * 获取订单详情 更新UI
     */
    protected void getDetails() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Sales", "cart_orderdetail");
                        args.put("uid", UserInfoSaver.getUid());
                        // Uses the id and is_parent of whichever bean is current, which is the
                        // Intent's bean on the first call.
                        args.put("orderid", infoBean.id + "");
                        args.put("is_parent", infoBean.is_parent + "");
                        String jsonByPara = NetAide.getJSONByPara(args);
                        // The response's "data" object becomes the new infoBean. A missing "data"
                        // object or a parse failure throws into the catch below.
                        infoBean = MJsonUtils.getJsonBean(BaseShopOrderInfoBean.class,
                                new JSONObject(jsonByPara).getJSONObject("data"));
                        grouplist = infoBean.grouplist;
                        Logger.d(NetAide.getJSONByPara(args));
                        // Message 6 leads to setAdapter and then setPages on the main thread. If
                        // anything above throws, no message is sent and the page keeps its layout
                        // defaults.
                        handler.sendEmptyMessage(6);
                    } catch (Exception e) {
                        NetAide.NetExceptionManager.showException(context, e);
                    }
                }
            });
        }
    }
}
