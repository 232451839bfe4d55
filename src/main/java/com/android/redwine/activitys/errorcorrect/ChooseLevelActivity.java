/*
 * Lists the levels returned by the "countyScaleList" request for the "cid" extra and returns the
 * tapped one to the caller. getData posts the request through TDUtils.execute, stores the parsed
 * LevelInfoBean list, and sends message 0 to handler, which attaches MAdapter on the activity's
 * thread. Each row tap sets RESULT_OK with that bean under "data" and closes the screen, so
 * exactly one level is picked per visit.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.LevelInfoBean;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;

import java.io.Serializable;
import java.util.List;

public class ChooseLevelActivity extends BaseActivity {
	ListView lv;
	List<LevelInfoBean> list;

	/**
	 * Message 0 is sent only after list has been filled, so getCount never reads list before the
	 * request has succeeded.
	 */
	final Handler handler = new Handler() {public void handleMessage(Message msg) {
		if (msg.what == 0) {
			lv.setAdapter(new MAdapter(ChooseLevelActivity.this));
		}
	}};

	/**
	 * Without a network nothing is requested and no adapter is set. This request uses
	 * NetAide.getJSONByPara, whereas the grape list uses getJSONLocalFirst. Errors go to
	 * NetExceptionManager.showException, and message 0 is then not sent.
	 */
	private void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd( context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Careas", "countyScaleList");
						args.put("cid",getEString("cid"));
						list = MJsonUtils.getCommonList(LevelInfoBean.class,
								NetAide.getJSONByPara(args));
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
		Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.select_level);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
		lv=(ListView) findViewById(R.id.main_lv);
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

	final class MAdapter extends BaseAdapter{
		final ChooseLevelActivity activity;
		MAdapter(ChooseLevelActivity activity) {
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

		@SuppressWarnings("deprecation")
		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			// A new TextView is built on every call and convertView is ignored, so each row is
			// styled from scratch.
			TextView tv=new TextView(activity.context);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(Color.BLACK);
			tv.setBackgroundColor(Color.WHITE);
			tv.setSingleLine();
			tv.setText(activity.list.get(position).scname+" "+activity.list.get(position).sename);
			int padding=DensityUtil.dip2px(activity.context, 10);
			tv.setPadding(padding,padding,padding,padding);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The bean is cast to Serializable for the Intent extra, and the caller reads
					// it back under "data".
					setResult(RESULT_OK,new Intent().putExtra("data", (Serializable) activity.list.get(position)));
					finish();
				}
			});
			return tv;
		}
	}
}
