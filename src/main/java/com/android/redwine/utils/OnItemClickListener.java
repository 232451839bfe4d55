package com.android.redwine.utils;

import android.view.View;

/** A tap on a row of a BaseQuickAdapter list. */
public interface OnItemClickListener {
	void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
