/*
 * Receives Weibo share results as an IWeiboHandler.Response, and its onResponse ignores every
 * result.
 */
package com.android.redwine.constans;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class WineShareHelper implements IWeiboHandler.Response {
    @Override
    public void onResponse(BaseResponse baseResponse) {

    }
}
