/*
 * Runs on the main thread and turns the outcome of PhoneLoginRunnable into UI and session changes.
 * On a successful result it stores the typed password and the parsed user, sets the chat name and
 * fetches push settings. It then tells the rest of the app about the login and closes the screen.
 * On a failed result, a JSON error or a worker exception, it re-enables the login button and shows
 * a toast.
 */
package com.android.redwine.activitys.thirdbind;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONException;

class PhoneLoginHandler extends Handler {
    final PhoneLoginActivity activity;

    PhoneLoginHandler(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            G.dismissProgressDialog();
            // A result that is not a success shows the server's message from getMsg.
            JSONResult result = (JSONResult) msg.obj;
            if (result.isSuccess()) {
                try {
                    // The password is saved before the data object is parsed, so it stays stored
                    // even when parsing then throws.
                    UserInfoSaver.saveLoginPwd(this.activity.et_pwd.getText().toString());
                    UserInfoBean user = MJsonUtils.getJsonBean(UserInfoBean.class, result.getObj()
                            .getJSONObject("data"));
                    new StringBuilder("winetalk").append(user.getUid());
                    UserInfoSaver.saveUserInfo(user);
                    // The chat name is built from the uid read back from UserInfoSaver after
                    // saving; for example, uid 42 gives winetalk42.
                    UserInfoSaver.saveHuanxinName("winetalk" + UserInfoSaver.getUid());
                    CommonService.getPushSetting(this.activity.context);
                    G.toast(this.activity.context, this.activity.getString(R.string.login_suc));
                    G.closeKeyboard(this.activity.context);
                    // When isConfilct is set, MainActivity is started directly and the flag is
                    // cleared; otherwise the login change is broadcast. Either way, MainActivity
                    // is started again below.
                    if (!AppContants.isConfilct) {
                        activity.sendBroadcast(new Intent("com.android.redwine.mainactivity.loginstatus.changed"));
                    } else {
                        G.startActivity(this.activity.context, MainActivity.class);
                        AppContants.isConfilct = false;
                    }
                    this.activity.loginFinish();
                    // This broadcast, together with finish below, closes this screen and reaches
                    // any receiver registered for that finish action.
                    activity.sendBroadcast(new Intent("com.pelsalix.bcardmanager.activitys.finish"));
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    this.activity.finish();
                    return;
                } catch (JSONException e) {
                    G.toast(this.activity.context, this.activity.getString(R.string.login_fail));
                    G.closeKeyboard(this.activity.context);
                    this.activity.loginFinish();
                    e.printStackTrace();
                    return;
                }
            }
            G.toast(this.activity.context, result.getMsg());
            this.activity.loginFinish();
            return;
        // Sent by the worker when the bind call throws.
        case -1:
            G.dismissProgressDialog();
            this.activity.loginFinish();
            G.toast(this.activity.context, this.activity.getString(R.string.login_fail));
            G.closeKeyboard(this.activity.context);
            return;
        default:
        }
    }
}
