/*
 * Shows the courier, tracking number and trace history of one shipment, with header values read
 * from intent extras through getEString. Loading runs in a fixed order: initViews sets a
 * placeholder status, getApi posts message 5, and the handler calls getData. getData fetches the
 * trace list in the background and answers with message 0 or -1. The list field is shared between
 * the request task and the handler, and it is written before message 0 is sent.
 */
package com.android.redwine.activitys.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.LogisticsInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

import java.util.List;

public class LookLogisticsActivity extends BaseActivity {

	@FindId(R.id.tv_status)
	private TextView tv_status;

	@FindId(R.id.ll_logis)
	private LinearLayout ll_logis;

	@FindId(R.id.iv_icon)
	private ImageView iv_icon;

	@FindId(R.id.tv_name)
	private TextView tv_name;

	@FindId(R.id.tv_kd)
	private TextView tv_kd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_look_logis);
		initViews();
	}

	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

		NetAide.setAsyncImage(iv_icon, getEString("img"));
		// The status stays at this placeholder when no network is available, because getApi and
		// getData both return early without posting any message.
		setUpStatus("获取中");
		tv_name.setText("承运来源  " + getEString("name"));
		tv_kd.setText("快递单号  " + getEString("expressNO"));
		getApi();
	}

	/**
	 * The task only posts message 5, so getData is started from the handler and not from the
	 * worker thread.
	 */
	private void getApi() {
		if (!NetAide.isNetworkAvailable(context))
			return;
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					handler.sendEmptyMessage(5);
				} catch (Exception e) {

				}
			}
		});

	}

	List<LogisticsInfoBean> list;

	/**
	 * This handler is built without a Looper, so it is bound to the thread that constructs the
	 * activity, and the view updates in its cases run there. Message 5 starts the request, 0
	 * renders the list and -1 reports failure.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				getData();
				break;
			case 0:
				setUpPages();
				break;
			case -1:
				G.toast(context, "暂无物流信息");
				setUpStatus("获取失败");
				break;

			}
		}
	};

	final void setUpStatus(String str) {
		String stateStr = str;
		tv_status.setText(Html.fromHtml("物流状态  "
				+ G.getHtmlColor(stateStr, getColorByBase(R.color.red_deep))));
	}

	/**
	 * The status comes from the first entry. A null or empty list gives the not-shipped text, a
	 * first entry whose text contains the signed-for marker gives signed, and anything else gives
	 * in transit.
	 */
	final void setUpPages() {
		ll_logis.removeAllViews();
		setUpStatus(G.isListNullOrEmpty(list) ? "未出库" : (list.get(0)
				.getContext().contains("已签收") ? "已签收" : "运输中"));
		for (LogisticsInfoBean v : list) {
			// The row index comes from indexOf, which returns the index of the first equal
			// element.
			int position = list.indexOf(v);

			View view = View.inflate(context, R.layout.item_logisitcs, null);
			LogisticsViewHolder vh = new LogisticsViewHolder(view);

			vh.tv_content.setText(v.getContext());
			vh.tv_date.setText(v.getFtime());
			// For a three-entry list, row 0 shows iv_first, hides ll_next and turns red, while row
			// 2 hides iv_lastline. A one-entry list takes both branches on the same row.
			if (position == 0) {
				vh.iv_first.setVisibility(View.VISIBLE);
				vh.ll_next.setVisibility(View.GONE);

				vh.tv_content.setTextColor(getColorByBase(R.color.red_deep));
				vh.tv_date.setTextColor(getColorByBase(R.color.red_deep));
			}
			if (position == list.size() - 1) {
				vh.iv_lastline.setVisibility(View.GONE);
			}
			ll_logis.addView(view);
		}
	}

	/**
	 * The progress dialog opened here is dismissed at the end of the task on both the success path
	 * and the exception path.
	 */
	final void getData() {
		if (!NetAide.isNetworkAvailable(context))
			return;
		MDialogUtils.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Sales", "getDeliver");
					args.put("uid", UserInfoSaver.getUid());
					args.put("delivernums", getEString("expressNO"));
					// The request carries uid and expressNO. Any network or JSON exception goes to
					// the catch, which posts -1.
					JSONObject json = new JSONObject(NetAide.getJSONByPara(args));

					list = MJsonUtils.getCommonList(LogisticsInfoBean.class,
							json);
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
				MDialogUtils.dismissProgressDialog();
			}
		});

	}
}
