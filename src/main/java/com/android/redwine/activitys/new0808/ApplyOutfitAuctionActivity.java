/*
 * Shows the current user's progress through an online auction application as one of several panels
 * plus a row of four step icons. getData sends a "Weipai"/"getWeipaPushInfo" request with the
 * user's uid through TDUtils.execute and passes the raw JSON to MyHandler with what 0. MyHandler
 * parses it into the user field and picks the panel and highlighted step from data.type_2.status.
 * A broadcast with the refreshStatus action repeats the request, so other screens can ask this one
 * to reload. The buttons move on to the submit, pay or publish screens based on that state.
 */
package com.android.redwine.activitys.new0808;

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
import com.android.redwine.activitys.discovery.AuctionInsurancePayActivity;
import com.android.redwine.activitys.discovery.PublishOrgAuctionActivity;
import com.android.redwine.activitys.discovery.SubmitAuctionActivity;
import com.android.redwine.beans.AuctionPublishUserInfo;
import com.android.redwine.beans.AuctionPublishUserInfo2;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class ApplyOutfitAuctionActivity extends BaseActivity implements View.OnClickListener{
	
	@FindId(R.id.web_state0)
	WebView web_state0;
	
	private AuctionPublishUserInfo bean;
	
	@FindId(R.id.iv_bg)
	private ImageView iv_bg;
	
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	
	@FindId(R.id.iv_1)
	ImageView iv_1;
	
	@FindId(R.id.iv_2)
	ImageView iv_2;
	
	@FindId(R.id.iv_3)
	ImageView iv_3;
	
	@FindId(R.id.iv_4)
	ImageView iv_4;
	
	@FindId(R.id.btn_apply)
	private Button btn_apply;
	
	@FindId(R.id.btn_topay)
	private Button btn_topay;
	
	@FindId(R.id.btn_topub)
	private Button btn_topub;
	
	@FindId(R.id.btn_pass)
	private Button btn_pass;
	/**
	 * Action string for the receiver registered in initViews; broadcasting it makes this screen
	 * call getData again.
	 */
	public static final String refreshStatus = "com.redwine.refresh.autcionstate";
	
	@FindId(R.id.tv_0)
	private TextView tv_0;
	@FindId(R.id.tv_1)
	private TextView tv_1;
	@FindId(R.id.tv_2)
	private TextView tv_2;
	@FindId(R.id.tv_3)
	private TextView tv_3;
	
	MyHandler handler;
	
	@FindId(R.id.ll_state0)
	LinearLayout ll_state0;
	
	@FindId(R.id.ll_notpass)
	LinearLayout ll_notpass;
	
	@FindId(R.id.tv_shenhestate)
	TextView tv_shenhestate;
	
	@FindId(R.id.ll_statepay)
	LinearLayout ll_statepay;
	
	@FindId(R.id.ll_statesuccess)
	LinearLayout ll_statesuccess;
	
	@FindId(R.id.tv_shenhesuccess)
	private TextView tv_shenhesuccess;
	
	/**
	 * Stays null until the first response is parsed, so the pay button can pass a null extra if
	 * pressed before then.
	 */
	AuctionPublishUserInfo2 user;
	
	private android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			getData();	
		}
	};
	
	final void getData(){
		// Without a network nothing is requested and the panels stay as the layout defines them.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Weipai", "getWeipaPushInfo");
						args.put("uid", UserInfoSaver.getUid());
						String jsonByPara = NetAide.getJSONByPara(args);
						
						// The JSON is posted to the handler rather than parsed here, so all view
						// changes happen in handleMessage; if the request throws, nothing is
						// posted and the screen keeps its previous state.
						handler.obtainMessage(0, jsonByPara).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	} 
	
	private void initViews() {
		AutoFindId.findId(context);
		// Any broadcast with the refreshStatus action triggers another getData call for as long as
		// the activity lives; onDestroy removes the receiver.
		context.registerReceiver(receiver, new IntentFilter(refreshStatus));
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.new0810_back_topbar);
		
		int screenW = context.getResources().getDisplayMetrics().widthPixels;
		// Keeps the header image at a 1500:696 ratio to the screen width, with integer division;
		// for example a 1080-pixel-wide screen gives 1080*696/1500 = 751680/1500 = 501 pixels
		// high.
		int Hight = screenW*696/1500;
		FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) iv_bg.getLayoutParams();
		ll.height=Hight;
		ll.width=screenW;
		
		G.look("ll.height="+ll.height);
		G.look("ll.width="+ll.width);
		iv_bg.setLayoutParams(ll);
		btn_apply.setOnClickListener(this);
		btn_topay.setOnClickListener(this);
		btn_topub.setOnClickListener(this);
		btn_pass.setOnClickListener(this);
		// The first load runs last, after the views are bound and the listeners are set.
		getData();
	}
	
	// Resets all step indicators to their default images
	final void resumeState(){
		// Called before each state highlights its own step, so a highlight left from an earlier
		// response is cleared first and at most one icon shows its _off image.
		iv_1.setBackgroundResource(R.drawable.new0711_shenhe_0);
		iv_2.setBackgroundResource(R.drawable.new0711_shenhe2_0);
		iv_3.setBackgroundResource(R.drawable.new0711_shenhe3_0);
		iv_4.setBackgroundResource(R.drawable.new0711_shenhe4_0);	
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_apply:
			G.startActivity(context, SubmitAuctionActivity.class);
			break;
		case R.id.btn_pass:
			G.startActivity(context, SubmitAuctionActivity.class);
			break;		
		case R.id.btn_topay:
			Intent i = new Intent(context,AuctionInsurancePayActivity.class);
			// The pay screen gets the isOutfit flag and the whole parsed response, so it sees the
			// same state this screen displayed.
			i.putExtra("isOutfit", true);
			i.putExtra("user", user);
			startActivity(i);
			break;
		case R.id.btn_topub:
			Intent i1 = new Intent(context, PublishOrgAuctionActivity.class);
			// Opens the publish screen with status 0.
			i1.putExtra("status", 0);
			startActivity(i1);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new0810_outfit_auction_apply);
		// The handler has to exist before initViews, because initViews ends with getData, whose
		// runnable posts to this field.
		handler = new MyHandler(this);
		initViews();
	}
	
	@Override
	protected void onDestroy() {		
		unregisterReceiver(receiver);	
		super.onDestroy();
	}

	/**
	 * Holds the activity only through a WeakReference, so a queued response does not keep a
	 * destroyed activity in memory; if the activity has been collected, the message is ignored.
	 */
	static class MyHandler extends Handler{
		
		private final WeakReference<ApplyOutfitAuctionActivity> mActivity;  
		  
		public MyHandler(ApplyOutfitAuctionActivity activity) {  
		    mActivity = new WeakReference<ApplyOutfitAuctionActivity>(activity);  
		}  
		
		@Override  
		public void handleMessage(Message msg) {
			ApplyOutfitAuctionActivity activity = mActivity.get();  
			if(msg.what == 0 && activity!=null){
				String data = (String) msg.obj;
				try {
					Gson gson = new Gson();
					activity.user = gson.fromJson(data, AuctionPublishUserInfo2.class);
					// A response without data or data.type_2 counts as no application yet and goes
					// to the else branch.
					if(activity.user.data!=null&&activity.user.data.type_2!=null){
						// Each case shows exactly one of the four state views, hides the rest and
						// highlights the matching step icon; a status outside 0 to 3 leaves the
						// views unchanged.
						switch (activity.user.data.type_2.status) {
						case 0://线上申请未通过，继续申请
							activity.ll_notpass.setVisibility(View.VISIBLE);
							activity.ll_state0.setVisibility(View.GONE);
							activity.tv_shenhestate.setVisibility(View.GONE);
							activity.ll_statepay.setVisibility(View.GONE);
							activity.ll_statesuccess.setVisibility(View.GONE);
							activity.resumeState();
							activity.iv_1.setBackgroundResource(R.drawable.new0711_shenhe_0_off);
							break;
						case 1://线上申请中，正在审核中
							activity.ll_state0.setVisibility(View.GONE);
							activity.tv_shenhestate.setVisibility(View.VISIBLE);
							activity.ll_notpass.setVisibility(View.GONE);
							activity.ll_statepay.setVisibility(View.GONE);
							activity.ll_statesuccess.setVisibility(View.GONE);
							activity.resumeState();
							activity.iv_2.setBackgroundResource(R.drawable.new0711_shenhe2_0_off);
							break;
						case 2://线上申请通过，支付
							activity.ll_notpass.setVisibility(View.GONE);
							activity.ll_state0.setVisibility(View.GONE);
							activity.tv_shenhestate.setVisibility(View.GONE);
							activity.ll_statepay.setVisibility(View.VISIBLE);
							activity.ll_statesuccess.setVisibility(View.GONE);
							activity.resumeState();
							activity.iv_3.setBackgroundResource(R.drawable.new0711_shenhe3_0_off);
							break;
						case 3://线上申请已完成
							activity.ll_notpass.setVisibility(View.GONE);
							activity.ll_state0.setVisibility(View.GONE);
							activity.tv_shenhestate.setVisibility(View.GONE);
							activity.ll_statepay.setVisibility(View.GONE);
							activity.ll_statesuccess.setVisibility(View.VISIBLE);
							activity.resumeState();
							activity.iv_4.setBackgroundResource(R.drawable.new0711_shenhe4_0_off);
							break;
						default:
							break;
						}
					}else{
						// The no-application view shows the HTML from extendss.mec_content in the
						// web view, with no base URL, and highlights the first step.
						activity.ll_state0.setVisibility(View.VISIBLE);
						activity.web_state0.loadDataWithBaseURL(null, activity.user.extendss.mec_content, "text/html", "utf-8", null);
						activity.ll_notpass.setVisibility(View.GONE);
						activity.tv_shenhestate.setVisibility(View.GONE);
						activity.ll_statepay.setVisibility(View.GONE);
						activity.ll_statesuccess.setVisibility(View.GONE);
						activity.resumeState();
						activity.iv_1.setBackgroundResource(R.drawable.new0711_shenhe_0_off);
					}
					
				} catch (Exception e) {
					// Malformed JSON or a missing nested field stops the update at that point,
					// leaving any views already changed as they are.
					e.printStackTrace();
				}
			}
			super.handleMessage(msg);
		}

	}
}
