/*
 * Lets the signed-in user change their password. A click on the update button checks the three
 * fields in order, then sends the request on a worker thread through TDUtils. The worker posts its
 * outcome to handler, which runs on the main thread: what 0 carries the parsed JSONResult and what
 * -1 means any exception. The typed old password must match the one loaded from UserInfoSaver in
 * onCreate. On success the new password is saved through UserInfoSaver and the screen closes.
 */
package com.android.redwine.activitys.settings.persioninfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity {

    /**
     * Login password read once in onCreate. The typed old password is compared against it, and it
     * is the value sent as password.
     */
    String oldPwd;

    @FindId(R.id.btn_update_pwd)
    Button btn_update_pwd;
    @FindId(R.id.old_pwd_editext)
    private EditText oldPwdEdittext;
    @FindId(R.id.new_pwd_editext)
    EditText newPwdEdittext;
    @FindId(R.id.confirm_pwd_editext)
    EditText confirmPwdEdittext;


    private void initViews() {
        // Stays after setContentView, which onCreate calls first, so the layout's views already
        // exist when it runs.
        AutoFindId.findId(context);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.mtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_update_pwd);
        initViews();
        oldPwd = UserInfoSaver.getLoginPwd();
    }

    /**
     * Checks run in a fixed order, and the first failure sets msg, which is toasted at the end. A
     * request starts only when every check passes; msg then stays null and nothing is toasted
     * here.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_pwd: {
                String msg = null;

                // Each field must be non-empty and at least 6 characters long. For example, an old
                // password of "abc12" has length 5, so it yields invalid_pwd and the later fields
                // are not checked.
                if (!G.isEmpty(oldPwdEdittext.getText().toString())) {
                    if (oldPwdEdittext.getText().toString().length() < 6) {
                        msg = getResources().getString(R.string.invalid_pwd);
                    } else {
                        if (!G.isEmpty(newPwdEdittext.getText().toString())) {
                            if (newPwdEdittext.getText().toString().length() < 6) {
                                msg = getResources().getString(R.string.invalid_pwd);
                            } else {
                                if (!G.isEmpty(confirmPwdEdittext.getText().toString())) {
                                    if (confirmPwdEdittext.getText().toString().length() < 6) {
                                        msg = getResources().getString(R.string.invalid_pwd);
                                    } else {
                                        if (!oldPwd.equals(oldPwdEdittext.getText().toString())) {
                                            msg = getResources().getString(R.string.notagreen_old_pwd);

                                        } else {
                                            // The new and confirm values must match exactly; a
                                            // mismatch yields notagreen_new_pwd. A match with no
                                            // network yields the network message instead of a
                                            // request.
                                            if (newPwdEdittext.getText().toString().equals(confirmPwdEdittext.getText().toString())) {
                                                if (NetAide.isNetworkAvailable(context)) {
                                                    // Disabled so that another click cannot start a
                                                    // second request while one runs. handler enables it
                                                    // again for both what 0 and what -1.
                                                    btn_update_pwd.setEnabled(false);
                                                    G.showPd(context);
                                                    TDUtils.execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                HttpArgs httpArgs = new HttpArgs("User", "resetUserPwd");
                                                                httpArgs.put("from", "2");
                                                                // Sends the stored password, which equals the typed
                                                                // old one after the check above.
                                                                httpArgs.put("password", oldPwd);
                                                                httpArgs.put("uid", UserInfoSaver.getUid());
                                                                httpArgs.put("newpwd", newPwdEdittext.getText().toString());
                                                                httpArgs.put("verifyword", confirmPwdEdittext.getText().toString());
                                                                JSONResult jsonResult = new JSONResult(NetAide.getJSONByPara(httpArgs));
                                                                // The result goes to the main thread through handler
                                                                // instead of touching views from the worker.
                                                                handler.obtainMessage(0, jsonResult).sendToTarget();
                                                            } catch (Exception e) {
                                                                handler.sendEmptyMessage(-1);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    msg = "网络连接不可用，请检查网络";
                                                }
                                            } else {
                                                msg = getResources().getString(R.string.notagreen_new_pwd);
                                            }
                                        }
                                    }
                                } else {
                                    // An empty confirm field reports the same null_new_pwd message
                                    // as an empty new field.
                                    msg = getResources().getString(R.string.null_new_pwd);
                                }
                            }
                        } else {
                            msg = getResources().getString(R.string.null_new_pwd);
                        }
                    }
                } else {
                    msg = getResources().getString(R.string.null_old_pwd);
                }

                if (msg != null) {
                    G.toast(context, msg);
                }
            }
            break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Called first for every message, so the progress dialog closes whether the request
            // succeeded, was rejected or threw.
            G.dismissProgressDialog();
            switch (msg.what) {
                case 0: {
                    btn_update_pwd.setEnabled(true);
                    JSONResult jsonResult = (JSONResult) msg.obj;
                    if (jsonResult.isSuccess()) {
                        // The screen closes only on a successful response, after the new password
                        // is saved.
                        UserInfoSaver.saveLoginPwd(newPwdEdittext.getText().toString());
                        G.toast(context, getResources().getString(R.string.update_psw_success));
                        context.finish();
                    } else {
                        // A rejected change keeps the screen open and shows the server's message,
                        // so the user can edit the fields and retry.
                        G.toast(context, jsonResult.getMsg());
                    }
                }
                break;
                case -1: {
                    btn_update_pwd.setEnabled(true);
                    G.toast(context, "修改密码失败，请稍后重试");
                }
                break;
            }
        }
    };


}
