/*
 * Shows a ranked list of wines, one row per TOP100 entry, and reuses rows through ViewHolder tags.
 * A row shows the image, names, region, score, vintage and how many times the wine was selected.
 * When type is 1, the first three positions get medal images and every later position gets a rank
 * text. Tapping the selection count opens WineTop100SelectedActivity with the entry and the year
 * given to setYear. Tapping the row itself opens WineDetailsActivity for that wine.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.activitys.WineTop100SelectedActivity;
import com.android.redwine.beans.TOP100;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

import java.util.ArrayList;
import java.util.List;

public class Wine100Adapter extends BaseAdapter {
	/**
	 * Replaced by the constructor's list, so addAll appends to the caller's list.
	 */
	private List<TOP100> list = new ArrayList<TOP100>();
	Context context;
	/**
	 * A value of 1 turns on rank badges; any other value hides both badge views.
	 */
	private int type;

	public Wine100Adapter(List<TOP100> list, Context context, int type) {
		this.list = list;
		this.context = context;
		this.type = type;
	}

	public void addAll(List<TOP100> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TOP100 sd = list.get(position);
		ViewHolder holder;
		// A new row stores its holder as the tag and a recycled row returns it, so every field
		// below is set on each call to clear values left from an earlier entry.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_wine_100, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NetAide.setAsyncImage(holder.iv_wine, sd.master_image);
		holder.tv_name.setText(sd.winename);
		holder.tv_ename.setText(sd.wename);
		holder.tv_year.setText(sd.wyear);

		// The region label is hidden when carea_name is empty and shown again when a recycled row
		// gets a non-empty one.
		if (!G.isEmpty(sd.carea_name)) {
			holder.tv_wineryname.setText("# " + sd.carea_name);
			holder.tv_wineryname.setVisibility(View.VISIBLE);
		} else {
			holder.tv_wineryname.setVisibility(View.GONE);
		}

		holder.tv_score.setText("#" + sd.score + "分");
		holder.tv_score.setVisibility(View.VISIBLE);
		holder.tv_ruxuan.setText("入选" + sd.top100 + "次");
		// Replaces the plain year set above; wyear "2015" shows "# 2015年份".
		holder.tv_year.setText("# " + sd.wyear + "年份");

		// Positions 0 to 2 show an image badge and hide the text. From position 3 on, the text
		// shows the rank field, so rank 4 gives "第4名". Badges follow the row position, not rank.
		if (type == 1) {
			switch (position) {
			case 0:
				holder.iv_top.setVisibility(View.VISIBLE);
				holder.tv_top.setVisibility(View.GONE);
				holder.iv_top.setBackgroundResource(R.drawable.top100_1);
				break;
			case 1:
				holder.iv_top.setVisibility(View.VISIBLE);
				holder.iv_top.setBackgroundResource(R.drawable.top100_2);
				holder.tv_top.setVisibility(View.GONE);
				break;
			case 2:
				holder.iv_top.setVisibility(View.VISIBLE);
				holder.iv_top.setBackgroundResource(R.drawable.top100_3);
				holder.tv_top.setVisibility(View.GONE);
				break;
			default:
				holder.iv_top.setVisibility(View.GONE);
				holder.tv_top.setVisibility(View.VISIBLE);
				holder.tv_top.setText("第" + sd.rank + "名");
				break;
			}
		} else {
			holder.iv_top.setVisibility(View.GONE);
			holder.tv_top.setVisibility(View.GONE);
		}

		holder.tv_ruxuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						WineTop100SelectedActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("top100", sd);
				// year is read at tap time, so the value last passed to setYear is sent, or null
				// if setYear was never called.
				bundle.putString("year", year);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The detail screen is keyed by md5wid, sent as pid, and gets both names along
				// with it.
				context.startActivity(new Intent(context,
						WineDetailsActivity.class)
						.putExtra("pid", sd.md5wid)
						.putExtra("wname", sd.winename)
						.putExtra("wename", sd.wename)
						.putExtra("canTaste", false));
			}
		});
		return convertView;
	}

	String year;

	/**
	 * Shared by all rows and not stored per entry; set it before rows are tapped.
	 */
	public void setYear(String year) {
		this.year = year;
	}

	static final class ViewHolder {
		@FindId(R.id.iv_wine)
		ImageView iv_wine;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_ename)
		TextView tv_ename;
		@FindId(R.id.tv_year)
		TextView tv_year;
		@FindId(R.id.tv_wineryname)
		TextView tv_wineryname;
		@FindId(R.id.tv_score)
		TextView tv_score;
		@FindId(R.id.tv_ruxuan)
		TextView tv_ruxuan;
		@FindId(R.id.iv_top)
		ImageView iv_top;
		@FindId(R.id.tv_top)
		TextView tv_top;

		public ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}

	}
}
