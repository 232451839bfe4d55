/*
 * Searches articles by keyword and lists them page by page. Submitting a query resets paging and
 * runs getData for page 1; reaching the list bottom asks ListViewBottomMoreHelper to run getData
 * for the next page with the last keyword. Each request runs on a TDUtils worker and posts its
 * result to the main-thread handler, which fills or extends the adapter. curKeyWord, curPage and
 * searchSeq are shared between the query listener, the bottom listener, the worker and the
 * handler; searchSeq marks each new search so replies from an older one are dropped.
 */
package com.android.redwine.activitys.info;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.SearchAutoComplete;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.ArticleListAdapter;
import com.android.redwine.beans.ArticleInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class SearchInformationActivity extends BaseActivity {


    public static final int PAGE_SIZE = 20;//每页加载的大小
    @FindId(R.id.listView)
    ListView mListView;
    @FindId(R.id.swipeRl)
    SwipeRefreshLayout swipeRl;
    @FindId(R.id.toolbar)
    private Toolbar tool_bar;
    @FindId(R.id.searchView)
    SearchView mSearchView;
    ArticleListAdapter adapter;
    /**
     * Holds the most recent page delivered to the handler, not the whole list shown.
     */
    List<ArticleInfoBean> list;
    ListViewBottomMoreHelper helper;

    /**
     * Message codes: 1 is a first-page result, 2 a later page, 0 the end of any request, -1 a
     * failed first page and -3 a failed later page; for 1 and 2, arg1 carries the search sequence
     * and obj the list.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 || msg.what == 2) {
                // Drops replies from an earlier search: if "a" was sent with seq 1 and "b" then
                // with seq 2, the page-1 reply for "a" arrives with arg1 1 and is ignored; a stale
                // page reply still ends bottom loading so the footer does not stay busy.
                if (msg.arg1 != searchSeq) {
                    if (msg.what == 2) {
                        helper.onRefreshCompleteBeta();
                    }
                    return;
                }
                list = (List<ArticleInfoBean>) msg.obj;
            }
            switch (msg.what) {
                case 1:
                    if (!G.isListNullOrEmpty(list)) {
                        adapter = new ArticleListAdapter(context, list);
                        mListView.setAdapter(adapter);
                        helper.setAdapter(adapter);
                        helper.enableRefresh();//启用下拉
                        // A short page means no more data: 12 results against a page size of 20
                        // turn bottom loading off at once.
                        if (list.size() < PAGE_SIZE) {
                            helper.disableRefresh();
                        }
                    } else {
                        // An empty or null result clears the previous search's rows instead of
                        // leaving them on screen.
                        if (adapter != null) {
                            adapter.getList().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2://翻页
                    if (list.size() < PAGE_SIZE) {
                        helper.disableRefresh();//禁止下拉, 等同于没有更多数据
                    }
                    // list holds this page only, so it is appended rather than shown alone.
                    adapter.addAll(list);
                    helper.onRefreshCompleteBeta();
                    break;
                // Sent after every request, success or failure, so the spinner always stops; the
                // swipe layout is enabled only while a first-page search is in flight.
                case 0:
                    swipeRl.setRefreshing(false);
                    swipeRl.setEnabled(false);
                    break;
                // Failed first page: bottom loading stops and old results are cleared, as for no
                // data.
                case -1:
                    helper.onRefreshCompleteBeta();
                    helper.disableRefresh();//禁止下拉
                    //没有数据
                    if (adapter != null) {
                        adapter.getList().clear();
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Failed later page: rows already shown stay, but no further page is requested.
                case -3:
                    helper.onRefreshCompleteBeta();
                    helper.disableRefresh();//禁止下拉
                    break;
            }
        }
    };

    String curKeyWord = "";
    int curPage = 1;
    int searchSeq = 0;

    /**
     * Must be called on the main thread, as it reads searchSeq and touches the swipe layout;
     * pagenum 1 starts a new search, and any higher value appends to the current one.
     */
    final void getData(final String keyword, final int pagenum) {
        // Without a network nothing is requested; a later page steps curPage back and ends loading.
        if (NetAide.isNetworkAvailable(context)) {
            if (pagenum == 1) {
                swipeRl.setEnabled(true);
                C.setUpRefreshLayout(context, swipeRl);
                // Bumping the sequence makes every reply still in flight from an earlier search
                // stale.
                searchSeq++;
            }
            // Captured now because searchSeq can change before the worker posts its reply.
            final int seq = searchSeq;
            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        // The keyword is stored only once the request runs, so bottom loading
                        // follows the latest request that has started.
                        curKeyWord = keyword;
                        HttpArgs args = new HttpArgs("Article", "getArticleList");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("keyword", keyword);
                        args.put("pagenum", pagenum + "");
                        args.put("pagesize", PAGE_SIZE + "");
                        List<ArticleInfoBean> result = MJsonUtils.getCommonList(ArticleInfoBean.class, NetAide.getJSONByPara(args));
                        // The page number decides between code 1 and code 2, and seq goes in arg1
                        // for the stale check.
                        handler.obtainMessage(pagenum == 1 ? 1 : 2, seq, 0, result).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(pagenum == 1 ? -1 : -3);
                    }
                    handler.sendEmptyMessage(0);
                }
            });
        } else if (pagenum != 1) {
            // Undoes the ++curPage from the bottom listener, so a page-3 request without a network
            // leaves curPage at 2 and the next attempt asks for page 3 again.
            curPage--;
            helper.onRefreshCompleteBeta();
        }
    }

    private void initBottomHelper() {
        helper = new ListViewBottomMoreHelper(mListView, null, R.layout
.
bottom_refresh_layout
);

        //设置异步图片在滑动的时候暂停加载的监听
        helper.addOnScrollListener(new BitmapPauseLoadOSL());

        //滑到底了的刷新监听
        helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                G.look("--------OnBottomRefresh---------");
                // Bottom loading does nothing until a search with a non-empty keyword has started.
                if (!G.isEmpty(curKeyWord)) {
                    // Pre-increment asks for the page after the last one shown: with page 1 on
                    // screen, page 2 is requested.
                    getData(curKeyWord, ++curPage);
                }
            }
        });

        //初始化
        helper.init();
        //禁止下拉
        helper.disableRefresh();
    }

    private void initViews() {
        AutoFindId.findId(this.context);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable
.
arrow_left);


        // Pull-to-refresh stays off until a search is submitted, since getData turns it on only
        // for page 1.
        swipeRl.setEnabled(false);//禁用下拉刷新
        mSearchView.setIconifiedByDefault(true);
        // Expands the search box right away, so the user can type without tapping the icon.
        mSearchView.onActionViewExpanded();
        SearchAutoComplete editor = (SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        editor.setTextColor(Color.WHITE);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                G.look("onQueryTextSubmit:" + s);
                // curPage is reset to 1 in the same call, so a new query restarts paging from the
                // first page.
                getData(s, curPage = 1);

                if (mSearchView != null) {
                    // Hides the keyboard and drops focus so the results list is not covered.
                    InputMethodManager imm = (InputMethodManager) getSystemService(context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                    }
                    mSearchView.clearFocus();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                G.look("onQueryTextChange:" + s);
                // Typing alone starts no search; only a submitted query does.
                return true;
            }
        });

        initBottomHelper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_information_activity_layout);
        initViews();
    }

}
