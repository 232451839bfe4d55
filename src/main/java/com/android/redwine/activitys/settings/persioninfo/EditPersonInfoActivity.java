/*
 * Screen that edits one of three texts, chosen by the integer "requestCode" extra: a remark about
 * another user (-11), the user's nickname (1) or signature (2). onCreate reads the mode, binds the
 * views, shows the matching layout and toolbar title, and starts the signature word counter. The
 * "保存" menu item checks the input and then calls commitRemark or updateInfo, which send the
 * request on a background task. Nickname and signature results come back through the handler;
 * remark results are posted with runOnUiThread. On success the activity sets a result carrying the
 * new text and finishes.
 */
package com.android.redwine.activitys.settings.persioninfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.constans.RemarkUtils;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

public class EditPersonInfoActivity extends BaseActivity {


    @FindId(R.id.qiangming_edit)
    EditText qiangming_edit; //个性签名
    @FindId(R.id.edit_nicheng_eidttext)
    EditText edit_nicheng_eidttext;//个性昵称

    @FindId(R.id.zishu_limit_txt)
    private TextView zishu_limit_txt; //字数限制

    @FindId(R.id.qianming_layout)
    private LinearLayout qianming_layout;

    @FindId(R.id.nicheng_layout)
    private LinearLayout nicheng_layout;

    /**
     * Mode taken from the "requestCode" extra; a missing extra gives 0, which reaches only the
     * default branches, so no edit layout is shown and saving does nothing.
     */
    int requestCode;
    /**
     * Assigned in onCreateOptionsMenu; updateInfo disables it and the handler enables it again.
     */
    MenuItem item;

    @FindId(R.id.tv_ttt)
    private TextView tv_ttt;


    /**
     * Built while the activity is constructed, so messages run on the main thread. what 1/2 carry
     * the nickname or signature JSONResult, and -1/-2 mean the request threw. Every branch
     * dismisses the progress dialog and re-enables the save item that updateInfo disabled.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    G.dismissProgressDialog();
                    item.setEnabled(true);
                    JSONResult result = (JSONResult) msg.obj;
                    if (result.isSuccess()) {
                        // The caller receives result code 1 and the trimmed nickname, though the
                        // request sent the untrimmed text.
                        setResult(1, getIntent().putExtra("newnichengName", edit_nicheng_eidttext.getText().toString().trim()));
                        finish();
                    } else {
                        G.toast(context, result.getMsg());
                    }
                    break;
                case 2:
                    G.dismissProgressDialog();
                    item.setEnabled(true);
                    JSONResult result1 = (JSONResult) msg.obj;
                    if (result1.isSuccess()) {
                        setResult(1, getIntent().putExtra("newsignName", qiangming_edit.getText().toString().trim()));
                        finish();
                    } else {
                        G.toast(context, result1.getMsg());
                    }
                    break;

                case -1:
                    G.dismissProgressDialog();
                    item.setEnabled(true);
                    G.toast(context, "修改昵称失败，请稍后重试!");
                    break;

                case -2:
                    G.dismissProgressDialog();
                    item.setEnabled(true);
                    G.toast(context, "修改签名失败，请稍后重试!");

                    break;

                default:
                    break;
            }
        }

        ;
    };
    
        /**
     * 提交用户备注
     *
     * @param name 用户要保存的备注
     */
    final void commitRemark(final String name) {
        // Without a network this returns silently: no dialog and no message.
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            // The request runs off the main thread; UI updates go back through runOnUiThread.
            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("User", "setUserRemark");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("touid", getEString("touid"));
                        args.put("remark", name);
                        final JSONResult result = new JSONResult(args);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (result.isSuccess()) {
                                    G.toast(context, "修改成功");
                                    Intent intent = new Intent(context, ShowPersonInfoActivity.class);
                                    // Result code -11 matches the mode value, with the remark
                                    // under "remark"; only the extras reach the caller through
                                    // setResult.
                                    setResult(-11, intent.putExtra("remark", name));
                                    // Caches the remark keyed by touid, which initShowViews reads
                                    // back to prefill the field next time.
                                    RemarkUtils.putRemark(getEString("touid"), name);
                                    context.finish();
                                } else {
                                    G.toast(context, "修改失败");
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                G.toast(context, "修改失败");
                            }
                        });
                    }
                    // Runs after both the success and the exception paths, from the worker thread.
                    G.dismissProgressDialogInThread();
                }
            });
        }
    }

 
    /**
     * 监听事件
     */
    private void initListener() {
        // The counter starts at 50 minus the current text length; a prefilled 12-character
        // signature leaves 38. This runs in every mode, even when the signature layout is hidden.
        int edtxtLength = 0;
        edtxtLength = G.isEmpty(qiangming_edit) ? 0 : qiangming_edit.getText().toString().length();
        G.setUpEtWordCount(qiangming_edit, zishu_limit_txt, 50 - edtxtLength);
    }

    /**
     * 初始化View
     */
    private void initShowViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        String signName;
        // -11 and 1 share the nickname field, and 2 uses the signature field; any other value
        // leaves both layouts hidden.
        switch (requestCode) {
        case -11:
            nicheng_layout.setVisibility(View.VISIBLE);
            tv_ttt.setText("备注");
            toolbar.setTitle("修改备注");
            // Prefills the cached remark for touid, or an empty field when none is cached.
            edit_nicheng_eidttext.setText(RemarkUtils.getRemark(getEString("touid"), ""));
            edit_nicheng_eidttext.requestFocus();
           break;
            case 1:
                nicheng_layout.setVisibility(View.VISIBLE);
                toolbar.setTitle(getResources().getString(R.string.edit_nicheng));
                String nichengName = getIntent().getStringExtra("nichengName");
                edit_nicheng_eidttext.setText(nichengName);
                edit_nicheng_eidttext.requestFocus();
                break;

            case 2:
                qianming_layout.setVisibility(View.VISIBLE);
                toolbar.setTitle(getResources().getString(R.string.edit_qianmig));
                 signName = getIntent().getStringExtra("signName");
                //如果个人的签名是默认的 那么不显示
                if (!getResources().getString(R.string.nosigh).equals(signName)) {
                    qiangming_edit.setText(signName);
                }
                zishu_limit_txt.setText("50");
                qiangming_edit.requestFocus();
                break;

            default:
                break;

        }

        // The toolbar is installed after its title is set in the switch above.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);

    }

    private void initViews() {
        // Fills the @FindId fields that initShowViews and initListener use, so it must run before
        // them.
        AutoFindId.findId(context);
        // Paired with unregisterFinishReceiver in onDestroy.
        registerFinishReceiver();
    }

    /**
     * A type of 1 sends the nickname as the first argument; any other type sends the signature as
     * the sixth. All other fields go as empty strings.
     */
    final void updateInfo(final int type) {


        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            // Blocks repeated taps while the request is in flight. Without a network the item
            // stays enabled and nothing is sent.
            item.setEnabled(false);
            TDUtils.execute(new Runnable() {
                public void run() {
                    if (type == 1) {// 修改昵称
                        try {
                            JSONResult result = CommonService.updateUserBaseInfo(edit_nicheng_eidttext.getText().toString(), "", "", "", "", "", UserInfoSaver.getUid(), "");
                            // Server-side failures still arrive as what 1; the handler shows the
                            // message from the result.
                            handler.obtainMessage(1, result).sendToTarget();
                        } catch (Exception e) {
                            handler.sendEmptyMessage(-1);
                            e.printStackTrace();
                        }

                    } else {// 修改签名
                        try {
                            JSONResult result = CommonService.updateUserBaseInfo("", "", "", "", "", qiangming_edit.getText().toString(), UserInfoSaver.getUid(), "");
                            handler.obtainMessage(2, result).sendToTarget();
                        } catch (Exception e) {
                            handler.sendEmptyMessage(-2);
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_editpersoininfo);
        // Must be read before initShowViews, which switches on it.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        initViews();
        initShowViews();
        initListener();
    }


    /**
     * 重写menu
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept in a field so updateInfo and the handler can toggle it.
        item = menu.add("保存");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Input rules differ by mode: remark 1–10 characters, nickname 1–12 characters
                // with no sensitive words, and signature only non-empty.
                switch (requestCode) {
                case -11:
                    String remark = edit_nicheng_eidttext.getText().toString();
                    if (G.isEmpty(remark)) {
                        G.toast(context, "备注不可为空");
                    } else if (remark.length() > 10){
                        G.toast(context, "备注长度不可超过10位");
                    } else {
                        commitRemark(remark);
                    }
                    break;
                    case 1:
                        //  保存昵称
                        String nicheng = edit_nicheng_eidttext.getText().toString();
                        if (G.isEmpty(nicheng)) {
                            G.toast(context, getResources().getString(R.string.nicheng_cannot_null));
                            return false;
                        }
                        // A 13-character nickname stops here; 12 passes on to the sensitive-word
                        // check.
                        if (nicheng.length() > 12) {
                            G.toast(context, R.string.long_sign);
                            return false;
                        }
                        if (NetAide.checkNicheng(nicheng)) {//昵称含有敏感词
                            G.toast(context, R.string.sendensitive);
                            return false;
                        }
                        updateInfo(1);
                        break;

                    case 2:
                        if (G.isEmpty(qiangming_edit.getText().toString())) {
                            G.toast(context, getResources().getString(R.string.qianming_cannot_null));
                            return false;
                        }
                        updateInfo(2);
                        break;

                    default:
                        break;


                }

                // Failed checks in modes 1 and 2 return false earlier; the remark branch always
                // reaches this line.
                return true;
            }
        });
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initViews registered.
        unregisterFinishReceiver();
    }
}
