/*
 * Handler for the mentions list: what -1 stops the pull spinner, 0 installs a fresh adapter for
 * page 1, 1 appends a later page.
 */
package com.android.redwine.fragments;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.adapter.NewAtAdapter;
import com.android.redwine.beans.NewAtBean;

import java.util.List;

class NewAtMeFragment$1 extends Handler {
    final NewAtMeFragment this$0;

    NewAtMeFragment$1(final NewAtMeFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Error messages carry no obj, so commentList keeps its previous value.
        if (message.obj != null) this.this$0.commentList = (List<NewAtBean>) message.obj;
        switch(message.what) {
            case -1:
                this.this$0.ptrlv.setRefreshing(false);
                break;
            case 0:
                this.this$0.lv.setAdapter(this.this$0.commentAdapter = new NewAtAdapter(this.this$0.context, this.this$0.commentList));
                this.this$0.helper.setAdapter(this.this$0.commentAdapter);
                this.this$0.helper.enableRefresh();
                this.this$0.ptrlv.setRefreshing(false);
                // A full page of 10 keeps bottom loading on; e.g. 7 items fall through and switch
                // it off.
                if (this.this$0.commentList.size() >= 10) {
                    return;
                }

                // fewer than a full page: nothing more to load
                this.this$0.helper.disableRefresh();
                break;
            case 1:
                // A short page turns bottom loading off before its items are appended.
                if (this.this$0.commentList.size() < 10) {
                    this.this$0.helper.disableRefresh();
                }

                this.this$0.commentAdapter.add(this.this$0.commentList);
                this.this$0.helper.onRefreshCompleteBeta();
        }

    }
}
