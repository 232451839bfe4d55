/*
 * Shows four pages of lists for the user passed in the "userDetailsInfo" extra, covering country,
 * grape, dish and type, in a ViewPager, with a header per page showing "collected/total" counts.
 * The highlighted header is kept in step with the page in two ways: swiping fires onPageSelected,
 * and tapping a header layout runs doClick, which moves the pager and highlights. Each show method
 * first greys all four headers through resumeDefault and then turns one red and shows its
 * indicator image. The options menu opens a description web page in NetShopActivty.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.CommonFragmentPagerAdapter;
import com.android.redwine.beans.UserDetailsInfo;
import com.android.redwine.fragments.CountryInfoListFragment;
import com.android.redwine.fragments.DishListFragment;
import com.android.redwine.fragments.GrapeListFragment;
import com.android.redwine.fragments.TypeListFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *	探索界面
 */
public class ExplorerActivity extends BaseActivity {
	/**
	 * Page indices 0 to 3 are country, grape, dish and type; onPageSelected and doClick rely on
	 * this matching the fragment order built in initViews.
	 */
	@FindId(R.id.viewPager)			private ViewPager mViewPager;
	
	/**
	 * Count label for the country page.
	 */
	@FindId(R.id.countryTextView)	private TextView countryTextView;
	/**葡萄品种TV*/
	@FindId(R.id.grapeTextView)		private TextView grapeTextView;
	/**其它TV*/
	@FindId(R.id.dishTextView)		private TextView dishTextView;
	
	/**
	 * Count label for the type page.
	 */
	@FindId(R.id.typeTextView)		private TextView typeTextView;
	
	@FindId(R.id.ptv_notes)			private TextView ptv_notes;	//1.国家
	@FindId(R.id.ptv_cab)			private TextView ptv_cab;	//2.葡萄
	@FindId(R.id.ptv_gz)			private TextView ptv_gz;	//3.其它
	@FindId(R.id.ptv_fans)			private TextView ptv_fans;	//4.类型
	@FindId(R.id.iv_country)		private ImageView iv_country;
	@FindId(R.id.iv_grape)			private ImageView iv_grape;
	@FindId(R.id.iv_dish)			private ImageView iv_dish;
	@FindId(R.id.iv_type)			private ImageView iv_type;
	
	/**
	 * Read from the intent and dereferenced without a check, so the launching intent must carry
	 * it.
	 */
	private UserDetailsInfo userDetailsInfo;
	private FragmentManager mFragmentManager;

	private void initViews(){
		AutoFindId.findId(context);
		// Logs a Umeng analytics event each time this screen is built.
		MobclickAgent.onEvent(this, "myWineCellarAnalyzePage_001");
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_sel);
		mFragmentManager = getSupportFragmentManager();
		
		userDetailsInfo = (UserDetailsInfo) getIntent().getSerializableExtra("userDetailsInfo");
		
		// The order of this list fixes the page index of each fragment.
		List<Fragment> list = new ArrayList<Fragment>();
		list.add( CountryInfoListFragment.getInstance(userDetailsInfo.uid));
		// The grape fragment is given the uid a second time through putUid.
		list.add(GrapeListFragment.getInstance(userDetailsInfo.uid).putUid(userDetailsInfo.uid));
		list.add( DishListFragment.getInstance(userDetailsInfo.uid));
		list.add( TypeListFragment.getInstance(userDetailsInfo.uid));
		CommonFragmentPagerAdapter mCommonFragmentPagerAdapter = new CommonFragmentPagerAdapter(mFragmentManager, list);
		mViewPager.setAdapter(mCommonFragmentPagerAdapter);
		
		// For example countrynums 5 and totalcountry 12 show as "5/12".
		countryTextView.setText(userDetailsInfo.countrynums+"/"+userDetailsInfo.totalcountry);
		grapeTextView.setText(userDetailsInfo.grapenums+"/"+userDetailsInfo.totalgrape);
		dishTextView.setText(userDetailsInfo.foodnums+"/"+userDetailsInfo.totalfood);
		typeTextView.setText(userDetailsInfo.typenums+"/"+userDetailsInfo.totalwtype);
		
		mViewPager.addOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Highlights the header for the page the user swiped to.
				switch (position) {
				case 0:
					showCountryInfo();
					break;
				case 1:
					showGrapeInfo();
					break;
				case 2:
					showDishInfo();
					break;
				case 3:
					showTypeInfo();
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
	/**
	 * Resets all four headers to grey and hides every indicator, so after any show call exactly
	 * one header is highlighted.
	 */
	private void resumeDefault(){
		ptv_notes.setTextColor(getColorByBase(R.color.grey));
		countryTextView.setTextColor(getColorByBase(R.color.grey));
		iv_country.setVisibility(View.INVISIBLE);
		
		ptv_cab.setTextColor(getColorByBase(R.color.grey));
		grapeTextView.setTextColor(getColorByBase(R.color.grey));
		iv_grape.setVisibility(View.INVISIBLE);
		
		ptv_gz.setTextColor(getColorByBase(R.color.grey));
		dishTextView.setTextColor(getColorByBase(R.color.grey));
		iv_dish.setVisibility(View.INVISIBLE);
		
		ptv_fans.setTextColor(getColorByBase(R.color.grey));
		typeTextView.setTextColor(getColorByBase(R.color.grey));
		iv_type.setVisibility(View.INVISIBLE);
	}
	/**
	 * Highlights the country header after clearing the others.
	 */
	final void showCountryInfo(){
		resumeDefault();
		ptv_notes.setTextColor(getColorByBase(R.color.red));
		countryTextView.setTextColor(getColorByBase(R.color.red));
		iv_country.setVisibility(View.VISIBLE);
		
	}
	final void showDishInfo(){
		resumeDefault();
		ptv_gz.setTextColor(getColorByBase(R.color.red));
		dishTextView.setTextColor(getColorByBase(R.color.red));
		iv_dish.setVisibility(View.VISIBLE);
	}
	final void showGrapeInfo(){
		resumeDefault();
		ptv_cab.setTextColor(getColorByBase(R.color.red));
		grapeTextView.setTextColor(getColorByBase(R.color.red));
		iv_grape.setVisibility(View.VISIBLE);
	}
	final void showTypeInfo(){
		resumeDefault();
		ptv_fans.setTextColor(getColorByBase(R.color.red));
		typeTextView.setTextColor(getColorByBase(R.color.red));
		iv_type.setVisibility(View.VISIBLE);
	}
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.grapeLay:
			// The explicit show call still highlights when the tapped page is already current,
			// since the pager reports no page change then.
			mViewPager.setCurrentItem(1);
			showGrapeInfo();
			break;
		case R.id.countryLay:
			mViewPager.setCurrentItem(0);
			showCountryInfo();
			break;
		case R.id.dishLay:
			mViewPager.setCurrentItem(2);
			showDishInfo();
			break;
		case R.id.typeLay:
			mViewPager.setCurrentItem(3);
			showTypeInfo();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explorer_layout);
		initViews();
	}
	/**
	 *	加载描述菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Pinned to the toolbar as an icon.
		MenuItem item = menu.add("描述").setIcon(R.drawable.tip_red);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Opens the description page, passing its url and title as extras.
				startActivity(new Intent(context,NetShopActivty.class)
				.putExtra("url", "http://shop.example/shopping.php/Public/about").putExtra("title", "关于探索"));
				return true;
			}

		});
		return true;
	}
}
