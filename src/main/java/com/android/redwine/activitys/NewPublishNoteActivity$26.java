/*
 * Click listener that shares through share2QQ using mTencent. It first renders ll_content and
 * saves it under the download path when shareImagePath is empty; otherwise it reuses the existing
 * file.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

class NewPublishNoteActivity$26 implements View.OnClickListener {
    final NewPublishNoteActivity this$0;

    NewPublishNoteActivity$26(NewPublishNoteActivity activity) {
        this.this$0 = activity;
    }

    public void onClick(View view) {
        if (G.isEmpty(this.this$0.shareImagePath)) {
            this.this$0.shareBm = MImageUtils.getBitmapFromView(this.this$0.ll_content);
            this.this$0.shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), this.this$0.shareBm);
        }
        this.this$0.share2QQ(this.this$0.mTencent);
    }
}
