/*
 * Handles what-1 messages that carry a reply's JSONResult. It dismisses the progress dialog,
 * parses the "data" object into a Hotcomment and appends it to the selected comment's replylist,
 * creating the list when it is null, then refreshes the adapter. Messages with any other code are
 * ignored.
 */
package com.android.redwine.activitys.squre;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.beans.Hotcomment;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;

class ReplyResultHandler extends Handler {
    final WeiboDetailsActivity activity;

    ReplyResultHandler(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            try {
                G.dismissProgressDialog();
                JSONResult result = (JSONResult) msg.obj;

                // A missing "data" object or a parse error is caught below and only logged, so the
                // reply is not shown even though the dialog was already dismissed.
                JSONObject jsonObject = result.getObj().getJSONObject("data");
                Hotcomment comment = MJsonUtils.getJsonBean(Hotcomment.class, jsonObject);
                ArrayList<Hotcomment> list = this.activity.selectComment.replylist;
                if (list != null) {
                    list.add(comment);
                } else {
                    list = new ArrayList<>();
                    list.add(comment);
                    this.activity.selectComment.replylist = list;
                }

                this.activity.adapter.notifyDataSetChanged();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
