/*
 * Loads the banner array the same way as the other getIndexInfo task, but reads the response
 * through NetAide.getJsonLocal instead of getJSONByParaWLocal. The array lands in
 * fragment.bannerList, and message 1 triggers setPostTop.
 */
package com.android.redwine.fragments;

import com.android.redwine.beans.Sjiuwen;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class New0808HotAndAttenFragment$30 implements Runnable {
    final New0808HotAndAttenFragment fragment;

    New0808HotAndAttenFragment$30(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs p = new NetAide.HttpArgs("Weibo", "getIndexInfo");
            p.put("uid", UserInfoSaver.getUid());
            JSONObject o = new JSONObject(NetAide.getJsonLocal(p)).getJSONObject("data");
            this.fragment.bannerList = MJsonUtils.getCommonList(Sjiuwen.class, o.getJSONArray("banner"));
            // Only sent when data and its banner array both parse; the -1 message follows on
            // either path to stop refreshing.
            this.fragment.han.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.fragment.han.sendEmptyMessage(-1);
    }
}
