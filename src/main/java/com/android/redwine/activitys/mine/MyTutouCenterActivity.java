package com.android.redwine.activitys.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.activitys.newshangou.BuyTuTouActivity;
import com.android.redwine.beans.PayTuTouBean;
import com.android.redwine.beans.UserDetailsInfo;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

/**
 * Shows the user's tutou balance and routes the screen's clickable rows through doClick.
 */
public class MyTutouCenterActivity extends BaseActivity {
	/**
	 * Broadcast action. The "tutouNums" extra carries the new count; a missing extra reads as 0.
	 */
	public static final String UPDATETUTOU_NUMS="com.update.tutou.nums";
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.tv_tutou)
	TextView tv_tutou;
	@FindId(R.id.ll_cj)
	private LinearLayout ll_cj;
	@FindId(R.id.ll_cz)
	private LinearLayout ll_cz;
	@FindId(R.id.ll_dh)
	private LinearLayout ll_dh;
	@FindId(R.id.ll_hgtt)
	private LinearLayout ll_hgtt;
	@FindId(R.id.ll_tsd)
	private LinearLayout ll_tsd;
	@FindId(R.id.ll_dhjl)
	private LinearLayout ll_dhjl;
	UserDetailsInfo uInfo;
	PayTuTouBean data;
	private BroadcastReceiver tutouReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int tutouNums = intent.getIntExtra("tutouNums", 0);
			// Applied only when a user was passed in; otherwise the broadcast is ignored.
			if(uInfo!=null)
			{
				uInfo.rabbit=tutouNums;
				tv_tutou.setText(uInfo.rabbit+"");
			}
		}
	};
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// data is assigned on the worker thread before this message is sent.
				tv_tutou.setText(data.myrabbit+"");
				break;
			case 1:
				if(uInfo!=null)
				{
					tv_tutou.setText(uInfo.rabbit+"");
				}
				break;
			default:
				break;
			}
		};
	};

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		uInfo=(UserDetailsInfo)getIntent().getSerializableExtra("user");
		context.registerReceiver(tutouReceiver, new IntentFilter(UPDATETUTOU_NUMS));
	}
	public void doClick(View v)
	{
		// Unlisted ids do nothing. ll_hgtt and tv_guanyututou open the same page.
		switch (v.getId()) {
		case R.id.ll_cj:
			startActivity(new Intent(context, LuckChoujiangActivty.class).putExtra("title", "转盘抽奖"));
			break;
		case R.id.ll_cz:
			Intent intent = new Intent(context, ShopCardDhActivity.class);
			// uInfo is null if the intent carried no "user" extra, and is passed on as is.
			intent.putExtra("user", uInfo);
			startActivity(intent);
			break;
		case R.id.ll_dh:
			Intent csdmDhIntent = new Intent(context, CSDMDhActivity.class);
			csdmDhIntent.putExtra("user", uInfo);
			startActivity(csdmDhIntent);
			break;
		case R.id.ll_hgtt:
		case R.id.tv_guanyututou:
			startActivity(new Intent(context, NetShopActivty.class)
				.putExtra("url", "http://app.example/shopping.php/Public/aboutRabbit")
				.putExtra("title", "关于兔头"));
			break;
		case R.id.ll_dhjl:
			G.startActivity(context, DuihuanHistoryListActivity.class);
			break;
		case R.id.btn_vip:
			startActivity(new Intent(this, BuyTuTouActivity.class));
			break;
		case R.id.ll_tsd:
			G.startActivity(context, TLBShopActivity.class);
			break;
		}
	}
	public void getDetailMsg() {
		if(NetAide.isNetworkAvailable(context)){
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs httpArgs=new HttpArgs("Virtual", "buydetail");
						httpArgs.put("uid", UserInfoSaver.getUid());
						String result = NetAide.getJSONByPara(httpArgs);
						JSONResult jr=new JSONResult(result);
						if(jr.isSuccess()){
							// A success result must contain a "data" object; otherwise the
							// exception below shows the passed-in user's balance and tells why.
							data = MJsonUtils.
									getJsonBean(PayTuTouBean.class, new JSONObject(result).getJSONObject("data"));
							handler.sendEmptyMessage(0);
						}else{
							// On a non-success result the balance from the passed-in user is shown
							// instead.
							handler.sendEmptyMessage(1);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(1);
						NetAide.NetExceptionManager.showException(context, e);
					}
				}
			});
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutoucenter);
		// The translucent status bar lets content draw under it, so it is set before the views are
		// initialised.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		C.setDarkStatusIcon(false,this);
		initViews();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are inflated, but returning true still allows the menu to be shown.
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(tutouReceiver);
		unregisterFinishReceiver();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-fetched on every resume, so the balance reflects changes made in the screens opened
		// from here.
		getDetailMsg();
	}

}
