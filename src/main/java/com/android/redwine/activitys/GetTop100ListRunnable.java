/*
 * Fetches the getSelectionList list of TOP100 entries and stores it in owner.top100list, using
 * fwid as a filter when wineDetails is set. It then sends the handler message 4, or -4 after any
 * exception.
 */
package com.android.redwine.activitys;

import com.android.redwine.beans.TOP100;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;

class GetTop100ListRunnable implements Runnable {
    final WineDetailsActivity owner;

    GetTop100ListRunnable(WineDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            HttpArgs args = new HttpArgs("Wine", "getSelectionList");
            if (owner.wineDetails != null) {
                args.put("fwid", owner.wineDetails.fwid);
            }
            // The list is assigned before message 4 is sent, so the handler can read top100list
            // when that message arrives. Unlike the rp100 request, no paging arguments are sent.
            owner.top100list = MJsonUtils.getCommonList(TOP100.class, NetAide.getJSONByPara(args));
            owner.handler.sendEmptyMessage(4);
        } catch (Exception e) {
            owner.handler.sendEmptyMessage(-4);
            e.printStackTrace();
        }
    }
}
