package com.android.redwine.activitys.discovery;

import android.os.Message;

import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

/**
 * Does blocking network I/O in run() and hands the raw data object to the handler as message 1.
 * A failed load of an auction not yet ended sends message 2 in 2000 ms instead.
 */
class DetailsLoadRunnable implements Runnable {
    final AuctionNewDetailsActivity activity;
    final String id;
    DetailsLoadRunnable(AuctionNewDetailsActivity anActivity, String anId) {
        activity = anActivity;
        id = anId;
    }

    @Override
    public void run () {
        try {
            HttpArgs args = new HttpArgs("Weipai","getWeipaidetail");
            // An empty id falls back to the current infoBean's id, so infoBean must already be set
            // in that case.
            args.put("pid", G.isEmpty(id) ? "" + activity.infoBean.getId() : id);
            args.put("t", "1");
            // uid is sent only when a non-empty uid is stored.
            if(!G.isEmpty(UserInfoSaver.getUid())){
                args.put("uid", UserInfoSaver.getUid());
            }
            JSONResult result = new JSONResult(NetAide.getJSONByPara(args, false));
            JSONObject jsonObject =  result.getObj().getJSONObject("data");
            // infoBean is replaced before the message is sent, so the handler sees the new bean.
            activity.infoBean  = MJsonUtils.getJsonBean(AuctionInfoBean.class, jsonObject);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = jsonObject;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed load schedules the next refresh, as message 1 would for the page's status.
            if (activity.infoBean != null && activity.infoBean.getWeiPaiStatue() != 4) {
                activity.handler.sendEmptyMessageDelayed(2, 2000);
            }
        }
    }
}
