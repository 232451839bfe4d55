/*
 * Callback for downloading the note's image when no local copy exists. On success it opens the
 * picture editor on the downloaded file with nosend set, using the same extras as when a cached
 * copy is found. Failure does nothing.
 */
package com.android.redwine.activitys;

import android.content.Intent;

import com.android.redwine.activitys.scan.EditPictureActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class NewPublishNoteActivity$7$1 extends RequestCallBack<File> {
    final NewPublishNoteActivity$7 parent;

    NewPublishNoteActivity$7$1(NewPublishNoteActivity$7 this$1) {
        this.parent = this$1;
    }

    public void onFailure(HttpException e, String s) {
    }

    public void onSuccess(ResponseInfo<File> f) {
        // Both the response and its file are checked, so a missing result opens nothing.
        if (f != null) {
            File file = f.result;
            if (file != null) {
                this.parent.owner.context.startActivity(new Intent(this.parent.owner.context, EditPictureActivity.class).putExtra("uploadFileName", file.getPath()).putExtra("picurl", this.parent.owner.picurl).putExtra("weiboid", this.parent.owner.getEString("eweiboid")).putExtra("nosend", true));
            }
        }
    }
}
