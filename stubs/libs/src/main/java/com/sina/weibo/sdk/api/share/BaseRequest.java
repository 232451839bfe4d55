// Stand-in for the old Weibo SDK's BaseRequest (a request sent to the Weibo app).
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
