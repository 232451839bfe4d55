/*
 * Sends a follow request for one uid off the UI thread. It posts the returned JSONResult to the
 * fragment's handler, wrapped in AttentionUserResultRunnable, then dismisses the progress dialog.
 */
package com.android.redwine.fragments;

import com.android.redwine.services.WeiBoService;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

class AttentionUserTask implements Runnable {
    final String uid;
    final New0808HotAndAttenFragment fragment;

    /**
     * uid is the user to be followed, and it is the only value this task passes to
     * attentionPerson.
     */
    AttentionUserTask(New0808HotAndAttenFragment fragment, String str) {
        this.fragment = fragment;
        this.uid = str;
    }

    @Override
    public void run() {
        try {
            // If the call throws, nothing is posted; the catch toasts and dismisses the dialog.
            this.fragment.han.post(new AttentionUserResultRunnable(this, WeiBoService.attentionPerson(this.uid)));
            G.dismissProgressDialogInThread();
        } catch (Exception e) {
            NetAide.NetExceptionManager.showException(this.fragment.context, e);
        }
    }
}
