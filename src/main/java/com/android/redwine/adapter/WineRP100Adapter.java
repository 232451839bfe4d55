/*
 * Shows TOP100 wines in recycled rows: image, Chinese and English names, full-score count, first
 * area and winery, and a grid of vintage years. A view holder is created once per inflated row and
 * stored as its tag. The year grid is rebuilt on each bind. A tap opens WineDetailsActivity for
 * that wine.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.beans.TOP100;
import com.android.redwine.beans.TOP100.Area;
import com.android.redwine.beans.TOP100.Winery;
import com.android.redwine.beans.TOP100.Yearlist;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class WineRP100Adapter extends BaseAdapter{

	private List<TOP100> list;
	Context context;
	public WineRP100Adapter(List<TOP100> list,Context context){
		this.list=list;
		this.context=context;
	}
	/**
	 * Appends to the list given to the constructor and redraws.
	 */
	public void addAll(List<TOP100> list2) {
		list.addAll(list2);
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
		// The id is just the position, so it changes if items are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TOP100 top = list.get(position);
		MyViewHolder hoderView;
		// Only newly inflated rows build a holder; recycled rows get theirs back from the tag.
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(2131427757, null);
			hoderView = new MyViewHolder(convertView);
			convertView.setTag(hoderView);
		}else{
			hoderView = (MyViewHolder) convertView.getTag();
		}
		NetAide.setAsyncImage(hoderView.iv_img, top.master_image);
		hoderView.tv_ename.setText(top.wename);
		hoderView.tv_name.setText(top.winename);
		// For example, yearnums 5 shows "满分5次".
		hoderView.tv_fullscore.setText("满分"+top.yearnums+"次");
		
		
		List<Area> area = top.area;
		List<Winery> winery = top.winery;
		// tv_winery shows the first area name followed by "/", and tv_area shows the first
		// winery's carea_name; each is hidden when its list is null or empty.
		if (!G.isListNullOrEmpty(top.area)) {
			hoderView.tv_winery.setText(area.get(0).carea_name + "/");
			hoderView.tv_winery.setVisibility(View.VISIBLE);
		} else {
			hoderView.tv_winery.setVisibility(View.GONE);
		}
		
		if (!G.isListNullOrEmpty(top.winery)) {
			hoderView.tv_area.setText(winery.get(0).carea_name);
			hoderView.tv_area.setVisibility(View.VISIBLE);
		} else {
			hoderView.tv_area.setVisibility(View.GONE);
		}
		
		//年份
		List<Yearlist> yearlist = top.yearlist;
		// A recycled row still holds the previous item's year views, so the grid is cleared before
		// refilling.
		hoderView.grid_layout.removeAllViews();
		// yearlist must not be null, because a for-each over null throws NullPointerException.
		for (Yearlist y : yearlist) {
			View view = LayoutInflater.from(context).inflate(2131427758, null);
			TextView tv_year = (TextView) view.findViewById(R.id.tv_year);
			tv_year.setText(y.wyear);
			hoderView.grid_layout.addView(view);
		}
		// A new listener is set on every bind, replacing the old one, so the captured top always
		// matches the row's current item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the wine's md5wid as "pid", both names, and canTaste as false.
				context.startActivity(new Intent(context, WineDetailsActivity.class).putExtra("pid", top.md5wid)
						.putExtra("wname", top.winename).putExtra("wename",top.wename)
						.putExtra("canTaste", false));
			}
		});
		return convertView;
	}
	
	static final class MyViewHolder{
		@FindId(R.id.iv_img)
		ImageView iv_img;
		@FindId(2131298901)
		TextView tv_name;
		@FindId(R.id.tv_ename)
		TextView tv_ename;
		@FindId(R.id.tv_fullscore)
		TextView tv_fullscore;
		@FindId(R.id.tv_winery)
		TextView tv_winery;
		@FindId(R.id.tv_area)
		TextView tv_area;
		@FindId(R.id.grid_layout)
		GridLayout grid_layout;
		public MyViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}
}
