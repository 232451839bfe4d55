/*
 * Fetches the first 10 recommended users for the current uid on a worker thread and stores them in
 * fragment.personBeans. It then posts a runnable to the handler so that setUpGzsTopInfo runs on
 * the handler's thread.
 */
package com.android.redwine.fragments;

import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

class New0808HotAndAttenFragment$28 implements Runnable {
    final New0808HotAndAttenFragment fragment;

    New0808HotAndAttenFragment$28(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs p = new NetAide.HttpArgs("User", "getreCommendUser");
            p.put("uid", UserInfoSaver.getUid());
            p.put("pagenum", "1");
            p.put("pagesize", "10");
            this.fragment.personBeans = MJsonUtils.getCommonList(OtherUserInfoBean.class, NetAide.getJsonLocal(p));
            // No -1 message is sent from this task, on success or failure, unlike the other
            // loaders.
            this.fragment.han.post(new New0808HotAndAttenFragment$28$1(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
