/*
 * Shows one of two web pages in a WebView, picked by the int extra "type": 0 or a missing extra
 * gives the first page and any other value the second. onCreate sets the layout, then initViews
 * sets up the toolbar, configures the WebView and loads the page through getData. The lifecycle
 * methods pass pause, resume and destroy on to the WebView, and Back moves through the page
 * history before it closes the screen.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class Winery1855gaishuActivity extends BaseActivity {

    @FindId(R.id.toolbar)
    private Toolbar mToolbar;
    @FindId(R.id.tv_title)
    private TextView title;
    @FindId(R.id.wv)
    private WebView wv;
    @FindId(R.id.iv_back)
    private ImageView back;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterFinishReceiver();
        wv.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wv.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv.onResume();
    }

    private void getData() {
        // getIntExtra returns the default 0 when the extra is absent, so callers that send nothing
        // get the first page.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            wv.loadUrl("https://www.app-server.example/wapwine.php?m=Index&a=ztmsg");
        } else {
            wv.loadUrl("https://www.app-server.example/wapwine.php?m=Index&a=ztmsg7");
        }
    }

    private void initViews() {
        // Runs before the toolbar and web view are touched, since the fields annotated with FindId
        // have no other assignment in this class.
        AutoFindId.findId(this.context);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable
.
arrow_left);

        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it has expired and goes to the
        // network only when nothing is cached.
        wv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        WebSettings.LayoutAlgorithm l = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        wv.getSettings().setLayoutAlgorithm(l);
        wv.setVerticalScrollBarEnabled(false); //垂直不显示
        wv.setVerticalScrollbarOverlay(false);
        wv.setHorizontalScrollBarEnabled(false);
        wv.setHorizontalScrollbarOverlay(false);

        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setJavaScriptEnabled(true);
        // Loading comes last, so the page is fetched with the cache, layout and JavaScript
        // settings already in place.
        getData();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, so the screen closes only from the first
        // loaded page.
        if (wv.canGoBack()) {
            wv.goBack();
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grape_gaishu_kouwei_jiaocai);
        initViews();
    }

}
