/*
 * Runs off the main thread after QQ authorization. It reads access_token and openid from the SDK
 * response and fetches the simple user profile. It then stores the openid as the pending
 * third-party identity, with nickname and avatar, and calls the activity's quick login. The button
 * is set busy on the UI thread before the request, and any exception, including a response that is
 * not a JSONObject, resets it through LoginActivity$3$1$2.
 */
package com.android.redwine.activitys;

import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.utils.NetAide;

import org.json.JSONObject;

class LoginActivity$3$1 implements Runnable {
    final LoginActivity$3 uiListener;
    final Object val$response;

    LoginActivity$3$1(LoginActivity$3 uiListener, Object obj) {
        this.uiListener = uiListener;
        this.val$response = obj;
    }

    @Override
    public void run() {
        try {
            this.uiListener.activity.runOnUiThread(new LoginActivity$3$1$1(this));
            JSONObject userInfoRes = new JSONObject(NetAide.getJSONByPara(new StringBuilder(String.valueOf("https://openmobile.qq.com/user/get_simple_userinfo?access_token=")).append(((JSONObject) this.val$response).getString("access_token")).append("&openid=").append(((JSONObject) this.val$response).getString("openid")).append("&oauth_consumer_key=YOUR_QQ_APP_ID").toString()));
            this.uiListener.activity.codename = "qqauthcode";
            // Unlike the Weibo flow, codeValue comes from the authorization response rather than
            // from the fetched profile; figureurl_2 supplies the avatar.
            this.uiListener.activity.codeValue = ((JSONObject) this.val$response).getString("openid");
            this.uiListener.activity.user = new UserInfoBean();
            this.uiListener.activity.user.setNickname(userInfoRes.getString("nickname"));
            this.uiListener.activity.user.setAvatar_image(userInfoRes.getString("figureurl_2"));
            this.uiListener.activity.login(userInfoRes.getString("nickname"), userInfoRes.getString("figureurl_2"));
        } catch (Exception e) {
            this.uiListener.activity.runOnUiThread(new LoginActivity$3$1$2(this));
            e.printStackTrace();
        }
    }
}
