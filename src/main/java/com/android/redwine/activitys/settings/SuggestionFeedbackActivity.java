/*
 * Lets the user type feedback of up to 200 characters and send it to the server, closing the
 * screen when the server accepts it. A text watcher on the edit field keeps a remaining-character
 * counter and the enabled state of the submit menu item in step with the text. onCreateOptionsMenu
 * creates that item. Tapping it posts the text, the user id and a fixed "from" value on a
 * background thread. submitHandler then runs on the main thread to dismiss the progress dialog,
 * re-enable the item and show the outcome.
 */
package com.android.redwine.activitys.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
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

/**
 * 意见反馈
 * 
 * @packgename com.android.redwine.activitys.settings
 * @file SuggestionFeedbackActivity.java
 */
public class SuggestionFeedbackActivity extends BaseActivity {
    @FindId(R.id.et_text)
    EditText     mEditText;
    @FindId(R.id.tv_tishi)
    TextView     mTextView;
    /**
     * Null until onCreateOptionsMenu runs, which is why the text watcher checks it before use.
     */
    MenuItem     mMenuItem;

    /**
     * Receives what 0 with a parsed JSONResult, or what -1 when the background post threw. It
     * dismisses the dialog and re-enables the submit item before branching, so a failed or
     * rejected post can be retried.
     */
    Handler submitHandler = new Handler() {
                              public void handleMessage(android.os.Message msg) {
                                  G.dismissProgressDialog();
                                  mMenuItem.setEnabled(true);
                                  switch (msg.what) {
                                      case 0:
                                          JSONResult result = (JSONResult) msg.obj;
                                          // On success a confirmation string is shown and the
                                          // screen closes. Otherwise the server's own message is
                                          // shown and the typed text stays in place.
                                          if (result.isSuccess()) {
                                              G.toast(context, getResources().getString(R.string.submit_suggest));
                                              finish();
                                          } else {
                                              G.toast(context, result.getMsg());
                                          }
                                          break;
                                      case -1:
                                          G.toast(context, "请求失败");
                                          break;
                                      default:
                                          break;
                                  }
                              };
                          };

    private void initViews() {
        AutoFindId.findId(context);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // Starts at the full limit of 200, matching the count used in afterTextChanged.
        mTextView.setText("200");

        mEditText.addTextChangedListener(new TextWatcher() {
            // onTextChanged runs before afterTextChanged for the same edit, so temp already holds
            // the current text when afterTextChanged reads its length.
            private CharSequence temp;
            private int          selectionStart;
            private int          selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables submit and any text enables it.
                if (mMenuItem == null) {
                    // The menu is not created yet; onCreateOptionsMenu sets the initial state.
                } else if (temp.length() == 0) {
                    mMenuItem.setEnabled(false);
                } else {
                    mMenuItem.setEnabled(true);
                }
                selectionStart = mEditText.getSelectionStart();
                selectionEnd = mEditText.getSelectionEnd();
                // Shows how many characters are left, for example 150 typed characters gives "50".
                mTextView.setText(String.valueOf(200 - s.length()));
                // Past 200 characters it deletes the character before the cursor together with any
                // selected range. For example, a 201st character typed at the end removes index
                // 200 and leaves 200. Changing the text here fires this watcher again, and
                // setSelection then moves the cursor to the end.
                if (temp.length() > 200) {
                    s.delete(selectionStart - 1, selectionEnd);
                    mEditText.setText(s);
                    mEditText.setSelection(s.length());
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_feedback);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        mMenuItem = menu.add("提交");
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Starts enabled only if text already exists; the text watcher keeps it updated.
        mMenuItem.setEnabled(mEditText.length() > 0);
        mMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Blank text gives a toast and sends nothing. Returning true marks the click as
                // handled.
                if (G.isEmpty(mEditText.getText().toString())) {
                    G.toast(context, getString(R.string.suggest_null));
                    return true;
                }
                // With no network nothing is sent, no dialog appears and the item stays enabled.
                if (NetAide.isNetworkAvailable(context)) {
                    G.showPd(context);
                    // Disabled while the request is in flight so a second tap cannot post twice.
                    // submitHandler turns it back on.
                    mMenuItem.setEnabled(false);
                    TDUtils.execute(new Runnable() {
                        public void run() {
                            try {
                                HttpArgs args = new HttpArgs("User",
                                        "postSuggest");
                                args.put("from", "2");
                                args.put("uid", UserInfoSaver.getUid());
                                args.put("content", mEditText.getText().toString());
                                String result = NetAide
                                        .getJSONByPara(args);
                                // Any exception from building, sending or parsing the request is
                                // reported as what -1 instead.
                                Message msg = submitHandler.obtainMessage(0,
                                        new JSONResult(result));
                                msg.sendToTarget();
                            } catch (Exception e) {
                                submitHandler.sendEmptyMessage(-1);
                            }

                        }
                    });

                }
                return true;
            }
        });
        // Returning true makes the menu, with its single submit item, visible.
        return true;
    }

}
