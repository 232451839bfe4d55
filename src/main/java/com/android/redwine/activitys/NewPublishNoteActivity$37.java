/*
 * Reloads the wine's color categories from the searchCategoryUser request into owner.data and
 * owner.colors. It then sends message 0 to the owner's handler so the UI can rebuild from that
 * data.
 */
package com.android.redwine.activitys;

import com.android.redwine.beans.ColorInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class NewPublishNoteActivity$37 implements Runnable {
    final NewPublishNoteActivity owner;

    NewPublishNoteActivity$37(NewPublishNoteActivity this$0) {
        this.owner = this$0;
    }

    public void run() {
        try {
            NetAide.HttpArgs args = new NetAide.HttpArgs("Wine", "searchCategoryUser");
            args.put("wid", this.owner.resultInfoBean.wid);
            this.owner.data = new JSONObject(NetAide.getJSONByPara(args)).getJSONObject("data");
            JSONArray colorArray = this.owner.data.getJSONArray("color");
            // The list is replaced before parsing, so a failure on, say, the third entry leaves a
            // list holding two.
            this.owner.colors = new ArrayList<>();
            for (int i = 0; i < colorArray.length(); i++) {
                this.owner.colors.add(MJsonUtils.getJsonBean(ColorInfoBean.class, colorArray.getJSONObject(i)));
            }
            this.owner.handler.sendEmptyMessage(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
