/*
 * Shows the saved details of a winery booking identified by the "id" extra. initViews reads the id
 * and calls getData. getData fetches Wineparty/getBookDetail on a worker thread, stores the parsed
 * WineryBookBean in bean and sends message 0. The handler then copies each bean field into its
 * view on the main thread.
 */
package com.android.redwine.activitys.wineparty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.WineryBookBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

public class BookWineryDetailsActivity extends BaseActivity {
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	@FindId(R.id.edit_name)
	EditText edit_name;
	@FindId(R.id.edit_phone)
	EditText edit_phone;
	@FindId(R.id.tv_winery)
	TextView tv_winery;
	@FindId(R.id.tv_address)
	TextView tv_address;
	@FindId(R.id.tv_date)
	TextView tv_date;
	@FindId(R.id.tv_time)
	TextView tv_time;
	@FindId(R.id.edit_content)
	EditText edit_content;
	@FindId(R.id.edit_email)
	EditText edit_email;
	@FindId(R.id.edit_zhiye)
	EditText edit_zhiye;
	@FindId(R.id.edit_company)
	EditText edit_company;
	@FindId(R.id.edit_guimo)
	EditText edit_guimo;
	@FindId(R.id.edit_quyu)
	EditText edit_quyu;
	@FindId(R.id.edit_yinshoue)
	EditText edit_yinshoue;
	@FindId(R.id.srollContent)
	private ScrollView srollContent;
	WineryBookBean bean;
	String id;
	/**
	 * Bound to the main thread, so the view updates in case 0 run on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The -1 sent on failure has no case, so the views keep their layout defaults.
			case 0:
				if (bean != null) {
					edit_name.setText(bean.realname);
					edit_phone.setText(bean.mobile);
					tv_winery.setText(bean.cnname);
					tv_address.setText(bean.title);
					tv_date.setText(bean.bookdate);
					tv_time.setText(bean.booktime);
					edit_content.setText(bean.content);
					edit_email.setText(bean.email);
					edit_zhiye.setText(bean.position);
					edit_company.setText(bean.company);
					edit_guimo.setText(bean.usernums);
					edit_quyu.setText(bean.distribution);
					edit_yinshoue.setText(bean.turnover);
				}
				break;

			}
		}
	};

	/**
	 * Without a network the method returns at once, and the screen keeps the layout defaults.
	 */
	private void getData() {
		if (!NetAide.isNetworkAvailable(context))
			return;
		TDUtils.execute(new Runnable() {
			public void run() {
				try {
					NetAide.HttpArgs args = new NetAide.HttpArgs("Wineparty", "getBookDetail");
					args.put("uid", UserInfoSaver.getUid());
					args.put("bookid", id);
					// bean is written on the worker thread and read by the handler only after
					// message 0 is sent.
					bean = MJsonUtils.getJsonBean(WineryBookBean.class,
							new JSONResult(NetAide.getJSONByPara(args))
									.getObj().getJSONObject("data"));
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
				}
			}
		});
	}

	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.zuo_manual);
		// Null when the extra is missing; it is sent as bookid unchanged.
		id = getIntent().getStringExtra("id");
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookwinery_details);
		initViews();
	}

}
