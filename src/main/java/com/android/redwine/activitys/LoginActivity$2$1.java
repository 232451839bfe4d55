/*
 * Runs off the main thread after Weibo authorization. It fetches the user's profile with the
 * access_token and uid from the auth bundle, records it as the pending third-party identity and
 * starts the quick login. The button is first set busy on the UI thread, and any exception posts
 * LoginActivity$2$1$2 to the UI thread instead.
 */
package com.android.redwine.activitys;

import android.os.Bundle;

import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.utils.NetAide;

import org.json.JSONObject;

class LoginActivity$2$1 implements Runnable {
    final LoginActivity$2 authListener;
    final Bundle val$bundle;

    LoginActivity$2$1(LoginActivity$2 authListener, Bundle bundle) {
        this.authListener = authListener;
        this.val$bundle = bundle;
    }

    @Override
    public void run() {
        try {
            this.authListener.activity.runOnUiThread(new LoginActivity$2$1$1(this));
            JSONObject res = new JSONObject(NetAide.getJSONByPara(new StringBuilder(String.valueOf("https://api.weibo.com/2/users/show.json?access_token=")).append(this.val$bundle.getString("access_token")).append("&uid=").append(this.val$bundle.getString("uid")).toString()));
            // The profile's "id" becomes codeValue, and its name and avatar URL fill a fresh user
            // that the handler's status 1 branch forwards unchanged.
            this.authListener.activity.codename = "sinaauthcode";
            this.authListener.activity.codeValue = res.getString("id");
            this.authListener.activity.user = new UserInfoBean();
            this.authListener.activity.user.setNickname(res.getString("name"));
            this.authListener.activity.user.setAvatar_image(res.getString("profile_image_url"));
            // login blocks on the network and posts its reply to the handler, so the friend
            // request below starts only after that call returns; if login throws, the friend
            // request is skipped.
            this.authListener.activity.login(res.getString("name"), res.getString("profile_image_url"));
            this.authListener.activity.getWeiboFriends(this.val$bundle.getString("access_token"), this.val$bundle.getString("uid"), 200);
        } catch (Exception e) {
            this.authListener.activity.runOnUiThread(new LoginActivity$2$1$2(this));
            e.printStackTrace();
        }
    }
}
