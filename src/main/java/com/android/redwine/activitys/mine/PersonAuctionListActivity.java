/*
 * Hosts three auction-order lists in a swipeable pager and keeps the tab header, the filter rows
 * and the chosen filter in step with the visible page. initViews builds the pages, then
 * chooseState picks the start page from the "state" intent extra. Page swipes, header taps and
 * filter taps all end in the choose methods, which first reset every header through resumeChoose
 * and then highlight one. Filter taps reload the matching fragment and move a red highlight,
 * tracked separately for the joined row and the published row. Leaving through back or the toolbar
 * opens AuctionActivity first unless the "from" extra is true.
 */
package com.android.redwine.activitys.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.discovery.AuctionActivity;
import com.android.redwine.activitys.new0808.WithdrawalActivity;
import com.android.redwine.adapter.CommonFragmentPagerAdapter;
import com.android.redwine.fragments.MyAuctionOrderFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

import java.util.ArrayList;
import java.util.List;

public class PersonAuctionListActivity extends BaseActivity implements
		OnClickListener {

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.viewpager)
	private ViewPager mViewPager;
	@FindId(R.id.bg1)
	private ImageView bg1;
	@FindId(R.id.bg2)
	private ImageView bg2;
	@FindId(R.id.bg3)
	private ImageView bg3;
	@FindId(R.id.bg4)
	private ImageView bg4;
	@FindId(R.id.tv1)
	private TextView tv1;
	@FindId(R.id.tv2)
	private TextView tv2;
	@FindId(R.id.tv3)
	private TextView tv3;
	@FindId(R.id.line)
	private View line;
	@FindId(R.id.tv4)
	private TextView tv4;
	@FindId(R.id.fl_1)
	private FrameLayout fl_1;
	@FindId(R.id.fl_2)
	private FrameLayout fl_2;
	@FindId(R.id.fl_3)
	private FrameLayout fl_3;
	@FindId(R.id.fl_4)
	private FrameLayout fl_4;
	@FindId(R.id.ll_canpai)
	private LinearLayout ll_canpai;
	@FindId(R.id.ll_fabu)
	private LinearLayout ll_fabu;
	@FindId(R.id.tv_shenhe)
	TextView tvShenhe;
	@FindId(R.id.tv_yibohui)
	TextView tvYibohui;
	@FindId(R.id.tv_jijiangkaishi)
	TextView tvJijiangkaishi;
	@FindId(R.id.tv_c_all)
	TextView tv_c_all;
	@FindId(R.id.tv_cjinxing)
	TextView tvCJinxing;
	@FindId(R.id.tv_cjiesu)
	TextView tvCJiesu;
	@FindId(R.id.tv_fjinxing)
	TextView tvFJinxing;
	@FindId(R.id.tv_fjieshu)
	TextView tvFJieshu;
	@FindId(R.id.ll_tmp)
	private LinearLayout ll_tmp;
	/**
	 * Kept as fields so onClick can reload the same instances the pager shows.
	 */
	private MyAuctionOrderFragment joinedFragment;
	private MyAuctionOrderFragment publishedFragment;
	private MyAuctionOrderFragment orderFragment;
	@FindId(R.id.ll_canpai)
	LinearLayout llCanpai;
	@FindId(R.id.ll_fabu)
	LinearLayout llFabu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_auction);
		initViews();

	}

	private void initViews() {
		// Runs first, because every later step here dereferences @FindId-annotated fields.
		AutoFindId.findId(context);
		// Paired with unregisterFinishReceiver in onDestroy.
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		List<Fragment> fragments = new ArrayList<Fragment>();
		// The add order fixes the pager indexes: 0 is joined (condition 1), 1 is published
		// (condition 3), 2 is order (condition 4).
		joinedFragment = new MyAuctionOrderFragment().setCondition(1);

		fragments.add(joinedFragment);
		publishedFragment = new MyAuctionOrderFragment().setCondition(3);
		fragments.add(publishedFragment);
		orderFragment = new MyAuctionOrderFragment().setCondition(4);
		fragments.add(orderFragment);
		tvShenhe.setOnClickListener(this);
		tvYibohui.setOnClickListener(this);
		tvJijiangkaishi.setOnClickListener(this);
		tvFJinxing.setOnClickListener(this);
		tvFJieshu.setOnClickListener(this);
		tvCJinxing.setOnClickListener(this);
		tvCJiesu.setOnClickListener(this);
		tv_c_all.setOnClickListener(this);
		mToolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing "from" extra defaults to false, so AuctionActivity is started before
				// closing; onBackPressed follows the same rule.
				if (!getIntent().getBooleanExtra("from", false)) {
					G.startActivity(context, AuctionActivity.class);
				}
				finish();
			}
		});
		mViewPager.setAdapter(new CommonFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));
		mViewPager.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page 2 highlights the fourth header through choose4, the same header chooseState
				// uses for state 3; choose3 is called only from chooseState.
				switch (position) {
				case 0:
					choose1();
					break;
				case 1:
					choose2();
					break;
				case 2:
					choose4();
					break;
				case 3:
					choose4();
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
		// Runs after the adapter and page listener are set, so setCurrentItem has pages to move
		// to.
		chooseState();
	}

	public void chooseState() {
		// A missing "state" defaults to 0, the joined page; a value outside 0 to 3 leaves the
		// pager and the headers untouched.
		switch (getIntent().getIntExtra("state", 0)) {
		case 0:
			// 参与
			mViewPager.setCurrentItem(0);
			// Called directly because the page listener is not notified when the pager is already
			// on the requested page, as with page 0 here.
			choose1();
			break;
		case 1:
			// 发布
			mViewPager.setCurrentItem(1);
			choose2();
			break;
		case 2:
			// 订单
			mViewPager.setCurrentItem(2);
			choose3();
			break;
		// States 2 and 3 open the same order page and differ only in which header, the third or
		// the fourth, is highlighted.
		case 3:
			// 订单
			mViewPager.setCurrentItem(2);
			choose4();
			break;
		default:
			break;
		}

	}

	/**
	 * Maps the four header frames to pages; fl_3 and fl_4 both go to page 2, and a page change
	 * then updates the header through the listener.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.fl_1:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.fl_2:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.fl_3:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.fl_4:
			mViewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights the first header and shows the joined filter row; only on the first call does it
	 * mark tvCJinxing as chosen, in dark red, while later picks go through changeStatus1 in light
	 * red.
	 */
	final void choose1() {
		resumeChoose();
		bg1.setVisibility(View.VISIBLE);
		tv1.setTextColor(context.getResources().getColor(R.color.dark_red_color));
		tv1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				getDrawable(R.drawable.down_arrow_icon), null);
		llCanpai.setVisibility(View.VISIBLE);
		if (currenttextview1 == null) {
			currenttextview1 = tvCJinxing;
			currenttextview1.setTextColor(context.getResources().getColor(R.color.dark_red_color));
		}
	}

	/**
	 * Same pattern for the published page: the first call marks tv_c_all as the chosen filter in
	 * the published row.
	 */
	final void choose2() {
		resumeChoose();
		bg2.setVisibility(View.VISIBLE);
		tv2.setTextColor(context.getResources().getColor(R.color.dark_red_color));
		tv2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				getDrawable(R.drawable.down_arrow_icon), null);

		llFabu.setVisibility(View.VISIBLE);
		if (currenttextview2 == null) {
			currenttextview2 = tv_c_all;
			currenttextview2.setTextColor(context.getResources().getColor(R.color.dark_red_color));
		}
	}

	private void choose3() {
		resumeChoose();
		bg3.setVisibility(View.VISIBLE);
		tv3.setTextColor(context.getResources().getColor(R.color.dark_red_color));
	}

	final void choose4() {
		resumeChoose();
		bg4.setVisibility(View.VISIBLE);
		tv4.setTextColor(context.getResources().getColor(R.color.dark_red_color));
	}

	/**
	 * Turns all four headers black, gives the first two the plain dropdown arrow and hides both
	 * filter rows, so each choose method starts from a reset header.
	 */
	private void resumeChoose() {
		bg1.setVisibility(View.INVISIBLE);
		tv1.setTextColor(getColorByBase(R.color.black));
		tv1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				getDrawable(R.drawable.dropdown_icon), null);
		bg2.setVisibility(View.INVISIBLE);
		tv2.setTextColor(getColorByBase(R.color.black));
		tv2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				getDrawable(R.drawable.dropdown_icon), null);
		bg3.setVisibility(View.INVISIBLE);
		tv3.setTextColor(getColorByBase(R.color.black));
		bg4.setVisibility(View.INVISIBLE);
		tv4.setTextColor(getColorByBase(R.color.black));
		llFabu.setVisibility(View.GONE);
		llCanpai.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (getIntent().getBooleanExtra("from", false)) {
			finish();
		} else {
			G.startActivity(context, AuctionActivity.class);
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one always-visible action; tapping it opens WithdrawalActivity and returns true to
		// consume the click.
		MenuItem settingItem = menu.add("我要提现");
		settingItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		settingItem
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						G.startActivity(
								PersonAuctionListActivity.this,
								WithdrawalActivity.class);
						return true;
					}
				});
		return true;
	}

	@Override
	protected void onDestroy() {
		// Undoes the receiver registered in initViews before the base class tears down.
		unregisterFinishReceiver();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// getIntent keeps returning the launching intent, so a "pay" of 1 moves to the order page
		// on every resume, not only the first.
		int pay = getIntent().getIntExtra("pay", 0);
		if (pay == 1) {
			mViewPager.setCurrentItem(2);
		}
	}

	@Override
	public void onClick(View v) {
		// Published-row filters reload publishedFragment with a first argument of 1 and differing
		// second and third arguments; joined-row filters instead switch joinedFragment's condition
		// (3 or 2) and reload with the same arguments.
		switch (v.getId()) {
		case R.id.tv_shenhe:
			publishedFragment.getData(1, 2, "");
			changeStatus2(tvShenhe);
			break;
		case R.id.tv_yibohui:
			publishedFragment.getData(1, 3, "");
			changeStatus2(tvYibohui);
			break;
		case R.id.tv_jijiangkaishi:
			publishedFragment.getData(1, 1, "3");
			changeStatus2(tvJijiangkaishi);
			break;
		case R.id.tv_cjinxing:
			joinedFragment.setCondition(3);
			joinedFragment.getData(1, 1, "");
			changeStatus1(tvCJinxing);
			break;
		case R.id.tv_cjiesu:
			joinedFragment.setCondition(2);
			joinedFragment.getData(1, 1, "");
			changeStatus1(tvCJiesu);
			break;
		case R.id.tv_fjinxing:
			publishedFragment.getData(1, 1, "5");
			changeStatus2(tvFJinxing);
			break;
		case R.id.tv_fjieshu:
			publishedFragment.getData(1, 1, "4");
			changeStatus2(tvFJieshu);
			break;
		case R.id.tv_c_all:
			publishedFragment.getData(1, -1, "");
			changeStatus2(tv_c_all);
			break;
		default:
			break;
		}

	}

	/**
	 * Currently highlighted filter in the joined row and in the published row; null until choose1
	 * or choose2 sets a default or a filter is tapped.
	 */
	private TextView currenttextview1;
	private TextView currenttextview2;

	/**
	 * The old view goes back to black before v turns light red, so at most one filter in the
	 * joined row is red.
	 */
	private void changeStatus1(TextView v) {

		if (currenttextview1 != null) {
			currenttextview1.setTextColor(getResources().getColor(R.color.black));
		}
		v.setTextColor(getResources().getColor(R.color.light_red_color));
		currenttextview1 = v;
	}

	/**
	 * Same as changeStatus1 for the published row, tracked in currenttextview2.
	 */
	private void changeStatus2(TextView v) {
		if (currenttextview2 != null) {
			currenttextview2.setTextColor(getResources().getColor(R.color.black));
		}
		v.setTextColor(getResources().getColor(R.color.light_red_color));
		currenttextview2 = v;
	}

}
