/*
 * Wraps one inflated row and tags the row view with itself, so an adapter can get the holder back
 * on reuse. Each child looked up by id is cached, so later binds skip findViewById. The setters
 * return the holder so calls can be chained.
 */
package com.android.redwine.utils;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** A row (or header) of an older list: its views found by id once, with shortcuts for text, visibility and background. */
public class BaseViewHolder {
	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	public BaseViewHolder(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (V) view;
	}

	public BaseViewHolder setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public BaseViewHolder setVisible(int viewId, boolean visible) {
		// Hidden views are set to GONE, so they take no space in the row.
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public BaseViewHolder setBackGroundResouse(int viewId, int resId) {
		getView(viewId).setBackgroundResource(resId);
		return this;
	}
}
