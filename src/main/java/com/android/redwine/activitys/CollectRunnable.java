/*
 * Sends the request that adds the current wine to the user's collection or removes it, then hands
 * the parsed reply to CollectResultRunnable on the activity's handler. The cancel flag picks the
 * endpoint, delCollect or doCollect, and decides whether a weiboid is sent.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.UserInfoSaver;

class CollectRunnable implements Runnable {
    final WineDetailsActivity owner;
    final boolean cancel;

    CollectRunnable(WineDetailsActivity owner, boolean cancel) {
        this.owner = owner;
        this.cancel = cancel;
    }

    @Override
    public void run() {
        try {
            String cls = cancel ? "delCollect" : "doCollect";
            HttpArgs args = new HttpArgs("Wine", cls);
            args.put("pid", owner.wineDetails.wid);
            args.put("uid", UserInfoSaver.getUid());

            // Only the add request carries weiboid, taken from owner.getEString("weibo_id").
            if (!cancel) {
                args.put("weiboid", owner.getEString("weibo_id"));
            }

            JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
            // UI changes are posted to the handler rather than made here, and the result runnable
            // reads the activity and cancel through this object.
            owner.handler.post(new CollectResultRunnable(this, result));

            G.dismissProgressDialogInThread();
        } catch (Exception e) {
            NetExceptionManager.showException(owner.context, e);
        }
    }
}
