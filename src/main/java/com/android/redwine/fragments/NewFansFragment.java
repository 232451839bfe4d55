/*
 * Paged list of fans or followed users, chosen by the fansFlag argument, with pull-to-refresh,
 * bottom loading and keyword search. onCreateView builds the views once and loads page 1; getData
 * runs the fetch on a background Runnable, which stores the page in list and signals handler;
 * search replaces the keyword and reloads from page 1. curPage is advanced by the bottom listener
 * and reset or rewound by getData.
 */
package com.android.redwine.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.adapter.FansChatAdapter;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.List;

public class NewFansFragment extends BaseFragment {
    private View convertView;
    List<OtherUserInfoBean> list;
    FansChatAdapter adapter;
    ListViewBottomMoreHelper helper;
    int curPage = 1;
    ListView lv;
    SwipeRefreshLayout ptrlv;
    private static final int PAGE_SIZE = 15;
    boolean fansFlag;
    /**
     * Empty by default, so the first load sends an empty keyword.
     */
    String searchContent="";

    final Handler handler = new NewFansFragment$1(this);

    final void getData() {
        curPage = 1;
        getData(1);
    }

    final void getData(final int pagenum) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new NewFansFragment$4(this, pagenum));
        } else {
            ptrlv.setRefreshing(false);
            // A failed request for page 2 rewinds curPage to 1; page 1 never goes below 1.
            curPage = Math.max(1, pagenum - 1);
            helper.onRefreshCompleteBeta();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every call, before the cached-view check, so it is refreshed even when the view
        // is reused.
        this.fansFlag = this.getEBoolean("fansFlag");
        if (convertView == null) {
            convertView = ptrlv = new SwipeRefreshLayout(getActivity());
            ptrlv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            lv = new ListView(context);
            lv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            ptrlv.addView(lv);
            C.setListViewStyle(lv);
            C.setListViewDivider(lv);
            ptrlv.setOnRefreshListener(new NewFansFragment$2(this));
            helper = new ListViewBottomMoreHelper(lv, null, 2131427890);
            helper.addOnScrollListener(new BitmapPauseLoadOSL());
            helper.setOnBottomRefresh(new NewFansFragment$3(this));
            helper.init();
            helper.disableRefresh();
            C.setUpRefreshLayout(context, ptrlv);
            getData();
        }
        return convertView;
    }

    /**
     * Must run after onCreateView, since it uses ptrlv and getData may use helper.
     */
    public void search(String searchContent) {
        this.searchContent = searchContent;
        C.setUpRefreshLayout(context, ptrlv);
        getData();
    }

}
