/*
 * Applies the result of a pushUserOut request on the handler thread it is posted to. Success calls
 * the fragment's pushGanXQ with the removed uid, and failure shows an error toast.
 */
package com.android.redwine.fragments;

import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.TUtils;

class PushOutUserResultRunnable implements Runnable {
    final JSONResult result;
    final PushOutUserTask task;

    PushOutUserResultRunnable(PushOutUserTask task, JSONResult jSONResult) {
        this.task = task;
        this.result = jSONResult;
    }

    @Override
    public void run() {
        if (this.result.isSuccess()) {
            this.task.fragment.pushGanXQ(this.task.uid);
        } else {
            TUtils.toastError(this.task.fragment.context, 2131689691);
        }
    }
}
