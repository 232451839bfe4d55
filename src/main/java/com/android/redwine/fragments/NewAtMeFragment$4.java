/*
 * Background job that fetches one page of mentions: it sends User/getAtMeWeibo with the current
 * uid, the page number and a page size of 10, parses the reply into NewAtBean items and reports to
 * the fragment's handler.
 */
package com.android.redwine.fragments;

import com.android.redwine.beans.NewAtBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.util.List;

class NewAtMeFragment$4 implements Runnable {
    final int pagenum;
    final NewAtMeFragment this$0;

    NewAtMeFragment$4(NewAtMeFragment fragment, int pagenum) {
        this.this$0 = fragment;
        this.pagenum = pagenum;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getAtMeWeibo");
            args.put("from", "2");
            args.put("uid", UserInfoSaver.getUid());
            args.put("pagenum", this.pagenum + "");
            // 10 matches the threshold the handler uses to decide whether another page may exist.
            args.put("pagesize", "10");
            // The page travels in the message, so the handler reads this page's result.
            List<NewAtBean> page = MJsonUtils.getCommonList(NewAtBean.class, new JSONObject(NetAide.getJSONByPara(args)));
            this.this$0.handler.obtainMessage(this.pagenum == 1 ? 0 : 1, page).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            this.this$0.handler.sendEmptyMessage(-1);
        }

    }
}
