/*
 * Turns a list of XTBookBean into list rows, one row per bean, and reuses recycled rows through
 * the XTBookViewHolder stored in each row's tag. getView fills the image, title, applies text and
 * completion percent, then adds a click that opens BookInfoActivity with the bean as the "book"
 * extra. add appends to the same list the constructor received and asks the widget to redraw.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.redwine.R;
import com.android.redwine.activitys.xuetang.BookInfoActivity;
import com.android.redwine.beans.XTBookBean;
import com.android.redwine.utils.NetAide;

import java.util.ArrayList;
import java.util.List;

public class XTBookAdapter extends BaseAdapter {
	Context context;
	private List<XTBookBean> list = new ArrayList<XTBookBean>();

	public XTBookAdapter(Context context, List<XTBookBean> list) {
		super();
		this.context = context;
		// The caller's list is kept as is and replaces the empty ArrayList the field started with,
		// so both add and outside changes to that list change the rows.
		this.list = list;
	}

	/**
	 * The raw List is not type-checked here, so any element that is not an XTBookBean only fails
	 * later, when getView reads it.
	 */
	public void add(List b) {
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
		final XTBookBean bean = list.get(position);
		final XTBookViewHolder holder;
		// A null convertView means there is no row to reuse, so the layout is inflated and a new
		// holder is put in its tag; otherwise the tag gives back the holder made earlier.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_jiuji, null);
			holder = new XTBookViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (XTBookViewHolder) convertView.getTag();
		}
		NetAide.setAsyncImage(holder.iv_jui, bean.image);
		holder.tv_title.setText(bean.title);
		holder.tv_ertitle.setText(bean.applies);
		holder.tv_hasstudy.setText("完成度:" + bean.percent + "%");
		// A new listener is set on every bind, so a recycled row opens the bean now at this
		// position rather than the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BookInfoActivity.class);
				intent.putExtra("book", bean);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

}
