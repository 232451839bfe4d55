// Stand-in for the old Weibo SDK's IWeiboHandler (receivers of Weibo app answers).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
