/*
 * Click listener that shares the rendered note through shareToWx with argument 0. The snapshot of
 * ll_content is made and written to the download folder only while shareImagePath is still empty.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

class NewPublishNoteActivity$24 implements View.OnClickListener {
    final NewPublishNoteActivity this$0;

    NewPublishNoteActivity$24(NewPublishNoteActivity activity) {
        this.this$0 = activity;
    }

    public void onClick(View view) {
        if (G.isEmpty(this.this$0.shareImagePath)) {
            this.this$0.shareBm = MImageUtils.getBitmapFromView(this.this$0.ll_content);
            this.this$0.shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), this.this$0.shareBm);
        }
        this.this$0.shareToWx(this.this$0.api, 0);
    }
}
