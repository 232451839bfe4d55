/*
 * Hosts two pages of GrapePZFragment in a ViewPager, set up with conditions 0 and 1, plus a
 * two-tab header. Tapping a header (doClick) only moves the pager; the page-change listener then
 * calls choose1 or choose2, which hide both indicator images and show the one for the current
 * page. Because swipes and taps both go through onPageSelected, the indicator stays in step either
 * way. The search menu item opens SearchActivity.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.SearchActivity;
import com.android.redwine.adapter.CommonFragmentPagerAdapter;
import com.android.redwine.fragments.GrapePZFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

import java.util.ArrayList;
import java.util.List;

public class GrapePinzhongActivity extends BaseActivity {
	
	@FindId(R.id.main_toolbar)
	private Toolbar mToolbar;
	
	@FindId(R.id.mViewPager)
	private ViewPager mViewPager;

	@FindId(R.id.tv1)
	private TextView tv1;
	@FindId(R.id.tv2)
	private TextView tv2;
	@FindId(R.id.bg1)
	private ImageView bg1;	
	@FindId(R.id.bg2)
	private ImageView bg2;	
	@FindId(R.id.fl_1)
	private FrameLayout fl_1;
	@FindId(R.id.fl_2)
	private FrameLayout fl_2;		
	@FindId(R.id.ll_tmp)
	private LinearLayout ll_tmp;
	@FindId(R.id.line)
	private View line;
	
	/**
	 * Hiding both indicators first leaves exactly one visible after each change.
	 */
	final void choose1(){
		resumeChoose();
		bg1.setVisibility(View.VISIBLE);
	}
	
	final void choose2(){
		resumeChoose();
		bg2.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
		// Page index equals condition (0 then 1), and both doClick and onPageSelected rely on this
		// order.
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new GrapePZFragment().setCondition(0));
		list.add(new GrapePZFragment().setCondition(1));
		mViewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), list));	
		// onPageSelected is not called for the first page shown, so the indicator before any
		// change comes from the layout.
		mViewPager.addOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:
					choose1();
					break;
				case 1:
					choose2();
					break;
				default:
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
	}

	private void resumeChoose(){
		bg1.setVisibility(View.INVISIBLE);
		bg2.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * Only moves the pager; selecting the page already shown triggers no onPageSelected, so the
	 * indicator is left as is.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.fl_1:
			mViewPager.setCurrentItem(0);
			 break;
		case R.id.fl_2:
			mViewPager.setCurrentItem(1);
			 break;
		default:
			break;
		} 

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class sees the content view.
		setContentView(R.layout.activity_grape_pinzhong);
		super.onCreate(savedInstanceState);
		initViews();
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem search = menu.add("搜索");
        search.setIcon(R.drawable.ic_search_white_24dp);
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        search.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				G.startActivity(context, SearchActivity.class);
				return true;
			}
		});
		return true;
	}
	
}
