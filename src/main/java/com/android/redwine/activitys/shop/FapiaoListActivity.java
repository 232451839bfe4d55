/*
 * Shows the user's invoice list in a swipe-to-refresh list and reloads it on resume, on a pull,
 * and on a local broadcast with action REFREASHAddress. getData requests the list for the saved
 * uid on a worker thread and stores it in list. It then posts to the handler, which builds a new
 * adapter and, with a second message, stops the refresh spinner. The receiver is registered in
 * initViews and unregistered in onDestroy, so the two calls stay paired. Tapping the add row or
 * the button opens AddFapiaoActivity.
 */
package com.android.redwine.activitys.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.FapiaoListAdapter;
import com.android.redwine.beans.Fapiao;
import com.android.redwine.constans.C;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

import org.json.JSONObject;

public class FapiaoListActivity extends BaseActivity {
    /**
     * Broadcast action this screen listens for to reload its invoices.
     */
    public static final String REFREASHAddress = "com.refresh.fapiao";
    private LinearLayout ll_addaddress;
    private ImageView iv_top;
    SwipeRefreshLayout mRefreshListView;
    ListView mListView;
    List<Fapiao> list;
    private Button btn;

    FapiaoListAdapter mAdapter;

    //收到刷新广播后重新加载发票列表
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Before the first load there is no adapter, so the list is emptied and redrawn only
            // once one exists. A fetch follows either way.
            if (mAdapter != null) {
                list.removeAll(list);
                mAdapter.notifyDataSetChanged();
            }
            getData();
        }
    };

    /**
     * what 0 swaps in a fresh adapter over the latest list, and what -1 ends the pull-to-refresh
     * animation.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mAdapter = new FapiaoListAdapter(context,list);
                    mListView.setAdapter(mAdapter);
                    break;

                case -1:
                    mRefreshListView.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * When offline, only the spinner is stopped and the shown list is left as it is.
     */
    final void getData() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs ha = new HttpArgs("Sales", "getinvoicelist");
                        ha.put("uid", UserInfoSaver.getUid());
                        JSONObject jsonObject = new JSONObject(NetAide.getJSONByPara(ha));
                        list = MJsonUtils.getCommonList(Fapiao.class,jsonObject);

                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                    }
                    // Failures are swallowed, so the earlier list stays on screen. Message -1 is
                    // sent after success or failure so the spinner always stops.
                    handler.sendEmptyMessage(-1);
                }
            });
        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(2131298262);
        toolbar.setTitle("发票管理");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131232603);
        // Registered on the context, and onDestroy unregisters this same receiver.
        context.registerReceiver(receiver, new IntentFilter(REFREASHAddress));
        ll_addaddress = (LinearLayout) findViewById(2131297330);
        ll_addaddress.setVisibility(View.VISIBLE);
        iv_top = (ImageView) findViewById(2131297205);
        iv_top.setVisibility(View.GONE);
        mRefreshListView = (SwipeRefreshLayout) findViewById(2131298209);
        setUpRefreshListView();
        mRefreshListView.setBackgroundColor(getColorByBase(2131099922));
        mRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        btn = (Button) findViewById(2131296370);
        btn.setText("添加发票");
    }

    private void setUpRefreshListView() {

        mListView = (ListView) findViewById(2131297735);
        C.setListViewStyle(mListView);
        mListView.setDividerHeight(0);
    }

    /**
     * The add row and the add button share one action.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case 2131297330:
            case 2131296370:
                startActivity(new Intent(context, AddFapiaoActivity.class));
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427435);
        initViews();

    }

    @Override
    protected void onDestroy() {
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this call does the first load as well. It
        // reloads again when the user returns from adding an invoice.
        C.setUpRefreshLayout(context, mRefreshListView);
        getData();
    }
}
