/*
 * Offers a fixed list of temperature values and returns the tapped one. initViews fills tmps
 * locally, with no request, and then attaches MAdapter. MAdapter shows each value as a row; a tap
 * sets RESULT_OK with the value under "tmp" and finishes the screen.
 */
package com.android.redwine.activitys.errorcorrect;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.RUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseTmpActivity extends BaseActivity {
	List<String> tmps;
	@SuppressWarnings("deprecation")
	private void initViews() {
		Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.param_temperature);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
		ListView lv=(ListView) findViewById(R.id.main_lv);
		lv.setDivider(new ColorDrawable(RUtils.getColor(context, R.color.line_gray)));
		lv.setDividerHeight(DensityUtil.dip2px(context, 1));
		// The loop runs i from 6 up to 18 inclusive, giving 13 entries, "6" through "18".
		tmps=new ArrayList<String>();
		for (int i = 6; i < 19; i++) {
			tmps.add(String.valueOf(i));
		}
		// The adapter is set only after tmps is filled, since getCount reads tmps.size().
		lv.setAdapter(new MAdapter(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion_activity_listlayout);
		initViews();
	}

	final class MAdapter extends BaseAdapter{
		final ChooseTmpActivity activity;
		MAdapter(ChooseTmpActivity activity) {
			this.activity=activity;
		}

		@Override
		public final int getCount() {
			return activity.tmps.size();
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
			// convertView is ignored, so each row is a newly styled TextView.
			TextView tv=new TextView(activity.context);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(Color.BLACK);
			tv.setBackgroundColor(Color.WHITE);
			tv.setSingleLine();
			tv.setText(activity.tmps.get(position));
			int padding=DensityUtil.dip2px(activity.context, 10);
			tv.setPadding(padding,padding,padding,padding);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The value goes back as a String; for example, tapping the first row returns
					// "6".
					setResult(RESULT_OK,new Intent().putExtra("tmp", activity.tmps.get(position)));
					finish();
				}
			});
			return tv;
		}
	}
}
