/*
 * Receives results from the QQ share UI. Cancel and error only log, the error with its code,
 * message and detail. Completion logs and then calls CommonService.share2getExp, so that call
 * happens only after a share the QQ SDK reports as complete.
 */
package com.android.redwine.activitys.squre;

import android.util.Log;

import com.android.redwine.services.CommonService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareUiListener implements IUiListener {
    final WeiboDetailsActivity activity;

    QQShareUiListener(WeiboDetailsActivity activity) {
        this.activity = activity;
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
        Log.e("shareToQQ:", "onError code:" + e.errorCode + ", msg:"
                + e.errorMessage + ",detail:" + e.errorDetail);
    }
}
