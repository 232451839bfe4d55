/*
 * Fetches the auction's comments over the network and keeps those whose id is not in jumpsId. It
 * hands them to addNewCommentInfo, then posts a PollCommentsDelayRunnable on the handler for 2000
 * ms later.
 */
package com.android.redwine.activitys.discovery;

import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;

import java.util.ArrayList;
import java.util.List;

class PollCommentsRunnable implements Runnable {
    final AuctionNewDetailsActivity activity;

    PollCommentsRunnable(AuctionNewDetailsActivity anActivity) { activity = anActivity;}

    @Override
    public void run() {
        try {
            HttpArgs args = new HttpArgs("Weipai", "getWeipaiComment");
            args.put("pid", activity.infoBean.getId() + "");
            List<DengCommentBean> commonList = MJsonUtils.getCommonList(DengCommentBean.class, NetAide.getJSONByPara(args));
            List<DengCommentBean> tempLists = new ArrayList<>();
            for (DengCommentBean comm : commonList) {
                // Ids already in jumpsId are skipped; an empty result list is still passed on.
                if (!activity.jumpsId.contains(comm.id)) {
                    tempLists.add(comm);
                }
            }
            activity.addNewCommentInfo(tempLists);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so a failed fetch still schedules the next poll; stop is
        // checked only when the delayed runnable runs.
        activity.handler.postDelayed(new PollCommentsDelayRunnable(PollCommentsRunnable.this), 2000);
    }
}
