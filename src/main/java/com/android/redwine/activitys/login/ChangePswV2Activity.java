/*
 * Changes the login password in one of two modes chosen by the "isforget" extra. In forgot mode
 * the old-password row is hidden and the phone plus new password go to User/resetPwd. Otherwise
 * the old, new and confirm fields go with the uid to User/resetUserPwd. Each request runs through
 * TDUtils.execute and posts its JSONResult to the handler as message 0, which toasts the result
 * and, on success, broadcasts finish, records the password as set and closes. Text watchers style
 * the submit view as active only while every watched field has at least six characters. click
 * checks that the new and confirm fields match before sending.
 */
package com.android.redwine.activitys.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

/*修改登录密码*/
public class ChangePswV2Activity extends BaseActivity {
    /**
     * Fields tagged with FindId are filled by AutoFindId.findId in onCreate, which must run before
     * initView touches any of them.
     */
    @FindId(R.id.img_back)
    ImageView     imgBack;
    @FindId(R.id.tv_title_text)
    TextView      tvTitle;
    @FindId(R.id.img_clear)
    ImageView     imgClear;
    @FindId(R.id.tv_post)
    TextView tvPost;
    @FindId(R.id.et_old_pwd)
    EditText etOldPsw;
    @FindId(R.id.et_new_pwd)
    EditText      etNewPsw;
    @FindId(R.id.et_re_pwd)
    EditText      etRePwd;
    @FindId(R.id.ll_old_psw)
    LinearLayout llOldPsw;
    private String oldPwd;
    
    // 参数传入
    boolean        isforget;
    /**
     * Sent only in forgot mode, as "loginname"; it is null when the caller passed no "phone"
     * extra.
     */
    String         phone;
    
    /**
     * Forgot-mode request; it neither disables the submit view nor shows a progress dialog. An
     * exception goes to NetExceptionManager instead of the handler, so no failure toast follows.
     * With no network nothing is sent.
     */
    private void ReSetPhonePwd() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("User", "resetPwd");
                        args.put("loginname", phone);
                        args.put("password", etNewPsw.getText().toString());
                        JSONResult json = new JSONResult(NetAide.getJSONByPara(args));
                        handler.obtainMessage(0, json).sendToTarget();
                    } catch (Exception e) {
                        NetExceptionManager.showException(context, e);
                    }
                }
            });
        }
    }
    
    private void ReSetPwd() {
        if (NetAide.isNetworkAvailable(context)) {
            // Disabling submit before the request blocks repeat submissions; the handler
            // re-enables it for both success and failure.
            tvPost.setEnabled(false);
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("User", "resetUserPwd");
                        args.put("from", "2");
                        args.put("password", etOldPsw.getText().toString());
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("newpwd", etNewPsw.getText().toString());
                        // verifyword carries the confirm field, which click has already checked
                        // equals the new password.
                        args.put("verifyword", etRePwd.getText().toString());
                        JSONResult json = new JSONResult(NetAide.getJSONByPara(args));
                        handler.obtainMessage(0, json).sendToTarget();
                    } catch (Exception e) {
                        // Any exception becomes message -1, which shows the same failure toast as
                        // an unsuccessful JSONResult.
                        handler.sendEmptyMessage(-1);
                    }
                }
            });
        }
    }
    
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, including forgot-mode results where no dialog was shown and
            // submit was never disabled.
            G.dismissProgressDialog();
            tvPost.setEnabled(true);
            switch (msg.what) {
                case 0:
                    JSONResult json = (JSONResult) msg.obj;
                    if (json.isSuccess()) {
                        G.toast(context, getString(R.string.reset_pwd_success));
                        // On success the finish broadcast goes out, the set-password flag is
                        // stored as 1, and only then does this screen close.
                        sendFinishBroadcastReceiver();
                        UserInfoSaver.saveIsSetPwd(1);
                        finish();
                    } else {
                        G.toast(context, getString(R.string.reset_pwd_fail));
                    }
                    break;
                case -1:
                    G.toast(context, getString(R.string.reset_pwd_fail));
                    break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_change_psw_v2);
        AutoFindId.findId(this);
        initView();
    }
    
    private void initView() {
        oldPwd = UserInfoSaver.getLoginPwd();
        
        // A missing extra means false, so the screen defaults to the normal change mode with the
        // old-password row shown.
        isforget = getIntent().getBooleanExtra("isforget", false);
        phone = getIntent().getStringExtra("phone");
        Log.d("ChangePswV2Activity", "isforget:" + isforget);
        Log.d("ChangePswV2Activity", "phone:" + phone);
        if (isforget) {
            llOldPsw.setVisibility(View.GONE);
            tvTitle.setText("设置新密码");
        }else{
            llOldPsw.setVisibility(View.VISIBLE);
            tvTitle.setText("修改登录密码");
        }
        // Each field gets a watcher that checks itself plus the others, so the button state is
        // recomputed whichever field is edited. Example: old "abcdef" (6), new "1234567" (7),
        // confirm "12345" (5) gives the gray inactive style; typing one more character into
        // confirm makes all three exceed 5 and turns it red.
        if(!isforget){
            setPostable(etOldPsw, etNewPsw, etRePwd);
            setPostable(etNewPsw, etOldPsw, etRePwd);
            setPostable(etRePwd, etNewPsw, etOldPsw);
        }else{
            setPostable(etNewPsw, etRePwd);
            setPostable(etRePwd, etNewPsw);
        }
            
    }
    
    /**
     * Two-field variant used in forgot mode, where the old-password field is hidden and must not
     * be required.
     */
    private void setPostable(final EditText et1, final EditText et2) {
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence string, int start, int before, int count) {
                // string is et1's new text, while the other field is read from its view; "> 5"
                // means at least six characters.
                int etLenght1 = string.length();
                if (etLenght1 > 5 
                        && et2.getText().toString().length() > 5) {
                    tvPost.setClickable(true);
                    tvPost.setTextColor(getResources().getColor(R.color.white));
                    tvPost.setBackgroundResource(R.drawable.shape_rect_red);
                } else {
                    tvPost.setClickable(false);
                    tvPost.setTextColor(getResources().getColor(R.color.gray_999));
                    tvPost.setBackgroundResource(R.drawable.shape_round_rect_gray_99);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    
    private void setPostable(final EditText et1, final EditText et2, final EditText et3) {
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence string, int start, int before, int count) {
                int etLenght1 = string.length();
                // Only lengths are compared here; whether new and confirm match is checked in
                // click.
                if (etLenght1 > 5
                        && et2.getText().toString().length() > 5
                        && et3.getText().toString().length() > 5) {
                    tvPost.setClickable(true);
                    tvPost.setTextColor(getResources().getColor(R.color.white));
                    tvPost.setBackgroundResource(R.drawable.shape_rect_red);
                } else {
                    tvPost.setClickable(false);
                    tvPost.setTextColor(getResources().getColor(R.color.gray_999));
                    tvPost.setBackgroundResource(R.drawable.shape_round_rect_gray_99);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    
    /**
     * Handles taps for the back and submit views; other ids fall through the switch with no
     * effect.
     */
    @SuppressLint("NonConstantResourceId")
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                G.closeKeyboard(this);
                break;
            case R.id.tv_post:
                // A mismatch only shows a toast, so no request is sent and the fields keep their
                // text for correction.
                if (!etNewPsw.getText().toString().equals(etRePwd.getText().toString() )) {
                    G.toast(context, getResources().getString(R.string.newpwd_error));
                } else {
                    // isforget, set once in initView, picks the endpoint: forgot mode sends phone
                    // and new password, normal mode sends old, new and confirm with the uid.
                    if(isforget){
                        ReSetPhonePwd();
                    }else{
                        ReSetPwd();
                    }
                    
                }
                break;
        }
    }
}
