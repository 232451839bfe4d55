/*
 * Lists the classed wineries of one of two groups, chosen by the int "type" extra: 0 selects pid
 * "1" and the 1855 titles, and any other value selects pid "7" and the Saint-Émilion titles. On a
 * worker thread, getData fetches the group list (malist) and the recommended wineries (reclist)
 * from one response into the list1855 and tuijian fields. It then messages the main-thread
 * handler, which rebuilds both LinearLayouts by inflating one row per item. Each row starts a
 * detail activity with ids from its bean. The type read in initViews also drives the menu's search
 * and overview actions.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.WineryDetailsActivity;
import com.android.redwine.beans.ListWinery1855;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Winery1855Activity extends BaseActivity {

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.swipe_refresh1)
	SwipeRefreshLayout swipeRl;
	@FindId(R.id.tv_content)
	private TextView tv_content;
	@FindId(R.id.ll_layout)
	private LinearLayout ll_top;
	@FindId(R.id.ll_tuijian)
	private LinearLayout ll_tj;

	/**
	 * Set from the intent in initViews. 0 means the 1855 group, and any other value means the
	 * group sent as pid "7".
	 */
	int type = 0;
	List<ListWinery1855> list1855 = new ArrayList<ListWinery1855>();
	public List<WineryInfoBean> tuijian = new ArrayList<WineryInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.gt_activity_winery_1855);
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem action1 = menu.add("搜索");
		action1.setIcon(R.drawable.ms_search);
		action1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		action1.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Passes the same pid that getData uses, so the search stays within the group on
				// screen.
				startActivity(new Intent(context,
						SearchWinery1855EntertoActivity.class).putExtra("pid",
						type == 0 ? "1" : "7"));
				return true;
			}
		});
		MenuItem action = menu.add("专题概述");
		action.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		action.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(context, Winery1855gaishuActivity.class).putExtra("type", type));
				return true;
			}
		});
		return true;
	}

	@Override
	protected void onDestroy() {
		unregisterFinishReceiver();
		super.onDestroy();
	}

	/**
	 * A successful load posts 0 and then -1, so the rows are rebuilt before the refresh spinner
	 * stops. On any exception only -1 arrives and the previous rows stay. With no network, -1 is
	 * sent at once to end a pull-to-refresh.
	 */
	final void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Careas", "getManorList");
						args.put("pid", type == 0 ? "1" : "7");
						String jsonByPara = NetAide.getJSONByPara(args);
						// Both lists come from the data object of a single response. A missing
						// malist or reclist key throws before message 0, so neither section
						// changes.
						JSONObject object = new JSONObject(jsonByPara)
								.getJSONObject("data");
						list1855 = MJsonUtils.getCommonList(
								ListWinery1855.class,
								object.getJSONArray("malist"));
						tuijian = MJsonUtils.getCommonList(
								WineryInfoBean.class,
								object.getJSONArray("reclist"));
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		type = getIntent().getIntExtra("type", 0);
		setSupportActionBar(mToolbar);
		if (type == 0) {
			mToolbar.setTitle("1855列级庄");
			tv_content.setText("1855热门列级庄推荐");
		} else {
			mToolbar.setTitle("圣埃美隆列级庄");
			tv_content.setText("圣埃美隆列级庄推荐");
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.classic_reback_onclick_selector);
		swipeRl.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
		getData();
	}

	/**
	 * Runs on the main thread, where views may be touched. -1 only ends the pull-to-refresh
	 * animation, and 0 redraws both sections from the fields the worker filled.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				swipeRl.setRefreshing(false);
				break;

			case 0:
				set1855();
				setTuijian();
				break;
			}
		};
	};

	protected void set1855() {
		// An empty or null result keeps the rows already shown instead of clearing the section.
		if (!G.isListNullOrEmpty(list1855)) {
			// Cleared before adding so that a refresh does not stack a second copy of every row.
			ll_top.removeAllViews();
			for (final ListWinery1855 winery : list1855) {
				View localView = LayoutInflater.from(context).inflate(
						R.layout.item_top1855, null);
				Winery1855Holder holder = new Winery1855Holder(localView);
				// For title "Premier Cru" and nums 5, the text is "Premier Cru(5)", and the bold
				// span runs from 0 to 11, covering the title but not the count. A title that
				// itself contains "(" is bolded only up to that first parenthesis.
				String titleWithCount = winery.title + "(" + winery.nums + ")";
				SpannableString spanStr = new SpannableString(titleWithCount);
				spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0,
						titleWithCount.indexOf("("), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv.setText(spanStr);
				// winery is final for each loop pass, so each row's listener opens its own manor
				// id and title.
				localView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						startActivity(new Intent(context,
								Winery1855EntertoActivity.class).putExtra("pid",
								winery.id).putExtra("name", winery.title));
					}
				});
				ll_top.addView(localView);
			}
		}
	}

	public class Winery1855Holder {
		@FindId(2131298290)
		TextView tv;

		public Winery1855Holder(View localView) {
			AutoFindId.findIdByView(this, localView);
		}
	}

	protected void setTuijian() {
		if (!G.isListNullOrEmpty(tuijian)) {
			ll_tj.removeAllViews();
			for (final WineryInfoBean bean : tuijian) {
				View localView = LayoutInflater.from(context).inflate(
						R.layout.item_tuijian, null);
				TuijianHolder holder = new TuijianHolder(localView);
				NetAide.setAsyncImage(holder.iv_grape, bean.images);
				holder.tv_name.setText(bean.carea_name);
				holder.tv_ename.setText(bean.carea_ename);
				localView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// The details screen receives cid and both name fields of the clicked
						// bean.
						startActivity(new Intent(context,
								WineryDetailsActivity.class).putExtra("cid",
								bean.cid).putExtra("cname", bean.carea_name)
								.putExtra("ename", bean.carea_ename));
					}
				});
				ll_tj.addView(localView);
			}
		}
	}

	/**
	 * Holds the views of one recommendation row, bound from the inflated row by annotation.
	 */
	public class TuijianHolder {
		@FindId(R.id.iv_grape)
		RoundImageView iv_grape;
		@FindId(R.id.iv_flag)
		private ImageView iv_flag;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_ename)
		TextView tv_ename;

		public TuijianHolder(View localView) {
			AutoFindId.findIdByView(this, localView);
		}
	}
}
