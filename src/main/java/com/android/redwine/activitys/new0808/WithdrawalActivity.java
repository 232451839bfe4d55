/*
 * Shows a user's withdrawable balance and submits a withdrawal request to the server. The int
 * extra "state" picks the mode: 0 and 1 send a "deposit" request with type "0" or "1", and any
 * other value sends "dotixian". getData and commit run their network calls through TDUtils.execute
 * and store results in shared fields. They then post a message code (0 loaded, 1 success, -1
 * failure) to handler, which updates the views. Both success and failure trigger a reload through
 * getData.
 */
package com.android.redwine.activitys.new0808;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现界面
 */
public class WithdrawalActivity extends BaseActivity {

    @FindId(R.id.toolbar)
    private Toolbar mToolbar;
    @FindId(R.id.tv_title)
    private TextView tv_title;
    @FindId(R.id.tv_tx)
    private TextView tv_tx;
    @FindId(R.id.sp_cancel)
    TextView sp_cancel;
    @FindId(R.id.jg_cancel)
    TextView jg_cancel;
    @FindId(R.id.btn_commit)
    private Button btn_commit;
    @FindId(R.id.et_id)
    EditText et_id;
    @FindId(R.id.et_name)
    EditText et_name;
    @FindId(R.id.tv_can)
    TextView tv_can;
    /**
     * Written by the background runnables and read later by handler. jsonByPara keeps the last
     * commit response so the -1 case can read its "msg".
     */
    String paimaiMoney, sp_money, jg_money, jsonByPara;
    /**
     * Set once in onCreate from the "state" extra. Values other than 0 and 1, including the
     * default 3, mean the general withdrawal mode.
     */
    int state;
    /**
     * tixiannum and tixianname come from the server to prefill the form. id is the optional "id"
     * extra, sent as "applyid".
     */
    String tixiannum, tixianname, id;


    /**
     * Does nothing when there is no network. The three branches differ only in request action and
     * "type" value, and all report back through the same handler codes.
     */
    final void commit() {
        if (NetAide.isNetworkAvailable(context)) {
            if (state == 0) {

                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpArgs args = new HttpArgs("Weipai", "deposit");
                            args.put("uid", UserInfoSaver.getUid());
                            args.put("paynum", et_id);
                            args.put("type", "0");
                            args.put("nickname", et_name);
                            // Blocking call on the worker thread. The raw response goes into the
                            // field, not a local, because handler case -1 parses it later on the
                            // main thread.
                            jsonByPara = NetAide.getJSONByPara(args);
                            JSONResult jsonResult = new JSONResult(jsonByPara);
                            if (jsonResult.isSuccess()) {
                                handler.sendEmptyMessage(1);
                            } else {
                                // A response that is not a success posts -1, so handler can show
                                // the server's "msg" text.
                                handler.sendEmptyMessage(-1);
                            }
                        } catch (final Exception e) {
                            // On an exception no message is posted, so the screen neither shows a
                            // toast nor reloads.
                            e.printStackTrace();
                        }
                    }
                });
            } else if (state == 1) {
                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpArgs args = new HttpArgs("Weipai", "deposit");
                            args.put("uid", UserInfoSaver.getUid());
                            args.put("paynum", et_id);
                            args.put("type", "1");
                            args.put("nickname", et_name);
                            jsonByPara = NetAide.getJSONByPara(args);
                            JSONResult jsonResult = new JSONResult(jsonByPara);
                            if (jsonResult.isSuccess()) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(-1);
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Any state other than 0 or 1 uses the "dotixian" action and sends no "type".
                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpArgs args = new HttpArgs("Weipai", "dotixian");
                            args.put("uid", UserInfoSaver.getUid());
                            args.put("paynum", et_id);
                            args.put("nickname", et_name);
                            jsonByPara = NetAide.getJSONByPara(args);
                            JSONResult jsonResult = new JSONResult(jsonByPara);
                            if (jsonResult.isSuccess()) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(-1);
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


        }

    }


    /**
     * Loads all three balances plus saved payee details. "applyid" is added only when the "id"
     * extra was non-empty.
     */
    final void getData() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Weipai", "tixian");

                        args.put("uid", UserInfoSaver.getUid());
                        if (!(TextUtils.isEmpty(id))) {
                            args.put("applyid", id);
                        }
                        String jsonString = NetAide.getJSONByPara(args);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // getString throws if any money field is missing, which lands in the catch
                        // and skips message 0. optString returns "" for absent paynum or payname,
                        // so the handler does not prefill those fields.
                        jsonObject = jsonObject.getJSONObject("data");
                        paimaiMoney = jsonObject.getString("paimai_money");
                        sp_money = jsonObject.getString("sp_money");
                        jg_money = jsonObject.getString("jg_money");
                        tixiannum = jsonObject.optString("paynum");
                        tixianname = jsonObject.optString("payname");
                        // Posted only after every field is assigned, so handler reads a complete
                        // set of values.
                        handler.sendEmptyMessage(0);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }


            });
        }


    }


    private void initView() {
        // Checks run in order, account then name. The first empty field shows a toast and stops,
        // so commit runs only when both pass G.isEmpty.
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (G.isEmpty(et_id)) {
                    G.toast(WithdrawalActivity.this, "请输入手机号或邮箱");
                    return;
                }
                if (G.isEmpty(et_name)) {
                    G.toast(WithdrawalActivity.this, "请输入身份认证姓名");
                    return;
                }
                commit();
            }
        });
        sp_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new instance of this same screen in mode 0, on top of the current one.
                // No "id" extra is passed, so that instance's getData omits "applyid".
                Intent intent = new Intent(WithdrawalActivity.this, WithdrawalActivity.class);
                intent.putExtra("state", 0);
                startActivity(intent);

            }
        });
        jg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawalActivity.this, WithdrawalActivity.class);
                // Same as above but for mode 1.
                intent.putExtra("state", 1);
                startActivity(intent);

            }
        });

        tv_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.startActivity(WithdrawalActivity.this, RechargeDetailActivity.class);

            }
        });
    }

    /**
     * Created during construction, so it is bound to the creating thread's looper. Messages from
     * the worker runnables are therefore handled there, where views can be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (state == 0) {
                        // The int cast truncates, so "12.75" displays as "12". paimaiMoney is
                        // shown as the raw string instead.
                        tv_can.setText("" + (int) Double.parseDouble(sp_money));
                    } else if (state == 1) {
                        tv_can.setText("" + (int) Double.parseDouble(jg_money));
                    } else {
                        tv_can.setText(paimaiMoney);
                    }
                    // Hides each shortcut when its balance parses to zero, e.g. "0.00" gives 0.0.
                    // In modes 0 and 1, onCreate has already hidden both.
                    if (Double.parseDouble(sp_money) == 0) {
                        sp_cancel.setVisibility(View.GONE);
                    }
                    if (Double.parseDouble(jg_money) == 0) {
                        jg_cancel.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(tixianname)) {
                        et_name.setText(tixianname);
                    }
                    if (!TextUtils.isEmpty(tixiannum)) {
                        et_id.setText(tixiannum);
                    }
                    break;
                case 1:
                    G.toast(WithdrawalActivity.this, "提交成功！");
                    // Reloading refreshes the balance shown after the submission.
                    getData();
                    break;
                case -1:
                    try {
                        JSONObject jsonObject = new JSONObject(jsonByPara);
                        // optString yields "" when the response has no "msg", giving an empty
                        // toast.
                        String msg_ = jsonObject.optString("msg");

                        G.toast(WithdrawalActivity.this, msg_);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reloads even after a failure so the form and balances match the server
                    // again.
                    getData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427606);
        // Must run before any field view is used. The toolbar and text views below depend on it.
        AutoFindId.findId(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131232603);
        // Read before getData is called because handler's case 0 branches on it. The default of 3
        // selects the general mode.
        state = getIntent().getIntExtra("state", 3);
        id = getIntent().getStringExtra("id");
        if (state == 0) {
            mToolbar.setTitle("拍卖保证金提现");
        } else if (state == 1) {
            mToolbar.setTitle("机构拍卖保证金提现");
        }
        // Deposit withdrawal modes show only the auction deposit amount
        if (state == 0 || state == 1) {
            tv_title.setText("拍卖保证金：");
            tv_tx.setVisibility(View.GONE);
            sp_cancel.setVisibility(View.GONE);
            jg_cancel.setVisibility(View.GONE);
        }
        // Calling this before initView is fine, because results arrive later through handler and
        // never touch the listeners.
        getData();
        initView();
    }
}
