/*
 * Shows wineries in a list, each row with a rounded image and the carea_name and carea_ename
 * texts. Tapping a row opens the winery's details screen with its cid and both names. add appends
 * further wineries to the adapter's list and refreshes it, while getItem and getItemId expose the
 * bean and its position. Rows reuse views through a holder kept in the view tag.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.WineryDetailsActivity;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;

import java.util.ArrayList;
import java.util.List;

public class Winerylist1855Adapter extends BaseAdapter{
	
	/**
	 * The constructor replaces this empty list with its argument, which add then mutates in place.
	 */
	private List<WineryInfoBean> list = new ArrayList<>();
	Context context;
	public Winerylist1855Adapter(Context context, List<WineryInfoBean> list){
		this.context = context;
		this.list = list;
	}
	
	public void add(List<WineryInfoBean> list){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			// The layout is a raw integer resource id, so it only matches the ids generated for
			// this build.
			convertView = LayoutInflater.from(context).inflate(2131428099, null);
			holder = new ViewHolder(this,convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The bean is read after the holder is resolved, and every field is set on each call, so a
		// recycled row shows nothing from its earlier position.
		final WineryInfoBean bean =  list.get(position);
		NetAide.setAsyncImage(holder.iv_grape, bean.images);
		holder.tv_name.setText(bean.carea_name);
		holder.tv_ename.setText(bean.carea_ename);
		// Rebinding the listener on every call keeps a recycled row pointing at its current bean.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, WineryDetailsActivity.class)
				.putExtra("cid", bean.cid)
				.putExtra("cname", bean.carea_name)
				.putExtra("ename", bean.carea_ename));
			}
		});
		return convertView;
	}
	
	static class ViewHolder{
		final Winerylist1855Adapter adapter;
		@FindId(R.id.iv_grape)
		RoundImageView iv_grape;
		
		@FindId(R.id.tv_name)
		TextView tv_name;
		
		@FindId(R.id.tv_ename)
		TextView tv_ename;
		
		@FindId(R.id.iv_flag)
		private ImageView iv_flag;
		
		public ViewHolder(Winerylist1855Adapter adapter, View v){
			this.adapter = adapter;
			AutoFindId.findIdByView(this, v);
		}
	}
}
