/*
 * Loads the start-page data for the logged-in user on a background thread. It parses the
 * response's data object into a StartPageBean on the fragment and signals the handler with message
 * 3.
 */
package com.android.redwine.fragments;

import com.android.redwine.beans.StartPageBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import android.app.Activity;

import org.json.JSONObject;

class StartPageLoader implements Runnable {
    final New0808HotAndAttenFragment fragment;

    StartPageLoader(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            HttpArgs h = new HttpArgs("Article", "startPage");
            h.put("uid", UserInfoSaver.getUid());
            JSONObject response = new JSONObject(NetAide.getJSONByPara(h));
            // getJSONObject throws when the response has no "data" object, which sends control to
            // the catch without sending message 3.
            this.fragment.startPageBean = MJsonUtils.getJsonBean(StartPageBean.class, response.getJSONObject("data"));
            this.fragment.han.sendEmptyMessage(3);
        } catch (Exception e) {
            // getActivity returns null once the fragment is detached, so the fallback runnable is
            // scheduled only while an activity exists.
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new New0808HotAndAttenFragment$1$1(this));
            }
        }
    }
}
