/*
 * Builds the load-more footer in code: a 40dp-high frame holding four full-size text lines, one
 * per load state, each marked with a tag. The base load-more view reaches each state's line
 * through the four getters, which look it up by that tag in the footer's item view.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.redwine.utils.DensityUtil;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The lists' load-more footer: one line each for loading, loaded, no more, and failed (tap to retry). */
public class CustomLoadMoreView extends BaseLoadMoreView {
	/**
	 * Each tag ties a line to its getter; a line whose tag no longer matches is not found, and
	 * findViewWithTag then returns null.
	 */
	private static final String LOADING = "loading", COMPLETE = "complete", END = "end", FAIL = "fail";

	@Override
	public View getRootView(ViewGroup parent) {
		Context context = parent.getContext();
		FrameLayout root = new FrameLayout(context);
		root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40)));
		root.addView(line(context, LOADING, "正在加载..."));
		// The loaded state shows an empty line, so the footer stays blank after a page arrives.
		root.addView(line(context, COMPLETE, ""));
		root.addView(line(context, END, "没有更多了"));
		root.addView(line(context, FAIL, "加载失败，点击重试"));
		return root;
	}

	private static TextView line(Context context, String tag, String text) {
		TextView tv = new TextView(context);
		tv.setTag(tag);
		tv.setText(text);
		tv.setTextColor(0xFF999999);
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return tv;
	}

	@Override
	public View getLoadingView(BaseViewHolder holder) {
		return holder.itemView.findViewWithTag(LOADING);
	}

	@Override
	public View getLoadComplete(BaseViewHolder holder) {
		return holder.itemView.findViewWithTag(COMPLETE);
	}

	@Override
	public View getLoadEndView(BaseViewHolder holder) {
		return holder.itemView.findViewWithTag(END);
	}

	@Override
	public View getLoadFailView(BaseViewHolder holder) {
		return holder.itemView.findViewWithTag(FAIL);
	}
}
