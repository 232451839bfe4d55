/*
 * Confirm action of the install prompt in initSpeech: opens a web page whose address comes from a
 * string resource, through G.toShowWeb.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.G;

class ShowWebRunnable implements Runnable
{
    final AreaDetailsActivity activity;

    ShowWebRunnable(AreaDetailsActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        G.toShowWeb(activity.context,activity.context.getResources().getString(2131690100));
    }
}
