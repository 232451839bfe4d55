/*
 * Loads the first page of the forum list, with no search keyword, on a worker thread and publishes
 * it as message 0 with arg1 set to 1. That makes the handler replace the adapter's data instead of
 * appending to it. The request carries the same parameters as the paged forum load, including the
 * condition-to-type remapping, apart from the keyword. The response is cached with JSONSaver
 * before it is parsed.
 */
package com.android.redwine.fragments;

import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

class New0808HotAndAttenFragment$31 implements Runnable {
    final New0808HotAndAttenFragment fragment;

    New0808HotAndAttenFragment$31(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs p = new NetAide.HttpArgs("Weibo", "getForumlist");
            p.put("from", "2");
            // Condition 0 sends 0, 1 sends -1, 2 sends 2 and 3 sends 1; other values send no type.
            if (this.fragment.getCondition() == 0) {
                p.put("type", "0");
            }
            if (this.fragment.getCondition() == 1) {
                p.put("type", "-1");
            }
            if (this.fragment.getCondition() == 2) {
                p.put("type", "2");
            }
            if (this.fragment.getCondition() == 3) {
                p.put("type", "1");
            }
            p.put("wid", "");
            p.put("topicid", "");
            p.put("isgod", "");
            p.put("cateid", "");
            p.put("city", UserInfoSaver.getCity());
            p.put("uid", UserInfoSaver.getUid());
            p.put("pagenum", "1");
            p.put("pagesize", "10");
            p.put("posxy", UserInfoSaver.getLatitude() + "," + UserInfoSaver.getLontitude());
            String json = NetAide.getJsonLocal(p);
            JSONSaver.save(p.toString(), json);
            JSONObject o = new JSONObject(json);
            Logger.d(json);
            this.fragment.list = MJsonUtils.getCommonList(WeiBoInfoBean.class, o);
            if (!G.isListNullOrEmpty(this.fragment.list)) {
                for (WeiBoInfoBean bean : this.fragment.list) {
                    this.fragment.setItemType(bean);
                }
            }
            // In the handler, a full 10-item page leaves load-more open, while a shorter non-empty
            // page ends it at once.
            this.fragment.han.obtainMessage(0, 1, 0).sendToTarget();
        } catch (Exception e) {
            G.look("catchcatchcatchcatchcatchcatchcatchcatchcatch");
            G.look("e=" + e.toString());
        }
        this.fragment.han.sendEmptyMessage(-1);
    }
}
