/*
 * Shows a pull-to-refresh list of the user's coupons from the "Card"/"cardlist" request, filtered
 * by type 2 and isused 1. getData is called once from initViews and again on each pull gesture. It
 * fetches on a worker thread through TDUtils, stores the result in list, then posts 0 so the
 * handler sets a new adapter and −1 so it stops the refresh spinner.
 */
package com.android.redwine.activitys.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.NoYHQCardListAdapter;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class NoYouXiaoYHQListActivity extends BaseActivity {
    private Toolbar mToolbar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView mListView;
    /**
     * Written by the worker thread in getData and read on the main thread when message 0 arrives.
     */
    List<PartyCardInfoBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nostart);
        initViews();
    }

    private void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("优惠券");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mSwipeRefreshLayout.setBackgroundColor(getColorByBase(R.color.white));
        mListView = (ListView) findViewById(R.id.listview);
        C.setListViewDivider(mListView);
        mListView.setDividerHeight(0);
        // A pull reloads the whole first page rather than appending to the list.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        C.setUpRefreshLayout(context, mSwipeRefreshLayout);
        getData();
    }

    /**
     * Created during activity construction, so it handles messages on the main thread. Code 0
     * replaces the adapter with one wrapping the current list, and −1 stops the refresh animation.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case -1:
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case 0:
                    mListView.setAdapter(new NoYHQCardListAdapter(context, list));
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * With no network nothing is requested and only -1 is sent.
     */
    final void getData() {
        if (NetAide.isNetworkAvailable(context))
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Request parameters: the current user's uid, type "2", isused "1", plus
                        // the default paging fields.
                        NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("Card", "cardlist");
                        httpArgs.put("uid", UserInfoSaver.getUid());
                        httpArgs.put("type", "2");
                        httpArgs.put("isused", "1");
                        httpArgs.addDefalutPageInfo();
                        // The parsed result replaces list entirely; an exception here skips
                        // message 0, so the previous adapter stays.
                        list = MJsonUtils.getCommonList(PartyCardInfoBean.class, NetAide.getJSONByPara(httpArgs));
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sent whether or not the request succeeded, so the spinner always stops. On
                    // success it follows message 0 on the same handler, so the adapter is set
                    // first.
                    handler.sendEmptyMessage(-1);

                }
            });
        else
            handler.sendEmptyMessage(-1);
    }
}
