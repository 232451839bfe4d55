/*
 * Shows the user's 兔头 balance, taken from the "user" intent extra, and a list of coupons from the
 * server that can each be exchanged for 兔头. Network work runs on background tasks that post
 * results to the main-thread handler: message 1 rebuilds the coupon rows, -1 stops the refresh
 * spinner, and 2 carries an exchange result together with the coupon that was exchanged. Tapping a
 * row's cost opens a confirmation dialog; confirming sends the exchange request. On success the
 * balance is reduced locally, broadcast and redrawn. initViews must run after setContentView
 * because the view fields are bound by annotation there.
 */
package com.android.redwine.activitys.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.message.ChatsActivity;
import com.android.redwine.beans.UserDetailsInfo;
import com.android.redwine.beans.YHcardBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.BlueClickableSpan;
import com.android.redwine.utils.ConfilctAlertDialog;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用兔头兑换优惠券
 */
public class ShopCardDhActivity extends BaseActivity {
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;

	@FindId(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRl;

	/**
	 * The background task replaces this list; the handler reads it only after message 1 arrives,
	 * so both threads never use it at the same moment in the normal flow.
	 */
	List<YHcardBean> list = new ArrayList<>();

	/**
	 * Null when the caller passed no "user" extra; then the balance is neither shown nor updated
	 * after an exchange.
	 */
	UserDetailsInfo uInfo;

	@FindId(R.id.ll_youhuiquan)
	LinearLayout ll_youhuiquan;

	/**
	 * Returns silently when offline. Asks for page 1 with the largest int as page size
	 * ("2147483647"), so all coupons arrive in one response.
	 */
	final void getYHQ() {
		if (!NetAide.isNetworkAvailable(context))
			return;
		TDUtils.execute(new Runnable() {

			public void run() {
				try {
					HttpArgs httpArgs = new HttpArgs("Virtual", "getCouponList");
					httpArgs.put("uid", UserInfoSaver.getUid());
					httpArgs.put("pagenum", "1");
					httpArgs.put("pagezise", Integer.MAX_VALUE + "");
					list = MJsonUtils.getCommonList(YHcardBean.class,
							NetAide.getJSONByPara(httpArgs));
					// Message -1 follows message 1 as well, so the spinner stops on success and on
					// failure; on failure only -1 arrives and the rows already shown stay.
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(-1);
			}
		});
	}

	// 1: coupon list loaded, -1: loading finished, 2: exchange result
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				swipeRl.setRefreshing(false);
				// A null or empty result leaves the previous rows on screen, because
				// removeAllViews runs only when there is something to draw.
				if (!G.isListNullOrEmpty(list)) {
					ll_youhuiquan.removeAllViews();
					// The bean is final so each row's click listener keeps its own coupon.
					for (final YHcardBean bean : list) {
						View v = LayoutInflater.from(context).inflate(
								R.layout.coupon_list_item, null);
						ViewHolder vh = new ViewHolder(v);
						vh.tv_cardname.setText(bean.title);
						vh.tv_dhvalue.setText(bean.rabbit + "兔头");
						vh.tv_dhvalue.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								showHebingDialog(bean);
							}
						});
						ll_youhuiquan.addView(v);
					}
				}
				break;
			case -1:
				swipeRl.setRefreshing(false);
				break;
			case 2:
				// The array is built in duiHuanYHQ as {JSONResult, YHcardBean}; the order must
				// match there.
				Object[] res = (Object[]) msg.obj;
				JSONResult jr = (JSONResult) res[0];
				YHcardBean doneBean = (YHcardBean) res[1];
				if (jr.isSuccess()) {
					if (uInfo != null) {
						// The balance is deducted locally rather than fetched again. It uses the
						// cost of the coupon sent with this exchange request.
						uInfo.rabbit = uInfo.rabbit - doneBean.rabbit;
						sendBroadcast(new Intent("com.update.tutou.nums")
								.putExtra("tutouNums", uInfo.rabbit));
						sendBroadcast(new Intent("com.update.tutou.nums")
								.putExtra("tutouNums", uInfo.rabbit));
						String value = "兔头余额：" + uInfo.rabbit;
						SpannableString ss = new SpannableString(value);
						// Colours and shrinks only the number after the full-width colon. Example:
						// rabbit 120 gives "兔头余额：120", the colon is at index 4, so the spans cover
						// indices 5 to 8, the text "120".
						int fromIndex = value.indexOf("：") + 1;
						int toIndex = value.length();
						ss.setSpan(new ForegroundColorSpan(Color
								.parseColor("#C5802A")), fromIndex, toIndex,
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						ss.setSpan(new RelativeSizeSpan(0.86f), fromIndex,
								toIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						tv_tutou.setText(ss);
					}
					G.toast(context, "兑换成功!");
				} else {
					// On failure the server's own message is shown and the balance is left
					// unchanged.
					G.toast(context, jr.getMsg());
				}
				break;
			}

		}
	};

	@FindId(R.id.tv_tutou)
	TextView tv_tutou;
	@FindId(R.id.tv_gotocard)
	private TextView tv_gotocard;

	@FindId(R.id.tv_contact)
	private TextView tv_contact;

	private void initViews() {
		MobclickAgent.onEvent(ShopCardDhActivity.this, "myDiaijinquanduihuanPage_002");
		// Binds every @FindId field of this activity; any view use before this line would hit
		// null.
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.leftbtn_selector);
		// The same extra is handed to the clickable span below, so it may be null there too.
		uInfo = (UserDetailsInfo) getIntent().getSerializableExtra("user");
		if (uInfo != null) {
			String value = "兔头余额：" + uInfo.rabbit;
			SpannableString ss = new SpannableString(value);
			int fromIndex = value.indexOf("：") + 1;
			int toIndex = value.length();
			ss.setSpan(
					new ForegroundColorSpan(Color.parseColor("#C5802A")),
					fromIndex, toIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			ss.setSpan(new RelativeSizeSpan(0.86f), fromIndex, toIndex,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			tv_tutou.setText(ss);
		}
		String endStr = "兑换完成后，去我的优惠券查看";
		// The span covers only "我的优惠券": it starts at index 7 and ends at 7 + 5 = 12.
		int start = endStr.indexOf("我的优惠券");
		int end = start + "我的优惠券".length();
		SpannableStringBuilder builder = new SpannableStringBuilder(endStr);
		builder.setSpan(
				new BlueClickableSpan(endStr.substring(start, end), context, 2, uInfo),
				start,
				end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		tv_gotocard.setText(builder);
		// Without LinkMovementMethod the clickable span would not receive taps.
		tv_gotocard.setMovementMethod(LinkMovementMethod.getInstance());
		tv_contact.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(context, ChatsActivity.class);
				intent.putExtra("nichname", "示例商城小秘书");
				intent.putExtra("tuid", "567");
				intent.putExtra("headicon",
						"http://app.example/data/avatar/20140904/540801bc26326.jpg");
				context.startActivity(intent);
			}
		});
		// The first load runs without calling setRefreshing(true), so no spinner shows for it;
		// later loads come from pull-to-refresh.
		getYHQ();
		swipeRl.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				getYHQ();
			}
		});
	}

	/**
	 * The coupon chosen for the exchange in progress; read by duiHuanYHQ when it starts.
	 */
	YHcardBean duihuanBean;

	/**
	 * Stores the bean before the request starts; the request carries it so the exchange result
	 * handler knows how many 兔头 to subtract.
	 */
	final void showHebingDialog(final YHcardBean bean) {
		this.duihuanBean = bean;
		ConfilctAlertDialog.Builder builder = new ConfilctAlertDialog.Builder(
				context);
		builder.setTitle("提示");
		builder.setMessage("兑换该优惠券需要" + bean.rabbit + "兔头，确定兑换吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Set again on confirm, so if several dialogs were opened, the coupon of the one
				// actually confirmed is used.
				duihuanBean = bean;
				duiHuanYHQ(bean.id);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	protected void duiHuanYHQ(final String id) {
		if (!NetAide.isNetworkAvailable(context))
			return;
		// Copied into a final local so that a later dialog changing duihuanBean cannot change the
		// amount subtracted when this result arrives.
		final YHcardBean bean = duihuanBean;
		TDUtils.execute(new Runnable() {

			public void run() {
				try {
					HttpArgs httpArgs = new HttpArgs("Virtual", "exchange");
					httpArgs.put("uid", UserInfoSaver.getUid());
					httpArgs.put("goodsid", id);
					// The result and the coupon travel together in one message, so the handler
					// needs no shared field to know the cost.
					handler.obtainMessage(2, new Object[] {
							new JSONResult(NetAide.getJSONByPara(httpArgs)), bean })
							.sendToTarget();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopcard_duihuan);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerFinishReceiver in initViews.
		unregisterFinishReceiver();
	}

	class ViewHolder {

		public ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}

		@FindId(R.id.iv_front)
		private ImageView iv_front;
		@FindId(R.id.tv_cardname)
		TextView tv_cardname;
		@FindId(R.id.tv_dhvalue)
		TextView tv_dhvalue;

	}
}
