/*
 * Share result listener that logs cancel and error outcomes, including the error code, message and
 * detail. On completion it logs and calls CommonService.share2getExp, so only a completed share
 * triggers that call.
 */
package com.android.redwine.activitys;

import android.util.Log;

import com.android.redwine.services.CommonService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class NewPublishNoteActivity$3 implements IUiListener {
    final NewPublishNoteActivity this$0;

    NewPublishNoteActivity$3(NewPublishNoteActivity activity) {
        this.this$0 = activity;
    }

    public void onCancel() {
        Log.e("shareToQQ","onCancel");
    }

    public void onComplete(Object response) {
        Log.e("shareToQQ:","onComplete");

        CommonService.share2getExp();
    }

    public void onError(UiError error) {
        Log.e("shareToQQ:","onError "+"code:" + error.errorCode + ", msg:" + error.errorMessage
                + ",detail:" + error.errorDetail);
    }
}
