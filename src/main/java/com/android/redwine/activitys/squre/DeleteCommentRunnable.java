/*
 * Sends the delete request for the activity's selected comment on a background thread, with the
 * user's uid, post id and comment id. It then posts the parsed result to the activity handler,
 * where DeleteCommentResultRunnable applies it.
 */
package com.android.redwine.activitys.squre;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

class DeleteCommentRunnable implements Runnable {
    final WeiboDetailsActivity activity;

    DeleteCommentRunnable(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs args = new NetAide.HttpArgs("Weibo", "delComment");
            args.put("uid", UserInfoSaver.getUid());
            args.put("weibo_id", this.activity.selectComment.weibo_id);
            args.put("commentid", this.activity.selectComment.comment_id);
            activity.handler.post(new DeleteCommentResultRunnable(this, new JSONResult(args)));
        } catch (Exception e) {
            e.printStackTrace();
            G.toastInThread(activity.context, "删除失败!");
        }
        // Runs after both the posting path and the exception path, so the progress dialog is
        // dismissed either way.
        MDialogUtils.dismissProgressDialog();
    }
}
