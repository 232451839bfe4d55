/*
 * Loads the notice list on a worker thread into fragment.topBDlist and sends message 9, which the
 * handler answers with setTOP. The notice banner's click listener later indexes into this same
 * list.
 */
package com.android.redwine.fragments;

import com.android.redwine.beans.BdTopBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class New0808HotAndAttenFragment$29 implements Runnable {
    final New0808HotAndAttenFragment fragment;

    New0808HotAndAttenFragment$29(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs p = new NetAide.HttpArgs("Article", "getNoticeLists");
            p.put("uid", UserInfoSaver.getUid());
            p.put("temp", "1");
            String json = NetAide.getJsonLocal(p);
            G.look("getLocalBD=" + json);
            JSONObject o = new JSONObject(json);
            this.fragment.topBDlist = MJsonUtils.getCommonList(BdTopBean.class, o);
            // Skipped when the response fails to parse; the -1 message below still goes out, so
            // the refresh indicator stops.
            this.fragment.han.sendEmptyMessage(9);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.fragment.han.sendEmptyMessage(-1);
    }
}
