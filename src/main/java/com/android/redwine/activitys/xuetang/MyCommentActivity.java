/*
 * Shows the comments of the user id from UserInfoSaver in a list that loads ten per page. The
 * initial load and each pull-to-refresh ask for page 1, and reaching the bottom of the list asks
 * for the next page. getMyComment builds and parses the request inside a runnable handed to
 * TDUtils. Each outcome comes back to the handler as a message carrying the requested page, so a
 * late reply can be checked against curpage. Bottom loading stays disabled until a first page of
 * full size arrives.
 */
package com.android.redwine.activitys.xuetang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.MyCommentAdapter;
import com.android.redwine.beans.ZhangjieCommentBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class MyCommentActivity extends BaseActivity {

    @FindId(R.id.listview)
    ListView mListView;
    @FindId(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe;
    @FindId(R.id.tv_nocomment)
    TextView tv_nocomment;
    @FindId(R.id.tool_bar)
    private Toolbar toolbar;
    MyCommentAdapter adapter;
    /**
     * Loader at the bottom of the list. It starts disabled, and before case 1 has run nothing
     * enables it, so case 2 never runs before case 1 has built the adapter.
     */
    ListViewBottomMoreHelper helper;

    /**
     * Holds the page received most recently, not the whole list; the adapter accumulates the
     * pages.
     */
    List<ZhangjieCommentBean> list;

    private static final int PAGESIZE = 10;
    /**
     * Page requested last, starting at 1. The bottom listener increments it before sending the
     * request, and cases -2 and -3 step it back when that page brings nothing.
     */
    int curpage = 1;

    /**
     * Message codes: 1 means the first page loaded, 2 a later page loaded, -1 nothing to show, -2
     * a later page had no data, -3 a later page failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.arg1 carries the page number the reply was requested for.
            switch (msg.what) {
                case 1: {
                    list = (List<ZhangjieCommentBean>) msg.obj;
                    tv_nocomment.setVisibility(View.GONE);
                    swipe.setVisibility(View.VISIBLE);
                    adapter = new MyCommentAdapter(list);
                    mListView.setAdapter(adapter);
                    helper.setAdapter(adapter);
                    helper.enableRefresh();
                    // A short first page means there is nothing further. For example, 7 comments
                    // (less than 10) leave bottom loading off, while exactly 10 keep it on so that
                    // page 2 is tried.
                    if (list.size() < PAGESIZE) {
                        helper.disableRefresh();
                    }
                    swipe.setRefreshing(false);
                }
                break;
                case 2:
                    // Drops a reply whose page no longer matches curpage, such as page 3 arriving
                    // after a pull-to-refresh has reset curpage to 1. The loading footer is still
                    // completed.
                    if (msg.arg1 != curpage) {
                        helper.onRefreshCompleteBeta();
                        break;
                    }
                    list = (List<ZhangjieCommentBean>) msg.obj;
                    if (list.size() < PAGESIZE) {
                        helper.disableRefresh();
                    }
                    adapter.addAll(list);
                    helper.onRefreshCompleteBeta();
                    break;
                // Reached only for page 1, whether it was empty, failed or had no network, so the
                // list is hidden behind the no-comment text.
                case -1:
                    tv_nocomment.setVisibility(View.VISIBLE);
                    swipe.setVisibility(View.GONE);
                    swipe.setRefreshing(false);
                    break;
                // A later page came back empty. curpage goes back to the last page that had data,
                // and bottom loading stays off until the first page of a refresh turns it on
                // again.
                case -2:
                    if (msg.arg1 == curpage)
                        curpage--;
                    helper.onRefreshCompleteBeta();
                    helper.disableRefresh();
                    break;
                case -3:
                    // Undoes the increment made before the request, so the next bottom scroll asks
                    // for the same page again, unless a refresh has reset curpage since.
                    if (msg.arg1 == curpage)
                        curpage--;
                    helper.onRefreshCompleteBeta();
                    helper.disableRefresh();
                    // After one second bottom loading is switched back on, so scrolling to the
                    // bottom again retries the page that failed.
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            helper.enableRefresh();
                        }
                    }, 1000);
                    break;
            }
        }
    };

    /**
     * Each path through this method ends by sending a message tagged with page, and that message
     * is what stops the swipe spinner or the loading footer.
     */
    final void getMyComment(final int page) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    NetAide.HttpArgs args = new NetAide.HttpArgs(
                            "Study", "getMyComment");
                    args.put("from", "2");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("pagenum", String.valueOf(page));
                    args.put("pagesize", String.valueOf(PAGESIZE));
                    try {
                        String json = NetAide.getJSONByPara(args);
                        JSONResult jsonResult = new JSONResult(json);
                        // no data
                        if (jsonResult.getStatus() == 9999) {
                            handler.obtainMessage(page == 1 ? -1 : -2, page, 0).sendToTarget();
                            return;
                        }
                        // The page is handed to the main thread inside the message, together with
                        // its page number.
                        List<ZhangjieCommentBean> result = MJsonUtils.getCommonList(
                                ZhangjieCommentBean.class, json);
                        handler.obtainMessage(page == 1 ? 1 : 2, page, 0, result).sendToTarget();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while fetching or parsing becomes -1 for page 1, which shows
                        // the empty view, and -3 for later pages, which allows a retry.
                        handler.obtainMessage(page == 1 ? -1 : -3, page, 0).sendToTarget();
                    }
                }
            });
        } else {
            G.toast(context, "请检查网络连接");
            // Without a network the same failure codes are sent at once, so the spinner or footer
            // is still stopped.
            handler.obtainMessage(page == 1 ? -1 : -3, page, 0).sendToTarget();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because AutoFindId binds the annotated views from
        // it.
        setContentView(R.layout.activity_my_commentlist);
        init();
    }

    private void initBottomHelper() {

        helper = new ListViewBottomMoreHelper(mListView, null,
                R.layout.load_more_pb);

        helper.addOnScrollListener(new BitmapPauseLoadOSL());

        helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                // curpage is advanced before the request, and the handler undoes this on -2 or -3
                // for the same page.
                curpage += 1;
                getMyComment(curpage);
            }
        });

        helper.init();
        // Starts disabled; only a first-page reply (case 1) turns bottom loading on.
        helper.disableRefresh();
    }

    public void init() {
        AutoFindId.findId(context);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe.setRefreshing(true);
                // Resetting to page 1 makes any later page still in flight stale, so case 2
                // discards it.
                curpage = 1;
                getMyComment(curpage);
            }
        });
        // Posted so that it runs after init returns. By then initBottomHelper has created helper,
        // which the handler uses, and curpage is still 1.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
                getMyComment(curpage);
            }
        });
        initBottomHelper();
    }
}
