/*
 * Binds search-result wines into recycled rows showing the Chinese and English names, country,
 * vintage, area and image. The holder is created once per inflated view and kept in its tag. Rows
 * have no click handling here.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.WineResultInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PictureSelector;

import java.util.List;

/**
 * 结果列表的Adapter
 */
public class WineResultListAdapter extends BaseAdapter {
	private Activity context;
	private List<WineResultInfoBean> list;
	public WineResultListAdapter(Activity context,List<WineResultInfoBean> list){
		this.context=context;
		this.list=list;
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
		WineResultInfoBean bean =list.get(position);
		// Only a newly inflated row gets a holder; recycled rows reuse the one already in their
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(2131427922,null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder=(ViewHolder) convertView.getTag();
		holder.tv_name.setText(bean.winename);
		holder.tv_ename.setText(bean.wename);
		holder.tv_country.setText(bean.country);
		holder.tv_year.setText(bean.wyear);
		// Called after the country text is set, with that same country and false.
		PictureSelector.setCountryFlag(holder.tv_country, bean.country, false);
		holder.tv_area.setText(bean.carea_name);
		NetAide.setAsyncImage(holder.iv, bean.image);
		
		return convertView;
	}
	static final class ViewHolder{
		@FindId(R.id.iv)
		ImageView iv;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_ename)
		TextView tv_ename;
		@FindId(R.id.tv_country)
		TextView tv_country;
		@FindId(R.id.tv_year)
		TextView tv_year;
		@FindId(R.id.tv_area)
		TextView tv_area;
		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

}
