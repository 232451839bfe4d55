/*
 * Validates a code entered in edit. doClick checks that the field is not empty, then getData posts
 * Card/validCard on a worker thread through TDUtils and returns the result to the handler as
 * message 1. On success the handler parses a PartyCardInfoBean and opens HXCardActivity with it as
 * "cardinfo". Every outcome of message 1 finishes this screen. Message 0 carries a Card/doconsume
 * result from submitBZM, which sends logid only after bean has been set by message 1.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONException;

public class BZMYZCardActivity extends BaseActivity {
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	@FindId(R.id.btn_ok)
	Button btn_ok;
	@FindId(R.id.edit)
	EditText edit;
	PartyCardInfoBean bean;
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				JSONResult jsonR=(JSONResult)msg.obj;
				// Both branches dismiss the dialog and finish, so btn_ok is not re-enabled on this
				// path.
				if(jsonR.isSuccess()){
				G.dismissProgressDialog();
				try {
					bean=MJsonUtils.getJsonBean(PartyCardInfoBean.class, jsonR.getObj().getJSONObject("data"));
					Intent intent=new Intent(context,HXCardActivity.class);
					intent.putExtra("cardinfo", bean);
					startActivity(intent);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					finish();
				}
				}else{
					G.toast(context, jsonR.getMsg());
					G.dismissProgressDialog();
					finish();
				}
				break;
			case 0:
				JSONResult jr = (JSONResult) msg.obj;
				// Re-enabled before the outcome check, so a failed consume lets the user retry.
				btn_ok.setClickable(true);
				if (jr.isSuccess()) {
					G.toast(context, "核销门票成功!");
					G.startActivity(context, YZCardListActivity.class);
					finish();
				} else {
					G.toast(context, jr.getMsg());
					return;
				}
				break;
			}
		}
	};
	private void getData(){
		// Without a network, the method returns silently: no dialog is shown and the button stays
		// enabled.
		if (!NetAide.isNetworkAvailable(context))return;
		G.showPd(context);
		// Disabled so repeated taps cannot start parallel requests; the failure path below enables
		// it again.
		btn_ok.setClickable(false);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
				NetAide.HttpArgs args=new NetAide.HttpArgs("Card", "validCard");
				args.put("uid", UserInfoSaver.getUid());
				args.put("idcode", edit);
				handler.obtainMessage(1, new JSONResult(NetAide.getJSONByPara(args)))
				.sendToTarget();
				}catch(Exception e){
					// Posted to the handler because the worker thread cannot touch views.
					handler.post(new Runnable() {
						@Override
						public void run() {
							G.dismissProgressDialog();
							btn_ok.setClickable(true);
							G.toast(context, "验证失败，请重试");
						}
					});
					
				}
			}
		});
	}
	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.zuo_manual);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bzmyzcard);
		initViews();
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			if (!G.isEmpty(edit))
				getData();
			else
				G.toast(context, "请输入标识码");

			break;

		default:
			break;
		}
	}

	private void submitBZM() {
		if (!NetAide.isNetworkAvailable(context))
			return;
		btn_ok.setClickable(false);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs args = new NetAide.HttpArgs("Card", "doconsume");
					args.put("uid", UserInfoSaver.getUid());
					// logid is present only when bean was filled by a successful validation;
					// otherwise only uid is sent.
					if (bean != null) {
						args.put("logid", bean.id + "");
					}
					handler.obtainMessage(0,
							new JSONResult(NetAide.getJSONByPara(args)))
							.sendToTarget();
				} catch (Exception e) {

				}
				// Dismisses from the worker after the request, whether it sent a message or threw.
				G.dismissProgressDialogInThread();
			}
		});
	}
}
