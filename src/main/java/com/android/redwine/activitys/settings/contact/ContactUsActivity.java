/*
 * Shows the company's contact details and turns taps on them into actions. onCreate binds the
 * views, then initDatas fetches the contact record on a background thread and posts it to
 * getHandler. On the main thread, getHandler fills the phone, website, email, name and address
 * views and keeps the coordinate string, address and name in fields. doClcik reads those views and
 * fields later, so the address row can only open the map after the response has set latLng. That
 * row passes the three fields to CompanyMapActivity under the extra keys it reads.
 */
package com.android.redwine.activitys.settings.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {
	
	// 电话
	@FindId(R.id.phones_txt)
	TextView phones_txt;
	// 网址
	@FindId(R.id.net_txt)
	TextView net_txt;
	// 邮箱
	@FindId(R.id.email_txt)
	TextView email_txt;
	// 公司名称
	@FindId(R.id.name_txt)
	TextView name_txt;
	// 公司地址
	@FindId(R.id.address_txt)
	TextView address_txt;
	// 公司经纬度
	String latLng;

	@FindId(R.id.net_layout)
	LinearLayout net_layout;
	
	/**
	 * Kept from the response so the address row can forward them along with the coordinates.
	 */
	String address;
	String name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_contact_us);
		initViews();
		initDatas();
	}

	private void initDatas() {

		// The request runs off the main thread; the result and all view updates go back through
		// getHandler.
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {

					HttpArgs args = new HttpArgs("User", "getContacUs");
					args.put("from", "2");

					// Message code 0 is the only one getHandler handles; the JSONResult wrapping
					// the response travels as msg.obj.
					getHandler.obtainMessage(
							0,
							new JSONResult(NetAide
							.getJSONLocalFirst(args))).sendToTarget();
				} catch (Exception e) {
					// A failed request posts no message, so the views keep their layout contents.
					// NetExceptionManager is called here from the background thread.
					NetExceptionManager.showException(context, e);
				}
			}
		});
		
	}
	
	/**
	 * Built during construction on the main thread, so handleMessage runs on the main looper and
	 * may touch views.
	 */
	Handler getHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				JSONResult jsonResult = (JSONResult) msg.obj;
				try {
					// getJSONObject throws JSONException when "data" is absent, landing in the
					// catch below. getString does the same for any missing key, so the views after
					// that key stay unfilled and the error is only printed.
					JSONObject jsonObject = jsonResult.getObj().getJSONObject("data");
					if(jsonObject!=null)
					{
						net_txt.setText(jsonObject.getString("website"));
						latLng = jsonObject.getString("posxy");
						address = jsonObject.getString("address");
						name = jsonObject.getString("company");
						name_txt.setText(name);
						// The website is also kept as the layout's tag, but doClcik reads the text
						// view rather than this tag.
						net_layout.setTag(jsonObject.getString("website"));
						email_txt.setText(jsonObject.getString("email"));
						phones_txt.setText(jsonObject.getString("tel"));
						address_txt.setText(address);
					}else
					{
						name_txt.setVisibility(View.GONE);
					}
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private void initViews() {
		AutoFindId.findId(context);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
	}

	/**
	 * 点击事件处理
	 * @param v 被点击的视图
	 */
	public void doClcik(View v) {
		switch (v.getId()) {
		case R.id.phones_layout:
			if(!G.isEmpty(phones_txt)) 
				G.toCall(context,phones_txt.getText().toString());
			break;

		case R.id.name_layout:
		// The name and website rows share this branch, and both open the company site in
		// NetShopActivty.
		case R.id.net_layout:
			if(!G.isEmpty(net_txt)) 
			// 网址
			startActivity(new Intent(context,NetShopActivty.class)
			.putExtra("url","http://"+net_txt.getText().toString()+"/")
			.putExtra("title", "\u516c\u53f8\u7f51\u7ad9"));
			break;
		case R.id.email_layout:
			if(!G.isEmpty(email_txt)) 
				G.sendEmail(context, email_txt.getText().toString());
			break;
			
		case R.id.address_layout:
			// latLng stays unset until getHandler stores the posxy value. CompanyMapActivity
			// parses it as longitude then latitude, separated by a comma.
			if(!G.isEmpty(latLng))
			{	//公司地址
				Intent intent = new Intent(context,CompanyMapActivity.class);
				intent.putExtra("latlng", latLng);
				intent.putExtra("address", address);
				intent.putExtra("companyName", name);
				startActivity(intent);
			}
			break;
		}
	
	}
	
}
