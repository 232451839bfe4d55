/*
 * Background password-login task started by toLogin. It sends a User/login request with loginname
 * and password entries and posts the parsed reply to the handler as what 0. On any exception it
 * posts what -1 so the button is reset, then reports the exception through NetExceptionManager.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;

class LoginActivity$5 implements Runnable {
    final LoginActivity activity;

    LoginActivity$5(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            HttpArgs args = new HttpArgs("User", "login");
            args.put("loginname", activity.et_phone);
            args.put("password", activity.et_pwd);
            activity.handler.obtainMessage(0, new JSONResult(NetAide.getJSONByPara(args))).sendToTarget();
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(-1);
            NetAide.NetExceptionManager.showException(activity.context, e);
        }
    }
}
