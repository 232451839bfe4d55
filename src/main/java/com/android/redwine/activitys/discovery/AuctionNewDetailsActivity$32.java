/*
 * Background task that posts a comment through the Weipai postComment endpoint and, when the
 * server accepts it, has the owner reload the comment list.
 */
package com.android.redwine.activitys.discovery;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

class AuctionNewDetailsActivity$32 implements Runnable {
      final AuctionNewDetailsActivity owner;
      final String content;

      AuctionNewDetailsActivity$32(AuctionNewDetailsActivity activity, String content) {
            this.owner = activity;
            this.content = content;
      }
      
      @Override
      public void run() {
            try {
                  NetAide.HttpArgs args = new NetAide.HttpArgs("Weipai", "postComment");
                  args.put("uid", UserInfoSaver.getUid());
                  args.put("pid", "" + this.owner.infoBean.getId());
                  args.put("content", this.content);
                  // A curComm set by a comment's click handler turns the post into a reply, with
                  // its id sent as recomid; with curComm null the post carries no recomid, and
                  // this task doesn't reset curComm afterwards.
                  if(this.owner.curComm != null) {
                        args.put("recomid", "" + this.owner.curComm.id);
                  }
                  // Sent with postJSONByPara, while the other Weipai calls in these tasks use
                  // getJSONByPara.
                  String json = NetAide.postJSONByPara(args);
                  JSONResult result = new JSONResult(json);
                  if(result.isSuccess()) {
                        this.owner.getCommentList();
                  }
                  else {
                        G.toastInThread(this.owner.context, result.getMsg());
                  }
            }
            catch(Exception e) {
                  e.printStackTrace();
            }
            
            // Closes the progress dialog after success, failure or a caught exception.
            G.dismissProgressDialogInThread();
      }
}
