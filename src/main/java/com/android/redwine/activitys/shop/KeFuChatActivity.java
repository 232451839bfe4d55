/*
 * Hosts an online chat page in a WebView with JavaScript, DOM storage and zoom enabled, and
 * bridges the page's file inputs to the system content picker. Older WebViews call one of the
 * openFileChooser overloads and hand over a single-Uri callback, which is stored in uploadMessage.
 * Newer ones call onShowFileChooser and hand over a Uri-array callback, stored in
 * uploadMessageAboveL. Both paths open the same image picker under FILE_CHOOSER_RESULT_CODE.
 * onActivityResult then gives the picked content to whichever callback is pending and clears it.
 */
package com.android.redwine.activitys.shop;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AndroidBug5497Workaround;

public class KeFuChatActivity extends BaseActivity {

    private WebView webView;
    private ImageView back;
    private TextView title;
    /**
     * Pending callbacks from the page. Each is set to null once it has been given a value.
     */
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> uploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * Builds the Uri array for the newer callback. With a multi-select ClipData every item's Uri
     * is taken, but if the intent also carries a data string, that single Uri replaces them. A
     * cancelled pick or a missing intent passes null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();

                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Called even with null, so the pending request is answered before the field is cleared.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for images that can be opened as streams. The
     * result comes back to onActivityResult under FILE_CHOOSER_RESULT_CODE.
     */
    final void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"),
                FILE_CHOOSER_RESULT_CODE);
    }

    private void setWebview(WebView web) {
        WebSettings ws1 = web.getSettings();
        ws1.setJavaScriptCanOpenWindowsAutomatically(true);
        ws1.setJavaScriptEnabled(true);
        ws1.setSupportZoom(true);
        ws1.setBuiltInZoomControls(true);
        // Together with overview mode, the wide viewport fits the page width to the screen.
        ws1.setUseWideViewPort(true);
        // 缩放比例
        ws1.setLoadWithOverviewMode(true);
        ws1.setAppCacheEnabled(true);
        ws1.setDomStorageEnabled(true);
        ws1.setLoadsImagesAutomatically(true);
        // Lets media on the page start without a tap.
        ws1.setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A result that arrives with no pending callback is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }
            // Used only by the older single-Uri path, since the newer path reads the intent
            // itself.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // The array callback takes priority when both are set.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427478);
        AndroidBug5497Workaround.assistActivity(this);
        webView = (WebView) findViewById(2131296547);
        back = (ImageView) findViewById(2131296987);
        title = (TextView) findViewById(2131298251);
        title.setText("在线聊天窗口");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeFuChatActivity.this.onBackPressed();
            }
        });
        setWebview(webView);
        webView.loadUrl("https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // Every navigation loads inside this WebView, and returning true tells the WebView the
            // call has handled it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            // These overloads are not overrides: older WebViews look them up by name, so their
            // signatures must stay as written.
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            // Returning true commits to answering filePathCallback, which onActivityResultAboveL
            // does once the picker returns.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
    }
}
