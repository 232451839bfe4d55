/*
 * Lists the user's coupons for one product and returns the tapped one to the caller. initViews
 * reads the launch extras and calls getYouHuiQuan. That method fetches getNewCouponList on a
 * worker thread, appends the parsed beans to list and signals the handler, which attaches the
 * adapter on the main thread. If any step throws, the list is hidden and the no-data text is
 * shown. A tap sets RESULT_OK with the chosen bean under "infoBean" and finishes.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.adapter.YHQCardListAdapter;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseDiscountActivity extends BaseActivity {
    TextView tv_nodata;
    private LinearLayout ll;
    private SwipeRefreshLayout refreshLayout;

    private String packId;// 酒ID
    private int nums;// 购买数量
    ListView mListView;
    YHQCardListAdapter adapter;
    /**
     * Filled on the worker thread before the handler is signalled; the adapter reads it only after
     * that, on the main thread.
     */
    List<PartyCardInfoBean> list = new ArrayList<PartyCardInfoBean>();
    private String youhuijuanId;
    boolean isshopcar; // true 它是由购物车来的 false 不是由购物车来的

    private boolean isUsed;// 判断优惠券是否使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhuijuan);
        initViews();
    }

    private void initViews() {
        AutoFindId.findId(context);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        this.ll = (LinearLayout) findViewById(R.id.ll);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("选择优惠券");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav_back);
        mListView = (ListView) findViewById(R.id.listview);
        isshopcar = getIntent().getBooleanExtra("isshopcar", false);
        packId = getIntent().getStringExtra("packid");
        nums = getIntent().getIntExtra("buynums", 1);
        isUsed = getIntent().getBooleanExtra("isUsed", false);
        youhuijuanId = getIntent().getStringExtra("youhuijianId");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        // Pull-to-refresh is disabled, so the coupons load once per launch.
        refreshLayout.setEnabled(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetChanged();
                // position indexes list, the same list backing the adapter. The bean is cast to
                // Serializable to fit in the result intent.
                setResult(RESULT_OK, new Intent().putExtra("infoBean", (Serializable) list.get(position)));
                finish();
            }
        });
        getYouHuiQuan();
    }

    /**
     * what 0 means list has just been filled. The list view is shown and a new adapter is built
     * over that same list.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mListView.setVisibility(View.VISIBLE);
                tv_nodata.setVisibility(View.GONE);
                adapter = new YHQCardListAdapter(context, list);
                mListView.setAdapter(adapter);
            }
        };
    };

    private void getYouHuiQuan() {
        // Without a network it returns at once, so neither the list nor the no-data text changes
        // from the layout's initial state.
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpArgs args = new HttpArgs("Sales", "getNewCouponList");
                    args.put("uid", UserInfoSaver.getUid());
                    // Both values come straight from the launch intent; selltype defaults to 0
                    // when absent.
                    args.put("goodsid", getIntent().getStringExtra("goodsid"));
                    args.put("SellType", getIntent().getIntExtra("selltype", 0) + "");
                    JSONObject object = new JSONObject(NetAide.getJSONByPara(args));
                    List<PartyCardInfoBean> commonList = MJsonUtils.getCommonList(PartyCardInfoBean.class, object);
                    // Appends rather than replaces, so list holds the results of every completed
                    // call.
                    list.addAll(commonList);
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a JSON parse failure, is shown as the no-data
                    // state; view changes are posted to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                    });
                }
                MDialogUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one always-visible item. It opens a coupon explanation page in NetShopActivty,
        // passing the page address and title as the "url" and "title" extras.
        MenuItem help = menu.add("有疑问？");
        help.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        help.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(ChooseDiscountActivity.this.context, NetShopActivty.class).putExtra("url", "https://app.example/wapwine.php/Index/voucher").putExtra("title", "优惠券说明"));
                return true;
            }
        });
        return true;
    }
}
