/*
 * Makes sure the share image exists, then shares to QQ. On the first share it renders ll_content
 * into shareBm and saves it, which sets shareImagePath; later clicks and the other share listeners
 * reuse both. It then calls shareCardQQ with the activity's mTencent.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

class ShareCardQQClickListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    ShareCardQQClickListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (G.isEmpty(activity.shareImagePath)) {
            activity.shareBm = MImageUtils.getBitmapFromView(activity.ll_content);
            activity.shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), activity.shareBm);
        }
        activity.shareCardQQ(activity.mTencent);
    }
}
