/*
 * Shows the signed-in user's auction-right application status and lets them move to the next step.
 * onCreate creates the handler and then calls initViews, which binds the views, registers a
 * receiver for the refreshStatus action, sizes the banner, wires four buttons and calls getData.
 * getData runs a "Weipai"/"getWeipaPushInfo" request for the current uid inside a Runnable handed
 * to TDUtils.execute and posts the JSON text to MyHandler as message 0. The handler parses it into
 * the shared user field and, based on data.type_1.status, shows one state panel and highlights one
 * of four step images. Each refresh broadcast repeats the same fetch-and-render path.
 */
package com.android.redwine.activitys.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.AuctionPublishUserInfo2;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class ApplyRightAuctionActivity extends BaseActivity implements View.OnClickListener {

	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;

	@FindId(R.id.iv_bg)
	private ImageView iv_bg;

	@FindId(R.id.btn_apply)
	private Button btn_apply;

	@FindId(R.id.ll_statesuccess)
	LinearLayout ll_statesuccess;

	@FindId(R.id.ll_statepay)
	LinearLayout ll_statepay;

	@FindId(R.id.btn_pass)
	private Button btn_pass;

	@FindId(R.id.iv_1)
	ImageView iv_1;
	@FindId(R.id.iv_2)
	ImageView iv_2;
	@FindId(R.id.iv_3)
	ImageView iv_3;
	@FindId(R.id.iv_4)
	ImageView iv_4;
	@FindId(R.id.btn_topay)
	private Button btn_topay;

	@FindId(R.id.btn_topub)
	private Button btn_topub;

	@FindId(R.id.tv_shenhestate)
	TextView tv_shenhestate;

	@FindId(R.id.ll_state0)
	LinearLayout ll_state0;

	@FindId(R.id.ll_notpass)
	LinearLayout ll_notpass;

	@FindId(R.id.tv_0)
	private TextView tv_0;
	@FindId(R.id.tv_1)
	private TextView tv_1;
	@FindId(R.id.tv_shenhesuccess)
	private TextView tv_shenhesuccess;
	@FindId(R.id.tv_2)
	private TextView tv_2;
	@FindId(R.id.tv_3)
	private TextView tv_3;
	/**
	 * Broadcast action that makes the receiver call getData again, so another screen can force
	 * this status view to reload.
	 */
	public final static String refreshStatus = "com.redwine.refresh.autcionstate";

	@FindId(R.id.web_state0)
	WebView web_state0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aplyfor_auccess);
		// Assigned before initViews because initViews ends by calling getData, whose Runnable
		// posts its result through this handler.
		handler = new MyHandler(this);

		initViews();
	}

	MyHandler handler;

	final private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getData();
		}
	};
	/**
	 * Holds the last raw response written by the Runnable; the handler reads the copy carried in
	 * the Message instead.
	 */
	String jsonByPara = null;

	/**
	 * Does nothing when there is no network. A failed request or parse is only printed and no
	 * message is sent, so the screen keeps whatever state it last showed.
	 */
	final void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Weipai", "getWeipaPushInfo");
						args.put("uid", UserInfoSaver.getUid());
						jsonByPara = NetAide.getJSONByPara(args);
						handler.obtainMessage(0, jsonByPara).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Null until the first response is parsed in MyHandler; btn_topay forwards it to the payment
	 * screen under the extra "user".
	 */
	AuctionPublishUserInfo2 user;

	private void initViews() {
		AutoFindId.findId(context);
		context.registerReceiver(receiver, new IntentFilter(refreshStatus));
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ablbar_goback);

		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;

		// Keeps the banner at a fixed 696:1500 height-to-width ratio; for example, a
		// 1080-pixel-wide screen gives 1080 * 696 / 1500 = 501 after integer truncation.
		// Multiplying first means the result is truncated only once.
		int height = widthPixels * 696 / 1500;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_bg.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = widthPixels;
		iv_bg.setLayoutParams(layoutParams);
		btn_apply.setOnClickListener(this);
		btn_topay.setOnClickListener(this);
		btn_topub.setOnClickListener(this);
		btn_pass.setOnClickListener(this);
		getData();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initViews so refresh broadcasts stop reaching this
		// activity once it is destroyed.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// btn_apply and btn_pass both open the same submission screen.
		case R.id.btn_apply:
			G.startActivity(context, SubmitAuctionInfoActivity.class);

			break;

		case R.id.btn_topay:
			Intent intent = new Intent(context, AuctionInsurancePayActivity.class);
			intent.putExtra("user", user);
			startActivity(intent);
			break;
		case R.id.btn_topub:
			Intent publishIntent = new Intent(context, PublishAuctionActivity.class);
			// The publish screen is opened with status 1.
			publishIntent.putExtra("status", 1);
			startActivity(publishIntent);
			break;
		case R.id.btn_pass:
			G.startActivity(context, SubmitAuctionInfoActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * Puts all four step images back to their base backgrounds; every rendering branch calls this
	 * first and then overrides exactly one image, so only one step appears highlighted.
	 */
	final void resumeState() {
		iv_1.setBackgroundResource(2131230744);
		iv_2.setBackgroundResource(2131230746);
		iv_3.setBackgroundResource(2131230748);
		iv_4.setBackgroundResource(2131230750);
	}

	/**
	 * Holds the activity weakly so that a queued message does not keep a finished activity alive.
	 * Messages other than what 0, or messages that arrive after the activity is gone, are ignored.
	 */
	static class MyHandler extends Handler {
		private final WeakReference<ApplyRightAuctionActivity> mActivity;

		public MyHandler(ApplyRightAuctionActivity activity) {
			mActivity = new WeakReference<ApplyRightAuctionActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final ApplyRightAuctionActivity activity = mActivity.get();
			if (msg.what == 0 && activity != null) {
				try {
					String str = (String) msg.obj;
					android.util.Log.d("MyHandler", str);
					activity.user = new Gson().fromJson(str, AuctionPublishUserInfo2.class);
					// With no application record, the intro panel is shown and the HTML from
					// extendss.per_content is loaded into the WebView. All other panels are hidden
					// and the first step is highlighted.
					if (activity.user.data == null || activity.user.data.type_1 == null) {
						activity.ll_state0.setVisibility(View.VISIBLE);
						activity.web_state0.loadDataWithBaseURL(null, activity.user.extendss.per_content, "text/html", "utf-8", null);
						activity.ll_notpass.setVisibility(View.GONE);
						activity.tv_shenhestate.setVisibility(View.GONE);
						activity.ll_statepay.setVisibility(View.GONE);
						activity.ll_statesuccess.setVisibility(View.GONE);
						activity.resumeState();
						activity.iv_1.setBackgroundResource(2131230745);
					} else {
						// Each known status shows exactly one panel and highlights one step: 0 →
						// rejection panel and step 1, 1 → review text and step 2, 2 → payment
						// panel and step 3, 3 → success panel and step 4. Any other value leaves
						// the views as they were.
						switch (activity.user.data.type_1.status) {
						case 0:// 踢回
							activity.ll_notpass.setVisibility(View.VISIBLE);
							activity.ll_state0.setVisibility(View.GONE);
							activity.tv_shenhestate.setVisibility(View.GONE);
							activity.ll_statepay.setVisibility(View.GONE);
							activity.ll_statesuccess.setVisibility(View.GONE);
							activity.resumeState();
							activity.iv_1.setBackgroundResource(2131230745);
							break;
						case 1:// 审核中
							activity.ll_state0.setVisibility(View.GONE);
							activity.tv_shenhestate.setVisibility(View.VISIBLE);
							activity.ll_notpass.setVisibility(View.GONE);
							activity.ll_statepay.setVisibility(View.GONE);
							activity.ll_statesuccess.setVisibility(View.GONE);
							activity.resumeState();
							activity.iv_2.setBackgroundResource(2131230747);
							break;
						case 2:// 待支付 审核通过
							activity.ll_notpass.setVisibility(View.GONE);
							activity.ll_state0.setVisibility(View.GONE);
							activity.tv_shenhestate.setVisibility(View.GONE);
							activity.ll_statepay.setVisibility(View.VISIBLE);
							activity.ll_statesuccess.setVisibility(View.GONE);
							activity.resumeState();
							activity.iv_3.setBackgroundResource(2131230749);
							break;
						case 3:
							activity.ll_notpass.setVisibility(View.GONE);
							activity.ll_state0.setVisibility(View.GONE);
							activity.tv_shenhestate.setVisibility(View.GONE);
							activity.ll_statepay.setVisibility(View.GONE);
							activity.ll_statesuccess.setVisibility(View.VISIBLE);
							activity.resumeState();
							activity.iv_4.setBackgroundResource(2131230751);
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					// A malformed response, or a null such as a missing extendss, ends up here;
					// any visibility changes made before the exception remain on screen.
					e.printStackTrace();
				}

			}
			super.handleMessage(msg);
		}

	}
}
