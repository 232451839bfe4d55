/*
 * Hosts the shop's web pages in a WebView and bridges them to native screens. initViews configures
 * the view, exposes NetShopJavaScript to page scripts and installs two clients. The chrome client
 * turns JavaScript alerts into native dialogs and drives the progress bar. The view client
 * retitles the toolbar, shows or hides the two menu items after each page, and turns certain links
 * into activities. The first page is the "url" extra when given, otherwise the shop index for the
 * current uid, and Back steps through the page history before closing.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.android.redwine.R;
import com.android.redwine.constans.C;
import com.android.redwine.constans.NetShopJavaScript;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

/**
 * 
 * 商城
 *
 */
public class NetShopActivty extends BaseActivity {

	@FindId(R.id.wv)
	WebView wv;
	@FindId(R.id.pb)
	ProgressBar pb;
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	
	/**
	 * Both items are created hidden in onCreateOptionsMenu and are made visible only by
	 * onPageFinished.
	 */
	MenuItem btn_right;//添加地址
	MenuItem btn_order;//我的订单
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_shop);
		initViews();
	}

	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left_white);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setBuiltInZoomControls(false);//不显示缩放按钮
		wv.getSettings().setSavePassword(false);
		// Page scripts can call the NetShopJavaScript methods through the global name orderclick.
		wv.addJavascriptInterface(new NetShopJavaScript(context), "orderclick");
		wv.setWebChromeClient(new WebChromeClient(){

			// Returning true means the alert is handled here, and the page script waits until
			// result.confirm is called on one of the two paths below.
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				G.look("onJsAlert");
				G.look("url:" + url);
				G.look("message:" + message);
				// A "保存成功" alert from that exact address confirms, shows a toast and closes the
				// screen; every other alert is shown in a dialog that confirms when tapped.
				if( message.equals("保存成功") && url.equals("http://erp.example/") ){
					result.confirm();
					G.toast(context, "保存成功");
					finish();
				}else{
					C.showSingleDialog(context, "提示", message, new Runnable() {
						
						@Override
						public void run() {
							G.look("messagemessagemessage click");
							result.confirm();
						}
					});
				}
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					JsResult result) {
				G.look("url:" + url);
				G.look("message:" + message);
				// Closes the screen only for the matching message and address; the confirm itself
				// is still left to the default behaviour.
				if( message.equals("保存成功") && url.equals("http://shop.example/") ){
					finish();
				}
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				G.look("newProgress:"+newProgress);
				pb.setProgress(newProgress);
				// Hidden at 100; onPageStarted shows it again for the next load.
				if (newProgress == 100)
					pb.setVisibility(View.INVISIBLE);
			}
		});
		wv.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				G.look("onPageFinished");
				String title = wv.getTitle();
				G.look("title:"+title);
				getSupportActionBar().setTitle(title);
				// The add-address item appears only on a page titled "收货地址".
				if( "收货地址".equals(title) )
					btn_right.setVisible(true);
				else
					btn_right.setVisible(false);
				// The orders item needs a login and a URL that contains the shop index query.
				if( UserInfoSaver.isLogin() ){
	        		if( url.contains("m=Shop&a=index") )
	        			btn_order.setVisible(true);
	        		else
	        			btn_order.setVisible(false);
	        	}else
	        		btn_order.setVisible(false);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				G.look("onPageStarted");
				pb.setVisibility(View.VISIBLE);
				G.look("onPageStarted:"+url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				G.look("shouldOverrideUrlLoading:" + url);
				Intent intent;
				// Link routing: an id after "wid_/" opens the wine details, the voucher marker
				// opens MyVoucherActivity, mailto opens a mail app, and anything else loads in
				// this same view. Every branch returns true, so the WebView never follows a link
				// by itself.
				if( url.contains("wid_/") ){
					// The five characters of "wid_/" are skipped, so a link ending in "wid_/123"
					// passes pid "123".
					intent = new Intent(context, WineDetailsActivity.class).putExtra("pid", url.substring(url.indexOf("wid_/")+5)).putExtra("canTaste", false);
				}else if( url.toLowerCase().contains("http://viewvoucher/") ){
					// The URL is lower-cased before the prefix is removed, and the rest becomes
					// the score string that MyVoucherActivity animates.
					String score = url.toLowerCase().replace("http://viewvoucher/", "");
					intent = new Intent(context, MyVoucherActivity.class).putExtra("score", score);
				}else if( url.startsWith("mailto:") ){
					intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));  
				}else{
					view.loadUrl(url);
					return true;
				}
				startActivity(intent);
				return true;
			}
		});
		// An empty or missing "url" extra falls back to the shop index built from the user's uid.
		if( !G.isEmpty(getEString("url")) ){
			G.look("url:" + getEString("url"));
			wv.loadUrl(getEString("url"));
			getSupportActionBar().setTitle(getEString("title"));
		}else{
			HttpArgs args = new HttpArgs("Shop", "index");
			args.put("uid", UserInfoSaver.getUid());
	    	wv.loadUrl("http://shop.example/shopping.php?" + args.toString());
		}
	}
	
	@Override
    public void onBackPressed() {
    	// Steps back through the page history before leaving the screen.
    	if( wv.canGoBack() )
    		wv.goBack();
    	else
    		finish();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the web view's pause and resume in step with the activity's lifecycle.
		wv.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		wv.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
		// Releases the web view after the finish receiver is unregistered.
		wv.destroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// btn_order, labelled "收货地址", opens MyOrderListActivity, while btn_right runs the page's
		// dump() script.
		btn_order = menu.add("收货地址").setIcon(R.drawable.ic_new0808_shoporder);
		btn_right = menu.add("添加地址").setIcon(R.drawable.ic_action_add);
		btn_order.setVisible(false);
		btn_right.setVisible(false);
		btn_order.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		btn_right.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		btn_order.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(context, MyOrderListActivity.class));
				return true;
			}
		});
		btn_right.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				G.look("click");
				// Calls the page's own dump() function; no native action follows.
				wv.loadUrl("javascript:dump()");
				return true;
			}
		});
		return true;
	}
}
