/*
 * Callback for a QQ share. Cancel and error only write to the log, the error entry including its
 * code, message and detail, while completion also calls CommonService.share2getExp.
 */
package com.android.redwine.activitys;

import android.util.Log;

import com.android.redwine.services.CommonService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareToQqListener implements IUiListener {
    final WineDetailsActivity owner;

    ShareToQqListener(WineDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        Log.e("shareToQQ", "onCancel");
    }

    @Override
    public void onComplete(Object response) {
        Log.e("shareToQQ:", "onComplete");
        CommonService.share2getExp();
    }

    @Override
    public void onError(UiError e) {
        Log.e("shareToQQ:", "onError code:" + e.errorCode + ", msg:" + e.errorMessage + ",detail:" + e.errorDetail);
    }
}
