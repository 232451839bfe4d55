/*
 * Base of the search result lists that show each item as a Chinese name above an English name.
 * Subclasses supply the fields for the two names and what a tap opens. Rows are built in code as
 * two stacked text views and reused when the list recycles them. add appends a further page of
 * results to the same held list.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.utils.DensityUtil;

import java.util.List;

/** Rows of a search result shown by name: the Chinese name over the English one; a tap opens the entry. */
abstract class NameListAdapter<T> extends BaseAdapter {
	final List<T> list;
	final Context mContext;

	NameListAdapter(List<T> list, Context context) {
		this.list = list;
		this.mContext = context;
	}

	abstract String name(T item);

	abstract String englishName(T item);

	abstract void open(T item);

	/** Appends the next page to the held list and redraws. */
	public void add(List<T> more) {
		list.addAll(more);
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
		// A recycled row already has both text views, so only a new row is built, with 12 dp
		// padding on every side and the English line in grey.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = DensityUtil.dip2px(mContext, 12);
			row.setPadding(pad, pad, pad, pad);
			row.addView(new TextView(mContext));
			TextView english = new TextView(mContext);
			english.setTextColor(0xFF999999);
			row.addView(english);
		}
		final T item = list.get(position);
		((TextView) row.getChildAt(0)).setText(name(item));
		((TextView) row.getChildAt(1)).setText(englishName(item));
		// The listener is set again on every bind, so a recycled row opens the item it now shows,
		// not the one it was first built for.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(item);
			}
		});
		return row;
	}
}
