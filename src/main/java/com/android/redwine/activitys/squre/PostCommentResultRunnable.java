/*
 * Applies a successfully posted comment or reply on the main thread, after clearing the input box.
 * The "data" object is parsed into a Hotcomment. A top-level comment goes to the head of the list,
 * while a reply goes to handler222 as a what-1 message that carries the whole result.
 */
package com.android.redwine.activitys.squre;

import com.android.redwine.adapter.WeiboCommentAdapter;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;

class PostCommentResultRunnable implements Runnable {
    final PostCommentRunnable parent;
    final JSONResult result;

    PostCommentResultRunnable(PostCommentRunnable parent, JSONResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.activity.et_sendmessage.setText("");
        try {
            JSONObject jsonObject = this.result.getObj().getJSONObject("data");
            Hotcomment comment = MJsonUtils.getJsonBean(Hotcomment.class, jsonObject);
            if (this.parent.activity.adapter != null) {
                if (!this.parent.isReplyComment) {
                    this.parent.activity.adapter.add(0, comment);
                    this.parent.activity.adapter.notifyDataSetChanged();
                    return;
                }
                // The raw result is sent here rather than the parsed comment.
                this.parent.activity.handler222.obtainMessage(1, this.result).sendToTarget();
                return;
            }
            // With no adapter yet, a new list is started from this single comment; a reply made in
            // that state also lands here as a plain entry.
            ArrayList<Hotcomment> list = new ArrayList<>();
            list.add(comment);
            this.parent.activity.adapter = new WeiboCommentAdapter(parent.activity.context, list, parent.activity.weiboid);
            this.parent.activity.mListView.setAdapter(this.parent.activity.adapter);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
