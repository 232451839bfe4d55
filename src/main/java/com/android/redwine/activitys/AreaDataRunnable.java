/*
 * Fetches one area's details on the thread TDUtils runs it on and reports the outcome to the
 * activity's handler. On success the parsed bean goes into the shared details field and message 0
 * follows; on any failure the error is shown and message 1 is sent.
 */
package com.android.redwine.activitys;

import com.android.redwine.beans.AreaDetailsInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;

import org.json.JSONObject;

class AreaDataRunnable implements Runnable {
    final AreaDetailsActivity activity;

    AreaDataRunnable(AreaDetailsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("Careas", "prareaInfo");
            httpArgs.put("cid", activity.getEString("cid"));
            httpArgs.addDefalutPageInfo();
            String json = NetAide.getJSONByPara(httpArgs);
            activity.details = MJsonUtils.getJsonBean(AreaDetailsInfoBean.class,new JSONObject(json).getJSONObject("data"));
            // details must be set before message 0 is sent, because the handler reads it at once
            // in setUpPage.
            activity.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            // Every exception from the request, the JSON parsing or the bean mapping lands here,
            // so a reply without a "data" object also leads to the error page.
            NetAide.NetExceptionManager.showException(activity.context, e);
            activity.handler.sendEmptyMessage(1);
        }
    }
}
