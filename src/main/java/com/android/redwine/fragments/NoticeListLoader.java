/*
 * Fetches the notice list for the logged-in user on a background thread. It caches the raw JSON
 * under the request's string form, parses it into BdTopBean items on the fragment and then signals
 * the fragment's handler.
 */
package com.android.redwine.fragments;

import com.android.redwine.beans.BdTopBean;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class NoticeListLoader implements Runnable {
    final New0808HotAndAttenFragment fragment;

    NoticeListLoader(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            HttpArgs h = new HttpArgs("Article", "getNoticeLists");
            h.put("uid", UserInfoSaver.getUid());
            h.put("temp", "1");
            String result = NetAide.getJSONByParaWLocal(h);
            JSONSaver.save(h.toString(), result);
            JSONObject respond = new JSONObject(result);
            this.fragment.topBDlist = MJsonUtils.getCommonList(BdTopBean.class, respond);
            // Message 9 is sent only after topBDlist is assigned, so the handler sees the new
            // list.
            this.fragment.han.sendEmptyMessage(9);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is sent on both success and failure, so a successful load delivers 9 then -1, and a
        // failed one delivers only -1.
        this.fragment.han.sendEmptyMessage(-1);
    }
}
