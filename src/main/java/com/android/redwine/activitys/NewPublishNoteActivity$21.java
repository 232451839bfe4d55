/*
 * Background task that posts a tasting comment. It gathers the rating, the checked tag ids, the
 * note text, the recording and its length, and the chosen year, sends them as Wine/postComment,
 * and passes the parsed reply to the activity's handler as message 2.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class NewPublishNoteActivity$21 implements Runnable {
    final NewPublishNoteActivity this$0;
    final String val$wid;
    final String val$weiboId;

    NewPublishNoteActivity$21(NewPublishNoteActivity activity, String wid, String weiboId) {
        this.this$0 = activity;
        this.val$wid = wid;
        this.val$weiboId = weiboId;
    }

    public void run() {
        try {
        	String checkedTags  =this.this$0.getCheckedIds();
        	// nothing to submit without a rating or tags
        	if(this.this$0.ratingbar.getRating()==0&&G.isEmpty(checkedTags))
        	{
        		return;
        	}
            NetAide.HttpArgs args = new NetAide.HttpArgs("Wine", "postComment");
            args.put("wid", this.val$wid);
            args.put("weibo_id", this.val$weiboId);
            args.put("uid", UserInfoSaver.getUid());
            // The bar's rating is doubled, so 3.5 stars are sent as "7.0"; the score is on twice
            // the bar's scale.
            args.put("score", this.this$0.ratingbar.getRating() * 2.0F + "");
            args.put("asid", checkedTags);
            args.put("tastcontent", this.this$0.et);
            args.put("recording", this.this$0.recording);
            args.put("recordtime", this.this$0.recordtime + "");
            args.put("eyear", this.this$0.tv_year.getText().toString());

            String js = NetAide.getJSONByPara(args);
            this.this$0.handler.obtainMessage(2, new JSONResult(js)).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached after a completed post or a caught exception; the early return
        // above leaves run() before getting here.
        G.dismissProgressDialogInThread();
    }
}
