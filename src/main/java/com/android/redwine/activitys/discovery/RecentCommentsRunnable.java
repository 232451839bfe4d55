/*
 * Loads the auction's comments into DMcommList and sends message 4, which runs setUpJoinComments,
 * when the list has entries. It then schedules getRecentCZD again after 1000 ms.
 */
package com.android.redwine.activitys.discovery;

import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;

class RecentCommentsRunnable implements Runnable {
    final AuctionNewDetailsActivity activity;

    RecentCommentsRunnable(AuctionNewDetailsActivity anActivity) { activity = anActivity; }

    @Override
    public void run () {
        try {
            HttpArgs args = new HttpArgs("Weipai", "getWeipaiComment");
            args.put("pid", activity.infoBean.getId() + "");
            // DMcommList is replaced with the new result each round, not merged with the old one.
            activity.DMcommList = MJsonUtils.getCommonList(DengCommentBean.class, NetAide.getJSONByPara(args));
            if (!G.isListNullOrEmpty(activity.DMcommList)) {
                activity.handler.sendEmptyMessage(4);
            }
            activity.handler.postDelayed(new RecentCommentsDelayRunnable(RecentCommentsRunnable.this), 1000);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed fetch schedules the same 1000 ms retry, so the loop continues after errors.
            activity.handler.postDelayed(new RecentCommentsDelayRunnable(RecentCommentsRunnable.this), 1000);
        }
    }
}
