/*
 * Applies a comment-deletion result on the handler's thread: on success it toasts, removes the
 * selected comment from the adapter's list and refreshes the view, and otherwise it only toasts a
 * failure.
 */
package com.android.redwine.activitys.squre;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;

class DeleteCommentResultRunnable implements Runnable {
    final DeleteCommentRunnable parent;
    final JSONResult result;

    DeleteCommentResultRunnable(DeleteCommentRunnable parent, JSONResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.result.isSuccess()) {
            G.toast(this.parent.activity.context, "删除成功!");
            // Removal goes by the object held in selectComment, so that field must still point at
            // the comment chosen when the delete started.
            this.parent.activity.adapter.getList().remove(this.parent.activity.selectComment);
            this.parent.activity.adapter.notifyDataSetChanged();
            return;
        }
        G.toast(this.parent.activity.context, "删除失败!");
    }
}
