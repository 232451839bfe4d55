/*
 * Shows yearly top-100 wine lists as swipeable tabs, one WineTop100ContentFragment per year. On
 * creation getData fetches the year list into yearList on a worker thread. The handler then calls
 * initFragment, which builds the fragments and hands them and the years to
 * NewsFragmentPagerAdapter. It then links the TabLayout to the ViewPager. A toolbar action opens
 * the search screen.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.fragments.WineTop100ContentFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WineTop100Activity extends BaseActivity {

	@FindId(R.id.tool_bar) private Toolbar tool_bar;
	@FindId(R.id.tab_layout) private TabLayout tabLayout;
	@FindId(R.id.viewPager)
	ViewPager mViewPager;
	@FindId(R.id.item_Radiogroup)private LinearLayout mRadioGroup_content;
	private int mScreenWidth = 0;
	private int columnSelectIndex = 0;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Filled on the worker thread and read on the main thread only after message 0. It also
	 * supplies the tab titles.
	 */
	List<String> yearList = new ArrayList<>();

	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 0:
					// Reverses the list a second time; together with the reversal in getData, the
					// tabs end up in the order the server returned.
					Collections.reverse(yearList);
					initFragment();
					break;
				default:
					break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wine_top100);
		initViews();
	}
	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		getData();
	}

	final void initFragment() {
		// Each year gets its own fragment. fragments and yearList share positions, so tab i shows
		// year i under the title yearList.get(i).
		int count = yearList.size();
		for (int i = 0; i < count; i++) {
			WineTop100ContentFragment contentFragment = new WineTop100ContentFragment();
			contentFragment.setYear(yearList.get(i));
			fragments.add(contentFragment);
		}
		NewsFragmentPagerAdapter mAdapetr = new NewsFragmentPagerAdapter(
				getSupportFragmentManager(), fragments, yearList);
		mViewPager.setAdapter(mAdapetr);
		mViewPager.setOnPageChangeListener(pageListener);
		// Called after the adapter is set, so the tabs take their count and titles from it.
		tabLayout.setupWithViewPager(mViewPager);
	}

	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// Also records the selected index in columnSelectIndex through selectTab.
			mViewPager.setCurrentItem(arg0);
			selectTab(arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	private void setChangelView() {

		initFragment();
	}

	protected void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;

	}

	private void getData() {
		// Without network no request is made and no tabs are built.
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Wine", "getTopWyearList");
						String string = NetAide.getJSONByPara(args);
						JSONObject jsonObject = new JSONObject(string);
						// Expects a response object whose data array holds the years; each entry
						// becomes a string through toString.
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							yearList.add(jsonArray.get(i).toString());
						}
						Collections.reverse(yearList);
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
					}
					// Runs after both success and failure. An exception sends no message, so no
					// tabs are built, but the progress dialog is still dismissed.
					G.dismissProgressDialogInThread();
				}
			});
		}
	}


	/**
	 * Serves a list of fragments to the ViewPager and reads titles from titlelist at the same
	 * position. Only the three-argument constructor sets titles. It keeps the lists it is given
	 * rather than copies.
	 */
	public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
		private FragmentManager fm;
		private ArrayList<Fragment> fragments;
		private List<String> titlelist;

		public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titlelist) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
			this.titlelist = titlelist;
		}

		public NewsFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titlelist.get(position);
		}

		/**
		 * Removes the old fragments and runs the removal at once before swapping lists. Otherwise
		 * FragmentPagerAdapter reuses the fragment it finds under a position's tag instead of
		 * calling getItem.
		 */
		public void setFragments(ArrayList<Fragment> fragments) {
			if (this.fragments != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();

		}

		/**
		 * Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead
		 * of keeping existing ones.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Adds an always-visible search action that opens Search100Activity with the extra type
		// set to 1.
		MenuItem item = menu.add("搜索");
		item.setIcon(R.drawable.search);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(context, Search100Activity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				return true;
			}
		});
		return true;
	}
}
