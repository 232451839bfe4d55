/*
 * Adapts a list of items to a ListView. getView inflates the row layout only when no recycled row
 * is given and wraps it in a holder, which stores itself as the row's tag. On reuse the holder is
 * taken back from that tag before the subclass's convert binds the item. setNewData and addAll
 * change the list and notify the view, and a null list becomes an empty one.
 */
package com.android.redwine.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A ListView adapter over a list: each row is the layout, bound by convert through its holder; rows can be tapped. */
public abstract class BaseQuickAdapter<T, H extends BaseViewHolder> extends BaseAdapter {
	private final int layoutResId;
	private List<T> data;
	private OnItemClickListener itemClickListener;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		this.layoutResId = layoutResId;
		this.data = data == null ? new ArrayList<T>() : data;
	}

	protected abstract void convert(H holder, T item);

	public List<T> getData() {
		return data;
	}

	public void setNewData(List<T> data) {
		this.data = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	public void addAll(List<T> more) {
		data.addAll(more);
		notifyDataSetChanged();
	}

	public void setItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		H holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
			holder = (H) new BaseViewHolder(convertView);
		} else {
			// A reused row carries the holder that the BaseViewHolder constructor set as its tag.
			holder = (H) convertView.getTag();
		}
		convert(holder, data.get(position));
		// The listener is replaced on every bind, so a recycled row reports the position it shows
		// now; with no item listener set, the row's click listener is cleared.
		convertView.setOnClickListener(itemClickListener == null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
			}
		});
		return convertView;
	}
}
