/*
 * Shows a web page in a WebView: the "url" extra is loaded when non-empty, otherwise the "content"
 * extra is rendered through G.setCommonWebData. The toolbar title comes from the "title" extra, a
 * progress bar tracks loading, and the back key walks the page history before closing.
 */
package com.android.redwine.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.android.redwine.R;
import com.android.redwine.utils.G;

public class CommonWebViewDetailsActivity extends BaseActivity 
{
	private WebView wv;
	ProgressBar pb;
	
	private void initViews() 
	{
		wv = (WebView) findViewById(R.id.wv);
		pb=(ProgressBar)findViewById(R.id.pb);
		Toolbar toolbar=(Toolbar)findViewById(R.id.tb_action_bar);
		
		toolbar.setTitle(getEString("title"));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setSavePassword(false);
		// With "supportZoom" set, pages are also laid out in one column and fitted to the screen
		// width.
		boolean supportZoom = getIntent().getBooleanExtra("supportZoom", false);
		wv.getSettings().setBuiltInZoomControls(supportZoom);
		if(supportZoom)
		{
			wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wv.getSettings().setUseWideViewPort(true);
			wv.getSettings().setLoadWithOverviewMode(true);			
		}
		wv.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result)
			{
				return super.onJsAlert(view, url, message, result);
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) 
			{
				G.look("newProgress:"+newProgress);
				pb.setProgress(newProgress);
				// Hidden only at 100; onPageStarted shows it again for the next page.
				if(newProgress==100) pb.setVisibility(View.INVISIBLE);
			}
		});
		wv.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				G.look("onPageFinished:"+url);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				G.look("onPageStarted:"+url);
				pb.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				G.look("shouldOverrideUrlLoading:"+url);
				// Links starting with http stay in this WebView; any other link is ignored because
				// true is returned.
				if(url.startsWith("http")) view.loadUrl(url);
				return true;
			}
		});
		String url = getEString("url");
		if(!G.isEmpty(url))
		{
			wv.loadUrl(url);
			G.look("url:"+url);
		}
		else G.setCommonWebData(wv, getEString("content")); 
	}

	@Override
	public void onBackPressed()
	{
		// Back goes through the WebView history first, finishing only when there is none.
		if(wv.canGoBack()) wv.goBack();
		else finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_base_webview);
		initViews();
	}

}
