/*
 * Shows a list of views that are already built as pager pages. A page is created by adding its
 * view to the pager's container and destroyed by removing that view again, so each page's key
 * object is its own view.
 */
package com.android.redwine.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages of ready-made views (the guide, the emoticon pages). */
public class CommonViewPagerAdapter extends PagerAdapter {
	private final List<View> views;

	public CommonViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Since instantiateItem returns the view itself as the key, an identity test is enough to
		// match a page to its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
