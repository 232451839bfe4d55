/*
 * Shows one shop order on a detail screen. onCreate reads flags from the intent, and initViews
 * binds the views, takes the order bean from the intent and calls getDetails. getDetails fetches
 * the full order on a worker thread, replaces infoBean and sends message 6, which makes the
 * main-thread handler run setPages to fill every field and set which buttons show. Clicks arrive
 * through doClick. Cancelling, confirming receipt and reminding about shipping each post to the
 * "Sales" service on a worker thread and report back by toast, broadcast or handler message.
 * infoBean is the shared state: it is written from worker threads and read on the main thread.
 */
package com.android.redwine.activitys.shop;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.newshangou.NetJsActivity;
import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.adapter.OrderDetailsAdapter;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.OrderDetailGoodsBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.fragments.MyShopOrderFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ConfilctAlertDialog;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.MydhFind;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UnicornManager;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的订单
 * 
 */
public class OrderDetailActivity extends BaseActivity {
    @FindId(R.id.order_pay)
        private Button order_pay;
    @FindId(R.id.cancelorder_btn)
        private Button cancelorder_btn;

    @FindId(R.id.btn_zixun)
        private Button btn_zixun;
    @FindId(R.id.btn_wxzixun)
        private Button btn_wxzixun;

    @FindId(R.id.confirmm_receive)
        private Button confirmm_receive;
    @FindId(R.id.look_wuliu)      
        private Button look_wuliu;

    @FindId(R.id.pingdan)
        private Button pingdan;
    @FindId(R.id.wait_send)
        Button wait_send;
    @FindId(R.id.btn_remind)
        Button btn_remind;
    @FindId(R.id.tv_createtime)
        private TextView tv_createtime;//时间
    @FindId(R.id.tv_orderno)
        private TextView tv_orderno;//编号
    @FindId(R.id.tv_status)
        private TextView tv_status;//状态
    @FindId(R.id.iv_icon)
        private ImageView iv_icon;
    @FindId(R.id.tv_name)
        private TextView tv_name;//名称
    @FindId(R.id.tv_taocanName)
        private TextView tv_taocanName;//套餐名称
    
    @FindId(R.id.tv_price)
        private TextView tv_price;//价格
    @FindId(R.id.tv_nums)
        private TextView tv_nums;//数量
    @FindId(R.id.tv_name_phone)
        private TextView tv_name_phone;//名称电话
    @FindId(R.id.tv_address)
        private TextView tv_address;//地址
    @FindId(R.id.tv_heji)
        private TextView tv_heji;//合计
    @FindId(R.id.tv_payway)
        private TextView tv_payway;//支付方式
    @FindId(R.id.tv_yunfei)
        private TextView tv_yunfei;//运费
    @FindId(R.id.tv_needpay)
        private TextView tv_needpay;//需支付的钱
    
    @FindId(R.id.tv_servicetime)
        private TextView tv_servicetime;//服务时间
    @FindId(R.id.tv_wxservicetime)
        private TextView tv_wxservicetime;//微信服务时间
    @FindId(R.id.tv_paymoney)
        private TextView tv_paymoney;//付款金额
    @FindId(R.id.ll_shop)
        private LinearLayout ll_shop;

    @FindId(R.id.tv_title)
        private TextView tv_title;
    @FindId(R.id.tv_youhui)
        private TextView tv_youhui;//优惠信息
    @FindId(R.id.tv_yunfeinaem_price)
        private TextView tv_yunfeinaem_price;//运费
    
    @FindId(R.id.ll_fp)
        private LinearLayout ll_fp;
    @FindId(R.id.tv_fp)
        private TextView tv_fp;
    @FindId(R.id.tool_bar)
        private Toolbar tool_bar;
    
    @FindId(R.id.btn_copy)
        private Button btn_copy;
    @FindId(R.id.tv_kddh)
        private TextView tv_kddh;//快递单号
    
    @FindId(R.id.ll_kddh)
        private LinearLayout ll_kddh;
    
    
    @FindId(R.id.rlv)
        private RecyclerView rlv;
    
    
    /**
     * Clipboard service fetched at the end of initViews, and used by the copy button to copy the
     * order number.
     */
    private ClipboardManager copy;

    /**
     * Starts as the "infoBean" extra and is replaced by getDetails with the server's copy. The
     * handler, setPages and every click read it.
     */
    BaseShopOrderInfoBean infoBean;
    
    @FindId(R.id.tv_zancunInfo)
        private TextView tv_zancunInfo;//暂存信息
    
    @FindId(R.id.ll_olddingdan)
        private LinearLayout ll_olddingdan;
    
    /**
     * Copied once from the intent's bean in initViews and not refreshed after getDetails. setPages
     * uses it to choose between the list layout (1) and the single-goods layout.
     */
    private int isParent;
    private OrderDetailsAdapter adapter;
    
    /**
     * Runs only after the user confirms in showDeleteDialog. Returns silently when there is no
     * network, and no progress dialog is shown.
     */
    final void cancelOrder() {
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        TDUtils.execute(new Runnable() {
            
            @Override
            public void run() {
                try {
                    // The request names the order by id and passes is_parent, so the server can
                    // tell a parent order from a single one.
                    HttpArgs p = new HttpArgs("Sales", "delOrder");
                    p.put("uid", UserInfoSaver.getUid());
                    p.put("orderid", infoBean.id + "");
                    p.put("is_parent", infoBean.is_parent+"");
                    JSONResult j = new JSONResult(NetAide.getJSONByPara(p));
                    if (j.isSuccess()) {
                        G.toastInThread(context, "取消订单成功!");
                        // Broadcasting the order id lets the order list drop the cancelled order.
                        // finish is called from the worker thread. Exceptions are reported to the
                        // user.
                        sendBroadcast(new Intent(MyShopOrderFragment.deleteOrder)
                                .putExtra("orderId", infoBean.id));
                        // Runs only on success. On failure the server's message is shown and the
                        // screen stays open.
                        finish();
                    } else
                        G.toastInThread(context, j.getMsg());

                } catch (Exception e) {
                    NetExceptionManager.showException(context, e);
                }
            }
        });
    }

    /**
     * Shows a progress dialog, posts the receipt confirmation on a worker thread, and hands the
     * result to the handler as message 2.
     */
    final void confirmReceive() {
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        MDialogUtils.showPd(context);
        TDUtils.execute(new Runnable() {
            
            @Override
            public void run() {
                try {
                    HttpArgs p = new HttpArgs("Sales", "confirm");
                    p.put("uid", UserInfoSaver.getUid());
                    p.put("orderid", infoBean.id + "");
                    JSONResult j = new JSONResult(NetAide.getJSONByPara(p));
                    // The JSONResult goes to the main thread because a successful result changes
                    // infoBean.status and needs a redraw.
                    handler.obtainMessage(2, j).sendToTarget();

                } catch (Exception e) {
                    NetExceptionManager.showException(context, e);
                }
                // Runs after the try/catch, so the progress dialog is dismissed whether the
                // request succeeded or threw.
                MDialogUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Main-thread receiver for worker results. Message 2 is the receipt confirmation, and message
     * 6 means getDetails has loaded a new infoBean.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    JSONResult j = (JSONResult )msg.obj;
                    // Case 2 has no break on purpose. On success it marks the order received
                    // (status 3) and falls into case 6 to redraw. On failure it shows the message
                    // and returns without redrawing.
                    if(j.isSuccess())
                        infoBean.status = 3;
                    else{
                        G.toast(context,j.getMsg());
                        return;
                    }
                case 6:
                    setPages();
                    break;
            }
        };
    };
    
    
    /**
     * Must run after setContentView, because the view binding depends on the inflated layout. It
     * registers the finish receiver that onDestroy unregisters.
     */
    private void initViews() {
        AutoFindId.findId(context);
        registerFinishReceiver();
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.return_icon);
        
        // The intent must carry a BaseShopOrderInfoBean under "infoBean". The next line reads
        // is_parent from it, so a missing extra throws here.
        infoBean = (BaseShopOrderInfoBean) getIntent().getSerializableExtra("infoBean");
        isParent = infoBean.is_parent;
        // getDetails returns at once. The page is drawn later, when message 6 arrives.
        getDetails();
        copy = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Express numbers split from deliver.ExpressNO by setDeliverList and passed to
     * MydhFind.setZanSpannable.
     */
    private List<String> dellist = new ArrayList<>();
    
    /**
     * 点击事件
     * @param view
     */
    public void doClick(View view) {
        
        // Guards every case below against a missing bean.
        if (infoBean == null)
            return ;
        
        switch (view.getId()) {
            case R.id.btn_zixun://专属管家
                // Dials the service phone only when one is set. Otherwise the click does nothing.
                if (infoBean != null && infoBean.ServicePhone != null) {
                    C.toCallCompany(context, infoBean.ServicePhone);
                    return;
                }
                break;
            case R.id.btn_wxzixun://客服咨询
                // Opens customer service with the goods name, order number, price, image and a
                // goods page link built from goodsid.
                UnicornManager.inToUnicorn(this, infoBean.goodsname,
                        "订单编号：\n" + infoBean.OrderNO, "¥" + infoBean.price,
                        infoBean.Image,
                        "https://www.shop.example/index.php/Wap/Goods/detail/id/" + infoBean.goodsid);
                return;

            case R.id.btn_copy:
                // 复制
                if (copy!=null && infoBean !=null) {
                    
                    copy.setText(infoBean.OrderNO);
                    G.toast(context,"复制成功!");
                }
                break;
            case R.id.look_wuliu:
                // 查看物流
                G.look("infoBean.deliver=" + infoBean.deliver);
                // Without delivery data there is nothing to track, so the click is ignored.
                if (infoBean.deliver == null)
                    return;
                
                // jumptype 1 opens a web tracking page built from the carrier type and tracking
                // number. Any other value opens LookLogisticsActivity with the number, image and
                // carrier name.
                if(infoBean.deliver.jumptype == 1){
                    String url = "http://m.kuaidi100.com/index_all.html?type="+infoBean.deliver.delivertype+"&postid="+infoBean.deliver.deliverno;
                    startActivity(new Intent(context, NetJsActivity.class)
                            .putExtra("url", url));
                }else{
                    startActivity(new Intent(context, LookLogisticsActivity.class)
                    
                    .putExtra("expressNO", infoBean.deliver.deliverno)
                    .putExtra("img", infoBean.Image)
                    .putExtra("name", infoBean.deliver.delivername));
                }
                break;

            // Asks for confirmation first. confirmReceive runs only if the dialog's Runnable is
            // invoked.
            case R.id.confirmm_receive:
                // 确认收货
                MDialogUtils.showDialog(context, "请确认", "是否确认已经收到该商品", new Runnable() {

                    @Override
                    public void run() {
                        confirmReceive();
                    }
                });
                break;

            case R.id.cancelorder_btn:
                //取消订单
                showDeleteDialog();
                return;
                
            // The pay screen gets the order number, id, amount, goods name and auction flag.
            // "shopPay" marks it as a shop payment.
            case R.id.order_pay:
                Intent payIntent = new Intent(context, PayActivity.class)
                        .putExtra("outTradeNo", infoBean.OrderNO)//订单编号
                        .putExtra("orderid", infoBean.id)
                        .putExtra("fee", infoBean.PayMoney)
                        .putExtra("shopPay", true) // 商城支付标识
                        .putExtra("shopName", infoBean.goodsname)
                        .putExtra("isPaiMai", isPaiMai);
                // pay_last_time is in seconds and is sent as milliseconds. For example, "1000"
                // becomes 1000000. A non-numeric value makes Long.valueOf throw.
                if (infoBean.pay_last_time != null)
                    payIntent.putExtra("time", Long.valueOf(infoBean.pay_last_time)*1000);//支付剩余时间
                startActivity(payIntent);
                // Called right after the pay screen is started, so it runs while the new activity
                // is being launched.
                sendFinishBroadcastReceiver();
                break;
                
            case R.id.btn_remind:// 提醒发货
                remindSendWine();
                return;

            case R.id.tv_fp:// 发票

                startActivity(new Intent(context,AddFapiaoActivity.class)
                .putExtra("fapiao", infoBean.fapiao)
                .putExtra("cannotEdit", true));
                break;
                
            // paimai_id 0 means an ordinary goods order, which opens the goods details. Any other
            // value opens the auction details for that auction id.
            case R.id.ll_shop:
                if(infoBean.paimai_id == 0){
                    ShopOrderInfoBean bean = new ShopOrderInfoBean();
                    bean.id = infoBean.goodsid;//id
                    
                    // An order with PayMoney 0 is opened as an exchange (duihuan = true). Any
                    // non-zero PayMoney gives false.
                    boolean isDuiHuan = infoBean.PayMoney != 0 ? false : true;
                    
                    context.startActivity(new Intent(context,ShopOrderDetailsNewActivity.class)
                            .putExtra("infoBean", bean)
                            .putExtra("duihuan", isDuiHuan));
                    return;
                }
                AuctionInfoBean infoBeanpaimai = new AuctionInfoBean();
                infoBeanpaimai.setId(infoBean.paimai_id);
                //拍卖订单去竞拍详情
                context.startActivity(new Intent(context,AuctionNewDetailsActivity.class)
                .putExtra("infoBean", infoBeanpaimai));
                break;
        }
        

    }

    /**
     * Read from the intent in onCreate. When true, unpaid orders show no cancel button.
     */
    private boolean isPaiMai;//是否是拍卖
    private String lastTime;
    
    /**
     * Only switches the buttons that belong to the current status and leaves the others as they
     * are. A redraw after a status change must therefore hide the buttons of the earlier status
     * itself, as case 3 does for confirmm_receive.
     */
    private void setBtnVisableByStatus() {
        switch (infoBean.status) {
            case 0:// 未付款
                order_pay.setVisibility(View.VISIBLE);
                // Auction orders can be paid but not cancelled from here.
                if(!isPaiMai)cancelorder_btn.setVisibility(View.VISIBLE);
                wait_send.setVisibility(View.GONE);
                break;
            // Paid and waiting for shipment: only the waiting label is turned on.
            case 1:// 已付款,待发货 
                wait_send.setVisibility(View.VISIBLE);
                break;
            case 2:// 已发货
                ll_kddh.setVisibility(View.GONE);
                look_wuliu.setVisibility(View.VISIBLE);
                confirmm_receive.setVisibility(View.VISIBLE);
                wait_send.setVisibility(View.GONE);
                setKDDH();
                break;

            // Reached after a successful confirmReceive, via handler case 2 → 6. Hiding
            // confirmm_receive removes the button that status 2 showed.
            case 3:// 已完成,已收货
                ll_kddh.setVisibility(View.GONE);
                look_wuliu.setVisibility(View.VISIBLE);
                wait_send.setVisibility(View.GONE);
                confirmm_receive.setVisibility(View.GONE);
                setKDDH();
                break;
            // canremand 1 shows a highlighted remind button. canremand 0 shows the waiting label.
            // Any other value shows the button relabelled "已暂存" (stored).
            case 5:
                if(infoBean.canremand==1)
                {
                    btn_remind.setVisibility(View.VISIBLE);
                    btn_remind.setBackgroundColor(context.getResources().getColor(R.color.result_yellow));
                    btn_remind.setTextColor(context.getColor(R.color.zhifubao_text_color));
                    wait_send.setVisibility(View.GONE);
                }else if(infoBean.canremand == 0){
                    btn_remind.setVisibility(View.GONE);
                    wait_send.setVisibility(View.VISIBLE);
                }else{
                    btn_remind.setVisibility(View.VISIBLE);
                    wait_send.setVisibility(View.GONE);
                    btn_remind.setText("已暂存");
                }
                break;
            // Status 7 shows pingdan and hides tracking and receipt. setKDDH then keeps ll_kddh
            // hidden, because it shows the row only for statuses 2 and 3.
            case 7:
                ll_kddh.setVisibility(View.GONE);
                pingdan.setVisibility(View.VISIBLE);
                look_wuliu.setVisibility(View.GONE);
                confirmm_receive.setVisibility(View.GONE);
                setKDDH();
                break;
            // Unlisted statuses, including 4 and 6, show tracking only. setKDDH keeps the express
            // row hidden for them.
            default:
                ll_kddh.setVisibility(View.GONE);
                look_wuliu.setVisibility(View.VISIBLE);
                setKDDH();
                break;
        }
    }

    // 提醒发货
    private void remindSendWine() {
        // Returns without feedback when offline. Otherwise it disables the remind button until the
        // request finishes.
        if (!NetAide.isNetworkAvailable(context))
            return;
        // Posted through the handler so the view is changed on the main thread before the worker
        // starts.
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
                    HttpArgs p = new HttpArgs("Sales", "remandApply");
                    p.put("uid", UserInfoSaver.getUid());
                    p.put("orderid", infoBean.id+"");
                    JSONResult j = new JSONResult(NetAide.getJSONByPara(p));
                    if (j.isSuccess()) {
                        G.toastInThread(context, "已通知成功，我们将尽快处理您的订单!");
                        // On success the remind button is replaced by the waiting label on the
                        // main thread, matching the canremand 0 layout.
                        handler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                btn_remind.setVisibility(View.GONE);
                                wait_send.setVisibility(View.VISIBLE);
                            }
                        });
                    } else
                        G.toastInThread(context, j.getMsg());

                } catch (Exception e) {
                    NetExceptionManager.showException(context, e);
                }
                // Re-enables clicking after success, failure or an exception, so a failed reminder
                // can be retried.
                handler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        findViewById(R.id.btn_remind).setClickable(true);
                    }
                });
            }
        });
    }

    /**
     * Rebuilds dellist from deliver.ExpressNO. Example: "A1,B2" gives ["A1", "B2"], while "A1"
     * with no comma gives ["A1"]. Requires infoBean.deliver to be non-null, which setKDDH checks
     * first.
     */
    private void setDeliverList() {
        dellist = new ArrayList<String>();
        String expressNos = infoBean.deliver.ExpressNO;
        if(!G.isEmpty(expressNos) && expressNos.indexOf(",") != -1){
            String tempArray[] = expressNos.split(",");
            for (String temp : tempArray) {
                dellist.add(temp);
            }
        }else
            dellist.add(expressNos);
    }
    
    /*
     * 设置快递单号
     */
    private void setKDDH()
    {
        // The express row is shown only for shipped (2) or received (3) orders that have delivery
        // data. Every other case hides ll_kddh.
        if((infoBean.status == 2 || infoBean.status == 3) && infoBean.deliver != null)
        {
            tv_kddh.setVisibility(View.VISIBLE);
            ll_kddh.setVisibility(View.VISIBLE);
            
            G.look("infoBean.deliver.ExpressNO=" +infoBean.deliver.ExpressNO);
            // The server may send the literal text "null", which is treated like an empty number
            // and leaves the row empty.
            if(!G.isEmpty(infoBean.deliver.ExpressNO) && !"null".equals(infoBean.deliver.ExpressNO))
            {
                String kdstr = "快递单号:" + infoBean.deliver.ExpressNO;
                if(!G.isEmpty(infoBean.deliver.ExpressNO) )
                {
                    setDeliverList();
                    // The label and the list of separate numbers are handed to
                    // MydhFind.setZanSpannable, which writes the result into tv_kddh.
                    MydhFind.setZanSpannable(kdstr,dellist,context,tv_kddh);
                }
                else
                    tv_kddh.setText(kdstr);
            }
        }else{
            ll_kddh.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the whole page from infoBean and then sets the buttons. It runs on the main thread
     * through handler message 6, or through message 2 after a confirmed receipt.
     */
    final void setPages() {
        tv_createtime.setText("下单时间:" + infoBean.addtime);
        tv_orderno.setText("订单编号:" + infoBean.OrderNO);
        // Parent orders list their goods in the RecyclerView with a new OrderDetailsAdapter. Other
        // orders use the single-goods block.
        if(isParent == 1){
            rlv.setVisibility(View.VISIBLE);
            ll_olddingdan.setVisibility(View.GONE);
            rlv.setLayoutManager( new LinearLayoutManager(this));
            adapter = new OrderDetailsAdapter();
            rlv.setAdapter(adapter);
            adapter.setNewData(infoBean.extends_list);
            // The freight name comes from the first goods entry, so this branch needs extends_list
            // to hold at least one item.
            tv_yunfeinaem_price.setText(infoBean.extends_list.get(0).UserCourierType);
        }else{
            rlv.setVisibility(View.GONE);
            ll_olddingdan.setVisibility(View.VISIBLE);
            // With no PredictTime, the package line shows a fixed notice instead of the package
            // name.
            if(G.isEmpty(infoBean.PredictTime))
                tv_taocanName.setText("预计发货时间由官方通告为准");
            else
                tv_taocanName.setText(infoBean.packname + "(预计" + infoBean.PredictTime + "发货)");

            if(infoBean.status == 0)
            tv_status.setText("待付款");
            tv_yunfeinaem_price.setText(infoBean.UserCourierType);
            NetAide.setAsyncImage(iv_icon, infoBean.Image);
            tv_name.setText(infoBean.goodsname);
            tv_title.setText(infoBean.packname);
            // Price 0 shows only rabbit heads, e.g. "50兔头". Otherwise a non-zero payrabbit is
            // appended, e.g. "￥99+10兔头".
            if (infoBean.price == 0)
                tv_price.setText(infoBean.payrabbit + "兔头");
            else {
                if (infoBean.payrabbit == 0)
                    tv_price.setText("￥" + infoBean.price);
                else
                    tv_price.setText("￥" + infoBean.price + "+" + infoBean.payrabbit
                            + "兔头");
            }
        }
        
        
        // Only an exactly empty reduce_log hides the discount line.
        if("".equals(infoBean.reduce_log)){
            tv_youhui.setVisibility(View.GONE);
        }else{
            tv_youhui.setText("优惠:"+infoBean.reduce_log);
        }

        tv_nums.setText("x" + infoBean.PayNumber);

        tv_name_phone.setText(infoBean.consignee + "  " + infoBean.cellphone);

        tv_address.setText(infoBean.province + infoBean.city + infoBean.area + infoBean.address);
        
        // When there is a goods list, price is overwritten with the sum of price × PayNumber.
        // Example: 10 × 2 plus 5 × 1 gives 25. The sum is rebuilt from the list each time, so
        // repeated redraws give the same value.
        if(infoBean.extends_list != null){
            infoBean.price = 0;
            for (OrderDetailGoodsBean gb : infoBean.extends_list) {
                infoBean.price+=gb.price*gb.PayNumber;
            }
        }

        // The total is formatted by Utils.getTwoDoulbe before it is shown.
        tv_heji.setText("商品合计:￥" + Utils.getTwoDoulbe(infoBean.price));
        if (!G.isEmpty(infoBean.PayType))
            tv_payway.setText("支付方式:" + infoBean.PayType);
        else
            tv_payway.setText("支付方式:未选择");
        tv_yunfei.setText("运费:￥" + infoBean.freight);// 运费
        tv_servicetime.setText("服务时间:" +infoBean.service_time);// 服务时间
        tv_needpay.setText("付款:￥" + infoBean.PayMoney);// 需支付的钱
        tv_paymoney.setText(Html.fromHtml(G.getHtmlColor("付款:￥" + infoBean.PayMoney,
                getColorByBase(R.color.result_yellow))));// 需支付的钱

        // Buttons are set after the texts, and setKDDH runs inside this call for the statuses that
        // use it.
        setBtnVisableByStatus();
        
        // 发票
        if (infoBean.fapiao == null || infoBean.fapiao.id == 0) {
            ll_fp.setVisibility(View.GONE);

        }else{
            ll_fp.setVisibility(View.VISIBLE);
            String fpString = "";
            // Only type_id 2 is shown as a company e-invoice. Any other type shows as personal.
            if (infoBean.fapiao.type_id == 2)
                fpString = "电子-公司";
            else
                fpString = "电子-个人";

            tv_fp.setText(fpString);
        }

        // SendType 2 means the goods are stored. Any other value shows as not stored.
        if(infoBean.SendType == 2){
            tv_zancunInfo.setText("暂存信息：暂存");
        }else{
            tv_zancunInfo.setText("暂存信息：不暂存");
        }
        
        Log.d("OrderDetailActivity", "infoBean.pay_last_time:"+infoBean.pay_last_time);
        if (infoBean.pay_last_time == null)
            return;
        // The deadline is pay_last_time seconds × 1000 compared with the current time in ms. Once
        // it has passed, the pay button is greyed out and disabled. At or before the deadline it
        // stays as set.
        boolean isCountDown = Long.valueOf(infoBean.pay_last_time) * 1000 - new Date().getTime() < 0 ? false : true;
        if(!isCountDown){//倒计时结束
            order_pay.setBackgroundColor(context.getResources().getColor(R.color.result_gray));
            order_pay.setEnabled(false);
            
        }
    }

    /**
     * Builds a confirm/cancel dialog. Only the confirm button calls cancelOrder, and both buttons
     * dismiss the dialog.
     */
    private void showDeleteDialog() {
        ConfilctAlertDialog.Builder builder = new ConfilctAlertDialog.Builder(
                context);
        builder.setTitle("取消");
        builder.setMessage("你确定取消该订单吗");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancelOrder returns at once after starting its worker, so the dialog
                        // closes without waiting for the server.
                        cancelOrder();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Loads the full order for infoBean.id on a worker thread. It returns silently when offline,
     * in which case the page stays undrawn.
     */
    protected void getDetails() {
        if(!NetAide.isNetworkAvailable(context)) return;
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpArgs p = new HttpArgs("Sales","cart_orderdetail");
                    p.put("uid", UserInfoSaver.getUid());
                    p.put("orderid", infoBean.id + "");
                    // is_parent is sent as the intent bean's value, the same value stored in
                    // isParent.
                    p.put("is_parent", infoBean.is_parent+"");
                    JSONObject j = new JSONObject(NetAide.getJSONByPara(p));
                    // This swaps infoBean from the worker thread before message 6 asks the main
                    // thread to redraw. Any exception (network, JSON or missing "data") is
                    // reported to the user, the bean from the intent stays and nothing is drawn.
                    infoBean = MJsonUtils.getJsonBean(BaseShopOrderInfoBean.class,j.getJSONObject("data"));
                    handler.sendEmptyMessage(6);

                } catch (Exception e) {
                    NetExceptionManager.showException(context, e);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews binds the views, and isPaiMai must be read
        // before setPages uses it.
        setContentView(R.layout.fragment_my_order_details);
        isPaiMai = getIntent().getBooleanExtra("isPaiMai", false);
        lastTime = getIntent().getStringExtra("lastTime");
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerFinishReceiver in initViews, so the receiver is released before the
        // activity is torn down.
        unregisterFinishReceiver();
        super.onDestroy();
    }
}
