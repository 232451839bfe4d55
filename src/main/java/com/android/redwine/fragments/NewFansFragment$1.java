/*
 * Handler for the fans or followed list: what -1 stops the pull spinner, 0 binds a new
 * FansChatAdapter over the list for page 1, and 1 appends the latest page to the existing adapter.
 */
package com.android.redwine.fragments;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.adapter.FansChatAdapter;

class NewFansFragment$1 extends Handler {
    final NewFansFragment this$0;

    NewFansFragment$1(final NewFansFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case -1:
                this.this$0.ptrlv.setRefreshing(false);
                break;
            case 0:
                this.this$0.ptrlv.setRefreshing(false);
                this.this$0.lv.setAdapter(this.this$0.adapter = new FansChatAdapter(this.this$0.context, this.this$0.list));
                this.this$0.helper.setAdapter(this.this$0.adapter);
                this.this$0.helper.enableRefresh();
                // 15 matches the page size requested; e.g. a page of 15 leaves bottom loading on,
                // 14 switches it off.
                if (this.this$0.list.size() >= 15) {
                    return;
                }

                // fewer than a full page: nothing more to load
                this.this$0.helper.disableRefresh();
                break;
            case 1:
                if (this.this$0.list.size() < 15) {
                    this.this$0.helper.disableRefresh();
                }

                // Reads the list the worker stored on the fragment just before sending this
                // message.
                this.this$0.adapter.add(this.this$0.list);
                this.this$0.helper.onRefreshCompleteBeta();
        }

    }
}
