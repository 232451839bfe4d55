/*
 * Shows one row per YZcardBean and reuses rows through the YZCardHistoryViewHolder kept in each
 * row's tag. Each row shows the title, start time, a joined-and-entered count line and nowstatus.
 * A click opens TedingYZCardListActivity with the bean's cardid under "id". add appends to the
 * caller's list and redraws.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.redwine.R;
import com.android.redwine.activitys.wineparty.TedingYZCardListActivity;
import com.android.redwine.beans.YZcardBean;

import java.util.ArrayList;
import java.util.List;

public class YZCardHistoryAdapter extends BaseAdapter {
	Context context;
	private List<YZcardBean> list = new ArrayList<YZcardBean>();

	public YZCardHistoryAdapter(Context context, List<YZcardBean> list) {
		super();
		this.context = context;
		// The caller's list is used directly, not copied, so add and outside changes both show in
		// the rows.
		this.list = list;
	}

	public void add(List<YZcardBean> b) {
		list.addAll(b);
		this.notifyDataSetChanged();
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
		final YZcardBean bean = list.get(position);
		final YZCardHistoryViewHolder holder;
		// A null convertView gets a freshly inflated row and holder; a recycled one gives its
		// holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_wineparty, null);
			holder = new YZCardHistoryViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (YZCardHistoryViewHolder) convertView.getTag();
		}
		
		holder.tv_title.setText(bean.title);
		holder.tv_time.setText(bean.StartTime);
		// For example, JoinPersonNum 12 and nowperson 8 give "参与12人  入场8人"; an unset object field
		// would print as "null" through string concatenation.
		holder.tv_detail.setText("参与"+ bean.JoinPersonNum +"人  入场"+ bean.nowperson+"人");
		holder.tv_right.setText(bean.nowstatus);
		
		// The listener is replaced on every bind, so a recycled row opens the cardid of the bean
		// now at this position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,TedingYZCardListActivity.class);
				intent.putExtra("id",bean.cardid);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
