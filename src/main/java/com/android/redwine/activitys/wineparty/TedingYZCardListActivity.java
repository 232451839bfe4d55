/*
 * Lists the code log of one card, ten rows per page; the card id arrives as the intent extra "id".
 * Start-up and pull-to-refresh call getData(), which resets curPage to 1, and scrolling to the
 * bottom raises curPage and fetches that page. A worker thread sends each page to the handler as
 * message 0 for page 1 or 1 for later pages, with the page number in arg1. It then always sends -1
 * to stop the spinner and release the bottom footer. The search menu item opens a separate search
 * screen for the same card.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.TedingYZCardHistoryAdapter;
import com.android.redwine.beans.YZcardBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class TedingYZCardListActivity extends BaseActivity {
    ListViewBottomMoreHelper helper;

    /**
     * Last page requested; the handler compares it with arg1 to decide whether a later page still
     * belongs to the list.
     */
    int curPage = 1;
    TedingYZCardHistoryAdapter adapter;
    List<YZcardBean> list = new ArrayList<>();
    @FindId(R.id.swipe_rl)
    SwipeRefreshLayout swipeRl;
    @FindId(R.id.lv)
    ListView lv;
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
            case 0:
                // Page 1 replaces the list and the adapter; a page with fewer than 10 rows means
                // there are no more, so load-more is turned off.
                list = (List<YZcardBean>) msg.obj;
                lv.setAdapter(adapter = new TedingYZCardHistoryAdapter(context, list));
                helper.setAdapter(adapter);
                helper.enableRefresh();
                swipeRl.setRefreshing(false);
                G.look("list.size()=" + list.size());
                if (list.size() < 10) {
                    helper.disableRefresh();
                }
                break;
            case 1:
                // A page asked before a refresh reset curPage is dropped; -1 still frees the footer.
                if (msg.arg1 != curPage)
                    break;
                list = (List<YZcardBean>) msg.obj;
                adapter.add(list);
                helper.onRefreshCompleteBeta();
                if (list.size() < 10) {
                    helper.disableRefresh();
                }
                break;
            // Arrives after every request, so the spinner and footer are released even when no
            // data message came.
            case -1:
                swipeRl.setRefreshing(false);
                helper.onRefreshCompleteBeta();
                break;
            }

        };
    };
    /**
     * Card id from the intent, sent as cardid.
     */
    String id;

    private void initBottomHelper() {
        helper = new ListViewBottomMoreHelper(lv, null, R.layout.bottom_false);
        helper.addOnScrollListener(new BitmapPauseLoadOSL());
        helper.setOnBottomRefresh(new OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                getData(++curPage);
            }
        });
        helper.init();
        helper.disableRefresh();
    }

    private void initViews() {
        AutoFindId.findId(context);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_2);
        C.setListViewStyle(lv);
        swipeRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // The helper is built before the first request because the handler's page-1 case uses it,
        // and the id is read first so that request carries the card id.
        initBottomHelper();
        id = getIntent().getStringExtra("id");
        C.setUpRefreshLayout(context, swipeRl);
        getData();
    }

    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;

    /**
     * Used for the first load and for pull-to-refresh; resetting curPage here makes any pending
     * later page mismatch and get dropped.
     */
    final void getData() {
        curPage = 1;
        getData(1);
    }

    protected void getData(final int page) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Card", "codelog");
                        args.put("cardid", id);
                        args.put("pagenum", "" + page);
                        args.put("pagesize", "10");
                        // The page travels in the message. If the request throws, no 0 or 1 is
                        // sent and only -1 follows, so the shown list stays as it was.
                        handler.obtainMessage(page == 1 ? 0 : 1, page, 0, MJsonUtils.getCommonList(YZcardBean.class, NetAide.getJSONByPara(args))).sendToTarget();
                    } catch (Exception e) {
                        G.look("getData failed: " + e);
                        if (page > 1) {
                            // Posted to the main thread, where curPage is otherwise changed.
                            // Example: page 4 fails while curPage is 4, so it goes back to 3 and
                            // the next bottom load asks for page 4 again. The check skips the step
                            // back if a refresh has already reset curPage.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Step back so the next bottom load asks for the same page again.
                                    if (curPage == page) {
                                        curPage = page - 1;
                                    }
                                }
                            });
                        }
                    }
                    handler.sendEmptyMessage(-1);
                }
            });
        } else {
            // Offline is handled on the calling thread with the same step-back rule, and then -1
            // releases the footer and spinner.
            if (page > 1 && page == curPage)
                curPage = page - 1;
            handler.sendEmptyMessage(-1);
        }
    }

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wineparty_teding_yz_card_list_layout2);
        initViews();
    }

    MenuItem search;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always shown in the action bar; a tap passes the card id on to the search screen.
        search = menu.add("搜索").setIcon(R.drawable.nav_search);
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        search.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item) {
                startActivity(new Intent(context, SearchTedingYZCardListActivity.class)
                        .putExtra("id", id));
                return true;
            }
        });
        return true;
    }

}
