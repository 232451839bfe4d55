/*
 * Shares the current wine to Weibo as a webpage card plus a text line, built from the wine
 * details, the activity's share URL and its thumbnail bytes. The send happens only after
 * checkEnvironment(true) passes and registerApp runs. The progress dialog is dismissed afterwards,
 * and also on failure, where a string resource is toasted.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.G;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

class ShareWebpageRunnable implements Runnable {
    final WineDetailsActivity owner;
    private final IWeiboShareAPI weibo;

    ShareWebpageRunnable(WineDetailsActivity owner, IWeiboShareAPI weibo) {
        this.owner = owner;
        this.weibo = weibo;
    }

    @Override
    public void run() {
        try {
            if (weibo.checkEnvironment(true)) {
                weibo.registerApp();
                TextObject textObject = new TextObject();
                // Country and area names stay empty when their lists fail the isListNullOrEmpty
                // check, and only the first entry of each list is used.
                String countryName = "";
                if (!G.isListNullOrEmpty(owner.wineDetails.country))
                    countryName = owner.wineDetails.country.get(0).carea_name;
                String areaName = "";
                if (!G.isListNullOrEmpty(owner.wineDetails.area))
                    areaName = owner.wineDetails.area.get(0).carea_name;
                WebpageObject webpageObject = new WebpageObject();
                webpageObject.actionUrl = owner.getShareUrl();
                // The title uses winename, or wename when winename is empty.
                webpageObject.title = G.isEmpty(owner.wineDetails.winename) ? owner.wineDetails.wename : owner.wineDetails.winename;
                // With country "France" and area "Bordeaux" the description is
                // "France\nBordeaux..."; with neither it is "\n...".
                webpageObject.description = countryName + "\n" + areaName + "...";
                webpageObject.identify = System.currentTimeMillis() + "identify";
                webpageObject.thumbData = owner.getByteData();
                // The text is the country, three spaces and the bracketed name, for example
                // "France   [wine]", using wename when winename is empty.
                textObject.text = G.isEmpty(owner.wineDetails.winename) ? countryName + "   [" + owner.wineDetails.wename + "]" : countryName + "   [" + owner.wineDetails.winename + "]";
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.textObject = textObject;
                weiboMessage.mediaObject = webpageObject;
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                request.transaction = "" + System.currentTimeMillis();
                request.multiMessage = weiboMessage;
                G.look("开始分享");
                weibo.sendRequest(request);
            }
            G.dismissProgressDialogInThread();
        } catch (Exception e) {
            G.toastInThread(owner.context, owner.getString(2131690053));
            e.printStackTrace();
            G.dismissProgressDialogInThread();
        }
    }
}
