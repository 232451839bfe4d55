/*
 * Fetches the first page of comments for the current product, stores the list in outer.dengList
 * and tells DetailsHandler to render it.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class LoadCommentsRunnable implements Runnable {
    final ShopOrderDetailsNewActivity outer;

    LoadCommentsRunnable(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "getCommentList");
            args.put("uid", UserInfoSaver.getUid());
            args.put("pagenum", "1");
            // Only page 1 with up to 15 items is requested.
            args.put("pagesize", "15");
            args.put("goodsid", outer.infoBean.id + "");
            String getStr = NetAide.getJSONByPara(args);
            JSONObject joAll = new JSONObject(getStr);
            outer.dengList = MJsonUtils.getCommonList(DengCommentBean.class, joAll);
            // Message 4 is sent only for a non-empty list, so an empty or null result leaves the
            // comment section untouched. Any parse or network error is printed and no message is
            // sent.
            if (!G.isListNullOrEmpty(outer.dengList))
                outer.handler.sendEmptyMessage(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
