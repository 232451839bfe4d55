/*
 * Shows one wine party order in a read-only form. onCreate sets the layout and calls initViews,
 * which binds the annotated fields, sets up the toolbar and calls getData. getData sends the
 * request on a background thread and posts a JSONResult back to handler. handler parses the "data"
 * object into infoBean and calls setContent, which sets the views from the order status and the
 * sign-up answers, then disables every leaf control in ll_content. doClick and the menu item act
 * on infoBean once it is loaded, so clicks made before the data arrives do nothing where they
 * check it.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.WinePartyOrderInfoBean;
import com.android.redwine.beans.WinePartySignInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONException;

/**
 * 查看酒会订单详情界面
 */
public class PartyOrderDetailsActivity extends BaseActivity {

	@FindId(R.id.ll_content)
	private LinearLayout ll_content;

	@FindId(R.id.btn_lxkf)
	private TextView btn_lxkf;

	@FindId(R.id.btn_pay)
	private TextView btn_pay;

	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;

	@FindId(R.id.tv_answer)
	private TextView tv_answer;

	@FindId(R.id.tv_baomingxiangmu)
	private TextView tv_baomingxiangmu;

	@FindId(R.id.tv_cost)
	private TextView tv_cost;

	@FindId(R.id.tv_place)
	private TextView tv_place;

	@FindId(R.id.tv_time)
	private TextView tv_time;

	@FindId(R.id.tv_t)
	private TextView tv_t;

	@FindId(R.id.tv_beizhu)
	private TextView tv_beizhu;

	@FindId(R.id.ll_infos)
	private LinearLayout ll_infos;

	@FindId(R.id.btn_ckmp)
	private TextView btn_ckmp;

	@FindId(R.id.iv_qrcode)
	private ImageView iv_qrcode;

	@FindId(R.id.iv_icon)
	private ImageView iv_icon;

	@FindId(R.id.ll_qrcode)
	private LinearLayout ll_qrcode;

	@FindId(R.id.ll_bottom)
	private LinearLayout ll_bottom;

	@FindId(R.id.ll_topimage)
	private LinearLayout ll_topimage;

	@FindId(R.id.ll_wenda)
	private LinearLayout ll_wenda;

	/**
	 * Receives results from the background request: what 0 carries a JSONResult and what -1 means
	 * the request threw. Both cases close the progress dialog that getData opened.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				G.dismissProgressDialog();
				JSONResult result = (JSONResult) msg.obj;
				if (result.isSuccess()) {
					try {
						// A missing or malformed "data" object throws JSONException, which gives
						// the same failure toast as a failed request.
						infoBean = MJsonUtils.getJsonBean(
								WinePartyOrderInfoBean.class, result.getObj()
										.getJSONObject("data"));
						if (infoBean != null)
							setContent();
					} catch (JSONException e) {
						e.printStackTrace();
						G.toast(context, "获取酒会订单详情失败，请稍后重试");
					}
				} else {
					G.toast(context, result.getMsg());
				}
				break;
			case -1:
				G.dismissProgressDialog();
				G.toast(context, "获取酒会订单详情失败，请稍后重试");
				break;
			}
		}
	};

	/**
	 * Counts of type 1 and type 2 answer rows added in setContent, subtracted from the sign-up
	 * list size to get how many entries remain.
	 */
	private int danwenben = 0, duowenben = 0;

	/**
	 * Stays null until a successful response is parsed, which is why the click branches check it.
	 */
	WinePartyOrderInfoBean infoBean;

	/**
	 * Kept so setContent can hide it for status 6; it is still null if setContent runs before the
	 * menu is created.
	 */
	MenuItem item;

	/** 屏蔽所有界面可操作控件 */
	private void disableModify() {
		// Only leaf views are disabled; the nested ViewGroups themselves stay enabled.
		setAllChildDisable(ll_content);
	}

	/** 获取数据 */
	private void getData() {
		// With no network, no request is sent and no message is posted, so the screen stays empty
		// and no toast is shown.
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs httpArgs = new HttpArgs("Wineparty",
								"getorderdetail");
						httpArgs.put("uid", UserInfoSaver.getUid());
						// Defaults to 0 when the intent has no "orderid" extra, and is sent as a
						// string.
						httpArgs.put("orderid",
								getIntent().getIntExtra("orderid", 0) + "");
						Message msg = handler.obtainMessage(0,
								new JSONResult(NetAide.getJSONByPara(httpArgs)));
						msg.sendToTarget();
					} catch (Exception e) {
						// Any exception, whether from the network call or from building the
						// JSONResult, is reported as what -1.
						handler.sendEmptyMessage(-1);
					}
				}
			});
		}
	}

	/** 已支付状态 */
	private void hasPayStatus() {
		// Called for paid statuses 1 and 2. Expired orders show the card button disabled and
		// relabelled; otherwise it shows with its layout text. The pay button is hidden either
		// way.
		findViewById(R.id.ll_qrcode).setVisibility(View.VISIBLE);
		if (infoBean.isend == 1) {
			TextView tv_option = (TextView) findViewById(R.id.btn_ckmp);
			tv_option.setText("已过期");
			tv_option.setEnabled(false);
			tv_option.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btn_ckmp).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.btn_pay).setVisibility(View.GONE);
	}

	/** 初始化 */
	private void initViews() {
		// Must run before any annotated field is used, since it fills the @FindId fields.
		AutoFindId.findId(context);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_sel);
		toolbar.setTitle("酒会订单详情");
		getData();
	}

	/**
	 * 屏蔽所有子孩子可操作控件
	 * 
	 * @param ll
	 */
	private void setAllChildDisable(ViewGroup ll) {
		// Walks the tree depth-first, recursing into each nested group.
		for (int i = 0; i < ll.getChildCount(); i++) {
			View v = ll.getChildAt(i);
			if (v instanceof ViewGroup) {
				setAllChildDisable((ViewGroup) v);
			} else {
				v.setEnabled(false);
			}
		}
	}

	/*****************************************************************************************************
	 * onclick
	 ****************************************************************************************************/

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.btn_lxkf:// 联系客服
			if (infoBean != null) {
				G.toCall(context, infoBean.servicephone);
			}
			break;
		case R.id.btn_ckmp:// 查看名片
			G.startActivity(context, MyPartyCardListActivity.class);
			break;
		case R.id.btn_pay:// 付款
			if (infoBean != null) {
				// Passes the order id, fee and item names to payment and closes this screen, so
				// going back from payment skips these details.
				startActivity(new Intent(context, PayActivity.class)
						.putExtra("orderid", infoBean.id)
						.putExtra("fee", infoBean.Fee)
						.putExtra("xiangmuname", infoBean.items));
				finish();
			}
			break;
		case R.id.ll_infos:// 回答
			if (infoBean != null) {
				if (infoBean.signupinfo != null)
					for (WinePartySignInfoBean bean : infoBean.signupinfo) {
						G.look("data sub==" + bean.sub);
					}
				startActivity(new Intent(context, WinepartyProblemActivity.class)
						.putExtra("infobean", infoBean));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wineparty_partyorderdetail);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Added in code and always shown in the toolbar; it opens the winery booking list whatever
		// the order.
		item = menu.add("约见酒庄");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				G.startActivity(context, WineryBookListActivity.class);
				return true;
			}
		});
		return true;
	}

	protected void setContent() {
		// Statuses 1 and 2 count as paid. Any other status keeps the pay button: an expired order
		// relabels it and stops clicks, otherwise clicks are allowed.
		if (infoBean.status == 1 || infoBean.status == 2) {
			hasPayStatus();
		} else {
			if (infoBean.isend == 1) {// 未支付，逾期
				btn_pay.setText("不可支付");
				btn_pay.setClickable(false);
			} else {
				btn_pay.setClickable(true);
			}
		}

		if (infoBean != null) {
			if (infoBean.status == 6) {
				// Status 6 replaces the normal layout with the stub's title and items, and hides
				// the bottom bar, the top image and the menu item.
				ViewStub vs = (ViewStub) findViewById(R.id.vs_content);
				View view = vs.inflate();// 只能加载一次

				TextView tv_title = (TextView) view.findViewById(R.id.tv_vs_title);
				TextView tv_items = (TextView) view.findViewById(R.id.tv_items);
				tv_title.setText(infoBean.Title);
				tv_items.setText(infoBean.items);
				ll_bottom.setVisibility(View.GONE);
				ll_topimage.setVisibility(View.GONE);
				if (item != null)
					item.setVisible(false);
			} else {
				ll_topimage.setVisibility(View.VISIBLE);
			}
		}

		if (infoBean != null && !G.isListNullOrEmpty(infoBean.signupinfo))
			for (WinePartySignInfoBean bean : infoBean.signupinfo) {
				// Type 1 uses the single-line row layout and type 2 the multi-line one. Both reuse
				// Type1Holder because the two layouts share the view ids. Any other type adds no
				// row.
				switch (bean.type) {
				case 1:
					View view = LayoutInflater.from(context).inflate(
							R.layout.item_answer_info, null);
					Type1Holder holder = new Type1Holder(view);
					holder.tv_title.setText(bean.title);
					holder.tv_answer.setText(bean.ans);
					ll_content.addView(view);
					danwenben++;
					break;
				case 2:
					View multiTextRow = LayoutInflater.from(context).inflate(
							R.layout.item_answer_multi_info, null);
					Type1Holder multiTextHolder = new Type1Holder(multiTextRow);
					multiTextHolder.tv_title.setText(bean.title);
					multiTextHolder.tv_answer.setText(bean.ans);
					ll_content.addView(multiTextRow);
					duowenben++;
					break;
				}
			}
		if (infoBean != null && !G.isListNullOrEmpty(infoBean.signupinfo)) {
			// For example, 5 entries with 2 of type 1 and 1 of type 2 give 5 - 2 - 1 = 2, so
			// ll_wenda shows "2". If every entry is type 1 or 2, the section is hidden.
			int wanshan = infoBean.signupinfo.size() - danwenben - duowenben;
			if (wanshan == 0) {
				ll_wenda.setVisibility(View.GONE);
			} else {
				ll_wenda.setVisibility(View.VISIBLE);
				tv_answer.setText(String.valueOf(wanshan));
			}
		}

		tv_baomingxiangmu.setText(infoBean.items);
		tv_t.setText(infoBean.Title);
		tv_place.setText(infoBean.Address);
		tv_beizhu.setText(infoBean.remark);
		try {
			String time1 = infoBean.StartTime;
			String time2 = infoBean.EndTime;
			tv_time.setText(time1 + " 至 " + time2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_cost.setText("￥" + infoBean.Fee);
		// A zero fee replaces the price text with the free label.
		if (infoBean.Fee == 0) {
			tv_cost.setText("免费");
		}

		// Without a QR code URL the QR container is hidden, even for paid orders that hasPayStatus
		// made visible.
		if (!G.isEmpty(infoBean.qrcode)) {
			NetAide.setAsyncImage(iv_qrcode, infoBean.qrcode);
		} else {
			findViewById(R.id.ll_qrcode).setVisibility(View.GONE);
		}
		// Runs last so the answer rows added above are disabled as well.
		disableModify();
	}

	/**
	 * 单问本控件缓存类
	 */
	class Type1Holder {
		/**
		 * Binds the title and answer views of one inflated answer row through
		 * AutoFindId.findIdByView.
		 */
		@FindId(R.id.tv_title)
		TextView tv_title;

		@FindId(R.id.tv_answer)
		EditText tv_answer;

		public Type1Holder(View view) {
			AutoFindId.findIdByView(this, view);
		}

	}

	/**
	 * 多问本控件缓存类
	 */
	class Type2Holder {
		@FindId(R.id.tv_title)
		private TextView tv_title;

		@FindId(R.id.tv_answer)
		private EditText tv_answer;

		public Type2Holder(View view) {
			AutoFindId.findIdByView(this, view);
		}

	}
}
