// Stand-in for the old Weibo SDK's WeiboMultiMessage (a share of text, image and media together).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
