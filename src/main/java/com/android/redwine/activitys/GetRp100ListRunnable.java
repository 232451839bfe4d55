/*
 * Fetches the getRp100List list of TOP100 entries for the current wine and stores it in
 * owner.rp100list. It then sends the handler message 3, or -3 after any exception.
 */
package com.android.redwine.activitys;

import com.android.redwine.beans.TOP100;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;

class GetRp100ListRunnable implements Runnable {
    final WineDetailsActivity owner;

    GetRp100ListRunnable(WineDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            HttpArgs args = new HttpArgs("Wine", "getRp100List");
            // Without wineDetails the request goes out with no fwid.
            if (owner.wineDetails != null) {
                args.put("fwid", owner.wineDetails.fwid);
            }
            args.put("pagenum", "1");
            // Asks for page 1 with the largest int as the page size, "2147483647", so one request
            // asks for the whole list.
            args.put("pagesize", Integer.MAX_VALUE + "");
            owner.rp100list = MJsonUtils.getCommonList(TOP100.class, NetAide.getJSONByPara(args));
            owner.handler.sendEmptyMessage(3);
        } catch (Exception e) {
            owner.handler.sendEmptyMessage(-3);
            e.printStackTrace();
        }
    }
}
