/*
 * Starts the delete chain. When the network is available it hands DeleteWeiboNetworkRunnable to
 * TDUtils.execute; otherwise it does nothing and shows no message. Its activity and bean fields
 * are read by both later runnables.
 */
package com.android.redwine.activitys.squre;

import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

class DeleteWeiboRunnable implements Runnable {
    final WeiboDetailsActivity activity;
    final WeiBoInfoBean bean;

    DeleteWeiboRunnable(WeiboDetailsActivity activity, WeiBoInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (NetAide.isNetworkAvailable(activity.context)) {
            TDUtils.execute(new DeleteWeiboNetworkRunnable(DeleteWeiboRunnable.this));
        }
    }
}
