/*
 * Runs a keyword search over the user's cards and shows the results in a paged list. Submitting a
 * query calls getData for page 1, which raises searchId. A worker thread fetches the page and
 * posts it to the handler tagged with that id, and the handler drops anything whose id no longer
 * matches. Scrolling to the bottom calls getData with the next page, which the handler appends,
 * and paging ends once a page is shorter than PAGE_SIZE. After every request, message 0 stops and
 * disables the swipe layout, so it only shows progress while a search runs.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.YZCardHistoryAdapter;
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
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class SearchYZCardListActivity extends BaseActivity {
    ListViewBottomMoreHelper helper;
    /**
     * Sent as pagesize and also used to spot the last page: a page with fewer rows, for example 7
     * of 10, turns load-more off.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Page number of the latest request; set to 1 on submit and raised before each bottom load.
     */
    int curPage;

    YZCardHistoryAdapter adapter;
    List<YZcardBean> list = new ArrayList<>();
    @FindId(R.id.swipe_rl)
    SwipeRefreshLayout swipeRl;
    @FindId(R.id.lv)
    ListView mListView;
    @FindId(R.id.mSearchView)
    SearchView mSearchView;
    /**
     * Runs on the main thread, and arg1 of each message is the searchId the request started under.
     * Messages 1 and -1 answer a first page, 2 and -3 a later page, and 0 follows every request.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 1:
                // Example: searching "a" gets id 1, then searching "b" before the reply gets id 2,
                // so the reply for "a" with arg1 1 is ignored here.
                if (msg.arg1 != searchId)
                    break;
                list = (List<YZcardBean>) msg.obj;
                if (G.isListNullOrEmpty(list)) {
                    if (adapter != null) {
                        list.removeAll(list);
                        mListView.setAdapter(adapter = new YZCardHistoryAdapter(context, list));
                    }
                } else {
                    // A fresh adapter replaces the old results rather than appending to them, and
                    // the bottom helper is pointed at it so later pages of this search reach the
                    // same adapter.
                    mListView.setAdapter(adapter = new YZCardHistoryAdapter(context, list));
                    helper.setAdapter(adapter);
                    helper.enableRefresh();
                    if (list.size() < PAGE_SIZE) {
                        helper.disableRefresh();
                    }
                }
                break;
            case 2:
                if (msg.arg1 != searchId) {
                    // A replaced search's page is dropped; its load-more ends so the new one can ask.
                    helper.onRefreshCompleteBeta();
                    break;
                }
                list = (List<YZcardBean>) msg.obj;
                if (list.size() < PAGE_SIZE) {
                    helper.disableRefresh();
                }
                // Appends to the adapter created by the first page of the same search.
                adapter.add(list);
                helper.onRefreshCompleteBeta();
                break;
            case -1:
                helper.onRefreshCompleteBeta();
                // A replaced search's failure leaves the new results as they are.
                if (msg.arg1 != searchId)
                    break;
                // A failed first page stops load-more and, when results were already shown, clears
                // them.
                helper.disableRefresh();
                if (adapter != null) {
                    list.removeAll(list);
                    mListView.setAdapter(adapter = new YZCardHistoryAdapter(context, list));
                }
                break;
            case -3:
                helper.onRefreshCompleteBeta();
                if (msg.arg1 != searchId)
                    break;
                helper.disableRefresh();
                break;
            // Sent after every request, whether it succeeded or failed, to stop the progress
            // spinner.
            case 0:
                swipeRl.setRefreshing(false);
                swipeRl.setEnabled(false);
                break;
            }
        };
    };
    /**
     * Keyword of the last request, written on the worker thread. It stays empty until the first
     * search, which keeps bottom loads from firing before any search has run.
     */
    String curKeyWord = "";
    /**
     * Identifies the current search. It is raised only for page 1, so later pages share the id of
     * the search they belong to.
     */
    int searchId;

    private void initBottomHelper() {
        // Wraps lv, which is bound to the same view id as mListView.
        helper = new ListViewBottomMoreHelper(lv, null, R.layout.bottom_false);
        helper.addOnScrollListener(new BitmapPauseLoadOSL());
        helper.setOnBottomRefresh(new OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                // An empty keyword means no search has run yet. When offline, the footer is
                // released at once so it can trigger again, and curPage is left unchanged.
                if (!G.isEmpty(curKeyWord)) {
                    if (NetAide.isNetworkAvailable(context))
                        getData(curKeyWord, ++curPage);
                    else
                        helper.onRefreshCompleteBeta();
                }
            }
        });
        helper.init();
        // Kept off until a first page arrives with a full PAGE_SIZE rows.
        helper.disableRefresh();
    }

    private void initViews() {
        // Binds the @FindId fields, so it must run after setContentView and before any of those
        // fields is used.
        AutoFindId.findId(context);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_2);
        // Enabled only while a first page loads; getData turns it on and message 0 turns it off.
        swipeRl.setEnabled(false);
        mSearchView.setIconifiedByDefault(true);
        mSearchView.onActionViewExpanded();
        // 搜索框文字设为白色
        SearchView.SearchAutoComplete searchSrcTextView = (SearchView.SearchAutoComplete) mSearchView
                .findViewById(R.id.search_src_text);
        searchSrcTextView.setTextColor(Color.WHITE);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // 执行搜索操作
                G.look("onQueryTextSubmit:" + query);
                // A new query always restarts at page 1, which gives it a new searchId.
                getData(query, curPage = 1);
                // 软键盘收起，焦点失去
                if (mSearchView != null) {
                    // 得到输入管理对象
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // 这将让键盘在所有的情况下都被隐藏
                        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(),
                                0);
                    }
                    mSearchView.clearFocus();
                }
                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                G.look("onQueryTextChange:" + newText);
                return true;
            }
        });

        initBottomHelper();
    }

    @FindId(R.id.lv)
    private ListView lv;

    protected void getData(final String keyword, final int pagenum) {
        // When offline, nothing is requested and no message is sent.
        if (NetAide.isNetworkAvailable(context)) {
            if (pagenum == 1) {
                searchId++;
                swipeRl.setEnabled(true);
                C.setUpRefreshLayout(context, swipeRl);
            }
            // Captured on the main thread before the worker starts, so a search submitted in the
            // meantime cannot change the tag this request reports.
            final int id = searchId;
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        curKeyWord = keyword;
                        HttpArgs args = new HttpArgs("Card", "myparty");
                        args.put("keyword", keyword);
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("pagenum", "" + pagenum);
                        args.put("pagesize", PAGE_SIZE + "");
                        // Sends just the fetched page with the message, which the handler
                        // then reads on the main thread.
                        List<YZcardBean> page = MJsonUtils.getCommonList(YZcardBean.class, NetAide.getJSONByPara(args));
                        handler.obtainMessage(pagenum == 1 ? 1 : 2, id, 0, page).sendToTarget();
                    } catch (Exception e) {
                        // Uses the same tag as the success path, so the handler can ignore
                        // failures of a search that has been replaced.
                        handler.obtainMessage(pagenum == 1 ? -1 : -3, id, 0).sendToTarget();
                    }
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wineparty_search_yz_card_list_layout);
        initViews();
    }

    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;

}
