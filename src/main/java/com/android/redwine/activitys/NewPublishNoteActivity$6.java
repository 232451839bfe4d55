/*
 * Loads the data for editing a note: first the wine's color categories, then the user's examine
 * details for this wine and weibo id. Results reach the UI through the owner's handler in a fixed
 * order. Message 3 is sent once details are set, then a runnable is posted that chooses
 * professional or normal mode, then message 0 is sent. Messages and posts on one handler run in
 * the order sent, so the mode is settled before message 0 is handled.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.beans.ColorInfoBean;
import com.android.redwine.beans.ExamineInfoBean;
import com.android.redwine.beans.NoteDetailsInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class NewPublishNoteActivity$6 implements Runnable {
    final NewPublishNoteActivity owner;

    NewPublishNoteActivity$6(NewPublishNoteActivity this$0) {
        this.owner = this$0;
    }

    public void run() {
        try {
            NetAide.HttpArgs args = new NetAide.HttpArgs("Wine", "searchCategoryUser");
            args.put("wid", this.owner.resultInfoBean.wid);
            this.owner.data = new JSONObject(NetAide.getJSONByPara(args)).getJSONObject("data");
            JSONArray colorArray = this.owner.data.getJSONArray("color");
            this.owner.colors = new ArrayList<>();
            for (int i = 0; i < colorArray.length(); i++) {
                this.owner.colors.add(MJsonUtils.getJsonBean(ColorInfoBean.class, colorArray.getJSONObject(i)));
            }
            // The args object is reused for the second request, now keyed by uid, pid (set to the
            // wine id) and weibo_id.
            args = new NetAide.HttpArgs("User", "getExamineList");
            args.put("uid", UserInfoSaver.getUid());
            args.put("pid", this.owner.resultInfoBean.wid);
            args.put("weibo_id", this.owner.getEString("eweiboid"));
            this.owner.details = MJsonUtils.getJsonBean(NoteDetailsInfoBean.class, new JSONObject(NetAide.getJSONByPara(args)).getJSONObject("data"));
            this.owner.handler.sendEmptyMessage(3);
            ExamineInfoBean examine = this.owner.details.getExamine();
            // A null examine means there is no professional record, so the branch that sets normal
            // mode runs.
            if (examine != null) {
                this.owner.handler.post(new NewPublishNoteActivity$6$1(this, examine));
            } else {
                this.owner.handler.post(new Runnable() {
                    public void run() {
                        owner.tv_qiehuan.setText("切换到专业版");
                        // The professional section takes no space when no record exists.
                        owner.ll_zhuanye.setVisibility(View.GONE);
                    }
                });
            }
            this.owner.handler.sendEmptyMessage(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This sits outside the try, so the dialog closes whether loading succeeded or not.
        G.dismissProgressDialogInThread();
    }
}
