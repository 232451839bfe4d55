/*
 * Fills a list with wine rows showing image, both name fields, vintage, an origin line built from
 * country and region, a country flag and a star rating scaled to half the stored score; tapping a
 * row opens the wine's details screen. Callers append further results through add, which grows the
 * shared list in place and refreshes the list view. Row views are recycled through a tagged holder
 * whose widgets are bound by annotation.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.beans.WineDetailsInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PictureSelector;

import java.util.List;

public class WinepartyWinelistAdapter extends BaseAdapter{

	Context context;
	private List<WineDetailsInfoBean> list;
	public WinepartyWinelistAdapter(Context context, List<WineDetailsInfoBean> list){
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Appends to the very list passed to the constructor, so that list must support addAll, and
	 * the caller's reference sees the new items too.
	 */
	public void add(List<WineDetailsInfoBean> list){
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; getView reads beans straight from the list by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WineDetailsInfoBean bean= list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_winelist, null);
			// The holder is built once per inflated row and kept as its tag, so recycled rows skip
			// the view lookups.
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();

		NetAide.setAsyncImage(holder.iv_image, bean.image);
		holder.tv_name.setText(bean.winename);
		holder.tv_ename.setText(bean.wename);
		// The origin text starts from the first country's carea_name, falling back to carea_ename
		// when that is empty, and the flag is chosen from the same value.
		String add = "";
		if (!G.isListNullOrEmpty(bean.country)) {
			if(!G.isEmpty(bean.country.get(0).carea_name)){
				add = bean.country.get(0).carea_name;
				PictureSelector.setCountryFlag(holder.iv_flag, bean.country.get(0).carea_name,false);
			}else{
				PictureSelector.setCountryFlag(holder.iv_flag, bean.country.get(0).carea_ename,false);
				add = bean.country.get(0).carea_ename;
			}
		} else {
			// Clearing the background is needed because a recycled row may still show the previous
			// row's flag.
			holder.iv_flag.setBackgroundResource(0);
		}
		// The first winery entry's name is appended after a slash when a country was found,
		// otherwise used alone; e.g. country "France" and region "Bordeaux" give
		// "France/Bordeaux".
		if (!G.isListNullOrEmpty(bean.winery)) {
			if(G.isEmpty(add)){
				if(!G.isEmpty(bean.winery.get(0).carea_name)){
					add = bean.winery.get(0).carea_name;
				}else{
					add = bean.winery.get(0).carea_ename;
				}
			}else{
				if(!G.isEmpty(bean.winery.get(0).carea_name)){
					add += "/"+bean.winery.get(0).carea_name;
				}else{
					add += "/"+bean.winery.get(0).carea_ename;
				}
			}
		}
	    // Concatenating with an empty string turns the vintage into text, so setText never treats
	    // a number as a resource id.
	    holder.tv_date.setText(bean.uwyear + "");
	    holder.tv_info.setText(add);
		// The checks run left to right, so Float.valueOf is reached only for non-empty text other
		// than "null". Any other non-numeric text would throw NumberFormatException. A zero score
		// makes the bar INVISIBLE, which keeps its space in the row.
		if(G.isEmpty(bean.wcid) || "null".equals(bean.wcid)||Float.valueOf(bean.wcid) == 0){
			holder.ratingbar.setVisibility(View.INVISIBLE);
		}else{
			Float rating = Float.valueOf(bean.wcid);
			// The stored score is halved for the bar; e.g. a value of 9 sets 4.5 stars.
			holder.ratingbar.setRating(rating/2);
			holder.ratingbar.setVisibility(View.VISIBLE);
		}
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// canTaste is always passed as false for rows opened from this list.
				context.startActivity(new Intent(context, WineDetailsActivity.class)
						.putExtra("pid", bean.md5wid)
						.putExtra("wname", bean.winename)
						.putExtra("wename", bean.wename)
						.putExtra("canTaste", false));
			}
		});
		return convertView;
	}
	
	final static class ViewHolder {
		@FindId(R.id.iv_image)
		ImageView iv_image;
		
		@FindId(R.id.tv_name)
		TextView tv_name;
		
		@FindId(R.id.tv_ename)
		TextView tv_ename;
		
		@FindId(R.id.iv_flag)
		ImageView iv_flag;
		
		@FindId(R.id.tv_date)
		TextView tv_date;
		
		@FindId(R.id.tv_info)
		TextView tv_info;
		
		@FindId(R.id.ratingbar)
		RatingBar ratingbar;
		
		public ViewHolder(View v){
			AutoFindId.findIdByView(this, v);
		}
	}
}
