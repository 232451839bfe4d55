/*
 * Shows a paged list of users, either fans or followed accounts depending on the "fansFlag" extra,
 * for the user in the "uid" extra or the signed-in user. On start it fills the list from a locally
 * stored copy of page 1, then sets up pull-to-refresh and fetches page 1 over the network;
 * scrolling to the bottom fetches later pages. Requests run on worker threads through TDUtils, and
 * results return to the main thread as Handler messages, which rebuild or extend the adapter. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, updates one user's
 * follow state in place.
 */
package com.android.redwine.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.AddFriendAdapter;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class FansOrAttesListActivity extends BaseActivity {
    /**
     * fansFlag selects the getFansList or getAttentionList action; isChatMode is copied into every
     * adapter built below. Both are read from the intent in initViews.
     */
    boolean fansFlag, isChatMode;
    ListView lv;
    SwipeRefreshLayout ptrlv;
    List<OtherUserInfoBean> list;
    private final int PAGE_SIZE = 20;
    /**
     * Number of the page last requested, 1-based: getData() resets it to 1 and the bottom loader
     * increments it before each request.
     */
    int curPage = 0;
    AddFriendAdapter adapter;
    String searchContent = "";
    ListViewBottomMoreHelper helper;
    public static final String ACTION_NOTIFY_DATE_SET = "com.android.redwine.activitys.fans.notify";
    /**
     * Message codes: -1 failure or no network, -2 locally stored list ready, 0 first page fetched,
     * 1 later page fetched. Every case touches views, so messages must be handled on the main
     * thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Stops both the pull spinner and the bottom loader, and turns off bottom loading
                // so a failed page is not requested again by scrolling.
                case -1:
                    ptrlv.setRefreshing(false);
                    helper.onRefreshCompleteBeta();
                    helper.disableRefresh();
                    break;
                // Shows the locally stored list from getDataByLocal. The helper is not given this
                // adapter; that happens only when page 1 arrives in case 0.
                case -2:
                    adapter = new AddFriendAdapter(context, list);
                    adapter.setChatMode(isChatMode);
                    lv.setAdapter(adapter);
                    break;
                // Page 1 replaces the list and adapter entirely, so a pull refresh drops every
                // page appended before it.
                case 0:
                    ptrlv.setRefreshing(false);
                    list = (List<OtherUserInfoBean>) msg.obj;
                    adapter = new AddFriendAdapter(context, list);
                    adapter.setChatMode(isChatMode);
                    lv.setAdapter(adapter);
                    helper.setAdapter(adapter);
                    helper.enableRefresh();
                    // A short page means there is nothing more: 20 items keep bottom loading on,
                    // 13 items turn it off.
                    if (list.size() < PAGE_SIZE)
                        helper.disableRefresh();
                    break;
                // Later pages arrive here; the short-page check runs before appending so no
                // further bottom load is triggered.
                case 1:
                    List<OtherUserInfoBean> page = (List<OtherUserInfoBean>) msg.obj;
                    if (page.size() < PAGE_SIZE)
                        helper.disableRefresh();
                    // The message carries only the page just fetched. That is why it is appended
                    // rather than set.
                    adapter.add(page);
                    helper.onRefreshCompleteBeta();
                    break;
            }
        }
    };

    /**
     * Entry point for a full reload, used by pull-to-refresh and after the local load.
     */
    final void getData() {
        curPage = 1;
        getData(curPage);
    }

    /**
     * Builds the request on a worker thread and reports back through handler; with no network it
     * sends -1 at once without a request.
     */
    final void getData(final int pagenum) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String action = fansFlag ? "getFansList" : "getAttentionList";// getFansList/getAttentionList
                        HttpArgs args = new HttpArgs("User", action);
                        // The list shown belongs to the "uid" extra when present, otherwise to the
                        // signed-in user; "uid" is always the viewer.
                        args.put("show_uid",
                                G.isEmpty(getEString("uid")) ? UserInfoSaver.getUid() : getEString("uid"));
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("pagenum", pagenum + "");
                        args.put("pagesize", PAGE_SIZE + "");
                        args.put("keyword", searchContent);
                        String content = "";
                        // Only an unfiltered page 1 goes through getJSONByParaWLocal; later pages
                        // and keyword searches use getJSONByPara.
                        if (pagenum == 1 && G.isEmpty(searchContent)) {
                            content = NetAide.getJSONByParaWLocal(args);
                        } else
                            content = NetAide.getJSONByPara(args);
                        List<OtherUserInfoBean> result = MJsonUtils.getCommonList(OtherUserInfoBean.class, content);
                        // Keeps the server's original isattention value in dfalg so the receiver
                        // can restore it after the user follows again.
                        for (OtherUserInfoBean otherUserInfoBean : result)
                            otherUserInfoBean.setDfalg(otherUserInfoBean.getIsattention());
                        // Page 1 goes to case 0 (replace), any other page to case 1 (append).
                        handler.obtainMessage(pagenum == 1 ? 0 : 1, result).sendToTarget();
                    } catch (Exception e) {
                        // Any parsing or network exception ends the loading state and shows the
                        // error through NetExceptionManager.
                        handler.sendEmptyMessage(-1);
                        NetExceptionManager.showException(context, e);
                    }

                }
            });
        } else
            handler.sendEmptyMessage(-1);
    }

    /**
     * Loads page 1 from local storage for an immediate display, then always starts the network
     * load, even if the local read threw.
     */
    private void getDataByLocal() {
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String action = fansFlag ? "getFansList" : "getAttentionList";// getFansList/getAttentionList
                    HttpArgs args = new HttpArgs("User", action);
                    args.put("show_uid",
                            G.isEmpty(getEString("uid")) ? UserInfoSaver.getUid() : getEString("uid"));
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("pagenum", 1 + "");
                    args.put("pagesize", PAGE_SIZE + "");
                    args.put("keyword", "");
                    // list is assigned here on the worker thread; case -2 reads it after the
                    // message arrives.
                    list = MJsonUtils.getCommonList(OtherUserInfoBean.class, NetAide.getJsonLocal(args));
                    for (OtherUserInfoBean otherUserInfoBean : list)
                        otherUserInfoBean.setDfalg(otherUserInfoBean.getIsattention());
                    handler.sendEmptyMessage(-2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted to the main thread because setting up the refresh layout touches views;
                // it runs whether or not the local read succeeded.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        C.setUpRefreshLayout(context, ptrlv);
                        getData();
                    }
                });

            }
        });

    }

    private void initViews() {
        AutoFindId.findId(context);
        ptrlv = (SwipeRefreshLayout) findViewById(R.id.ptrlv);
        lv = (ListView) findViewById(R.id.lv);
        C.setListViewDivider(lv);
        lv.setSelector(android.R.color.transparent);
        lv.setCacheColorHint(0);
        lv.setHeaderDividersEnabled(false);
        lv.setFooterDividersEnabled(false);
        lv.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

        ptrlv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        fansFlag = getIntent().getBooleanExtra("fansFlag", false);
        isChatMode = getIntent().getBooleanExtra("isChatMode", false);
        // A "title" extra overrides the default fans or followed-accounts title.
        String title = G.isEmpty(getEString("title")) ? getString(fansFlag ? R.string.fans
                : R.string.attention_he) : getIntent().getStringExtra("title");
        // 将标题栏设为整个应用程序的actionbar
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_backg);

        helper = new ListViewBottomMoreHelper(lv, null, R.layout.load_more);
        helper.setOnBottomRefresh(new OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                // Pre-increment: after page 1, the first bottom load asks for page 2.
                getData(++curPage);
            }
        });
        helper.init();
        // Bottom loading stays off until case 0 decides whether more pages exist.
        helper.disableRefresh();
        getDataByLocal();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ptr_list);
        // Must be paired with the unregisterReceiver in onDestroy.
        registerReceiver(receiver, new IntentFilter(ACTION_NOTIFY_DATE_SET));
        initViews();
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finds the user by uid and sets the follow state: following restores the saved dfalg
            // value (e.g. "2" stays "2"), unfollowing sets "0". The list is redrawn once per
            // match.
            String uid = intent.getStringExtra("uid");
            boolean attention = intent.getBooleanExtra("atten", false);
            if (list != null)
                for (OtherUserInfoBean otherUserInfoBean : list) {
                    if (otherUserInfoBean.getUid().equals(uid)) {
                        otherUserInfoBean.setIsattention(attention ? otherUserInfoBean.getDfalg() : "0");
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem search = menu.add("搜索").setIcon(R.drawable.input_serach);
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        search.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Search uses the same uid choice as the list requests, so it searches the same
                // user's fans or followed accounts.
                String uid = G.isEmpty(getEString("uid")) ? UserInfoSaver.getUid() : getEString("uid");
                startActivity(new Intent(context, SearchFansActivity.class).putExtra("fansFlag", fansFlag)
                        .putExtra("uid", uid).putExtra("isChatMode", isChatMode));
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

}
