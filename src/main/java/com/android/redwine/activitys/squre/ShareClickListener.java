/*
 * Shares the post card through shareCardToWX with activity.api and scene 1. On the first click it
 * renders ll_content to a bitmap and saves the bitmap under the download path, and later clicks
 * reuse the stored shareImagePath.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

class ShareClickListener implements View.OnClickListener {
	final WeiboDetailsActivity activity;

	ShareClickListener(WeiboDetailsActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View view) {
        if (G.isEmpty(activity.shareImagePath)) {
            activity.shareBm = MImageUtils.getBitmapFromView(activity.ll_content);
            activity.shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), activity.shareBm);
        }
        activity.shareCardToWX(activity.api, 1);
    }
}
