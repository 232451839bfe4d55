/*
 * Fetches one page of the weibo list on a worker thread, filtered by the fragment's current
 * condition and the user's city, uid and position. The parsed beans replace fragment.list and each
 * one is tagged through setItemType. The page number then travels to the handler as arg1 of
 * message 2, the code matched by the what=2 case in New0808HotAndAttenFragment$23.
 */
package com.android.redwine.fragments;

import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class New0808HotAndAttenFragment$21 implements Runnable {
    final New0808HotAndAttenFragment fragment;
    final int val$pagenum;

    New0808HotAndAttenFragment$21(New0808HotAndAttenFragment fragment, int i) {
        this.fragment = fragment;
        this.val$pagenum = i;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs p = new NetAide.HttpArgs("Weibo", "getWeibolist");
            p.put("from", "2");
            // The condition goes out as its plain number, unlike the forum-list requests, which
            // remap it.
            p.put("type", fragment.getCondition() + "");
            p.put("city", UserInfoSaver.getCity());
            p.put("uid", UserInfoSaver.getUid());
            p.put("pagenum", this.val$pagenum + "");
            p.put("pagesize", "10");
            p.put("posxy", UserInfoSaver.getLatitude() + "," + UserInfoSaver.getLontitude());
            String json = NetAide.getJSONByParaWLocal(p);
            JSONSaver.save(p.toString(), json);
            JSONObject o = new JSONObject(json);
            fragment.list = MJsonUtils.getCommonList(WeiBoInfoBean.class, o);
            if (!G.isListNullOrEmpty(fragment.list)) {
                for (WeiBoInfoBean bean : fragment.list) {
                    fragment.setItemType(bean);
                }
            }
            // Only reached when the response parses; a parse failure leaves fragment.list as it
            // was and sends no page message.
            fragment.han.obtainMessage(2, this.val$pagenum, 0).sendToTarget();
        } catch (Exception e) {
        }
        // Sent after both the success and the failure path, so the refresh indicator is cleared
        // either way.
        fragment.han.sendEmptyMessage(-1);
    }
}
