/*
 * Builds a scrollable tab bar over a pager of ten fragments, one per year, and labels each tab
 * with its year.
 */
package com.android.redwine.activitys.yearwine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.CommonFragmentPagerAdapter;
import com.android.redwine.fragments.WorldYearWineContentFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The vintage guide (toolkit "葡萄酒年份指南"): one tab per vintage of the last ten years, each listing the
 * regions' ratings of that year (WorldYearWineContentFragment).
 */
public class YearWineListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wine_top100);
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		getSupportActionBar().setTitle("葡萄酒年份指南");
		List<Fragment> fragments = new ArrayList<Fragment>();
		List<String> years = new ArrayList<String>();
		// Starts at last year, not the current one, and counts back ten years: if the current year
		// is Y, the tabs run from Y-1 down to Y-10, newest first.
		for (int year = Calendar.getInstance().get(Calendar.YEAR) - 1, i = 0; i < 10; i++, year--) {
			years.add(year + "");
			fragments.add(new WorldYearWineContentFragment().setYear(year + ""));
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		// With scrollable mode, the ten tabs scroll sideways instead of being squeezed to the
		// screen width.
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setupWithViewPager(viewPager);
		// Labels are set after setupWithViewPager has created the tabs. years and fragments share
		// one index, so tab i names fragment i's year.
		for (int i = 0; i < years.size(); i++) {
			tabLayout.getTabAt(i).setText(years.get(i));
		}
	}
}
