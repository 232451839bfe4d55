/*
 * Shows one party ticket's details and keeps them current. The ticket bean arrives in the launch
 * extra "data" and setUpPages draws it at once. getData then fetches a fresh copy by its id from
 * the "Card"/"getCardinfo" request on a TDUtils worker, behind a progress dialog. Each successful
 * fetch posts message 0, whose handler redraws the page and schedules regetData five seconds
 * later. This forms a poll loop that ends when onDestroy sets stop, when a fetch throws, or when
 * the device is offline. Rows open the order details or the event page, and a toolbar item opens
 * WineryBookListActivity.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 门票详情页面
 */
public class PartyCardDetailsActivity extends BaseActivity {

    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;

    @FindId(R.id.tv_t)
    private TextView tv_t;
    @FindId(R.id.tv_place)
    private TextView tv_place;
    @FindId(R.id.tv_time)
    private TextView tv_time;
    @FindId(R.id.tv_nums)
    private TextView tv_nums;
    @FindId(R.id.ll_phone)
    private LinearLayout ll_phone;
    @FindId(R.id.tv_phone)
    private TextView tv_phone;
    @FindId(R.id.ll_beizhu)
    private LinearLayout ll_beizhu;
    @FindId(R.id.tv_beizhu)
    private TextView tv_beizhu;
    @FindId(R.id.ll_jine)
    private LinearLayout ll_jine;
    @FindId(R.id.tv_price)
    private TextView tv_price;
    @FindId(R.id.ll_buytime)
    private LinearLayout ll_buytime;
    @FindId(R.id.tv_buytime)
    private TextView tv_buytime;
    @FindId(R.id.tv_code)
    private TextView tv_code;
    @FindId(R.id.ll_orderno)
    private LinearLayout ll_orderno;
    @FindId(R.id.tv_orderno)
    private TextView tv_orderno;

    @FindId(R.id.iv_qrcode)
    ImageView iv_qrcode;

    /**
     * Set from the intent, then replaced by each fetch on the worker thread, while setUpPages
     * reads it on the main thread. The intent must carry "data", because setUpPages and both
     * requests dereference it.
     */
    PartyCardInfoBean bean;

    /**
     * Created on the main thread, so both cases run there. Message 1 shows the bitmap from
     * getHttpBitmap tinted with yellow_normal, and message 0 follows a successful card fetch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (bitmap != null) {
                        Bitmap coloredBitmap = MImageUtils.changeBitmapColor(context, bitmap, R.color.yellow_normal);
                        iv_qrcode.setImageBitmap(coloredBitmap);
                    }
                }
                break;
                case 0: {
                   setUpPages();
                    // 页面未关闭时每5秒重新拉取门票信息
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the delayed task fires, so a task still queued after
                            // onDestroy does nothing.
                            if (!stop) {
                                regetData();
                            }
                        }
                    };
                    // Each success schedules exactly one more poll, so fetches repeat about every
                    // five seconds plus request time. A regetData that is offline or throws sends
                    // no message 0, and the loop stops.
                    postDelayed(runnable, 5 * 1000);
                }
            }
        }
    };

    /**
     * Written by getHttpBitmap and read by message 1, which skips it while it is null.
     */
    Bitmap bitmap = null;

    boolean stop = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop = true;
    }

    private void getData() {
        // When offline this returns before the dialog is shown, so no poll loop starts and the
        // page keeps the intent's data.
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        MDialogUtils.showPd(context);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Card", "getCardinfo");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("codeid", bean.getId());
                    JSONObject cardResponse = new JSONObject(NetAide.getJSONByPara(args));
                    bean = MJsonUtils.getJsonBean(PartyCardInfoBean.class, cardResponse.getJSONObject("data"));
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    NetAide.NetExceptionManager.showException(context, e);
                }
                // Reached after success or after a reported exception, so the dialog opened above
                // is always closed.
                MDialogUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partycard_details);
        initViews();
    }


    private void initViews() {
        AutoFindId.findId(context);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.btn_back);

        bean = (PartyCardInfoBean) getIntent().getSerializableExtra("data");
        setUpPages();
        getData();
    }

    /**
     * 刷新页面
     */
    final void regetData() {
        // Same request as getData but without the progress dialog, so the background polls don't
        // cover the screen. The handler's delayed task is its only caller.
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Card", "getCardinfo");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("codeid", bean.getId());
                    JSONObject cardResponse = new JSONObject(NetAide.getJSONByPara(args));
                    bean = MJsonUtils.getJsonBean(PartyCardInfoBean.class, cardResponse.getJSONObject("data"));
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    NetAide.NetExceptionManager.showException(context, e);
                }
            }
        });
    }


    /**
     * 设置页面
     */
    final void setUpPages() {
        tv_t.setText("" + bean.cardname);
        tv_place.setText(bean.getAddress());
        tv_time.setText(bean.getStime() + "至" + bean.getEtime());
        // A nonzero status appends getStatus() in parentheses and dims the QR code to half
        // opacity. For example, effectnums 2 shows "2张入场券" with status 0, and "2张入场券(" +
        // getStatus() + ")" otherwise.
        if (bean.status!=0) {
            tv_nums.setText(bean.getEffectnums() + "张入场券(" + bean.getStatus() + ")");
            iv_qrcode.setAlpha(0.5f);
        } else {
            tv_nums.setText(bean.getEffectnums() + "张入场券");
        }
        NetAide.setAsyncImage(iv_qrcode, bean.getQrcode());
        tv_phone.setText(bean.mobile);
        // An empty remark shows "无".
        tv_beizhu.setText(!G.isEmpty(bean.remarks) ? bean.remarks : "无");
        // The price shows "免费" when ActivityType is "免费" or cost is 0; otherwise it shows cost
        // plus "元", so cost 50 shows "50元".
        tv_price.setText("免费".equals(bean.ActivityType) || bean.cost == 0 ? "免费" : (bean.cost + "元"));
        tv_buytime.setText(bean.buytime);
        // Html.fromHtml renders idcode in blue after the label.
        tv_code.setText(Html.fromHtml("门票凭证码：<font color='#00A0E9'>" + bean.idcode + "</font>"));
        tv_orderno.setText(bean.orderno);


    }



    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.ll_info: {
                Intent intent = new Intent(context, PartyOrderDetailsActivity.class);
                intent.putExtra("orderid", bean.orderid);
                context.startActivity(intent);
            }
            break;
            case R.id.ll_actdetails: {
                WinePartyInfoBean infoBean = new WinePartyInfoBean();
                // Only the event id is filled in; the target page receives this bean as
                // "infoBean".
                infoBean.id = bean.partyid;
                Intent intent = null;
                // sourceinfo 2 opens the exhibition page, and any other value opens the wine party
                // page.
                if (bean.sourceinfo == 2) {
                    intent = (new Intent(context, ExhibitionDetailsActivity.class));
                } else {
                    intent = (new Intent(context, WinePartyDetailsActivity.class));
                }
                intent.putExtra("infoBean", infoBean);
                startActivity(intent);
            }
            break;
        }
    }

    @FindId(R.id.ll_info)
    private LinearLayout ll_info;
    @FindId(R.id.ll_location)
    private LinearLayout ll_location;
    @FindId(R.id.ll_top)
    private LinearLayout ll_top;
    @FindId(R.id.ll_actdetails)
    private LinearLayout ll_actdetails;

    /**
     * 获取网络图片
     *
     * @param imageUrl 图片的url地址
     */
    public void getHttpBitmap(String imageUrl) {
        // Blocking download with a 6-second connect timeout, so it must be called off the main
        // thread. Message 1 is sent even when the download fails, and the handler ignores a null
        // bitmap.
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6000);//设置超时
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(1);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Always shown in the toolbar; a tap opens WineryBookListActivity.
        MenuItem item = menu.add("约见酒庄");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        //绑定事件
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                G.startActivity(context, WineryBookListActivity.class);

                return true;
            }
        });
        return true;

    }
}
