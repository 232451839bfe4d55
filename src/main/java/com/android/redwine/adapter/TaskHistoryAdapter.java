/*
 * Shows task history rows, each with a title, an award summary and a date with its weekday, from a
 * list of TaskBean. It uses the same layout resource id as SignHistoryAdapter.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.Award;
import com.android.redwine.beans.TaskBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;

import java.util.ArrayList;
import java.util.List;

public class TaskHistoryAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, and add() appends to that
	 * shared list.
	 */
	private List<TaskBean> list = new ArrayList<>();
	private Context context;

	public TaskHistoryAdapter(Context context, List<TaskBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public void add(List<TaskBean> displayList) {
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
		// A new row gets a new holder stored in its tag. A recycled row reuses the holder from its
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(2131427857, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		TaskBean bean = list.get(position);
		holder.tv_title.setText(bean.title);
		Award award = bean.award;
		// A null award clears tv_right on this bind.
		if (award != null) {
			// With rabbit 20 and exps 5 this shows "+20 兔头   +5 经验".
			holder.tv_right.setText("+" + award.rabbit + " 兔头   " + "+" + award.exps + " 经验");
		} else {
			holder.tv_right.setText("");
		}
		// The same getdate string is parsed twice, to give monthday(weekday).
		holder.tv_time.setText(DUtils.getMonthDay(DUtils.StrToDate(bean.getdate)) + "("
				+ DUtils.getWeek(DUtils.StrToDate(bean.getdate)) + ")");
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
		@FindId(R.id.tv_time)
		TextView tv_time;

		
		public ViewHolder(View view) {
			// Looks up the three annotated TextViews in the row through AutoFindId.
			AutoFindId.findIdByView(this, view);
		}
	}
}
