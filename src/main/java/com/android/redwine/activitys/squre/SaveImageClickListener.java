/*
 * Saves the post content as an image. On the first click it renders ll_content to a bitmap, writes
 * it under the download path and passes the file to C.noticeImageRefresh. Later clicks reuse
 * shareImagePath, which the share listeners also set, so nothing is rendered twice; the toast
 * shows either way.
 */
package com.android.redwine.activitys.squre;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

import java.io.File;

class SaveImageClickListener implements View.OnClickListener {
    final WeiboDetailsActivity activity;

    SaveImageClickListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (G.isEmpty(activity.shareImagePath)) {
            activity.shareBm = MImageUtils.getBitmapFromView(activity.ll_content);
            activity.shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), activity.shareBm);
            C.noticeImageRefresh(activity.context, new File(activity.shareImagePath));
        }
        G.toast(activity.context, "已经保存到本地");
    }
}
