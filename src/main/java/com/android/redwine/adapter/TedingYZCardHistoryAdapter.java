/*
 * Lists card usage records from YZcardBean. Each row shows the nickname, the consume time, the
 * code and a ticket count.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.YZcardBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

import java.util.ArrayList;
import java.util.List;

public class TedingYZCardHistoryAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, and add() appends to that
	 * list.
	 */
	private List<YZcardBean> list = new ArrayList<>();
	private Context context;

	public TedingYZCardHistoryAdapter(Context context, List<YZcardBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public void add(List<YZcardBean> displayList) {
		this.list.addAll(displayList);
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
		ViewHolder holder = null;
		// The row is inflated and given a holder only once. After that the holder comes back from
		// the view tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(2131427861, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		YZcardBean bean = list.get(position);
		// Every field is set on every bind, so a recycled row never keeps text from an earlier
		// record.
		holder.tv_title.setText(bean.nickname);
		holder.tv_time.setText(bean.consumetime);
		holder.tv_detail.setText(bean.code);
		// An effectnums of 2 shows "2张门票".
		holder.tv_right.setText(bean.effectnums+"张门票");
		return convertView;
	}

	/**
	 * 使用ViewHolder优化ListView
	 */
	class ViewHolder {

		@FindId(R.id.tv_title)
		TextView tv_title;
		@FindId(R.id.tv_right)
		TextView tv_right;
		@FindId(R.id.tv_detail)
		TextView tv_detail;
		@FindId(R.id.tv_time)
		TextView tv_time;
		public ViewHolder(View view) {
			// Fills the four annotated TextViews from this row through AutoFindId.
			AutoFindId.findIdByView(this, view);
		}
	}
}
