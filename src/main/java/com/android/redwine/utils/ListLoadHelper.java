package com.android.redwine.utils;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/** ListViewBottomMoreHelper under the names the older message screens use: loads the next page at the list's bottom. */
public class ListLoadHelper extends ListViewBottomMoreHelper {

	/** onClick: the retry tap on the footer. */
	public interface ListMoreCallback extends View.OnClickListener {
		void onLoadMore();
	}

	public ListLoadHelper(ListView lv) {
		super(lv);
	}

	public void setCallback(final ListMoreCallback callback) {
		setOnBottomRefresh(new OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				callback.onLoadMore();
			}
		});
		if (footView != null)
			footView.setOnClickListener(callback);
	}

	public void setOnLoadMoreListener(OnBottomRefreshListener listener) {
		setOnBottomRefresh(listener);
	}

	public void setOnLoadListener(OnBottomRefreshListener listener) {
		setOnBottomRefresh(listener);
	}

	public void setLoadListener(OnBottomRefreshListener listener) {
		setOnBottomRefresh(listener);
	}

	public void setup() {
		init();
	}

	/** Ready for the next page: the running load is over, the footer shows, and the list's adapter is watched. */
	public void reset() {
		ListAdapter a = lv.getAdapter();
		if (a instanceof HeaderViewListAdapter)
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		if (adapter == null && a instanceof BaseAdapter)
			setAdapter((BaseAdapter) a);
		onRefreshCompleteBeta();
		enableRefresh();
	}

	public void showLoading() {
		reset();
	}

	public void startLoading() {
		reset();
	}
}
