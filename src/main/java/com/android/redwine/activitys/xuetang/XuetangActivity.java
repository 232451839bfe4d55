/*
 * Hosts XueTangFragment in content_frame and holds the tab layout so a ViewPager can be linked to
 * it. initViews logs an analytics event and adds the fragment only when the frame is empty, so a
 * recreated activity does not stack a second copy.
 */
package com.android.redwine.activitys.xuetang;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.fragments.XueTangFragment;
import com.android.redwine.utils.G;
import com.umeng.analytics.MobclickAgent;

public class XuetangActivity extends BaseActivity {

	private TabLayout mTabLayout;

	private void initViews() {

		MobclickAgent.onEvent(this, "schoolPage_001");
		mTabLayout = (TabLayout) findViewById(R.id.tabs);
		if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
			XueTangFragment fragment = new XueTangFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_frame, fragment).commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuetang_new);
		initViews();
	}

	@Override
	protected void onDestroy() {
		G.look("onDestroy()" + this.getClass().getSimpleName());
		super.onDestroy();
	}

	/**
	 * mTabLayout is assigned in initViews, so this works only after onCreate has run.
	 */
	public void setUpTabLayout(ViewPager viewPager, PagerAdapter pagerAdapter) {
		mTabLayout.setupWithViewPager(viewPager);
	}
}
