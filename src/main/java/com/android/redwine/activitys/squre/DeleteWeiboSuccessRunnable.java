/*
 * Runs as the last step of the delete chain, posted through the activity's handler after the
 * server reports success. It shows a success toast, then sends two delete notifications that carry
 * the post's weibo_id, and finally finishes the details activity.
 */
package com.android.redwine.activitys.squre;

import com.android.redwine.broadcasts.WeiBoDeleteReceiverHelper;
import com.android.redwine.constans.NotesListReceiverHelper;
import com.android.redwine.utils.G;

class DeleteWeiboSuccessRunnable implements Runnable {
    final DeleteWeiboNetworkRunnable networkRunnable;

    DeleteWeiboSuccessRunnable(DeleteWeiboNetworkRunnable deleteWeiboNetworkRunnable) {
        this.networkRunnable = deleteWeiboNetworkRunnable;
    }

    @Override
    public void run() {
        G.toast(networkRunnable.deleteRunnable.activity.context, "删除成功！");
        NotesListReceiverHelper.sendDelteNoteReceiver(networkRunnable.deleteRunnable.activity.context,
                networkRunnable.deleteRunnable.bean.weibo_id);
        WeiBoDeleteReceiverHelper.sendDeleteBroadcast(networkRunnable.deleteRunnable.activity.context,
                networkRunnable.deleteRunnable.bean.weibo_id);
        networkRunnable.deleteRunnable.activity.finish();
    }
}
