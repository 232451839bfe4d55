/*
 * Shows the bid history of one auction as a paged list with pull-to-refresh and load-more at the
 * bottom. getData runs the request on a worker thread through TDUtils, computes a price for each
 * row, and posts the page to handler, which builds or extends the adapter on the main thread.
 * curPage holds the last page asked for and is shared by the load-more callback, getData and both
 * error paths. initViews must read infoBean and set up the helper before the first getData call,
 * since the fetch and handler both read them.
 */
package com.android.redwine.activitys.discovery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.AuctionOrderListAdapter;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.AuctionLastListInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import org.json.JSONObject;

import java.util.List;

/***
 * 出价记录
 */
public class AuctionOrderListActivity extends BaseActivity {

    ListView mListView;
    SwipeRefreshLayout swipeRl;
    AuctionOrderListAdapter adapter;
    /**
     * Rows of the most recent page only; the adapter holds every row shown so far.
     */
    List<AuctionLastListInfoBean> list;
    AuctionInfoBean infoBean;
    ListViewBottomMoreHelper helper;
    /**
     * Page last requested, counted from 1; reset to 1 on refresh, advanced before each load-more,
     * and stepped back when a later page fails so the next scroll retries it.
     */
    int curPage;

    /**
     * Rows requested per page, and also the size below which a page counts as the last one.
     */
    private final int PAGE_SIZE = 40;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_listview);
        initViews();


    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * what -1 stops both refresh indicators; what 0 carries a page, with the page number in arg1.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    swipeRl.setRefreshing(false);
                    helper.onRefreshCompleteBeta();
                    break;
                case 0:
                    list = (List<AuctionLastListInfoBean>) msg.obj;
                    // Page 1 replaces the adapter, so a pull-to-refresh drops appended pages, and
                    // only now is load-more switched on.
                    if (msg.arg1 == 1) {
                        mListView.setAdapter(adapter = new AuctionOrderListAdapter(context, list));
                        helper.setAdapter(adapter);
                        helper.enableRefresh();
                        swipeRl.setRefreshing(false);
                    } else {
                        adapter.add(list);
                        helper.onRefreshCompleteBeta();
                    }
                    // A short page is the last: with 40 rows load-more stays on, with 12 rows it
                    // is turned off.
                    if (list.size() < PAGE_SIZE)
                        helper.disableRefresh();
                    break;
            }
        }

    };


    /**
     * Fetches one page off the main thread. Each page's rows are built there and handed to the
     * handler in the message, which then stores them in the list field.
     */
    final void getData(final int page) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("Weipai", "getWeipaiUserList");
                        args.put("pagenum", page + "");
                        args.put("pagesize", PAGE_SIZE + "");
                        args.put("pid", infoBean.getId() + "");
                        String json = NetAide.getJSONByPara(args);
                        JSONObject joData = new JSONObject(json).getJSONObject("data");
                        int totalJC = joData.getInt("TotalJoinCount");
                        // Row i of the page gets bid number index - i, counting down from the top
                        // of page 1; with TotalJoinCount 45, page 1 rows get 45, 44 and so on, and
                        // page 2 rows get 5 down to 1.
                        int index = totalJC - (page - 1) * PAGE_SIZE; //标记 涨幅 显示
                        final List<AuctionLastListInfoBean> list = MJsonUtils.getCommonList(AuctionLastListInfoBean.class, joData.getJSONArray("list"));
                        G.look("list=" + list.size());
                        for (int i = 0; i < list.size(); i++) {
                            AuctionLastListInfoBean tmp = list.get(i);
                            // Price is rebuilt as the start price plus one increase per bid
                            // number: start 100, increase 10 and number 45 give 550.
                            tmp.price = infoBean.getQipaiprice() + infoBean.getTheRateofIncrease() * (index - i);
                        }
                        handler.obtainMessage(0, page, 0, list).sendToTarget();
                    } catch (Exception e) {
                        // Undo the ++curPage from the load-more callback so the same page is
                        // requested again next time.
                        if (page != 1) curPage--;
                        helper.dealOnErrorThing(page, handler);
                    }
                    // Sent on both the success and the failure path, so the spinner and footer
                    // stop once the worker finishes.
                    handler.sendEmptyMessage(-1);
                }
            });

        } else {
            if (page != 1) curPage--;
            // No request is made here; the stop message is delayed 100 ms instead of being sent at
            // once.
            handler.sendEmptyMessageDelayed(-1, 100);
            helper.dealOnErrorThing(page,handler);
        }
    }

    private void initLoadMoreHelper() {
        helper = new ListViewBottomMoreHelper(mListView, null, R.layout.footerview_more_detail);
        helper.addOnScrollListener(new BitmapPauseLoadOSL());
        helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {

            @Override
            public void onRefresh() {
                getData(++curPage);
            }
        });
        helper.init();
        // Load-more starts off and is switched on only when page 1 reaches handler.
        helper.disableRefresh();
    }

    private void initViews() {

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("出价记录");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav_back);


        // Read before the first getData, whose worker thread takes the id, start price and
        // increase from it.
        infoBean = (AuctionInfoBean) getIntent().getSerializableExtra("infoBean");

        swipeRl = (SwipeRefreshLayout) findViewById(R.id.swipe_rl);
        mListView = (ListView) findViewById(R.id.listview);
        C.setListViewStyle(mListView);
        mListView.setDividerHeight(0);

        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getData();
            }

        });

        initLoadMoreHelper();
        C.setUpRefreshLayout(context, swipeRl);
        getData();

    }

    /**
     * Used on opening and by pull-to-refresh: resets paging and reloads from page 1.
     */
    public void getData() {
        curPage = 1;
        getData(1);
    }

}
