/*
 * Sends the delete request for a post and routes the outcome. DeleteWeiboRunnable hands it to
 * TDUtils.execute. It sends the current user's uid and the post's weibo_id to the
 * Weibo/deleteWeibo call. On success it posts DeleteWeiboSuccessRunnable through the activity's
 * handler; otherwise it uses the InThread toast variant.
 */
package com.android.redwine.activitys.squre;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

class DeleteWeiboNetworkRunnable implements Runnable {
    final DeleteWeiboRunnable deleteRunnable;

    DeleteWeiboNetworkRunnable(DeleteWeiboRunnable deleteWeiboRunnable) {
        this.deleteRunnable = deleteWeiboRunnable;
    }

    @Override
    public void run() {
        try {
            HttpArgs args = new HttpArgs("Weibo", "deleteWeibo");
            args.put("uid", UserInfoSaver.getUid());
            args.put("weibo_id", deleteRunnable.bean.weibo_id);
            JSONResult r = new JSONResult(NetAide.getJSONByPara(args));
            if (r.isSuccess()) {
                deleteRunnable.activity.handler.post(new DeleteWeiboSuccessRunnable(DeleteWeiboNetworkRunnable.this));
            } else {
                G.toastInThread(deleteRunnable.activity.context, "删除失败！");
            }
        } catch (Exception e) {
            G.toastInThread(deleteRunnable.activity.context, "删除失败！");
            e.printStackTrace();
        }
    }
}
