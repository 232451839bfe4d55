/*
 * Shows a list of wine regions, each row with its English name, its native name and an image that
 * appears only when the bean has a map value. Tapping a row opens AreaDetailsActivity with the
 * region's id and both names. Row views are reused through a WineryHolder kept in the view tag,
 * whose fields are filled by annotation lookup. Further results are appended through add, which
 * refreshes the list.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.AreaDetailsActivity;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

import java.util.List;

public class SearchWineryListAdapter extends BaseAdapter {  
    
	Context mContext;
	private List<AreaInfoBean> list;
	public SearchWineryListAdapter(List<AreaInfoBean>  list,Context context) {  
		this.list = list;
		this.mContext = context;
	} 
	
	/**
	 * Appends to the very list object passed to the constructor, so the caller's list grows too;
	 * notifyDataSetChanged makes the list view re-read the new count and redraw.
	 */
	public void add(List<AreaInfoBean> list2) {
		this.list.addAll(list2);
		notifyDataSetChanged();
		
	}

	public int getCount() {  
	    return list.size();  
	}  
	
	public Object getItem(int position) {  
	    return list.get(position);  
	}  
	
	/**
	 * Position serves as the id; appending through add leaves the ids of existing rows unchanged.
	 */
	public long getItemId(int position) {  
	    return position;  
	}  
	
	public View getView(int position, View convertView, ViewGroup parent) {  
		final AreaInfoBean bean=list.get(position);
		View view = null;
		// Reused views already carry a WineryHolder in their tag, so the id lookup runs only once
		// per newly inflated row.
		if (convertView != null) {
			view = convertView;
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.list_item_winery, null);
			view.setTag(new WineryHolder(view));
		}
		WineryHolder wineryHolder = (WineryHolder) view.getTag();
		wineryHolder.wineryEnameTxt.setText(bean.carea_ename);
		wineryHolder.wineryNameTxt.setText(bean.carea_name);
		// Null, empty and the literal text "null" all count as no map; visibility is set in both
		// branches because a reused row may still hold the previous row's state.
		if ("null".equals(bean.map) || bean.map == null|| "".equals(bean.map)) {
			wineryHolder.wineryImageView.setVisibility(View.GONE);
		}else {
			wineryHolder.wineryImageView.setVisibility(View.VISIBLE);
		}
		// The listener is replaced on every bind so that the captured bean is always the current
		// row's.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//进入产区详情页面
				mContext.startActivity(
						new Intent(mContext,AreaDetailsActivity.class)
						.putExtra("cid", bean.cid)
						.putExtra("cname", bean.carea_name)
						.putExtra("ename",bean.carea_ename));
			}
		});
		return view;        
	}  
	
	final static  class  WineryHolder { 
		
		@FindId(R.id.txt_winery_ename)
		TextView wineryEnameTxt;
		@FindId(R.id.txt_winery_name)
		TextView wineryNameTxt;
		@FindId(R.id.id_imageview)
		ImageView wineryImageView;
		public WineryHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
		
	}
 
}
