// Stand-in for the old Weibo SDK's WebpageObject (a link to share).
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
