/*
 * Handler that runs background results on the handler's thread, chosen by message code. Code 0
 * builds the colour dialog, 1 calls publishFinish, 3 shows the scroll view and fills it, 4 submits
 * the note using ids from a JSON reply, and 2 handles the JSONResult of the comment post.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;

import org.json.JSONObject;

class NewPublishNoteActivity$2 extends Handler {
    final NewPublishNoteActivity this$0;

    NewPublishNoteActivity$2(NewPublishNoteActivity activity) {
        this.this$0 = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                this.this$0.initColorDialog();
                break;

            case 4:
                JSONObject res = (JSONObject) msg.obj;
                try {
                    // A missing "weibo_id" or "wid" key throws, and the exception is only logged,
                    // so no note is submitted.
                    this.this$0.submitNote(res.getString("weibo_id"), res.getString("wid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                this.this$0.sv.setVisibility(View.VISIBLE);
                this.this$0.setUpInfo();
                break;

            case 2:
                G.dismissProgressDialog();
                JSONResult rs = (JSONResult) msg.obj;
                if (rs.isSuccess()) {
                    // On success, the note text and a hasTaste flag of 1 are broadcast under
                    // "com.refresh.taste" before the activity closes.
                    this.this$0.sendBroadcast(new Intent("com.refresh.taste").putExtra("tastecontent", this.this$0.et.getText().toString()).putExtra("hasTaste", 1));

                    G.toast(this.this$0.context, "发布品鉴成功");

                    this.this$0.finish();
                } else {
                    G.toast(this.this$0.context, rs.getMsg());
                }
                break;

            case 1:
                this.this$0.publishFinish();
                break;
        }
    }
}
