/*
 * Click listener that shares the note as an image through shareToWx with argument 1. On first use
 * it renders ll_content to a bitmap and saves it under the download path; later taps reuse
 * shareImagePath.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

class NewPublishNoteActivity$23 implements View.OnClickListener {
    final NewPublishNoteActivity this$0;

    NewPublishNoteActivity$23(NewPublishNoteActivity activity) {
        this.this$0 = activity;
    }

    public void onClick(View view) {
        if (G.isEmpty(this.this$0.shareImagePath)) {
            this.this$0.shareBm = MImageUtils.getBitmapFromView(this.this$0.ll_content);
            this.this$0.shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), this.this$0.shareBm);
        }
        G.look("shareImagePath=" + this.this$0.shareImagePath);
        this.this$0.shareToWx(this.this$0.api, 1);
    }
}
