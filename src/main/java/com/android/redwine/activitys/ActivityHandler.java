package com.android.redwine.activitys;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.utils.LoadingPageHelper;

/**
 * Message 0 means details are loaded: the menu item, once made, is shown, the view flips from the loading page
 * to the content, and the page is filled. Message 1 shows the error page with a retry.
 */
class ActivityHandler extends Handler
{
    final AreaDetailsActivity activity;

    ActivityHandler(AreaDetailsActivity areaDetailsActivity)
    {
        activity = areaDetailsActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 0:
            if (activity.item != null) activity.item.setVisible(true);
            activity.viewFlipper.showNext();
            activity.setUpPage();
            break;
        case 1:
            LoadingPageHelper.showErrorPage(activity.context, new RetryRunnable(this));
            break;
        }
    }
}
