// Stand-in for the Yixin SDK's YXWebPageMessageData (a link to share).
package im.yixin.sdk.api;

public class YXWebPageMessageData {
    public String webPageUrl;
}
