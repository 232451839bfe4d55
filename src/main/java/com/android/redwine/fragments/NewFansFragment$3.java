package com.android.redwine.fragments;

import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;

class NewFansFragment$3 implements ListViewBottomMoreHelper.OnBottomRefreshListener {
    final NewFansFragment this$0;

    NewFansFragment$3(final NewFansFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onRefresh() {
        NewFansFragment fragment = this.this$0;
        // curPage advances before the request, so it names the last page asked for; with no
        // network getData moves it back.
        int nextPage = fragment.curPage+1;
        fragment.curPage =nextPage ;
        this.this$0.getData(nextPage);
    }
}
