/*
 * Applies a follow request's result on the handler thread it is posted to. Success calls the
 * fragment's updateGanXQ with the followed uid, and failure shows an error toast.
 */
package com.android.redwine.fragments;

import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.TUtils;

class AttentionUserResultRunnable implements Runnable {
    final JSONResult result;
    final AttentionUserTask task;

    AttentionUserResultRunnable(AttentionUserTask task, JSONResult jSONResult) {
        this.task = task;
        this.result = jSONResult;
    }

    @Override
    public void run() {
        if (this.result.isSuccess()) {
            this.task.fragment.updateGanXQ(this.task.uid);
        } else {
            TUtils.toastError(this.task.fragment.context, 2131689691);
        }
    }
}
