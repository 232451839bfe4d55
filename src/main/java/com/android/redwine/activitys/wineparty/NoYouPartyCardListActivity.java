/*
 * Lists the user's party tickets in a pull-to-refresh ListView, loaded from the "Card"/"cardlist"
 * request with fixed type "3", isused "1" and default paging. getData runs the request on a
 * TDUtils worker, stores the parsed beans in list and signals the main-thread handler. Message 0
 * installs a new adapter over list, and message -1 stops the refresh spinner. The load runs once
 * from initViews and again on each pull.
 */
package com.android.redwine.activitys.wineparty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.PartyCardListAdapter;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class NoYouPartyCardListActivity extends BaseActivity {


    private Toolbar mToolbar;
    ListView mListView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created on the main thread during construction, so its cases run there and may touch views;
     * the worker thread only sends message codes.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    mListView.setAdapter(new PartyCardListAdapter(context, list));
                }
                break;
                case -1: {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    };

    /**
     * Written by the worker thread before it sends message 0, then read by the handler, which
     * wraps it in a fresh adapter on each load.
     */
    List<PartyCardInfoBean> list;

    final void getData() {
        // When offline it stops the spinner and returns at once.
        if (!NetAide.isNetworkAvailable(context)) {
            handler.sendEmptyMessage(-1);
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Card", "cardlist");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("type", "3");
                    args.put("isused", "1");
                    args.addDefalutPageInfo();
                    String responseText = NetAide.getJSONByPara(args);
                    // If the request or the parsing throws, message 0 is skipped and the list
                    // already shown stays.
                    list = MJsonUtils.getCommonList(PartyCardInfoBean.class, responseText);
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after both success and failure, so the spinner always stops after a network
                // attempt.
                handler.sendEmptyMessage(-1);
            }
        });
    }


    private void initViews() {
        mToolbar = findViewById(R.id.tool_bar);
        mToolbar.setTitle("酒会门票");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.btn_back);

        mSwipeRefreshLayout = findViewById(R.id.refreshLay);
        mSwipeRefreshLayout.setBackgroundColor(getColorByBase(R.color.linechartBgColor));
        mListView = findViewById(R.id.list);
        C.setListViewDivider(mListView);
        mListView.setDividerHeight(0);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        C.setUpRefreshLayout(context, mSwipeRefreshLayout);


        // First load; later loads come only from pulls.
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partycard_list);
        initViews();
    }
}
