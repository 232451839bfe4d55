/*
 * Loads one page of the forum list for the fragment's search key on a worker thread and publishes
 * it as message 0, with the page number in arg1. The fragment's condition is remapped to the
 * server's type value. The response is cached through JSONSaver under the request's string form,
 * and the resulting beans replace fragment.list after setItemType tags each one. Failures post a
 * toast back to the UI thread through the activity.
 */
package com.android.redwine.fragments;

import android.app.Activity;
import android.util.Log;

import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class New0808HotAndAttenFragment$22 implements Runnable {
    final New0808HotAndAttenFragment fragment;
    final int val$page;

    New0808HotAndAttenFragment$22(New0808HotAndAttenFragment fragment, int i) {
        this.fragment = fragment;
        this.val$page = i;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs p = new NetAide.HttpArgs("Weibo", "getForumlist");
            p.put("from", "2");
            // Condition 0 sends 0, 1 sends -1, 2 sends 2 and 3 sends 1; any other value leaves
            // type out of the request.
            if (fragment.getCondition() == 0) {
                p.put("type", "0");
            }
            if (fragment.getCondition() == 1) {
                p.put("type", "-1");
            }
            if (fragment.getCondition() == 2) {
                p.put("type", "2");
            }
            if (fragment.getCondition() == 3) {
                p.put("type", "1");
            }
            p.put("wid", "");
            p.put("topicid", "");
            p.put("isgod", "");
            // The search key is the one parameter this request adds over the unfiltered first-page
            // forum load.
            p.put("keyword", fragment.key);
            p.put("cateid", "");
            p.put("city", UserInfoSaver.getCity());
            p.put("uid", UserInfoSaver.getUid());
            p.put("pagenum", this.val$page + "");
            p.put("pagesize", "10");
            p.put("posxy", UserInfoSaver.getLatitude() + "," + UserInfoSaver.getLontitude());
            String json = NetAide.getJSONByParaWLocal(p);
            Log.d("New0808HotAndAttenFragm", json);
            JSONObject o = new JSONObject(json);
            // Caching comes after the JSONObject parse, so a response that fails to parse is never
            // saved.
            JSONSaver.save(p.toString(), json);
            fragment.list = MJsonUtils.getCommonList(WeiBoInfoBean.class, o);
            if (!G.isListNullOrEmpty(fragment.list)) {
                for (WeiBoInfoBean bean : fragment.list) {
                    fragment.setItemType(bean);
                }
            }
            fragment.han.obtainMessage(0, this.val$page, 0).sendToTarget();
        } catch (Exception e) {
            // Any failure, parse errors included, reaches the UI thread here to show the
            // empty-result toast while the fragment is still attached.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new New0808HotAndAttenFragment$22$1(this));
            }
            G.look("catchcatchcatchcatchcatchcatchcatchcatchcatch");
            G.look("e=" + e.toString());
        }
        // Also sent after the failure path, so the refresh spinner stops in both cases.
        fragment.han.sendEmptyMessage(-1);
    }
}
