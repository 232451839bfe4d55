/*
 * Posts a new comment, or a reply to the selected comment, on a background thread. Both requests
 * send the post id, "from" 2, uid, content and the saved address, and a reply also sends
 * reply_comment_id. A successful result is toasted and posted for PostCommentResultRunnable. A
 * failed result shows the server message, and an exception shows a generic failure.
 */
package com.android.redwine.activitys.squre;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

class PostCommentRunnable implements Runnable {
    final WeiboDetailsActivity activity;
    /**
     * When true, activity.selectComment is read while the request is built, so a comment must be
     * selected before this runnable starts.
     */
    final boolean isReplyComment;
    final String content;

    PostCommentRunnable(WeiboDetailsActivity activity,
            boolean isReplyComment, String content) {
        this.activity = activity;
        this.isReplyComment = isReplyComment;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs args;
            if (this.isReplyComment) {
                args = new NetAide.HttpArgs("Weibo", "replyComment");
                args.put("weibo_id", this.activity.getEString("weiboId"));
                args.put("from", "2");
                args.put("uid", UserInfoSaver.getUid());
                args.put("content", this.content);
                args.put("address", UserInfoSaver.getAddress());
                args.put("reply_comment_id", this.activity.selectComment.comment_id);
            } else {
                args = new NetAide.HttpArgs("Weibo", "postComment");
                args.put("weibo_id", this.activity.getEString("weiboId"));
                args.put("from", "2");
                args.put("uid", UserInfoSaver.getUid());
                args.put("content", this.content);
                args.put("address", UserInfoSaver.getAddress());
            }

            JSONResult result = new JSONResult(args);
            if (result.isSuccess()) {
                G.toastInThread(activity.context, "发布成功");
                this.activity.handler.post(new PostCommentResultRunnable(this, result));
            } else {
                G.toastInThread(activity.context, result.getMsg());
            }
        } catch (Exception e) {
            G.toastInThread(this.activity.context, "发表失败");
            e.printStackTrace();
        }
        // Reached on every path, including after an exception, so the progress dialog opened for
        // the send is dismissed each time.
        G.dismissProgressDialogInThread();
    }
}
