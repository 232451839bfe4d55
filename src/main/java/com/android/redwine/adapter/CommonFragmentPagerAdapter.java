/*
 * Feeds a pager the fragments of one list: page n is the list's element n, and the page count is
 * the list's size.
 */
package com.android.redwine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of the given fragments, in their order. */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * This is the caller's list itself, not a copy, and getItem and getCount read it on every
	 * call.
	 */
	private final List<? extends Fragment> fragments;

	public CommonFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
