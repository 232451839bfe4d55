/*
 * Applies the background tasks' results to the fragment's views on its looper's thread, keyed by
 * msg.what, with arg1 carrying the page number for list results. Codes 0 and 2 both replace the
 * adapter's data on page 1 and append on later pages, and a short page of fewer than 10 items, the
 * requested page size, ends load-more. Code -1 stops the pull-to-refresh indicator, codes 1, 3 and
 * 9 delegate to fragment methods, and code 5 applies a vote result.
 */
package com.android.redwine.fragments;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;

class New0808HotAndAttenFragment$23 extends Handler {
    final New0808HotAndAttenFragment fragment;

    New0808HotAndAttenFragment$23(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.arg1;
        switch (msg.what) {
            case -1:
                this.fragment.swipeRl.setRefreshing(false);
                break;
            case 0:
                // On the first forum page, a non-empty page shorter than 10 ends load-more at
                // once; a full or empty first page leaves the load-more state untouched.
                if (i == 1) {
                    this.fragment.adapter.setNewData(this.fragment.list);
                    if (!G.isListNullOrEmpty(this.fragment.list) && this.fragment.list.size() < 10) {
                        this.fragment.adapter.getLoadMoreModule().loadMoreEnd(true);
                        break;
                    }
                } else if (!G.isListNullOrEmpty(this.fragment.list)) {
                    // On a later page, 10 items keep load-more open and re-enable swipe, while 7
                    // items end it; an empty page also ends it.
                    this.fragment.adapter.addData(this.fragment.list);
                    if (this.fragment.list.size() < 10) {
                        this.fragment.adapter.getLoadMoreModule().loadMoreEnd(true);
                        break;
                    } else {
                        this.fragment.adapter.getLoadMoreModule().loadMoreComplete();
                        this.fragment.swipeRl.setEnabled(true);
                        break;
                    }
                } else {
                    this.fragment.adapter.getLoadMoreModule().loadMoreEnd(true);
                }
                break;
            case 1:
                this.fragment.setPostTop();
                break;
            case 2:
                // Unlike code 0, a short first page here does not end load-more.
                if (i == 1) {
                    this.fragment.adapter.setNewData(this.fragment.list);
                    break;
                } else if (!G.isListNullOrEmpty(this.fragment.list)) {
                    this.fragment.adapter.addData(this.fragment.list);
                    if (this.fragment.list.size() < 10) {
                        this.fragment.adapter.getLoadMoreModule().loadMoreEnd(true);
                        break;
                    } else {
                        this.fragment.adapter.getLoadMoreModule().loadMoreComplete();
                        this.fragment.swipeRl.setEnabled(true);
                        break;
                    }
                }
                break;
            case 3:
                this.fragment.setIcon();
                break;
            case 5:
                // vote result: mark the chosen answer and bump its count
                JSONResult result = (JSONResult) msg.obj;
                if (result.isSuccess()) {
                    // myvote records the chosen index; an index of 0 counts the vote on the first
                    // answer, and any other index counts it on the second.
                    this.fragment.tpbean.myvote = this.fragment.index;
                    this.fragment.tpbean.itemType = 8;
                    (this.fragment.index == 0 ? this.fragment.tpbean.voteinfo.answer.get(0) : this.fragment.tpbean.voteinfo.answer.get(1)).vote++;
                    // wid is read as a number and incremented, so "4" becomes "5"; an empty wid
                    // starts at "1".
                    if (!G.isEmpty(this.fragment.tpbean.wid)) {
                        int num = Integer.parseInt(this.fragment.tpbean.wid);
                        this.fragment.tpbean.wid = (num + 1) + "";
                    } else {
                        this.fragment.tpbean.wid = "1";
                    }
                    this.fragment.adapter.notifyDataSetChanged();
                    break;
                } else {
                    G.toast(this.fragment.context, result.getMsg());
                    break;
                }
            case 9:
                this.fragment.setTOP();
                break;
        }
        super.handleMessage(msg);
    }
}
