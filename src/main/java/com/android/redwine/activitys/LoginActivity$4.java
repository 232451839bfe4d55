/*
 * Background request for up to count friends of the Weibo user identified by uid, authorized by
 * the access token. The response string is discarded and any exception is only printed, so the
 * login flow never depends on its outcome.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.NetAide;

class LoginActivity$4 implements Runnable {
    final LoginActivity activity;
    final int val$count;
    final String val$uid;
    final String val$accessToken;

    LoginActivity$4(LoginActivity loginActivity, String str, String str2, int i) {
        this.activity = loginActivity;
        this.val$accessToken = str;
        this.val$uid = str2;
        this.val$count = i;
    }

    @Override
    public void run() {
        try {
            NetAide.getJSONByPara(new StringBuilder(String.valueOf("https://api.weibo.com/2/friendships/friends.json?source=YOUR_WEIBO_APP_KEY&access_token=")).append(this.val$accessToken).append("&uid=").append(this.val$uid).append("&count=").append(this.val$count).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
