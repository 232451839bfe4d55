/*
 * Feeds a list view of question sets. Each row shows an image, a title, an "answered/total 题"
 * count and a participant count, and tapping a row opens the question detail screen for that set.
 * The backing list is the caller's own list object, and add appends to it in place. The test flag
 * is read only when a row is clicked, so calling setTestMode also changes rows that are already on
 * screen.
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
import com.android.redwine.activitys.discovery.QuestionDetailsActivity;
import com.android.redwine.beans.QuestionListBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
	private List<QuestionListBean> list;
	Context context;
	boolean test=false;

	public QuestionListAdapter(Context context, List<QuestionListBean> list) {
		this.context = context;
		this.list = list;
	}

	public void add(List<QuestionListBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final QuestionListBean bean = list.get(position);
		// A holder is built only for a freshly inflated view; a recycled view brings its holder in
		// its tag, so the four child views are looked up once per row view and not on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					2131427953, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NetAide.setAsyncImage(holder.iv_icon, bean.image);
		holder.tv_title.setText(bean.title);
		// For example, tnums 3 and items 10 display as "3/10题".
		holder.tv_num.setText(bean.tnums+"/"+bean.items+"题");
		holder.tv_joins.setText(bean.nums+"人参与答题");
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The listener is replaced on every bind, so it always captures the bean of the
				// current position. The id is concatenated to "", so "questionId" reaches the
				// detail screen as a String.
				context.startActivity(new Intent(context,QuestionDetailsActivity.class).putExtra("test", test).putExtra("questionId", ""+bean.id).putExtra("questionTitle", bean.title).putExtra("questionTimes", bean.limit_time));
			}
		});

		return convertView;
	}

	/**
	 * 具体答题
	 */
	public void setTestMode(){
		test=true;
	}

	static final class ViewHolder {
		@FindId(R.id.iv_icon)
		ImageView iv_icon;
		@FindId(R.id.tv_title)
		TextView tv_title;
		@FindId(R.id.tv_num)
		TextView tv_num;
		@FindId(R.id.tv_joins)
		TextView tv_joins;
		public ViewHolder(View cv) {
			AutoFindId.findIdByView(this, cv);

		}
	}

}
