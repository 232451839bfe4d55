/*
 * Shows a list of grape varieties fetched for the "type" extra, lets the user tick up to five of
 * them, and returns the ticked beans to the caller. getData sends the request through
 * TDUtils.execute, stores the parsed beans in list, and posts message 0 to handler. The handler
 * attaches MAdapter and starts an empty checkdBeans. MAdapter reads list and edits checkdBeans on
 * each row tap, and the submit menu item hands checkdBeans back under the "list" extra.
 */
package com.android.redwine.activitys.errorcorrect;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.GrapeInfoBean;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseGrapeActivity extends BaseActivity {
	ListView lv;
	List<GrapeInfoBean> list;

	/**
	 * The handler is created on the activity's thread, so handleMessage runs there and the adapter
	 * is attached on that thread rather than inside the Runnable.
	 */
	final Handler handler = new Handler() {public void handleMessage(Message msg) {
		if (msg.what == 0) {
			lv.setAdapter(new MAdapter(ChooseGrapeActivity.this));
			// checkdBeans is replaced with a fresh empty list each time data arrives, so the
			// selection starts empty once the list is shown.
			checkdBeans = new ArrayList<>();
		}
	}};

	/**
	 * Does nothing when NetAide reports no network, so the list stays without an adapter. Any
	 * exception from the request or parsing goes to NetExceptionManager.showException, and message
	 * 0 is then not sent.
	 */
	private void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd( context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Careas", "grapeVarietyList");
						args.put("type", getEString("type"));
						list = MJsonUtils.getCommonList(GrapeInfoBean.class,
								NetAide.getJSONLocalFirst(args));
						G.look("list.size():"+list.size());
						// Every bean is stamped with the same "type" value used in the request, so
						// the beans returned to the caller carry the type they were fetched for.
						for (GrapeInfoBean each : list) {
							each.type=getEString("type");
						}
						handler.sendEmptyMessage(0);
						G.dismissProgressDialogInThread();
					} catch (Exception e) {
						NetExceptionManager.showException(context, e);
					}
				}
			});
		}
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		lv=(ListView) findViewById(R.id.main_lv);
		Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getEString("title"));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
		lv.setDivider(new ColorDrawable(RUtils.getColor(context, R.color.line_gray)));
		lv.setDividerHeight(DensityUtil.dip2px(context, 1));
		getData();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion_activity_listlayout);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item=menu.add("提交");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				// Submitting with nothing ticked keeps the screen open. Otherwise the selection
				// goes back with RESULT_OK under "list" and the screen closes.
				if (!G.isListNullOrEmpty(checkdBeans)) {
					setResult(RESULT_OK,new Intent().putExtra("list", checkdBeans));
					finish();
				}else {
					G.toast(context, getString(R.string.select_grapesort_hint));
				}
				return true;
			}
		});
		return true;
	}
	/**
	 * Holds the selected beans in tap order. Index 0 is the oldest pick and is the one evicted
	 * when a sixth is chosen.
	 */
	ArrayList<GrapeInfoBean> checkdBeans;
	final class MAdapter extends BaseAdapter{
		final ChooseGrapeActivity activity;
		MAdapter(ChooseGrapeActivity activity) {
			this.activity=activity;
		}

		@Override
		public final int getCount() {
			return activity.list.size();
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			// Only a freshly created row gets the fixed styling. Text, check icon and click
			// listener are set below on every call, because a recycled row may have shown another
			// position.
			if (convertView==null) {
				TextView tv=new TextView(activity.context);
				convertView=tv;
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundColor(Color.WHITE);
				tv.setSingleLine();
				tv.setGravity(Gravity.CENTER_VERTICAL);
				int padding=DensityUtil.dip2px(activity.context, 10);
				tv.setPadding(padding,padding,padding,padding);
			}
			TextView tv=(TextView) convertView;
			tv.setText(activity.list.get(position).cnname+" "+activity.list.get(position).enname);
			// The icon follows the bean's checked flag, so after notifyDataSetChanged every
			// visible row reflects both additions and evictions.
			if (activity.list.get(position).isChecked()) {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_yes2, 0);
			}else {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activity.list.get(position).isChecked()) {
						activity.list.get(position).setChecked(false);
						activity.checkdBeans.remove(activity.list.get(position));
					}else {
						activity.list.get(position).setChecked(true);
						// at most five selections; the oldest one is dropped
						if (activity.checkdBeans.size()>=5) {
							activity.checkdBeans.get(0).setChecked(false);
							activity.checkdBeans.remove(activity.checkdBeans.get(0));
						}
						activity.checkdBeans.add(activity.list.get(position));
					}
					// Redraws all rows so that both the tapped row and any evicted row update
					// their icons.
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
}
