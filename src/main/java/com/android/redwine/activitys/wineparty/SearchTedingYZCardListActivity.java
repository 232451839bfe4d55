/*
 * Search screen over results of the Card codelog request for the card id passed in the launching
 * intent: a submitted keyword loads page 1, and reaching the bottom of the list loads more pages.
 * The query and bottom-refresh listeners call getData, YZCardListFetchTask requests a page and
 * posts it back, and YZCardListHandler shows it. searchId numbers each new search so that results
 * and failures of a replaced search are ignored.
 */
package com.android.redwine.activitys.wineparty;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.TedingYZCardHistoryAdapter;
import com.android.redwine.beans.YZcardBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class   SearchTedingYZCardListActivity extends BaseActivity {

    @FindId(R.id.drink_mListView)
    private ListView lv;
    TedingYZCardHistoryAdapter adapter;
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;

    @FindId(R.id.searchView)
    SearchView mSearchView;
    @FindId(R.id.drink_mListView)
    ListView mListView;
    @FindId(R.id.drink_swipeRl)
    SwipeRefreshLayout swipeRl;
    /**
     * Holds the latest page; the fetch task replaces it just before its message is handled.
     */
    List<YZcardBean> list = new ArrayList<>();
    final Handler handler = new YZCardListHandler(this);
    ListViewBottomMoreHelper helper;
    public static final int PAGE_SIZE = 10;
    /**
     * Set by the fetch task when it runs, so bottom loads reuse the keyword of the most recently
     * started request.
     */
    String curKeyWord = "";
    int curPage;
    /**
     * Raised for each first-page request; every fetch task copies it, and a result or failure
     * whose copy differs is dropped. For example, searching "a" (id 1) and then "b" (id 2)
     * discards any late page of "a".
     */
    int searchId;


    private void initBottomHelper(){
        helper = new ListViewBottomMoreHelper(lv,null, R.layout.custom_progressbar_adv);
        helper.addOnScrollListener(new BitmapPauseLoadOSL());
        helper.setOnBottomRefresh(new YZCardListBottomRefreshListener(this));
        helper.init();
        // Stays off until a non-empty first page enables it.
        helper.disableRefresh();
    }
    private void initViews(){
        AutoFindId.findId(context);
        //app toolbar
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_img);
        swipeRl.setEnabled(false);
        mSearchView.setIconifiedByDefault(true);
        mSearchView.onActionViewExpanded();
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchAutoComplete.setTextColor(Color.WHITE);
        mSearchView.setOnQueryTextListener(new YZCardListQueryListener(this));
        initBottomHelper();
    }

    protected void getData(final String keyword, final int pagenum){
        if (NetAide.isNetworkAvailable(context)){
            if (pagenum == 1){
                // Raised before the task is created, so the task captures the new id.
                searchId++;
                swipeRl.setEnabled(true);
                C.setUpRefreshLayout(context,swipeRl);
            }
            // When offline, no task starts and no message follows.
            TDUtils.execute(new YZCardListFetchTask(this,keyword,pagenum));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews, which looks up the layout's views.
        setContentView(R.layout.common_searchview_activity);
        initViews();
    }
}
