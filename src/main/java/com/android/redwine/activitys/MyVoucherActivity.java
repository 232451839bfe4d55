/*
 * Shows the user's voucher score with a counting-up animation, their invite code, and a field for
 * redeeming an exchange code. initViews schedules startAnim after a short delay and hooks the
 * input's enter key to getValidateCode. getValidateCode sends the code on a worker thread, and
 * isGetting blocks repeat submissions while a request runs. The score is the "score" value read by
 * getEString, which NetShopActivty supplies when one of its pages links here.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

/**
 * 
 * 我的券
 * 
 */
public class MyVoucherActivity extends BaseActivity {

	@FindId(R.id.tv_code)
	private TextView tv_code;
	@FindId(R.id.tv_score)
	TextView tv_score;
	@FindId(R.id.et_input)
	EditText et_input;

	/**
	 * Delay in milliseconds before the score animation starts.
	 */
	private final int LONG_TIME = 100;
	/**
	 * score is the parsed target and curIndex the value currently shown while the animation runs.
	 */
	int score, curIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_voucher);
		initViews();
	}

	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left_white);
		tv_score.postDelayed(new Runnable() {

			@Override
			public void run() {
				startAnim();
			}
		}, LONG_TIME);
		
		tv_code.setText("我的葡萄汇邀请码："+UserInfoSaver.getInviteCode());
		G.setEditTextEnterListener(et_input, new Runnable() {
			
			@Override
			public void run() {
				// Empty input sends nothing.
				if( !G.isEmpty(et_input) )
					getValidateCode(et_input.getText().toString());
			}
		});
	}
	
	/**
	    * 获取兑换的验证码
	    */
	    boolean isGetting = false;
	    final void getValidateCode(final String ecode){
			if( NetAide.isNetworkAvailable(context) ){
				// Ignores a second request while one is still running; the flag is cleared only
				// after the worker finishes.
				if (isGetting)
					return;
				G.showPd(context, "正在兑换");
				isGetting = true;
				TDUtils.execute(new Runnable() {

					@Override
					public void run() {
						try {
							HttpArgs args = new HttpArgs("User", "exchangeCode");
							args.put("uid", UserInfoSaver.getUid());
							args.put("ecode", ecode);
							JSONResult jr = new JSONResult(NetAide.getJSONByPara(args));
							if( jr.isSuccess() ){
								G.toast(context, "兑换成功");
								// On success the new voucher count from data.voucher is only
								// logged; the score shown on screen is not updated.
								int voucher = jr.getObj().getJSONObject("data").getInt("voucher");
								G.look("voucher:"+voucher);
							}else
								G.toastInThread(context,  jr.getMsg());
						} catch (Exception e) {
							e.printStackTrace();
							G.toastInThread(context, "兑换失败");
						}
						G.dismissProgressDialogInThread();
						// Cleared after success, after a server refusal and after an exception
						// alike, so the next submission is allowed.
						isGetting = false;
					}
				});
			}
		}
	    
	    /**
	     * Main-thread queue that startAnim posts its ticking Runnable to.
	     */
	    final Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				int what = msg.what;
			};
		};

	/**
	 * 数字增加跳动
	 */
	final void startAnim() {
		try {
			score = Integer.parseInt(getEString("score"));
			// The step is one hundredth of the score, with a minimum of 1, so the count takes
			// about 100 ticks. For example, a score of 250 gives a step of 2, and a score of 50
			// gives a step of 1.
			int quotient = score / 100;
			final int step = quotient > 0 ? quotient : 1;
			G.look("step:" + step);
			curIndex = 0;
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Overshoot is corrected at the end. With a score of 255 and a step of 2, the
					// count reaches 256, and the next tick shows the original "255". A score of 0
					// shows the text at once.
					if (curIndex < score) {
						curIndex += step;
						tv_score.setText(curIndex + "");
						// Reposts itself about every millisecond until the target is reached.
						handler.postDelayed(this, 1);
					} else
						tv_score.setText(getEString("score"));
				}
			});
		} catch (Exception e) {
			// A score that is not a number lands here and is shown as plain text without
			// animating.
			e.printStackTrace();
			tv_score.setText(getEString("score"));
		}
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			et_input.setText("");
			break;
		case R.id.btn_exchange:
			// Opened with no extras, so the shop screen loads its default index page.
			startActivity(new Intent(context, NetShopActivty.class));
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem btn = menu.add("收支记录");
		btn.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		btn.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(context, IntegrationRecordActivity.class).putExtra("isVoucher", true));
				return true;
			}
		});
		return true;
	}
}
