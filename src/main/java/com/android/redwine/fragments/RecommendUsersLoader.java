/*
 * Loads one page of recommended users on a background thread, always asking for a page size of 10.
 * It caches the raw JSON, stores the parsed OtherUserInfoBean list on the fragment and posts
 * RecommendUsersPostRunnable to rebuild the view.
 */
package com.android.redwine.fragments;

import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

class RecommendUsersLoader implements Runnable {
    final New0808HotAndAttenFragment fragment;
    final int page;

    RecommendUsersLoader(New0808HotAndAttenFragment fragment, int i) {
        this.fragment = fragment;
        this.page = i;
    }

    @Override
    public void run() {
        try {
            HttpArgs h = new HttpArgs("User", "getreCommendUser");
            h.put("uid", UserInfoSaver.getUid());
            h.put("pagenum", this.page + "");
            h.put("pagesize", "10");
            String json = NetAide.getJSONByParaWLocal(h);
            JSONSaver.save(h.toString(), json);
            // personBeans is written on this worker thread before the post, so the posted runnable
            // reads the new list. On any exception nothing is posted and the previous list stays.
            this.fragment.personBeans = MJsonUtils.getCommonList(OtherUserInfoBean.class, json);
            this.fragment.han.post(new RecommendUsersPostRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
