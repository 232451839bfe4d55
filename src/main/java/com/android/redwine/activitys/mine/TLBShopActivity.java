/*
 * Lists the user's sales from Sales/getRabbitSales, fifteen at a time, with pull-to-refresh and
 * load-more at the bottom. getData() resets to page 1, and the bottom helper raises curPage and
 * calls getData(page). The worker thread posts each page to the handler, which builds a new
 * adapter for page 1 or appends later pages, and stops paging once a page comes back short.
 * curPage is shared by both paths and is stepped back when a later page fails.
 */
package com.android.redwine.activitys.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.TLBShopAdapter;
import com.android.redwine.beans.NewShopOrderInfoBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class TLBShopActivity extends BaseActivity {

    LinearLayout ll_qidai;
    ListViewBottomMoreHelper helper;
    int curPage;
    /**
     * Sent as pagesize and compared with each page's row count in the handler, so both uses stay
     * in step.
     */
    private final int PAGE_SIZE = 15;
    ListView mListView;
    SwipeRefreshLayout mRefreshListView;
    /**
     * Holds only the most recent page, not all rows loaded so far.
     */
    List<ShopOrderInfoBean> list = new ArrayList<ShopOrderInfoBean>();
    TLBShopAdapter adapter;

    /**
     * Used for the first load and for pull-to-refresh. Resetting curPage means the next bottom
     * refresh asks for page 2.
     */
    final void getData() {
        curPage = 1;
        getData(1);
    }

    /**
     * Without network only stops the refresh indicator.
     */
    final void getData(final int pagenum) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Sales", "getRabbitSales");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("pagenum", pagenum + "");
                        args.put("pagesize", PAGE_SIZE + "");

                        List<NewShopOrderInfoBean> list1 = MJsonUtils.getCommonList(NewShopOrderInfoBean.class,
                                NetAide.getJSONByPara(args));

                        // pageList holds only this page. The handler either builds the adapter from it
                        // or appends it.
                        List<ShopOrderInfoBean> pageList = MJsonUtils.getCommonList(ShopOrderInfoBean.class, NetAide.getJSONByPara(args));

                        handler.obtainMessage(0, pagenum, 0, pageList).sendToTarget();
                    } catch (Exception e) {
                        // Steps back only if curPage still equals this page, so a newer refresh
                        // that reset curPage is not undone. For example, a failed page 3 sets
                        // curPage to 2, and the next bottom refresh asks for page 3 again.
                        if (pagenum > 1 && pagenum == curPage)
                            curPage = pagenum - 1;
                        helper.dealOnErrorThing(pagenum, handler);
                    }

                    // Sent after both success and failure, so the pull-to-refresh spinner stops
                    // either way.
                    handler.sendEmptyMessage(-1);

                }
            });
        } else {
            // Page 1 only stops the spinner. A later page gives back its page number and calls
            // onRefreshCompleteBeta, as after a successful append.
            if (pagenum > 1) {
                curPage = pagenum - 1;
                helper.onRefreshCompleteBeta();
            }
            handler.sendEmptyMessage(-1);
        }

    }

    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    list = (List<ShopOrderInfoBean>) msg.obj;
                    if (msg.arg1 == 1) {// 第一页，新建适配器
                        mListView.setAdapter(adapter = new TLBShopAdapter(context, list));
                        helper.setAdapter(adapter);
                        // 做完这个之后就可以翻页了
                        helper.enableRefresh();
                    } else {
                        adapter.add(list);
                        helper.onRefreshCompleteBeta();
                    }
                    // A page shorter than PAGE_SIZE is taken as the last one. With 15 rows paging
                    // stays on; with 9 or 0 rows it is turned off.
                    if (list.size() < PAGE_SIZE) {
                        helper.disableRefresh();
                    }
                    break;
                case -1:
                    mRefreshListView.setRefreshing(false);
                    break;
                case 1:
                    mRefreshListView.setVisibility(View.GONE);
                    ll_qidai.setVisibility(View.VISIBLE);
                    break;
            }
        }

    };

    private void initLoadMoreHelper() {
        // 初始化
        helper = new ListViewBottomMoreHelper(mListView, null, R.layout.listviewfooter);
        helper.addOnScrollListener(new BitmapPauseLoadOSL());
        helper.setOnBottomRefresh(new OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                // curPage is raised before the request, so a failed or offline request has to
                // lower it again.
                getData(++curPage);
            }
        });
        helper.init();
        // Paging stays off until page 1 has arrived and the handler has built the adapter and
        // called enableRefresh.
        helper.disableRefresh();
    }

    private void initViews() {

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("兔老板商店");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);

        ll_qidai = (LinearLayout) findViewById(R.id.ll_qidai);
        mRefreshListView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // The list view must be found before initLoadMoreHelper, which wraps mListView.
        setUpRefreshListView();
        initLoadMoreHelper();
        mRefreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        C.setUpRefreshLayout(context, mRefreshListView);
        getData();
    }

    private void setUpRefreshListView() {
        mListView = (ListView) findViewById(R.id.xListView1);
        C.setListViewStyle(mListView);
        mListView.setDividerHeight(0);
        mListView.setScrollingCacheEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tlbshop);
        initViews();
        super.onCreate(savedInstanceState);
    }

}
