/*
 * Shows the same verification page in a WebView with the "wineYunJs" bridge, as a standalone
 * screen. Here getTickit only logs the raw message and shows it in a toast, without parsing it.
 * The back button calls onBackPressed, and page console output is logged through G.look.
 */
package com.android.redwine.activitys.login;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.G;

/**
 * 验证码登录
 */
public class LoginYanActivity extends BaseActivity {
  private WebView webView;
  private ImageView back;
  private TextView title;

  /**
   * Same settings as in FindPswV2Activity; JavaScript must be on for the page to reach the bridge.
   */
  private void setWebview(WebView webView) {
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
    webSettings.setMediaPlaybackRequiresUserGesture(false);
  }

  /**
   * Called by page script through the bridge; it shows msg unparsed, whatever its status.
   */
  @SuppressLint("JavascriptInterface")
  @JavascriptInterface
  public void getTickit(String msg) {
    G.look("1111 msg: " + msg);
    Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            .show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_yan);
    webView = (WebView) findViewById(R.id.web_view);
    back = (ImageView) findViewById(R.id.img_back);
    title = (TextView) findViewById(R.id.title);
    title.setText("登录");

    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    setWebview(webView);

    webView.loadUrl("https://www.shop.example/index.php/Wap/Test/jslogin.html");
    // Registers this activity under the name the page calls, matching the name used in
    // FindPswV2Activity.
    webView.addJavascriptInterface(this, "wineYunJs");
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedSslError(
              WebView view,
              SslErrorHandler handler,
              SslError error) {
        // 证书有误时不继续加载
        super.onReceivedSslError(view, handler, error);

      }


      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Keeps every navigation inside this WebView.
        view.loadUrl(url);
        return true;
      }
    });
    // Forwards the page's console messages, with their line and source, to the app log through
    // G.look.
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        G.look("MyApplication: " + message + " -- From line " + lineNumber + " of " + sourceID);
      }
    });


  }
}
