/*
 * Hosts three WinePartyclassFragment pages, built with conditions 0, 1 and 2, in a ViewPager. It
 * then hands the pager and its adapter to the WinePartyActivity host so the activity can set up
 * its tabs.
 */
package com.android.redwine.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.redwine.R;
import com.android.redwine.activitys.wineparty.WinePartyActivity;

import java.util.ArrayList;
import java.util.List;

public class WinePartyFragment extends BaseFragment {

	private View convertView;
	private ViewPager vp;
	List<Fragment> fragments;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is kept, so recreating the view reuses the same pager and page
		// fragments.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.actv_winparty, null);
			initViews();
		}
		return convertView;
	}

	/**
	 * Casts the host to WinePartyActivity, so this fragment works only inside that activity. The
	 * pages use the child fragment manager because they are nested in this fragment.
	 */
	private void initViews() {
		fragments = new ArrayList<Fragment>();
		vp = (ViewPager) convertView.findViewById(R.id.vp_pager);
		fragments.add(new WinePartyclassFragment().setCondition(0));
		fragments.add(new WinePartyclassFragment().setCondition(1));
		fragments.add(new WinePartyclassFragment().setCondition(2));
		
		TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager());
		vp.setAdapter(adapter);
		((WinePartyActivity) getActivity()).setUpTabLayout(vp,adapter);
	}

	class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {

			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		/**
		 * Any position outside 0 to 2 falls back to the first title.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
			case 0:
				return "精选";
			case 1:
				return "周末";
			case 2:
				return "附近";
			default:
				break;
			}
			return "精选";
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}
}
