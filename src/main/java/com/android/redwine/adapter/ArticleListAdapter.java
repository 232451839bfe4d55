/*
 * Binds article summaries (cover, title, abstract, view and reply counts, category and time) into
 * list rows, and opens NewArticleDetailsActivity with the article id when a row is tapped. addAll
 * merges new articles while skipping any whose id is already present. setList replaces the
 * contents in place, so the list object passed to the constructor and returned by getList stays
 * the same one.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.beans.ArticleInfoBean;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter{
	
	private List<ArticleInfoBean> list;
	Context context;
	
	public ArticleListAdapter (Context context,List<ArticleInfoBean> list){
		this.context= context;
		this.list= list;
	}
	
	/**
	 * A linear scan comparing ids with equals, run once for each incoming article.
	 */
	private boolean contains(ArticleInfoBean c) {
		for (ArticleInfoBean c1 : list) {
			if (c.id.equals(c1.id)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * With ids [1,2] and adds [2,3] the result is [1,2,3]. Duplicates inside adds are dropped too,
	 * because each accepted article is already in the list when the next one is checked.
	 */
	public void addAll(List<ArticleInfoBean> adds) {
		for (ArticleInfoBean c : adds) {
			if (!contains(c)) {
				list.add(c);
			}
		}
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
	public List<ArticleInfoBean> getList() {
		return list;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ArticleInfoBean bean= list.get(position);
		View rowView;
		if (convertView==null) {
			rowView = LayoutInflater.from(context).inflate(2131427912, null);
			rowView.setTag(new ViewHolder(rowView));
		}else {
			rowView = convertView;
		}
		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.tv_content1.setText("");

		NetAide.setAsyncImage(holder.iv_head, bean.img);
		holder.tv_title.setText(bean.title);
		holder.tv_content1.setText(bean.abst);
		holder.tv1.setText(bean.viewnums);
		holder.tv2.setText(bean.commentnums);
		
		holder.tv_cate.setText(bean.name);
		try {
			holder.tv_time.setText(bean.add_time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both branches set both colours, so a recycled row never keeps the read or unread colours
		// of the article it showed before.
		if (bean.isRead()) {
			holder.tv_title.setTextColor(RUtils.getColor(context, 2131099828));
			holder.tv2.setTextColor(RUtils.getColor(context, 2131099828));
		}else {
			holder.tv_title.setTextColor(Color.BLACK);
			holder.tv2.setTextColor(RUtils.getColor(context, 2131099848));
		}
		
		rowView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The "title" extra carries bean.name, the category text shown in tv_cate, not
				// bean.title.
				context.startActivity(new Intent(context,NewArticleDetailsActivity.class)
				.putExtra("id", bean.id)
				.putExtra("title", bean.name));
			}
		});
		
		return rowView;
	}
	public void setList(List<ArticleInfoBean> list) {
		// Clearing and copying keeps the same list object instead of replacing the reference.
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	static final class ViewHolder{
		@FindId(R.id.iv_head)
		RoundCornerImageView iv_head;//封面
		@FindId(R.id.tv_title)
		TextView tv_title;//标题
		@FindId(R.id.tv_content1)
		TextView tv_content1;//内容
		@FindId(R.id.tv1)
		TextView tv1;//浏览量
		@FindId(R.id.tv2)
		TextView tv2;//回复量
		@FindId(R.id.tv_cate)
		TextView tv_cate;//类别
		@FindId(R.id.tv_time)
		TextView tv_time;//发布时间
		public ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}
	}
}
