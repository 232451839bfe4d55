/*
 * Posts a comment for the current product and, on success, reloads the comment list. The target
 * comment comes from outer.dengCurComment: when it is null the post is top-level, otherwise it is
 * a reply to that comment. Failures from the server or an exception show a toast, and the progress
 * dialog is closed at the end either way.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

class PostCommentRunnable implements Runnable {
    final ShopOrderDetailsNewActivity outer;
    final String content;

    PostCommentRunnable(ShopOrderDetailsNewActivity outer, String content) {
        this.outer = outer;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            String postStr;
            // Null means a new top-level comment; a set value means the user chose a comment to
            // reply to.
            if (outer.dengCurComment == null) {
                NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "postComment");
                args.put("goodsid", outer.infoBean.id + "");
                args.put("uid", UserInfoSaver.getUid());
                // recomid "0" marks a comment that is not a reply.
                args.put("recomid", "0");
                // When the dialog's comment view carries a tag, the tag text is put in front of
                // the typed content. For example, tag "A: " and content "hi" give "A: hi".
                if (outer.mDialog.getCommentTV() != null && outer.mDialog.getCommentTV().getTag() != null) {
                    args.put("content", outer.mDialog.getCommentTV().getTag().toString() + content);
                } else {
                    args.put("content", content);
                }
                String jsonStr = NetAide.postJSONByPara(args);
                JSONResult jr = new JSONResult(jsonStr);
                if (!jr.isSuccess()) {
                    G.toastInThread(outer.context, jr.getMsg());
                } else {
                    outer.getCommentList();
                }
            } else {
                NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "postComment");
                args.put("goodsid", outer.infoBean.id + "");
                args.put("uid", UserInfoSaver.getUid());
                // Replies send the chosen comment's id as recomid; the content rule is the same as
                // for top-level posts.
                args.put("recomid", outer.dengCurComment.id + "");
                if (outer.mDialog.getCommentTV() != null && outer.mDialog.getCommentTV().getTag() != null) {
                    args.put("content", outer.mDialog.getCommentTV().getTag().toString() + content);
                } else {
                    args.put("content", content);
                }
                postStr = NetAide.postJSONByPara(args);
                JSONResult jr = new JSONResult(postStr);
                if (!jr.isSuccess())
                    G.toastInThread(outer.context, jr.getMsg());
                else
                    outer.getCommentList();

            }
        } catch (Exception e) {
            // Any exception, including a parse failure of the reply, shows the generic failure
            // toast.
            G.toastInThread(outer.context, "发表失败");
            e.printStackTrace();
        }
        // Placed after the try/catch so the progress dialog closes on success and on failure.
        G.dismissProgressDialogInThread();
    }
}
