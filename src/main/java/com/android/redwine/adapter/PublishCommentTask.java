/*
 * Posts a comment or reply to the "Wineparty" "postComment" endpoint with the user id, the text,
 * the party id taken from goodsid, and a recomid chosen from the adapter's curComm. On success it
 * broadcasts "action.update.commemt"; a failed result or any exception shows a toast instead.
 */
package com.android.redwine.adapter;

import android.content.Intent;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

class PublishCommentTask implements Runnable{
    final PartyCommentListAdapter adapter;
    final String content;

    PublishCommentTask(PartyCommentListAdapter adapter, String content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs ha = new NetAide.HttpArgs(
                    "Wineparty",
                    "postComment");

            ha.put("uid", UserInfoSaver.getUid());
            ha.put("content", content);
            ha.put("partyid", adapter.goodsid);
            String recomid = "";
            // For a reply to a reply, the parent's id is sent, so the reply attaches to the
            // top-level comment. Appending to "" turns the id into a String.
            if (adapter.curComm.getParentBean() != null) {
                adapter.isReply = true;
                recomid += adapter.curComm.getParentBean().getId();

            } else {
                adapter.isReply = false;
                recomid += adapter.curComm.getId();
            }
            ha.put("recomid", recomid);

            String json = NetAide.postJSONByPara(ha);
            JSONResult jr = new JSONResult(json);
            if (!jr.isSuccess()) {
                G.toastInThread(adapter.context, jr.getMsg());
            } else {
                adapter.context.sendBroadcast(new Intent("action.update.commemt"));
            }
        } catch (Exception e) {
            e.printStackTrace();

            G.toastInThread(adapter.context, "发表失败");
        }
        // Sits outside the try, so the progress dialog shown by publishComment closes after
        // success, failure and exception alike.
        G.dismissProgressDialogInThread();
    }
}
