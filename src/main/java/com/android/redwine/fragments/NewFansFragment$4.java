/*
 * Background job that fetches one page of fans or followed users: fansFlag picks getFansList or
 * getAttentionList, the request carries show_uid, the current uid, the page, a page size of 15 and
 * the search keyword, and the parsed list is stored on the fragment before the handler is told.
 */
package com.android.redwine.fragments;

import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

class NewFansFragment$4 implements Runnable {
    final int pagenum;
    final NewFansFragment this$0;

    NewFansFragment$4(final NewFansFragment fragment, final int pagenum) {
        this.this$0 = fragment;
        this.pagenum = pagenum;
    }

    @Override
    public void run() {
        try {
            String action = this.this$0.fansFlag ? "getFansList" : "getAttentionList";
            NetAide.HttpArgs args = new NetAide.HttpArgs("User", action);
            // falls back to the current user when no uid was passed in
            args.put("show_uid", G.isEmpty(this.this$0.getEString("uid")) ? UserInfoSaver.getUid() : this.this$0.getEString("uid"));
            args.put("uid", UserInfoSaver.getUid());
            args.put("pagenum", this.pagenum + "");
            args.put("pagesize", "15");
            args.put("keyword", this.this$0.searchContent);
            this.this$0.list = MJsonUtils.getCommonList(OtherUserInfoBean.class, NetAide.getJSONByPara(args));
            // Page 1 goes out as what 0 so the handler replaces the adapter; later pages go out as
            // 1 to append.
            this.this$0.handler.sendEmptyMessage(this.pagenum == 1 ? 0 : 1);
        } catch (Exception e) {
            // Errors are only logged, and what -1 just stops the spinner.
            e.printStackTrace();
            this.this$0.handler.sendEmptyMessage(-1);
        }

    }
}
