package com.android.redwine.fragments;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

/**
 * Sends the removal request for uid on behalf of the current user.
 */
class PushOutUserTask implements Runnable {
    final String uid;
    final New0808HotAndAttenFragment fragment;

    PushOutUserTask(New0808HotAndAttenFragment fragment, String str) {
        this.fragment = fragment;
        this.uid = str;
    }

    @Override
    public void run() {
        try {
            HttpArgs h = new HttpArgs("User", "pushUserOut");
            h.put("uid", UserInfoSaver.getUid());
            h.put("ouid", this.uid);
            JSONResult result = new JSONResult(NetAide.getJSONByPara(h));
            // The result is posted before the G call runs; if the request throws, nothing is posted and the dialog is dismissed in the catch.
            this.fragment.han.post(new PushOutUserResultRunnable(this, result));
            G.dismissProgressDialogInThread();
        } catch (Exception e) {
            e.printStackTrace();
            G.dismissProgressDialogInThread();
        }
    }
}
