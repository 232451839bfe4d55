/*
 * Lists the wines of one party or merchant in a pull-to-refresh ListView. getData sends the
 * request on a worker thread, and the handler applies the outcome on the main thread. Message 0
 * installs a fresh adapter over the fetched list. Message -1 stops the refresh spinner and is sent
 * on success, on failure and when offline. Both the first load in initViews and every pull call
 * getData.
 */
package com.android.redwine.activitys.wineparty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.ExhibitionWineAdapter;
import com.android.redwine.beans.WineDetailsInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import java.util.List;

/**
 * 展会品鉴中的酒
 */
public class ExhibitionWineActivity extends BaseActivity {

    List<WineDetailsInfoBean> list;
    ListView mListView;
    SwipeRefreshLayout swipeRl;

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The codes 0 and -1 are the only ones handled; any other message is ignored.
            switch (msg.what) {
                case 0:
                    // A new adapter is built on every load, because the list field is replaced as
                    // a whole and is never changed in place.
                    mListView.setAdapter(new ExhibitionWineAdapter(context, list));
                    break;
                case -1:
                    swipeRl.setRefreshing(false);
                    break;
            }
        }
    };


    final void getData(){
        // Without network no request is made and only the spinner is stopped.
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Wineparty", "getpartywine");
                        // The "merchant" extra chooses the key for the "pid" value. For example,
                        // merchant=true with pid "8" sends vid=8, and otherwise it sends
                        // partyid=8.
                        args.put(getIntent().getBooleanExtra("merchant", false) ? "vid" : "partyid", getEString("pid"));
                        args.addDefalutPageInfo();
                        list = MJsonUtils.getCommonList(WineDetailsInfoBean.class, NetAide.getJSONByPara(args));
                        // Sent before -1, so the list appears first and then the spinner stops,
                        // since the handler processes messages in order.
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Outside the try, so the spinner also stops when the request or the parsing
                    // fails.
                    handler.sendEmptyMessage(-1);
                }
            });
        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    private void initViews() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        toolBar.setTitle("展会品鉴葡萄酒");
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        swipeRl=(SwipeRefreshLayout) findViewById(R.id.swip_rl);
        mListView=(ListView) findViewById(R.id.mlist_view);
        C.setListViewDivider(mListView);
        C.setListViewStyle(mListView);
        // A pull repeats the same request and replaces the list shown.
        swipeRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        C.setUpRefreshLayout(context,swipeRl);
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition_wine_layout);
        initViews();
    }
}
