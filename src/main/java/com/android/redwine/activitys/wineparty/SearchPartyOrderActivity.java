/*
 * Search screen for the user's party orders: a submitted keyword loads page 1 into a list, and
 * reaching the bottom loads further pages for the same keyword. The query and bottom-refresh
 * listeners call getData, a fetch task runs the request, and PartyOrderHandler applies the
 * results, all through fields of this activity that are shared within the package. curKeyWord and
 * curPage carry the search state between these steps.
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
import com.android.redwine.adapter.MyPartyShopOrderListAdapter;
import com.android.redwine.beans.WinePartyOrderInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPartyOrderActivity extends BaseActivity {
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;

    @FindId(R.id.searchView)
    SearchView mSearchView;
    @FindId(R.id.drink_mListView)
    ListView mListView;
    @FindId(R.id.drink_swipeRl)
    SwipeRefreshLayout swipeRl;
    MyPartyShopOrderListAdapter partyAdapter;
    /**
     * Holds only the most recent page; each fetch replaces it before its message is handled.
     */
    List<WinePartyOrderInfoBean> partyList = new ArrayList<>();
    final Handler handler = new PartyOrderHandler(this);
    /**
     * Bottom-loading footer; it stays disabled until a first page is shown.
     */
    ListViewBottomMoreHelper helper;
    public static final int PAGE_SIZE = 10;
    /**
     * Empty until a search is run; the bottom listener loads nothing while it is empty.
     */
    String curKeyWord = "";
    int curPage;


    /**
     * When offline, nothing is requested and no message is sent.
     */
    final void getData(final String keyword, final int pagenum){
        if (NetAide.isNetworkAvailable(context)){
            // Only a first page shows the pull-to-refresh spinner; further pages use the list
            // footer instead.
            if (pagenum == 1){
                swipeRl.setEnabled(true);
                C.setUpRefreshLayout(context,swipeRl);
            }
            // Stored before the task starts because PartyOrderFetchTask reads the keyword from
            // this field, not from a parameter.
            curKeyWord = keyword;
            TDUtils.execute(new PartyOrderFetchTask(this,pagenum));
        }
    }

    private void initBottomHelper(){
        helper = new ListViewBottomMoreHelper(mListView,null, R.layout.custom_progressbar_adv);
        helper.addOnScrollListener(new BitmapPauseLoadOSL());
        helper.setOnBottomRefresh(new PartyOrderBottomRefreshListener(this));
        helper.init();
        // Stays off until the first page arrives and case 2 of the handler enables it.
        helper.disableRefresh();
    }
    private void initViews(){
        // The @FindId fields are read from this point on, so this call comes first.
        AutoFindId.findId(context);
        //app toolbar
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_img);
        // The pull gesture is enabled only while a first page loads.
        swipeRl.setEnabled(false);
        mSearchView.setIconifiedByDefault(true);
        mSearchView.onActionViewExpanded();
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchAutoComplete.setTextColor(Color.WHITE);
        mSearchView.setOnQueryTextListener(new PartyOrderQueryListener(this));
        initBottomHelper();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because initViews looks up its views.
        setContentView(R.layout.common_searchview_activity);
        initViews();
    }
}
