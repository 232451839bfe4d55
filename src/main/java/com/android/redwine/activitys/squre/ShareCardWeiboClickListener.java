/*
 * Makes sure the share image exists, then shares to Weibo. If shareImagePath is empty it renders
 * ll_content into shareBm and writes it to the download path. shareBm is the bitmap
 * SendWeiboImageRunnable attaches. It then calls shareCard2Weibo with the activity's mWeibo.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

class ShareCardWeiboClickListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    ShareCardWeiboClickListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (G.isEmpty(activity.shareImagePath)) {
            activity.shareBm = MImageUtils.getBitmapFromView(activity.ll_content);
            activity.shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), activity.shareBm);
        }
        activity.shareCard2Weibo(activity.mWeibo);
    }
}
