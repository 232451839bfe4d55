/*
 * Sets the pull, release and refreshing labels on a PullToRefreshListView through its
 * loading-layout proxy, for both entry points.
 */
package com.android.redwine.constans;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** The pull-to-refresh texts of the older message lists. */
public class ListViewStyler {

	public static void apply(PullToRefreshListView listView) {
		ILoadingLayout proxy = listView.getLoadingLayoutProxy();
		proxy.setPullLabel("下拉刷新");
		proxy.setReleaseLabel("松开刷新");
		proxy.setRefreshingLabel("正在刷新...");
	}

	/**
	 * Only forwards to apply.
	 */
	public static void applyStyle(PullToRefreshListView listView) {
		apply(listView);
	}
}
