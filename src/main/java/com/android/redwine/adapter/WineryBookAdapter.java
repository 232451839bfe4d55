/*
 * Lists winery booking entries with a thumbnail, title, city and a line joining two booking
 * fields. Tapping a row opens the booking's details screen with its id. add appends further
 * entries to the adapter's list and refreshes the view. Rows are recycled through a holder stored
 * as the view's tag.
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
import com.android.redwine.activitys.wineparty.BookWineryDetailsActivity;
import com.android.redwine.beans.WineryBookBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class WineryBookAdapter extends BaseAdapter{

	Context context;
	private List<WineryBookBean> list;
	public WineryBookAdapter(Context context, List<WineryBookBean> list){
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Mutates the list handed to the constructor, which therefore must support addAll.
	 */
	public void add(List<WineryBookBean> list){
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			// The layout is given as a raw integer resource id rather than an R.layout constant,
			// so it only matches the ids generated for this build.
			convertView = LayoutInflater.from(context).inflate(2131427977,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final WineryBookBean bean = list.get(position);
		NetAide.setAsyncImage(holder.iv_icon, bean.thumb_image);
		holder.tv_name.setText(bean.wtitle);
		holder.tv_address.setText(bean.cityname);
		// The two fields are joined with a space; a null field would appear as the text "null".
		holder.tv_time.setText(bean.cnname+" "+bean.booktime);
		// A new listener is set on each bind, so a recycled row opens the bean at its current
		// position, not the one it first showed.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,BookWineryDetailsActivity.class);
				intent.putExtra("id", bean.id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	public static final class ViewHolder {
		@FindId(R.id.iv_icon)
		ImageView iv_icon;
		
		@FindId(R.id.tv_name)
		TextView tv_name;
		
		@FindId(R.id.tv_address)
		TextView tv_address;
		
		@FindId(R.id.tv_time)
		TextView tv_time;
		
		@FindId(R.id.iv_flag)
		private ImageView iv_flag;
		
		public ViewHolder(View v){
			AutoFindId.findIdByView(this, v);
		}
	}
}
