/*
 * Applies the outcome of a collect or uncollect request to the wine details screen; it runs
 * through the activity's handler once CollectRunnable has the server reply. It reaches the
 * activity and the cancel flag through its CollectRunnable and shows a toast. On success it also
 * swaps the collection icon, sets the collect flag and moves the wcollect counter string by one.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.TUtils;

class CollectResultRunnable implements Runnable {
    final CollectRunnable owner;
    final JSONResult result;

    CollectResultRunnable(CollectRunnable owner, JSONResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.isSuccess()) {
            // The toast text is one of two string resources chosen by cancel, on both the success
            // and the failure path.
            TUtils.toastOk(owner.owner.context, owner.cancel ? owner.owner.getString(2131689556) : owner.owner.getString(2131689587));
            if (owner.cancel) {
                owner.owner.iv_collection.setImageResource(2131233401);
                owner.owner.wineDetails.setCollect(0);
                try {
                    // The counter is kept as a string, so "12" becomes "11". A non-numeric value
                    // throws, is printed and leaves the count unchanged, while the icon and the
                    // flag have already been changed.
                    int c = Integer.parseInt(owner.owner.wineDetails.getWcollect());
                    c--;
                    owner.owner.wineDetails.setWcollect(String.valueOf(c));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Same parse as above in the other direction, so "12" becomes "13". Here the
                    // icon and the flag are set after the counter, and the catch still lets them
                    // run.
                    int c = Integer.parseInt(owner.owner.wineDetails.getWcollect());
                    c++;
                    owner.owner.wineDetails.setWcollect(String.valueOf(c));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                owner.owner.iv_collection.setImageResource(2131233403);
                owner.owner.wineDetails.setCollect(1);
            }
        } else {
            TUtils.toastError(owner.owner.context, owner.cancel ? owner.owner.getString(2131689555) : owner.owner.getString(2131689586));
        }
    }
}
