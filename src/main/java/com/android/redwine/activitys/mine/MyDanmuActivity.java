package com.android.redwine.activitys.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.android.redwine.beans.CZDMbean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's danmu entries and lets one of them be made the default.
 */
public class MyDanmuActivity extends BaseActivity {
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.swipeRl)
	SwipeRefreshLayout swipeRl;
	@FindId(R.id.ll_mydanmu)
	LinearLayout ll_mydanmu;
	List<CZDMbean> list=new ArrayList<CZDMbean>();
	/**用户点击要设为默认的弹幕,设置成功后据此更新列表状态*/
	CZDMbean defaultBean;

	/**
	 * Runs on the main thread. Message 1 rebuilds rows from list, 2 applies a successful default
	 * change, and -1 only stops the refresh spinner.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				swipeRl.setRefreshing(false);
				//列表获取成功
				if(!G.isListNullOrEmpty(list))
				{
					// Reached only for a non-empty list. A null or empty result leaves the
					// previous rows on screen.
					ll_mydanmu.removeAllViews();
					for (final CZDMbean czdMbean : list) {
						View inflate = LayoutInflater.from(context).inflate(R.layout.item_shopping_dahuan, null);
						ViewHolder holder=new ViewHolder(inflate);
						String title = czdMbean.title;
						// Example: title "A" with lefttime 3 gives "A(3)". The gray, 0.86-size
						// span runs from the first "(" to the end, so a "(" inside the title moves
						// the span's start.
						String subTitle = title + "("+czdMbean.lefttime+")";
						SpannableString sstitle = new SpannableString(subTitle);
						int indexOfNums = subTitle.indexOf("(");
						int endOffset = subTitle.length();
						sstitle.setSpan(new ForegroundColorSpan(Color.parseColor("#858A93")), indexOfNums, endOffset, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						sstitle.setSpan(new RelativeSizeSpan(0.86f), indexOfNums, endOffset, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

						holder.tv_cardname.setText(sstitle);
						if(czdMbean.isdef==1)
						{
							holder.tv_dhvalue.setText("当前弹幕");
							holder.tv_dhvalue.setTextColor(getResources().getColor(R.color.follow_orange));
						}
						else
						{
							holder.tv_dhvalue.setText("设置默认");
							holder.tv_dhvalue.setTextColor(getResources().getColor(R.color.book_blue));
						}
						holder.tv_dhvalue.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only non-default rows react. Tapping the current default does
								// nothing.
								if(czdMbean.isdef==0)
								{
									setDefaultCSDM(czdMbean);
								}
							}
						});
						ll_mydanmu.addView(inflate);
					}
				}
				break;
			case 2:
				//设置默认成功
				if(!G.isListNullOrEmpty(list)){
					for (CZDMbean czdMbean : list) {
						// Exactly the entries whose czid equals defaultBean.czid end with isdef 1.
						// czid must be non-null here.
						if(czdMbean.czid.equals(defaultBean.czid))
						{
							czdMbean.isdef=1;
						}
						else
						{
							czdMbean.isdef=0;
						}
					}
					// Re-rendering goes through message 1, so rows are redrawn from the updated
					// flags.
					handler.sendEmptyMessage(1);
				}
				break;
			case -1:
				swipeRl.setRefreshing(false);
				break;
			default:
				break;
			}
		};
	};
	final void getCZDM() {
		// Without a network no request is made and the spinner state is left as it is.
		if(NetAide.isNetworkAvailable(context)){
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs httpArgs=new HttpArgs("User", "getMyCaiziList");
						httpArgs.put("uid", UserInfoSaver.getUid());
						String result = NetAide.getJSONByPara(httpArgs);
						// The list is replaced on a worker thread and read on the main thread by
						// message 1.
						list = MJsonUtils.getCommonList(CZDMbean.class, result);
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Sent after every attempt, including exceptions, so the spinner always stops.
					// On success it follows message 1.
					handler.sendEmptyMessage(-1);
				}
			});
		}
	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.jiantou);
		getCZDM();
		swipeRl.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				getCZDM();
			}
		});
	}

	final void setDefaultCSDM(final CZDMbean czdMbean) {
		// Stored before the request so message 2 knows which entry became default. A second tap
		// before the reply overwrites it.
		defaultBean=czdMbean;
		if(NetAide.isNetworkAvailable(context))
		{
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs httpArgs=new HttpArgs("User", "setDefCaizi");
						httpArgs.put("uid", UserInfoSaver.getUid());
						httpArgs.put("czid", czdMbean.czid);
						String result = NetAide.getJSONByPara(httpArgs);
						JSONResult jsonResult=new JSONResult(result);
						if(jsonResult.isSuccess())
						{
							//成功刷新
							handler.sendEmptyMessage(2);
						}
						else
						{
							// This runs off the main thread, hence the threaded toast. On failure
							// the list stays unchanged.
							G.toastInThread(context, jsonResult.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydanmu);
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
	}

	class ViewHolder{
		@FindId(R.id.tv_cardname)
		TextView tv_cardname;
		@FindId(R.id.iv_front)
		private ImageView iv_front;
		@FindId(R.id.tv_dhvalue)
		TextView tv_dhvalue;

		public ViewHolder(View inflate) {
			AutoFindId.findIdByView(this, inflate);
		}

	}
}
