/*
 * Runs a keyword search of wines and shows the hits page by page, loading the next page when the
 * list is scrolled to its bottom. Submitting a query empties the current results and asks getData
 * for page 1, while the bottom helper asks for the next page with the last keyword. getData makes
 * the request on a worker thread, stores the page in list and posts a code to handler. The handler
 * then builds the adapter for page 1, appends later pages, or shows the empty text or an error.
 * list, curPage and curKeyWord are shared between that worker thread and the main thread.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.utils.OnItemClickListener;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.adapter.LandonAustralianWinesAdapter;
import com.android.redwine.beans.TOP100;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.BaseQuickAdapter;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 伦敦&澳大利亚葡萄酒 搜索
 */
public class SearchLandonAustralianWinesActivity extends BaseActivity {

    @FindId(R.id.searchView)
    SearchView searchView;
    @FindId(R.id.listView)
    ListView listView;

    @FindId(R.id.tv_result)
    TextView tv_result;

    @FindId(R.id.toolbar)
    private Toolbar toolbar;


    ListViewBottomMoreHelper helper;

    LandonAustralianWinesAdapter adapter;

    /**
     * Holds only the latest page from getData, not all results: each reply replaces it, and the
     * handler either builds the adapter on it or appends it.
     */
    List<TOP100> list = new ArrayList<>();

    /**
     * Last keyword sent by getData and reused by bottom loads; it is set on the worker thread
     * before the request is made.
     */
    String curKeyWord = "";
    /**
     * Pages are counted from 1. Callers update it before calling getData, which drops an answer
     * whose page is no longer this one.
     */
    int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_se);
        // Binding has to come after setContentView and before init touches any view.
        AutoFindId.findId(context);
        init();

    }

    private void init() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the search view's window token is still
                // there to hide the keyboard afterwards.
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    if (searchView == null) return;
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                }
            }
        });
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_type1)));
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(DensityUtil.dip2px(context, 1));

        // Iconified by default, but expanded at once so the text field is open when the screen
        // appears.
        searchView.setIconifiedByDefault(true);
        searchView.onActionViewExpanded();

        // Reaches the inner text field to make typed text white at 17 sp, the unit setTextSize
        // uses by default.
        SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(Color.WHITE);
        searchText.setTextSize(17);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                G.look("onQueryTextSubmit:" + query);
                if (!G.isListNullOrEmpty(list)) {
                    // removeAll with itself as argument empties the list.
                    list.removeAll(list);
                }
                if (adapter != null) {
                    // Gives the adapter an empty list so old rows disappear before the new search
                    // answers.
                    adapter.setNewData(new ArrayList<TOP100>());
                }
                // A bottom load still running for the old keyword is dropped, so it never completes.
                helper.onRefreshCompleteBeta();
                // The page is reset to 1, so an older request's answer is dropped.
                getData(query, curPage = 1);
                if (searchView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(searchView.getWindowToken(),
                                0);
                    searchView.clearFocus();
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

    private void initBottomHelper() {
        helper = new ListViewBottomMoreHelper(listView, null, R.layout.pull_to_refresh_head);
        helper.addOnScrollListener(new BitmapPauseLoadOSL());

        helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {

            @Override
            public void onRefresh() {
                // Increments before the call, so getData and its stale-page check both use the new
                // page, e.g. 2 after page 1.
                getData(curKeyWord, ++curPage);
            }
        });
        helper.init();
        // Bottom loading stays off until a first page arrives, and case 1 turns it on.
        helper.disableRefresh();
    }

    // 1: 第一页数据, 2: 加载更多, -1: 无结果, -2: 网络错误, -3: 加载更多失败
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Runs on the main thread, where the Handler was created, so view changes for worker
            // results are made here.
            switch (msg.what) {
                case 1:
                    tv_result.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter for each first page, built over the page just stored in list.
                    adapter = new LandonAustralianWinesAdapter(list);
                    adapter.setItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            TOP100 item = (TOP100) adapter.getItem(position);
                            // Opens the details screen keyed by md5wid as "pid", with tasting
                            // turned off.
                            startActivity(new Intent(context, WineDetailsActivity.class)
                                    .putExtra("pid", item.md5wid)
                                    .putExtra("wname", item.winename)
                                    .putExtra("wename", item.wename)
                                    .putExtra("canTaste", false));
                        }
                    });
                    listView.setAdapter(adapter);
                    helper.setAdapter(adapter);
                    helper.enableRefresh();
                    // The page size is 10, so fewer rows means the last page: 7 rows turns bottom
                    // loading off. Exactly 10 leaves it on until a later page is short or returns
                    // status 9999.
                    if (list.size() < 10) {
                        helper.disableRefresh();
                    }
                    break;
                case 2:
                    if (list.size() < 10) {
                        helper.disableRefresh();
                    }
                    // Appends the new page after the rows already shown.
                    adapter.addAll(list);
                    helper.onRefreshCompleteBeta();
                    break;
                case -1:
                    // Only an empty first page shows the no-result text; status 9999 on a later
                    // page keeps the loaded rows and just stops further loading.
                    if (curPage == 1&&list.size() == 0) {
                        tv_result.setText("没有搜索到内容");
                        tv_result.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tv_result.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    helper.onRefreshCompleteBeta();
                    helper.disableRefresh();
                    break;
                case -2:
                    // Only a toast; the list and helper stay as they were.
                    G.toast(context, "请检查网络连接");
                    break;
                case -3:
                    // Rolls back the increment from onRefresh, so the next bottom load asks for
                    // the same page again; e.g. a failed page 3 leaves curPage at 2, and the retry
                    // asks for 3.
                    curPage--;
                    helper.onRefreshCompleteBeta();
                    helper.disableRefresh();
                    // Loading stays off for 1000 ms so the list, still at its bottom, does not
                    // fire another load at once.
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
     * 按关键字分页获取酒款列表
     */
    void getData(String keys, int pagenum) {
        if (!NetAide.isNetworkAvailable(context)) {
            // The choice rests on curPage: on page 1 it is a toast, on a later page it is the
            // rollback of case -3.
            handler.sendEmptyMessage(curPage == 1 ? -2 : -3);
            return;
        }

        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Wine", "getSeriesWine");
                    // Stored before the request, so a failed first page still leaves this keyword
                    // for bottom loads.
                    curKeyWord = keys;
                    args.put("from","2");
                    args.put("pagenum", "" + pagenum);
                    // Must match the 10 the handler checks to detect the last page.
                    args.put("pagesize", "10");
                    args.put("keyword", keys);
                    String result = NetAide.getJSONByPara(args);
                    if (pagenum != curPage) return;
                    JSONResult jr = new JSONResult(result);
                    // Status 9999 is treated as no results, and list is left untouched.
                    if (jr.getStatus() == 9999) {
                        handler.sendEmptyMessage(-1);
                        return;
                    }
                    // Replaces list rather than adding to it; the handler reads it on the main
                    // thread after the message below.
                    list = MJsonUtils.getCommonList(TOP100.class, result);
                    handler.sendEmptyMessage(curPage == 1 ? 1 : 2);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, a parse error included, maps to -2 or -3 just like a missing
                    // network.
                    handler.sendEmptyMessage(curPage == 1 ? -2 : -3);
                }

            }
        });
    }

}
