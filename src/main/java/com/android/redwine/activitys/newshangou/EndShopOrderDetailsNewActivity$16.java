/*
 * Background task that posts a comment or a reply for the current goods and refreshes the list on
 * success. A reply is sent when dengCurComment is set, and its id goes in recomid; otherwise
 * recomid is "0". The text is the comment view's tag, when there is one, placed before the typed
 * content. On failure the server's message is toasted, and an exception toasts a fixed text. Every
 * path ends by dismissing the progress dialog from this worker thread.
 */
package com.android.redwine.activitys.newshangou;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

class EndShopOrderDetailsNewActivity$16 implements Runnable {
    final EndShopOrderDetailsNewActivity activity;
    final String content;

    EndShopOrderDetailsNewActivity$16(EndShopOrderDetailsNewActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            String commentText;
            if (activity.dengCurComment != null) {
                NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "postComment");
                args.put("goodsid", activity.infoBean.id + "");
                args.put("uid", UserInfoSaver.getUid());
                args.put("recomid", activity.dengCurComment.id + "");
                // The tag set by the reply listeners becomes a prefix: tag "给A回复:" and content
                // "ok" give "给A回复:ok". With no view or no tag, the content is sent alone.
                commentText = activity.mDialog.getCommentTV() != null && activity.mDialog.getCommentTV().getTag() != null? activity.mDialog.getCommentTV().getTag().toString() + this.content: this.content;

                args.put("content", commentText);
                String response = NetAide.postJSONByPara(args);
                JSONResult jsonResult = new JSONResult(response);
                if (jsonResult.isSuccess()) {
                    // The list is reloaded only after the server confirms success.
                    activity.getCommentList();
                    G.dismissProgressDialogInThread();
                    return;
                }
                G.toastInThread(activity.context, jsonResult.getMsg());
                G.dismissProgressDialogInThread();
                return;
            }
            // With no reply target, this posts a top-level comment that has the same fields.
            NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "postComment");
            args.put("goodsid", activity.infoBean.id + "");
            args.put("uid", UserInfoSaver.getUid());
            args.put("recomid", "0");
            commentText = activity.mDialog.getCommentTV() != null && activity.mDialog.getCommentTV().getTag() != null? activity.mDialog.getCommentTV().getTag().toString() + this.content: this.content;

            args.put("content", commentText);
            String result = NetAide.postJSONByPara(args);
            JSONResult jr = new JSONResult(result);
            if (jr.isSuccess()) {
                activity.getCommentList();
                G.dismissProgressDialogInThread();
                return;
            }
            G.toastInThread(activity.context, jr.getMsg());
            G.dismissProgressDialogInThread();
            return;

        } catch (Exception e) {
            // Any thrown exception ends here, including a failed request or a response that can't
            // be parsed.
            G.toastInThread(activity.context, "发表失败");
            e.printStackTrace();
            G.dismissProgressDialogInThread();
        }
    }
}
