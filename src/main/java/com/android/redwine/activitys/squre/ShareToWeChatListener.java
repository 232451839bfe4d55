/*
 * Prepares the share image if shareImagePath is still empty, rendering ll_content into shareBm and
 * saving it to the download path. It then calls shareCardToWX with the activity's api and 0 as the
 * second argument.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

class ShareToWeChatListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    ShareToWeChatListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (G.isEmpty(activity.shareImagePath)) {
            activity.shareBm = MImageUtils.getBitmapFromView(activity.ll_content);
            activity.shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), activity.shareBm);
        }
        activity.shareCardToWX(activity.api, 0);
    }
}
