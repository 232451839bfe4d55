/*
 * Loads the index info on a worker thread, stores the banner array from its data object in
 * fragment.bannerList, and sends message 1, which the handler answers with setPostTop.
 */
package com.android.redwine.fragments;

import com.android.redwine.beans.Sjiuwen;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class New0808HotAndAttenFragment$27 implements Runnable {
    final New0808HotAndAttenFragment fragment;

    New0808HotAndAttenFragment$27(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs p = new NetAide.HttpArgs("Weibo", "getIndexInfo");
            p.put("uid", UserInfoSaver.getUid());
            // A missing data object or banner array throws, so message 1 is not sent and
            // bannerList keeps its old value.
            JSONObject o = new JSONObject(NetAide.getJSONByParaWLocal(p)).getJSONObject("data");
            this.fragment.bannerList = MJsonUtils.getCommonList(Sjiuwen.class, o.getJSONArray("banner"));
            this.fragment.han.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.fragment.han.sendEmptyMessage(-1);
    }
}
