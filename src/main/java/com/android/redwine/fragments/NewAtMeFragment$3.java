package com.android.redwine.fragments;

import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;

class NewAtMeFragment$3 implements ListViewBottomMoreHelper.OnBottomRefreshListener {
    final NewAtMeFragment this$0;

    NewAtMeFragment$3(final NewAtMeFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onRefresh() {
        NewAtMeFragment fragment = this.this$0;
        // curPage advances before the request, so it names the page being fetched; with no
        // network getData moves it back.
        int nextPage = fragment.curPage+1;
        fragment.curPage =nextPage ;
        this.this$0.getData(nextPage);
    }
}
