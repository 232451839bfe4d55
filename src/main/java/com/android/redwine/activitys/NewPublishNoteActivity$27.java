/*
 * Click listener that saves the note image. It renders ll_content and writes it to the download
 * path only if no snapshot exists yet, passes the new file to C.noticeImageRefresh, and shows the
 * saved toast in every case.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

import java.io.File;

class NewPublishNoteActivity$27 implements View.OnClickListener {
    final NewPublishNoteActivity this$0;

    NewPublishNoteActivity$27(NewPublishNoteActivity activity) {
        this.this$0 = activity;
    }

    public void onClick(View view) {
        if (G.isEmpty(this.this$0.shareImagePath)) {
            this.this$0.shareBm = MImageUtils.getBitmapFromView(this.this$0.ll_content);
            this.this$0.shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), this.this$0.shareBm);

            // Only a file written here is passed on; a snapshot that a share button already made
            // is not passed again.
            C.noticeImageRefresh(this.this$0.context, new File(this.this$0.shareImagePath));
        }
        G.toast(this.this$0.context, "已经保存到本地");
    }
}
