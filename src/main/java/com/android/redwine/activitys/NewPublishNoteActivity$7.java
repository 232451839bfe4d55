/*
 * Click handler that opens the picture editor. With no uploadName, it edits the note's existing
 * image, taken from the cache if present or downloaded first, and passes nosend. With an
 * uploadName, it edits that file and omits nosend.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.scan.EditPictureActivity;
import com.android.redwine.utils.G;
import com.android.redwine.utils.TakePhotoUtil;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

class NewPublishNoteActivity$7 implements View.OnClickListener {
    final NewPublishNoteActivity owner;

    NewPublishNoteActivity$7(NewPublishNoteActivity this$0) {
        this.owner = this$0;
    }

    public void onClick(View v) {
        if (G.isEmpty(this.owner.uploadName)) {
            G.look("uploadName=" + this.owner.uploadName);
            // The cache path is TakePhotoUtil.DIR_PATH plus a file name derived from the image
            // URL. The same URL therefore maps to the same local file, and a later click skips the
            // download.
            String fileName = TakePhotoUtil.DIR_PATH + G.urlToFileName(this.owner.getEString("imageName"));
            File file = new File(fileName);
            if (file.exists()) {
                this.owner.context.startActivity(new Intent(this.owner.context, EditPictureActivity.class).putExtra("uploadFileName", file.getPath()).putExtra("picurl", this.owner.picurl).putExtra("weiboid", this.owner.getEString("eweiboid")).putExtra("nosend", true));
                return;
            }
            G.showPd(this.owner.context);
            // The download writes to that cache path, and $7$1 opens the editor once it completes.
            new HttpUtils().download(this.owner.getEString("imageName"), fileName, new NewPublishNoteActivity$7$1(this));
            G.dismissProgressDialogInThread();
            return;
        }
        this.owner.context.startActivity(new Intent(this.owner.context, EditPictureActivity.class).putExtra("uploadFileName", this.owner.uploadName).putExtra("picurl", this.owner.picurl).putExtra("weiboid", this.owner.getEString("eweiboid")));
    }
}
