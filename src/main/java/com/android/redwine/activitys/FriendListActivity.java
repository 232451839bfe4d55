/*
 * Shows a three-tab picker of friends: followed accounts, fans and a recent list, each a
 * ChooseFansListFragment in a ViewPager for the signed-in user. Tapping a tab label switches
 * pages, and switching pages recolours the labels so only the current one is black.
 */
package com.android.redwine.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.CommonFragmentPagerAdapter;
import com.android.redwine.fragments.ChooseFansListFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class FriendListActivity extends BaseActivity {
	/**
	 * These annotated views are assigned by AutoFindId.findId in initViews; they are null before
	 * that call.
	 */
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.vp)
	private ViewPager vp;
	@FindId(R.id.tv_gz)
	TextView tv_gz;
	@FindId(R.id.tv_fans)
	TextView tv_fans;
	@FindId(R.id.tv_near)
	TextView tv_near;
	private List<Fragment> fragments;

	/**
	 * The fragment order (followed, fans, recent) must match the page indexes used in doClick and
	 * onPageSelected. The followed tab has no "fansFlag", and the recent tab is selected by the
	 * "recentFalg" key exactly as spelled.
	 */
	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		Fragment attentionFragment = new ChooseFansListFragment();
		Bundle attentionArgs = new Bundle();
		attentionArgs.putString("uid", UserInfoSaver.getUid());
		attentionArgs.putBoolean("hideFlag", true);
		attentionFragment.setArguments(attentionArgs);
		fragments.add(attentionFragment);

		Fragment fansFragment = new ChooseFansListFragment();
		Bundle fansArgs = new Bundle();
		fansArgs.putBoolean("fansFlag", true);
		fansArgs.putString("uid", UserInfoSaver.getUid());
		fansArgs.putBoolean("hideFlag", true);
		fansFragment.setArguments(fansArgs);
		fragments.add(fansFragment);
		
		Fragment recentFragment = new ChooseFansListFragment();
		Bundle recentArgs = new Bundle();
		recentArgs.putBoolean("recentFalg", true);
		recentArgs.putString("uid", UserInfoSaver.getUid());
		recentArgs.putBoolean("hideFlag", true);
		recentFragment.setArguments(recentArgs);
		fragments.add(recentFragment);

	}

	private void initViews() {
		// Must run before mToolbar, vp or the tab labels are used.
		AutoFindId.findId(context);
		mToolbar.setTitle("选择好友");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_backg);
		initFragments();
		vp.addOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Resets all labels to the dark colour first so that only the selected page's
				// label ends up black.
				resumeWord();
				switch (arg0) {
				case 0:
					tv_gz.setTextColor(Color.BLACK);
					break;
				case 1:
					tv_fans.setTextColor(Color.BLACK);
					break;

				case 2:
					tv_near.setTextColor(Color.BLACK);
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The adapter is set after the listener is attached.
		vp.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));
	}

	
	final void resumeWord(){
		tv_gz.setTextColor(RUtils.getColor(context, R.color.text_color_dark));
		tv_fans.setTextColor(RUtils.getColor(context, R.color.text_color_dark));
		tv_near.setTextColor(RUtils.getColor(context, R.color.text_color_dark));
	}
	
	/**
	 * Maps each tab label to its page: followed 0, fans 1, recent 2; any other view is ignored.
	 */
	public void doClick(View view){
		switch (view.getId()) {
		case R.id.tv_gz:
			vp.setCurrentItem(0);
			break;
		case R.id.tv_fans:
			vp.setCurrentItem(1);
			break;
		case R.id.tv_near:
			vp.setCurrentItem(2);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_friends);
		initViews();
	}

}
