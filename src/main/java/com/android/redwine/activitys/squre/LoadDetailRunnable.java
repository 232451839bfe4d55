/*
 * Loads the post detail for the "weiboId" extra on a background thread. On success it stores the
 * parsed bean in activity.bean before sending what 1, so DetailsHandler builds the header from the
 * new value. A failed result or an exception shows a toast instead.
 */
package com.android.redwine.activitys.squre;

import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

class LoadDetailRunnable implements Runnable {
    final WeiboDetailsActivity activity;

    LoadDetailRunnable(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs args = new NetAide.HttpArgs("Weibo", "getWeiboDetail");
            args.put("uid", UserInfoSaver.getUid());
            args.put("weibo_id", activity.getEString("weiboId"));
            JSONResult result = new JSONResult(args);
            if (result.isSuccess()) {
                activity.bean = MJsonUtils.getJsonBean(WeiBoInfoBean.class, result.getObj().getJSONObject("data"));
                activity.handler.sendEmptyMessage(1);
            } else {
                G.toastInThread(activity.context, result.getMsg());
                // arg1 of 1 makes DetailsHandler take its first-page branch and stop the swipe
                // spinner instead of the bottom helper.
                activity.handler.obtainMessage(-1, 1, 0).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            G.toastInThread(activity.context, "加载失败");
            activity.handler.obtainMessage(-1,1,0).sendToTarget();

        }
    }
}
