/*
 * Runs the forgot-password flow: the user enters an 11-digit phone number, solves a verification
 * web page in a full-screen popup, receives a code and moves on to ChangePswV2Activity. Tapping
 * tv_get_code opens the popup WebView, whose page calls back getTickit through the "wineYunJs"
 * bridge with a JSON message. A message whose status is not "close" supplies a ticket and randstr.
 * getCode sends these off the UI thread through TDUtils and posts the JSONResult to handler, which
 * stores data.code in the code field. tv_next only proceeds when the typed code equals that stored
 * value, and a 60-second CountDownTimer locks tv_get_code meanwhile.
 */
package com.android.redwine.activitys.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.Utils;

import org.json.JSONException;

/**
 * 忘记密码V2
 *
 */
public class FindPswV2Activity extends BaseActivity {
  @FindId(R.id.img_back)
  ImageView imgBack;
  @FindId(R.id.tv_title)
  TextView tvTitle;
  @FindId(R.id.et_phone)
  EditText etPhone;
  @FindId(R.id.img_clear)
  ImageView imgClear;
  @FindId(R.id.tv_get_code)
  TextView tvGetCode;
  @FindId(R.id.ll_code)
  LinearLayout llCode;
  @FindId(R.id.et_code)
  EditText etCode;
  @FindId(R.id.tv_next)
  TextView tvNext;
  @FindId(R.id.tv_contact)
  TextView tvContact;
  /**
   * Server-supplied verification code, written only by handler on a successful response; while it
   * stays null, tv_next always shows the code error.
   */
  String code;
  /**
   * Assigned each time getTickit receives a ticket; onDestroy cancels it so onTick/onFinish no
   * longer touch this activity's views.
   */
  CountDownTimer timer;
  /**
   * Created with the no-argument constructor while the activity is built, so it runs on the main
   * thread and can touch the UI and the code field. Message what 0 is the only case handled.
   */
  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          JSONResult mresult = (JSONResult) msg.obj;
          if (mresult.isSuccess()) {

            try {
              // Expects the success payload shaped as {"data":{"code":...}}; if either key is
              // missing, the toast is shown and code keeps its previous value.
              code = mresult.getObj().getJSONObject("data").getString("code");
            } catch (JSONException e) {
              G.toast(context, getString(R.string.error_hint));
              e.printStackTrace();
            }

          } else {
            // Status 2 gets its own info_no_reg message; every other failure status shows the
            // generic error hint.
            if (mresult.getStatus() == 2) {
              G.toast(context, getString(R.string.info_no_reg));
            } else {
              G.toast(context, getString(R.string.error_hint));
            }
          }

          break;
      }
    }
  };
  /**
   * Kept in a field so getTickit, called later from the page, can dismiss the popup that
   * showInputEditPopupWindow created.
   */
  PopupWindow pwindow;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_find_v2);

    // Must follow setContentView, because the annotated views are looked up in the inflated
    // layout.
    AutoFindId.findId(context);

    initView();
  }

  @Override
  protected void onDestroy() {
    if (timer != null) {
      timer.cancel();
    }
    super.onDestroy();
  }

  private void initView() {
    tvTitle.setText("找回密码");

    etPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
        try {
          // Longer input is cut back to 11 characters with the cursor at the end, e.g. pasting 12
          // digits keeps the first 11; setText fires this watcher again with length 11, which then
          // enables the button.
          if (s.length() > 11) {
            etPhone.setText(s.subSequence(0, 11));
            etPhone.setSelection(11);
          }
          // The get-code button is enabled (green) only at exactly 11 characters and disabled
          // (gray) below that.
          if (s.length() == 11) {
            tvGetCode.setClickable(true);
            tvGetCode.setTextColor(getResources().getColor(R.color.green));
          }
          if (s.length() < 11) {
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(getResources().getColor(
                    R.color.gray_55));
          }
          // The clear icon is shown whenever there is any text and hidden when the field is empty.
          if (s.length() > 0) {
            imgClear.setVisibility(View.VISIBLE);
          } else {
            imgClear.setVisibility(View.GONE);
          }

        } catch (Exception e) {
          e.printStackTrace();
        }

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    etCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {

        // Same truncation for the code field, capped at 6; the re-entered call with length 6
        // enables tv_next.
        if (s.length() > 6) {
          etCode.setText(s.subSequence(0, 6));
          etCode.setSelection(6);

        }

        // tv_next becomes clickable with the yellow style only at exactly 6 characters; fewer
        // switches it back to the dark, unclickable style.
        if (s.length() == 6) {
          tvNext.setClickable(true);
          tvNext.setTextColor(getResources().getColor(R.color.yellow));
          tvNext.setBackgroundResource(R.drawable.reg_btn_bg_v2);
        }
        if (s.length() < 6) {
          tvNext.setClickable(false);
          tvNext.setTextColor(getResources().getColor(
                  R.color.gray_55));
          tvNext.setBackgroundResource(R.drawable.reg_btn_bg_dark);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

  }

  /**
   * JavaScript must be enabled here, or the page cannot call getTickit through the bridge added in
   * showInputEditPopupWindow.
   */
  private static void setWebview(WebView webView) {
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(true); //支持缩放
    webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
    webSettings.setUseWideViewPort(true); //扩大比例的缩放
    webSettings.setLoadWithOverviewMode(true);//自适应屏幕

    //支持缓存
    webSettings.setAppCacheEnabled(true);

    //设置DOM 存储已启用
    webSettings.setDomStorageEnabled(true);

    webSettings.setLoadsImagesAutomatically(true);
    // Lets page media play without a user tap.
    webSettings.setMediaPlaybackRequiresUserGesture(false);
  }

  /**
   * 请求获取验证码
   */
  final void getCode(final String ticket, final String randstr) {
    // Without a network the call does nothing: no request is made, no message is posted and code
    // is unchanged.
    if (NetAide.isNetworkAvailable(this)) {
      // The CommonService call runs on a worker thread, and its result goes back to the UI only
      // through handler. On an exception NetExceptionManager reports it and no message is posted.
      TDUtils.execute(new Runnable() {
        @Override
        public void run() {
          try {
            JSONResult mresult = CommonService.getValideCode(etPhone.getText().toString(), ticket, randstr);
            handler.obtainMessage(0, mresult).sendToTarget();
          } catch (Exception e) {
            NetAide.NetExceptionManager.showException(FindPswV2Activity.this, e);
          }
        }
      });
    }
  }

  private void showYan() {
    // Inflates the layout that holds the web_view used by the popup, anchored below tvGetCode.
    View vaa = View.inflate(context, R.layout.pw_yanzheng, null);
    showInputEditPopupWindow(
            context,
            tvGetCode,
            vaa);
  }

  public void click(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        G.closeKeyboard(this);
        break;
      case R.id.img_clear:
        // Clearing the text also fires the phone watcher, which disables tv_get_code; the explicit
        // GONE matches what the watcher does for empty text.
        etPhone.setText("");
        imgClear.setVisibility(View.GONE);
        break;
      case R.id.tv_get_code:
        // Hides the soft keyboard before the full-screen popup opens over the form.
        Utils.showKeyboard(this, false);
        showYan();

        break;
      case R.id.tv_next:
        // Exact string comparison against the last code received; a null code means no successful
        // response yet.
        if (code == null || !code.equals(etCode.getText().toString())) {
          G.toast(context, getString(R.string.code_err));
          return;
        }
        // ChangePswV2Activity receives isforget=true and the phone number as typed.
        startActivity(
                new Intent(this, ChangePswV2Activity.class)
                        .putExtra("isforget", true)
                        .putExtra("phone", etPhone.getText().toString())
        );
        finish();
        break;
      case R.id.tv_contact:
        // Dials the fixed support number through G.call.
        G.call(this, "4000000000");
        break;
      default:
        break;
    }

  }

  /**
   * Invoked by page script as wineYunJs.getTickit(msg). The bridge calls it off the UI thread, so
   * all view and popup work is posted through runOnUiThread. msg is parsed with JSONResult, and
   * getObj() is read for status, ticket and randstr.
   */
  @SuppressLint("JavascriptInterface")
  @JavascriptInterface
  public void getTickit(final String msg) {
    G.look("1111 msg: " + msg);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          // A "close" status only dismisses the popup; no countdown starts and no request is made.
          if ("close".equals(new JSONResult(msg).getObj().getString("status"))) {
            if (pwindow != null) {
              pwindow.dismiss();
              return;
            }
          } else {
            if (pwindow != null) {
              pwindow.dismiss();
            }
            // If ticket or randstr is missing, the exception is caught below after the popup is
            // already dismissed, so neither the countdown nor the request starts.
            String ticket = new JSONResult(msg).getObj().getString("ticket");
            String randstr = new JSONResult(msg).getObj().getString("randstr");
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(getResources().getColor(R.color.gray_55));

            // Runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds by integer
            // division, e.g. 45500 ms left shows "45s".
            timer = new CountDownTimer(1000 * 60, 1000) {
              @Override
              public void onFinish() {
                // At the end the button is re-enabled in green whatever the current phone length
                // is.
                tvGetCode.setText("获取验证码");
                tvGetCode.setClickable(true);
                tvGetCode.setTextColor(getResources().getColor(
                        R.color.green));
              }

              @Override
              public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
              }
            }.start();
            // The countdown starts before the request is sent, so it runs even if getCode fails or
            // has no network.
            getCode(ticket, randstr);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });

  }

  /**
   * 弹出验证码网页窗口
   */

  public void showInputEditPopupWindow(Context context, View v, View view) {
    // The focusable popup fills the screen; its height is then set explicitly from
    // Utils.getWindowScreenHeight.
    pwindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT, true);
    ColorDrawable cd = new ColorDrawable();
    // The background is black with alpha 1 out of 255, which is practically transparent.
    cd.setColor(Color.parseColor("#01000000"));
    pwindow.setBackgroundDrawable(cd);
    pwindow.setHeight(Utils.getWindowScreenHeight(context));
    // Disabling clipping lets the popup extend past the window's screen bounds.
    pwindow.setClippingEnabled(false);

    WebView webView = (WebView) view.findViewById(R.id.web_view);

    setWebview(webView);

    webView.loadUrl("https://www.shop.example/index.php/Wap/Test/jslogin.html");
    // Exposes this activity to page script under the name "wineYunJs"; on newer platforms only its
    // @JavascriptInterface methods, here getTickit, can be called.
    webView.addJavascriptInterface(this, "wineYunJs");
    // A transparent WebView background lets the near-transparent popup show through around the
    // page.
    webView.setBackgroundColor(0);
    webView.getBackground().setAlpha(255);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedSslError(
              WebView view,
              SslErrorHandler handler,
              SslError error) {
        // 证书有误时不继续加载
        super.onReceivedSslError(view, handler, error);
      }


      // Every navigation is loaded inside this same WebView instead of being handed to another
      // app.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });


    pwindow.dismiss();
    pwindow.setFocusable(true);
    pwindow.setOutsideTouchable(true);
    // Replaces the color background with an empty BitmapDrawable. Older platforms need a non-null
    // background for setOutsideTouchable to dismiss the popup on outside touches.
    pwindow.setBackgroundDrawable(new BitmapDrawable());
    // Anchored at tvGetCode, but the popup is full screen, so it covers the form.
    pwindow.showAsDropDown(v);

    pwindow.update();
  }
}
