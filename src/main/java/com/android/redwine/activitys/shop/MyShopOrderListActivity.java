/*
 * Presents the user's shop orders as six ViewPager pages, each a MyShopOrderFragment built with a
 * condition value, plus a row of six tabs whose indicator and text color follow the selected page.
 * Tab clicks in doClick, the intent's "state" extra in chooseState and page swipes all change the
 * current item, and the page-change listener then calls the matching chooseN method. Tab numbers
 * and condition values are not in page order, because page 2 holds condition 8 and tab 6. Every
 * switch here has to keep that mapping.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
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
import com.android.redwine.activitys.mine.SearchOrderActivity;
import com.android.redwine.adapter.CommonFragmentPagerAdapter;
import com.android.redwine.fragments.MyShopOrderFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

import java.util.ArrayList;
import java.util.List;

public class MyShopOrderListActivity extends BaseActivity {

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;

	@FindId(R.id.viewPager)
	private ViewPager mViewPager;

	@FindId(R.id.tv1)
	private TextView tv1;

	@FindId(R.id.tv2)
	private TextView tv2;

	@FindId(R.id.tv3)
	private TextView tv3;

	@FindId(R.id.tv4)
	private TextView tv4;

	@FindId(R.id.tv5)
	private TextView tv5;

	@FindId(R.id.tv6)
	private TextView tv6;

	@FindId(R.id.bg1)
	private ImageView bg1;

	@FindId(R.id.bg2)
	private ImageView bg2;

	@FindId(R.id.bg3)
	private ImageView bg3;

	@FindId(R.id.bg4)
	private ImageView bg4;

	@FindId(R.id.bg5)
	private ImageView bg5;

	@FindId(R.id.bg6)
	private ImageView bg6;

	@FindId(R.id.fl_1)
	private FrameLayout fl_1;

	@FindId(R.id.fl_2)
	private FrameLayout fl_2;

	@FindId(R.id.fl_3)
	private FrameLayout fl_3;

	@FindId(R.id.fl_4)
	private FrameLayout fl_4;

	@FindId(R.id.fl_5)
	private FrameLayout fl_5;

	@FindId(R.id.line)
	private View line;

	@FindId(R.id.ll_tmp)
	private LinearLayout ll_tmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_shop_orders);
		initViews();
	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

		// Page index to condition is 0→0, 1→1, 2→8, 3→2, 4→3 and 5→4. chooseState and doClick rely
		// on this order, so reordering these lines means updating both switches.
		List<Fragment> list = new ArrayList<>();
		list.add(new MyShopOrderFragment().setCondition(0));
		list.add(new MyShopOrderFragment().setCondition(1));
		list.add(new MyShopOrderFragment().setCondition(8));
		list.add(new MyShopOrderFragment().setCondition(2));
		list.add(new MyShopOrderFragment().setCondition(3));
		list.add(new MyShopOrderFragment().setCondition(4));
		mViewPager.setAdapter(new CommonFragmentPagerAdapter(
				getSupportFragmentManager(), list));

		mViewPager.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Tab numbers follow the layout, not the page: page 2 lights tab 6, and pages 3 to
				// 5 light tabs 3 to 5.
				switch (position) {
				case 0:
					choose1();
					break;
				case 1:
					choose2();
					break;
				case 2:
					choose6();
					break;
				case 3:
					choose3();
					break;
				case 4:
					choose4();
					break;

				case 5:
					choose5();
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
		// chooseState picks the start page from the intent, so it runs once the adapter and the
		// listener are attached.
		chooseState();
	}

	/**
	 * Resets all six tabs to the unselected look, with the indicator hidden but still taking its
	 * space and the text in white_red. Each chooseN calls this first, so only one tab ends up
	 * highlighted.
	 */
	private void resumeChoose() {
		bg1.setVisibility(View.INVISIBLE);
		tv1.setTextColor(getColorByBase(R.color.white_red));
		bg2.setVisibility(View.INVISIBLE);
		tv2.setTextColor(getColorByBase(R.color.white_red));
		bg3.setVisibility(View.INVISIBLE);
		tv3.setTextColor(getColorByBase(R.color.white_red));
		bg4.setVisibility(View.INVISIBLE);
		tv4.setTextColor(getColorByBase(R.color.white_red));
		bg5.setVisibility(View.INVISIBLE);
		tv5.setTextColor(getColorByBase(R.color.white_red));
		bg6.setVisibility(View.INVISIBLE);
		tv6.setTextColor(getColorByBase(R.color.white_red));

	}

	/**
	 * search is null until onCreateOptionsMenu has run, which is why it is checked. Only this page
	 * shows the search item, and the other five choose methods hide it.
	 */
	final void choose1() {
		resumeChoose();
		bg1.setVisibility(View.VISIBLE);
		tv1.setTextColor(context.getResources().getColor(R.color.white));
		if (search != null)
			search.setVisible(true);
	}

	final void choose2() {
		resumeChoose();
		bg2.setVisibility(View.VISIBLE);
		tv2.setTextColor(context.getResources().getColor(R.color.white));
		if (search != null)
			search.setVisible(false);
	}

	final void choose3() {
		resumeChoose();
		bg3.setVisibility(View.VISIBLE);
		tv3.setTextColor(context.getResources().getColor(R.color.white));
		if (search != null)
			search.setVisible(false);
	}

	final void choose4() {
		resumeChoose();
		bg4.setVisibility(View.VISIBLE);
		tv4.setTextColor(context.getResources().getColor(R.color.white));
		if (search != null)
			search.setVisible(false);
	}

	final void choose5() {
		resumeChoose();
		bg5.setVisibility(View.VISIBLE);
		tv5.setTextColor(context.getResources().getColor(R.color.white));
		if (search != null)
			search.setVisible(false);
	}

	final void choose6() {
		resumeChoose();
		bg6.setVisibility(View.VISIBLE);
		tv6.setTextColor(context.getResources().getColor(R.color.white));
		if (search != null)
			search.setVisible(false);
	}

	public void chooseState() {
		// The extra holds a condition value that is mapped back to its page, so state 8 opens page
		// 2 and state 2 opens page 3. A missing extra defaults to 0, and any unlisted value makes
		// no setCurrentItem call.
		switch (getIntent().getIntExtra("state", 0)) {
		case 0:
			mViewPager.setCurrentItem(0);
			break;
		case 1:
			mViewPager.setCurrentItem(1);
			break;
		case 2:
			mViewPager.setCurrentItem(3);
			break;
		case 3:
			mViewPager.setCurrentItem(4);
			break;
		case 4:
			mViewPager.setCurrentItem(5);
			break;
		case 8:
			mViewPager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * Set in onCreateOptionsMenu and null before the menu is built.
	 */
	MenuItem search;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		search = menu.add("搜索").setIcon(R.drawable.act_search_bless);
		search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Initial visibility comes from the current page, because page changes made before the
		// menu existed could not reach this item.
		search.setVisible(mViewPager.getCurrentItem() == 0);
		search.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(context, SearchOrderActivity.class));
				return true;
			}
		});
		// Opens the address list with chooseMode set to false as an intent extra.
		MenuItem addr = menu.add("管理地址");
		addr.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		addr.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(context, ShopAddressListActivity.class)
						.putExtra("chooseMode", false));
				return true;
			}
		});
		return true;
	}

	/**
	 * Maps each tab frame to its page in the same order as chooseState, so fl_6 goes to page 2.
	 * The page-change listener then updates the tab look.
	 */
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.fl_1:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.fl_2:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.fl_3:
			mViewPager.setCurrentItem(3);
			break;
		case R.id.fl_4:
			mViewPager.setCurrentItem(4);
			break;
		case R.id.fl_5:
			mViewPager.setCurrentItem(5);
			break;
		case R.id.fl_6:
			mViewPager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * Undoes the registerFinishReceiver call from initViews before the base class tears down.
	 */
	@Override
	protected void onDestroy() {
		unregisterFinishReceiver();
		super.onDestroy();
	}

}
