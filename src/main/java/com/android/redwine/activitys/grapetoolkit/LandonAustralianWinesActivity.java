/*
 * Builds a tabbed pager of four level lists and a search entry in the toolbar. onCreate creates
 * one fragment per entry of LEVELS and hands them to a CommonFragmentPagerAdapter. It then links
 * the TabLayout to the pager and labels the tabs from LEVELS. onCreateOptionsMenu adds the search
 * item, which opens SearchLandonAustralianWinesActivity.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.CommonFragmentPagerAdapter;
import com.android.redwine.fragments.LandonAustralianWinesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Langton's classification of Australian wines (toolkit "兰顿"): one tab per level, each a
 * LandonAustralianWinesFragment, with a search action.
 */
public class LandonAustralianWinesActivity extends BaseActivity {
	/**
	 * Tab labels in pager order. Index i shows level i + 1, so this array's length sets both the
	 * number of fragments and the number of tabs.
	 */
	private static final String[] LEVELS = {"特级", "杰出", "优秀", "卓越"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wine_top100);
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		getSupportActionBar().setTitle("兰顿澳洲名酒");
		List<Fragment> fragments = new ArrayList<Fragment>();
		// Levels are counted from 1, not 0: the first tab (特级) gets level 1 and the fourth (卓越)
		// gets level 4.
		for (int level = 1; level <= LEVELS.length; level++) {
			fragments.add(LandonAustralianWinesFragment.getInstrace(level));
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		// setupWithViewPager builds the tabs from the adapter's pages, so the texts are set after
		// it. Setting them first would find no tabs to label.
		tabLayout.setupWithViewPager(viewPager);
		for (int i = 0; i < LEVELS.length; i++) {
			tabLayout.getTabAt(i).setText(LEVELS[i]);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add("搜索");
		item.setIcon(R.mipmap.search_btn);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(context, SearchLandonAustralianWinesActivity.class));
				return true;
			}
		});
		return true;
	}
}
