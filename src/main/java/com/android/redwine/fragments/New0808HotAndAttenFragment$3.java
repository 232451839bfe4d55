/*
 * Submits the user's vote for one answer of a weibo post on a worker thread. The server's reply
 * goes to the handler as message 5, with a JSONResult in obj.
 */
package com.android.redwine.fragments;

import android.util.Log;

import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

class New0808HotAndAttenFragment$3 implements Runnable {
    final New0808HotAndAttenFragment fragment;
    final int val$answer;
    final WeiBoInfoBean val$bean;

    New0808HotAndAttenFragment$3(New0808HotAndAttenFragment fragment, int i, WeiBoInfoBean weiBoInfoBean) {
        this.fragment = fragment;
        this.val$answer = i;
        this.val$bean = weiBoInfoBean;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs p = new NetAide.HttpArgs("Weibo", "dovote");
            p.put("uid", UserInfoSaver.getUid());
            p.put("answer", this.val$answer + "");
            p.put("weiboid", this.val$bean.weibo_id);
            // The handler's case 5 updates fragment.tpbean and fragment.index rather than this
            // bean and answer, so those fields must already refer to the same vote.
            this.fragment.han.obtainMessage(5, new JSONResult(NetAide.getJSONByPara(p))).sendToTarget();
        } catch (Exception e) {
            Log.e("New0808HotAndAttenFragment", "dovote request failed", e);
        }
        this.fragment.han.sendEmptyMessage(-1);
    }
}
