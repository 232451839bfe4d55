/*
 * Dispatches UI-thread messages for the auction details screen. Messages 0 and 4 build comment
 * views; 1 shows the main scroll view and fills the page from the JSON in msg.obj; 2 reloads the
 * details; 3 calls joinPayMai; -2 hides the user comment block. Messages 1 and 2 form the refresh
 * loop, since each page fill schedules another reload 2000 ms later.
 */
package com.android.redwine.activitys.discovery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.utils.G;

import org.json.JSONObject;

class DetailsHandler extends Handler {
    final AuctionNewDetailsActivity activity;

    DetailsHandler(AuctionNewDetailsActivity anActivity) { activity = anActivity; }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                activity.setUpComments();
                break;
            case 1:
                activity.findViewById(R.id.sv_mains).setVisibility(View.VISIBLE);
                // The cast relies on the sender putting a JSONObject in obj, as
                // DetailsLoadRunnable does.
                JSONObject object = (JSONObject) msg.obj;
                activity.setUpPages(object);
                // Status 1 or 2 reschedules, and any other status also reschedules unless it is 4.
                // So only status 4 ends the 2000 ms refresh from here.
                if (activity.infoBean.getWeiPaiStatue() != 1 && activity.infoBean.getWeiPaiStatue() != 2) {
                    if (activity.infoBean.getWeiPaiStatue() != 4) {//刷新详情
                        activity.handler.sendEmptyMessageDelayed(2, 2000);
                    }
                } else {
                    activity.handler.sendEmptyMessageDelayed(2, 2000);
                }
                break;
            case 2:
                G.look("stop="+activity.stop);
                // stop suppresses the refresh. Because only message 1 or a failed load
                // reschedules it, this ends the detail loop.
                if (!activity.stop) {
                    activity.getDetailsData();
                }
                break;
            case 3:
                activity.joinPayMai();
                break;
            case 4:
                activity.setUpJoinComments();
                break;
            case -2:
                activity.ll_usercomment.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
