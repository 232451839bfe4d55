/*
 * Searches the RP100 list by keyword and shows the results page by page, loading the next page
 * when the list is scrolled to its bottom. Submitting a query empties tuijian and asks getData for
 * page 1, while the bottom helper asks for ++curPage with the last keyword. getData shows a
 * progress dialog for page 1, runs the request on a worker thread, replaces tuijian with the
 * returned page and posts codes to handler. Each worker run ends by closing the dialog and posting
 * -1, which picks the list or the no-result text. The pull-down refresh layout is disabled, and
 * the handler only stops its spinner.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.WineRP100Adapter;
import com.android.redwine.beans.TOP100;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRP100Activity extends BaseActivity {

    @FindId(2131298074)
    SearchView mSearchView;
    @FindId(R.id.listView)
    ListView mListView;

    WineRP100Adapter adapter;

    @FindId(2131298262)
    private Toolbar mToolbar;
    @FindId(R.id.tv_result)
    TextView tv_result;

    ListViewBottomMoreHelper helper;
    /**
     * Page last asked for, counted from 1: reset by a submit, raised by bottom loads and lowered
     * again by case -4.
     */
    int curPage = 1;
    String curKeyWord = "";
    /**
     * Holds only the most recent page from getData; each reply replaces it.
     */
    public List<TOP100> tuijian = new ArrayList<>();
    private int type;
    /**
     * Bound to the same view id as mListView.
     */
    @FindId(R.id.listView)
    private ListView lv;
    @FindId(R.id.swipe_rl)
    SwipeRefreshLayout swipeRl;

    private void initBottomHelper() {
        helper = new ListViewBottomMoreHelper(mListView, null, R.layout.pull_to_refresh_head);
        helper.addOnScrollListener(new BitmapPauseLoadOSL());

        helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {

            @Override
            public void onRefresh() {
                getData(curKeyWord, ++curPage);
            }
        });
        helper.init();
        // Bottom loading stays off until a first page arrives in case 0.
        helper.disableRefresh();
    }

    private void initViews() {
        AutoFindId.findId(context);
        // Paired with unregisterFinishReceiver in onDestroy.
        registerFinishReceiver();

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back_sel_h);
        type = getIntent().getIntExtra("type", 0);
        // Pull-down is off; the handler only calls setRefreshing(false) on this layout.
        swipeRl.setEnabled(false);

        mSearchView.setIconifiedByDefault(true);
        mSearchView.onActionViewExpanded();

        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(Color.WHITE);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                G.look("onQueryTextSubmit:" + query);
                if (!G.isListNullOrEmpty(tuijian)) {
                    // Empties the list in place; the adapter is told to redraw only when there
                    // were rows to remove.
                    tuijian.removeAll(tuijian);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Asks for page 1 of the new keyword, so later bottom loads go on from 2.
                getData(query, curPage = 1);
                if (mSearchView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(),
                                0);
                    mSearchView.clearFocus();
                }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_rp100);
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        unregisterFinishReceiver();
        super.onDestroy();
    }

    protected void getData(String key, final int pagenum) {
        if (!NetAide.isNetworkAvailable(context)) {
            // Both codes arrive after 100 ms. On page 1 that is -3 twice, which only stops the
            // spinner; on a later page -4 also rolls back curPage.
            handler.sendEmptyMessageDelayed(pagenum == 1 ? -3 : -4, 100);
            handler.sendEmptyMessageDelayed(-3, 100);
            return;
        }
        if (pagenum == 1) {
            // The dialog is closed at the end of the worker run, whatever its outcome.
            G.showPd(context);
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Wine", "getRp100List");
                    // Set on the worker thread before the request, so bottom loads reuse it even
                    // if this request fails.
                    curKeyWord = key;
                    args.put("keyword", key);
                    args.put("pagenum", "" + pagenum);
                    args.put("pagesize", "" + 10);
                    String result = NetAide.getJSONByPara(args);
                    JSONResult jr = new JSONResult(result);
                    // There is no return here, so after -2 the reply is still parsed and the page
                    // code below is posted as well.
                    if (jr.getStatus() == 9999) {
                        handler.sendEmptyMessage(-2);
                    }
                    tuijian = MJsonUtils.getCommonList(TOP100.class, result);
                    // Posted before the -1 below, so the handler sees the new page before it
                    // checks for an empty result.
                    handler.sendEmptyMessage(pagenum == 1 ? 0 : 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed first page posts nothing here; only the -1 below follows.
                    if (pagenum != 1) {
                        handler.sendEmptyMessage(-4);
                    }
                }
                G.dismissProgressDialogInThread();
                // Sent after every run: success, status 9999 or exception.
                handler.sendEmptyMessage(-1);
            }
        });
    }

    // 0: 第一页数据, 1: 加载更多, -1: 请求结束, -2: 状态 9999, -3: 停止刷新, -4: 加载更多失败
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // A new adapter over the page just stored; later pages are appended in case 1.
                    mListView.setAdapter(adapter = new WineRP100Adapter(tuijian, context));
                    helper.setAdapter(adapter);
                    helper.enableRefresh();
                    swipeRl.setRefreshing(false);
                    // The page size is 10, so fewer rows means the last page; e.g. 4 rows turns
                    // bottom loading off.
                    if (tuijian.size() < 10) {
                        helper.disableRefresh();
                    }
                    break;
                case 1:
                    if (tuijian.size() < 10) {
                        helper.disableRefresh();
                    }
                    adapter.addAll(tuijian);
                    helper.onRefreshCompleteBeta();
                    break;
                case -1:
                    // Only an empty first page shows the no-result text; otherwise the list stays
                    // in view.
                    if (curPage == 1 && tuijian.size() == 0) {
                        tv_result.setText("没有搜到内容");
                        tv_result.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        tv_result.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    swipeRl.setRefreshing(false);
                    helper.onRefreshCompleteBeta();
                    break;
                case -2:
                    swipeRl.setRefreshing(false);
                    helper.onRefreshCompleteBeta();
                    // Stops bottom loading until a new first page turns it on again in case 0.
                    helper.disableRefresh();
                    break;
                case -3:
                    swipeRl.setRefreshing(false);
                    break;
                case -4:
                    // Undoes the ++curPage from onRefresh; a failed page 3 leaves curPage at 2,
                    // and loading comes back after 1000 ms.
                    curPage--;
                    helper.onRefreshCompleteBeta();
                    helper.disableRefresh();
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


}
