/*
 * Fetches one page of ten comments for the post in the "weiboId" extra on a background thread and
 * sends it to DetailsHandler as a what-0 message. Every run then sends what -1 for the same page,
 * whether or not the page loaded, so the matching loading indicator always stops.
 */
package com.android.redwine.activitys.squre;

import com.android.redwine.beans.Hotcomment;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class LoadCommentsRunnable implements Runnable {
    final WeiboDetailsActivity activity;
    final int pagenum;

    LoadCommentsRunnable(WeiboDetailsActivity activity, int pagenum) {
        this.activity = activity;
        this.pagenum = pagenum;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs args = new NetAide.HttpArgs("Weibo", "getCommentList");
            args.put("from", "2");
            args.put("uid", UserInfoSaver.getUid());
            args.put("weibo_id", activity.getEString("weiboId"));
            args.put("pagenum", pagenum + "");
            args.put("pagesize", "10");
            String json = NetAide.getJSONByPara(args);
            // This page travels in the message, and the handler makes it commentList before it
            // either resets the adapter or appends to it.
            activity.handler.obtainMessage(0, pagenum, 0, MJsonUtils.getCommonList(Hotcomment.class, new JSONObject(json))).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            // Example: if page 3 fails while curPage is 3, curPage drops back to 2, so the next
            // bottom load asks for page 3 again; page 1 and outdated pages leave curPage
            // unchanged.
            if (pagenum > 1 && pagenum == activity.curPage)
                activity.curPage = pagenum - 1;
        }
        activity.handler.obtainMessage(-1, pagenum, 0).sendToTarget();
    }
}
