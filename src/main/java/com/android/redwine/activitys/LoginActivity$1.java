/*
 * Turns login results posted from background threads into UI work on the main thread, since the
 * activity's handler is built while the activity is constructed. What -1 reports a failed password
 * request. What 0 carries a password-login JSONResult. What 1 carries a quick-login JSONResult
 * whose status picks the next screen. The third-party branches rely on the activity's codename,
 * codeValue and user fields being set before what 1 is sent, and they forward those fields to the
 * next screen.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.redwine.activitys.thirdbind.PwdPwdActivity;
import com.android.redwine.activitys.thirdbind.ThirdBindPhoneActivity;
import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONException;

class LoginActivity$1 extends Handler {
    final LoginActivity activity;

    LoginActivity$1(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Sent by the password-login task after its request throws; the button is re-enabled
            // and the keyboard hidden so the user can try again.
            case -1:
                activity.loginFinish();
                G.toast(activity.context, activity.getString(2131689832));
                G.closeKeyboard(activity.context);
                return;
            case 0:
                JSONResult res = (JSONResult) msg.obj;
                if (res.isSuccess()) {
                    // The password is read back from the field and stored only once the server
                    // reports success, before dealLoginSuccess saves the rest of the user data.
                    UserInfoSaver.saveLoginPwd(activity.et_pwd.getText().toString());
                    activity.dealLoginSuccess(res);
                    return;
                } else {
                    // On a rejected login the server message is shown and the button returns to
                    // its idle state.
                    G.toast(activity.context, res.getMsg());
                    activity.loginFinish();
                    return;
                }
            case 1:
                JSONResult jRes = (JSONResult) msg.obj;
                // Status 0 skips the switch and falls through to the toast and loginFinish below;
                // the nonzero statuses reset the button only when they reach dealLoginSuccess.
                if (jRes.getStatus() != 0) {
                    Intent i;
                    try {
                        switch (jRes.getStatus()) {
                            // Status 1 keeps the user built from the third-party profile (nickname
                            // and avatar) and sends it on to phone binding.
                            case 1:
                                i = new Intent(activity.context, ThirdBindPhoneActivity.class);
                                i.putExtra("status", 1);
                                i.putExtra("codename", activity.codename);
                                i.putExtra("codeValue", activity.codeValue);
                                i.putExtra("user", activity.user);
                                activity.startActivity(i);
                                return;
                            case 2:
                                // Statuses 2 and 3 replace user with the bean parsed from the
                                // response's "data" object before forwarding it.
                                activity.user = MJsonUtils.getJsonBean(UserInfoBean.class, jRes.getObj().getJSONObject("data"));
                                i = new Intent(activity.context, ThirdBindPhoneActivity.class);
                                i.putExtra("status", 2);
                                i.putExtra("codename", activity.codename);
                                i.putExtra("codeValue", activity.codeValue);
                                i.putExtra("user", activity.user);
                                activity.startActivity(i);
                                return;
                            case 3:
                                activity.user = MJsonUtils.getJsonBean(UserInfoBean.class, jRes.getObj().getJSONObject("data"));
                                i = new Intent(activity.context, PwdPwdActivity.class);
                                i.putExtra("status", 3);
                                i.putExtra("codename", activity.codename);
                                i.putExtra("codeValue", activity.codeValue);
                                // The phone extra is added only when parsing produced a user, so
                                // getLoginname is never called on null.
                                if (activity.user != null) {
                                    i.putExtra("phone", activity.user.getLoginname());
                                }
                                i.putExtra("user", activity.user);
                                activity.startActivity(i);
                                return;
                            case 4:
                                // Status 4 goes through the same success path as a password login,
                                // which parses user from the response's data and resets the
                                // button.
                                activity.dealLoginSuccess(jRes);
                                return;
                            default:
                                return;
                        }
                    } catch (JSONException e) {
                        // A missing "data" object ends here without a toast and without resetting
                        // the button.
                        e.printStackTrace();
                        return;
                    }
                }
                G.toast(activity.context, jRes.getMsg());
                activity.loginFinish();
                return;
            default:
                return;
        }
    }
}
