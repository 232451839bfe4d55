/*
 * List of posts mentioning the user, with pull-to-refresh for page 1 and bottom loading for later
 * pages. onCreateView builds a SwipeRefreshLayout around a ListView, wires both refresh listeners
 * and fetches page 1; getData hands the request to a background Runnable through TDUtils.execute,
 * and the result comes back through handler to update the list. curPage is shared: the bottom
 * listener advances it, getData resets or rewinds it.
 */
package com.android.redwine.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.adapter.NewAtAdapter;
import com.android.redwine.beans.NewAtBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.List;

public class NewAtMeFragment extends BaseFragment {
    private View convertView;
    ListView lv;
    List<NewAtBean> commentList;
    NewAtAdapter commentAdapter;
    SwipeRefreshLayout ptrlv;
    ListViewBottomMoreHelper helper;
    int curPage = 1;
    private static final int PAGE_SIZE = 10;

    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment.
     */
    final Handler handler = new NewAtMeFragment$1(this);

    final void getData() {
        curPage = 1;
        getData(1);
    }

    final void getData(final int pagenum) {
        // Without a network no request is made; the spinners stop and curPage goes back.
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new NewAtMeFragment$4(this, pagenum));
        } else {
            ptrlv.setRefreshing(false);
            // E.g. a failed request for page 3 leaves curPage at 2; page 1 stays at 1.
            curPage = Math.max(1, pagenum - 1);
            helper.onRefreshCompleteBeta();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (convertView == null) {
            convertView = ptrlv = new SwipeRefreshLayout(getActivity());
            ptrlv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            lv = new ListView(context);
            lv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            ptrlv.addView(lv);
            C.setListViewDivider(lv);
            ptrlv.setOnRefreshListener(new NewAtMeFragment$2(this));
            helper = new ListViewBottomMoreHelper(lv, null, 2131427890);
            helper.addOnScrollListener(new BitmapPauseLoadOSL());
            helper.setOnBottomRefresh(new NewAtMeFragment$3(this));
            helper.init();
            // Bottom loading stays off until page 1 arrives and the handler turns it on.
            helper.disableRefresh();
            C.setUpRefreshLayout(context, ptrlv);
            // The helper must exist before this first fetch, since the no-network branch of
            // getData calls it.
            getData();
        }
        return convertView;
    }
}
