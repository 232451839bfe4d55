/*
 * Runs a categorised search screen. Six tab buttons pick a category (wine, chateau, country, area,
 * grape or article search, going by the request endpoints), and a text box holds the keyword above
 * hot and recent keyword lists and a paged result list. A tab tap stores the category in
 * selectIndex, restyles the tabs, moves the indicator arrow, hides the results, and reloads the
 * hot keywords from the server and the recent keywords from LastSearchSql. search() reads the box,
 * records a non-empty keyword and calls getData, which runs the HTTP request on a TDUtils worker
 * and hands the parsed page to that category's Handler, which updates the list views. That handler
 * builds a fresh adapter for page one and appends later pages, which the bottom-loading helper
 * requests by incrementing curPage; a page shorter than PAGE_SIZE switches bottom loading off.
 */
package com.android.redwine.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.ArticleListAdapter;
import com.android.redwine.adapter.SearchCountryListAdapter;
import com.android.redwine.adapter.SearchGrapeListAdapter;
import com.android.redwine.adapter.SearchJiuzhuangListAdapter;
import com.android.redwine.adapter.SearchWineListAdapter;
import com.android.redwine.adapter.SearchWineryListAdapter;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.ArticleInfoBean;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.beans.GrapeInfoBean;
import com.android.redwine.beans.KeyWordsVo;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.sql.LastSearchSql;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.view.KeyboardLayout;
import com.android.redwine.utils.view.KeyboardLayout.onKybdsChangeListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Search page fragment
 */
public class SearchPageFragment extends Fragment {
	private LinearLayout hotLayout; // 热门搜索分类
	private LinearLayout lastLayout; // 上次搜索记录分类
	private TextView clearLastKeyWordsTxt;// 清除最近搜索
	
	Context context;
	private View convertView;
	ListView mListView;
	SwipeRefreshLayout mRefreshLayout;
	private KeyboardLayout parentLayout;
	/**
	 * The six category tabs. Each click goes through BtnClickListener and sets selectIndex:
	 * radioButton2 gives 0, radioButton3 gives 1, radioButton4 gives 2, radioButton1 gives 3,
	 * radioButton5 gives 4 and radioButtonzx gives 5.
	 */
	RadioButton radioChanQuBtn, radioJiukuanBtn, radioJiuZhuangBtn,
			radioGuoJiaBtn, radioPuTaoBtn, image_zixun;
	TextView jiuKuanTxt, jiuZhuangTxt, guoJiaTxt, chanQuTxt, puTaoTxt, txt_zixun;
	RelativeLayout search_menu_layout;
	/**
	 * Indicator arrows, one per tab. The selected tab's arrow is made visible and slid down by
	 * OFFSET_Y, and the previous tab's arrow is hidden and slid back up.
	 */
	ImageView img_jiukuan, img_jiuzhuang, img_guojia, img_chanqu, img_putao,
			img_zixun_now; // 点击的时候显示光标
	/**
	 * Index of the tab whose arrow is currently down. It uses the same 0 to 5 numbering as
	 * selectIndex and is updated only after resumreArrow has used the old value.
	 */
	int currIndex = 0;// 当前所在位置

	private LinearLayout searchContentLayout;
	EditText searchKeyEdittext;

	ListViewBottomMoreHelper helper;

	LastSearchSql lastSql;

	SearchWineListAdapter wineAdapter;
	SearchWineryListAdapter wineryAdapter;
	SearchCountryListAdapter countryAdapter;
	SearchGrapeListAdapter grapeAdapter;
	SearchJiuzhuangListAdapter jiuzhaungAdapter;
	ArticleListAdapter articleAdapter;

	List<AreaInfoBean> areaList;
	List<CountryInfoBean> countryList;
	List<GrapeInfoBean> grapeList;
	List<WineInfoBean> winelist;
	List<WineryInfoBean> jiuzhuangList;
	List<ArticleInfoBean> articles;

	/**
	 * Page last requested for the current search. Bottom loading increments it before the request,
	 * and the offline path in getData rolls it back.
	 */
	int curPage = 1; // 当前页
	/**
	 * Search category, 0 to 5. It chooses the request and handler in getData and the history rows
	 * read and cleared through LastSearchSql.
	 */
	int selectIndex = 0; // 选择的索引

	/**
	 * Vertical shift in pixels applied by slideview to the tab arrows, since TranslateAnimation's
	 * absolute deltas are pixel values.
	 */
	private static final int OFFSET_Y = 30;

	/**
	 * A zero duration makes the upward slide of the old arrow take effect at once, while the new
	 * arrow animates down over DOWN_DUR, 150 ms.
	 */
	private static final int UP_DUR = 0;
	private static final int DOWN_DUR = 150;

	/**
	 * Keyword of the latest search(). getData's workers read it when building each request, so
	 * pull-to-refresh and bottom-loaded pages reuse it.
	 */
	String keyValues = null; // 搜索的关键字

	/**
	 * Requested page size and also the end-of-data test: any page with fewer items disables
	 * further bottom loading.
	 */
	private final int PAGE_SIZE = 10; // 每页10个数据
	// 最近搜索的关键字
	List<String> lastSearchList = new ArrayList<String>();
	/**
	 * Written by the getHotKeyWords worker and read by handler when message 1 arrives.
	 */
	List<KeyWordsVo> hotKeyWordsList = new ArrayList<KeyWordsVo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting Activity is kept as the context for inflating, resources and the views built
		// later; hideKey casts it back to Activity.
		context = getActivity();

	}

	// handler for wine search
	final Handler wineHandler = new Handler() {
		// Handles wine results with message codes 0 for page one, 1 for a later page and -1 for a
		// failed request. Unlike the other handlers, it takes the page list from msg.obj rather
		// than from a field.
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			// Every outcome stops the pull-to-refresh spinner first.
			mRefreshLayout.setRefreshing(false);
			// Failure messages carry no object, so winelist keeps its previous value, and case -1
			// does not read it.
			if (msg.obj != null) {
				winelist = (List<WineInfoBean>) msg.obj;
			}
			switch (msg.what) {
			case 1:
				// A short page means there are no more rows. For example, 7 items against
				// PAGE_SIZE 10 turns bottom loading off after this append.
				if (winelist.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				// When no page-one adapter has been built yet, the page is not appended, but the
				// footer is still completed.
				if (wineAdapter != null) {
					wineAdapter.add(winelist);
				}

				helper.onRefreshCompleteBeta();
				break;
			case 0:
				// Page one replaces whatever adapter the list had, and the helper is given the
				// same adapter. Loading is enabled, then disabled again if the first page is
				// already short.
				wineAdapter = new SearchWineListAdapter(winelist, context);
				mListView.setAdapter(wineAdapter);
				helper.setAdapter(wineAdapter);
				helper.enableRefresh();
				mRefreshLayout.setRefreshing(false);
				if (winelist.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			// On failure the footer is finished and bottom loading stays off until the next
			// page-one result enables it.
			case -1:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			}
		};
	};

	// handler for jiuzhuang search
	final Handler jiuzhuangHandler = new Handler() {
		// Same protocol as wineHandler, but it reads jiuzhuangList, the field the worker assigned
		// just before sending the empty message.
		public void handleMessage(android.os.Message msg) {
			mRefreshLayout.setRefreshing(false);
			switch (msg.what) {
			case 1:
				if (jiuzhuangList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				if (jiuzhaungAdapter != null) {
					jiuzhaungAdapter.add(jiuzhuangList);
				}
				helper.onRefreshCompleteBeta();
				break;
			case 0:
				jiuzhaungAdapter = new SearchJiuzhuangListAdapter(jiuzhuangList,
						context);
				mListView.setAdapter(jiuzhaungAdapter);
				helper.setAdapter(jiuzhaungAdapter);
				helper.enableRefresh();
				mRefreshLayout.setRefreshing(false);
				if (jiuzhuangList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			case -1:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			}
		};
	};

	// handler for country search
	final Handler countryHandler = new Handler() {
		// Country results, using the same 0, 1 and -1 codes and reading countryList.
		public void handleMessage(android.os.Message msg) {
			mRefreshLayout.setRefreshing(false);
			switch (msg.what) {
			case 1:
				if (countryList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				if (countryAdapter != null) {
					countryAdapter.add(countryList);
				}

				helper.onRefreshCompleteBeta();
				break;
			case 0:
				countryAdapter = new SearchCountryListAdapter(countryList,
						context);
				mListView.setAdapter(countryAdapter);
				helper.setAdapter(countryAdapter);
				helper.enableRefresh();
				if (countryList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				mRefreshLayout.setRefreshing(false);
				break;
			case -1:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			}
		};
	};

	// handler for grape search
	final Handler grapeHandler = new Handler() {
		// Grape results, reading grapeList with the same codes.
		public void handleMessage(android.os.Message msg) {
			mRefreshLayout.setRefreshing(false);
			switch (msg.what) {
			case 1:
				if (grapeList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				if (grapeAdapter != null) {
					grapeAdapter.add(grapeList);
				}
				helper.onRefreshCompleteBeta();
				break;
			case 0:
				grapeAdapter = new SearchGrapeListAdapter(grapeList, context);
				mListView.setAdapter(grapeAdapter);
				helper.setAdapter(grapeAdapter);
				helper.enableRefresh();
				mRefreshLayout.setRefreshing(false);
				if (grapeList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			case -1:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			}
		};
	};

	// handler for chanqu search
	final Handler chanquHandler = new Handler() {
		// Area results: areaList is shown through a SearchWineryListAdapter held in wineryAdapter.
		public void handleMessage(android.os.Message msg) {
			mRefreshLayout.setRefreshing(false);
			switch (msg.what) {
			case 1:
				if (areaList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				if (wineryAdapter != null) {
					wineryAdapter.add(areaList);
				}
				helper.onRefreshCompleteBeta();
				break;
			case 0:
				wineryAdapter = new SearchWineryListAdapter(areaList, context);
				mListView.setAdapter(wineryAdapter);
				helper.setAdapter(wineryAdapter);
				helper.enableRefresh();
				mRefreshLayout.setRefreshing(false);
				if (areaList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			case -1:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			}
		};
	};

	// handler for articles search
	final Handler articleHandler = new Handler() {
		// Article results. Later pages go through addAll rather than add, and this adapter's
		// constructor takes the context first.
		public void handleMessage(android.os.Message msg) {
			mRefreshLayout.setRefreshing(false);
			switch (msg.what) {
			case 1:
				if (articles.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				if (articleAdapter != null) {
					articleAdapter.addAll(articles);
				}
				helper.onRefreshCompleteBeta();
				break;
			case 0:
				articleAdapter = new ArticleListAdapter(context, articles);
				mListView.setAdapter(articleAdapter);
				helper.setAdapter(articleAdapter);
				helper.enableRefresh();
				mRefreshLayout.setRefreshing(false);
				if (articles.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			case -1:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			}
		};
	};

	/**
	 * Looks up the views in convertView, so it can run only after onCreateView has inflated the
	 * layout. Labels and arrows are paired with their tabs by id, for example chanQuTxt with
	 * txt_name1 and img_guojia with img_shejia.
	 */
	private void initViews() {
		parentLayout = (KeyboardLayout) convertView
				.findViewById(R.id.SoftKeyboardLayout);
		radioChanQuBtn = (RadioButton) convertView
				.findViewById(R.id.radioButton1);
		radioJiukuanBtn = (RadioButton) convertView
				.findViewById(R.id.radioButton2);
		radioJiuZhuangBtn = (RadioButton) convertView
				.findViewById(R.id.radioButton3);
		radioGuoJiaBtn = (RadioButton) convertView
				.findViewById(R.id.radioButton4);
		radioPuTaoBtn = (RadioButton) convertView
				.findViewById(R.id.radioButton5);
		image_zixun = (RadioButton) convertView.findViewById(R.id.radioButtonzx) ;
		jiuKuanTxt = (TextView) convertView.findViewById(R.id.txt_name2);
		jiuZhuangTxt = (TextView) convertView.findViewById(R.id.txt_name3);
		guoJiaTxt = (TextView) convertView.findViewById(R.id.txt_name4);
		chanQuTxt = (TextView) convertView.findViewById(R.id.txt_name1);
		puTaoTxt = (TextView) convertView.findViewById(R.id.txt_name5);
		txt_zixun = (TextView) convertView.findViewById(R.id.txt_name6) ;
		search_menu_layout = (RelativeLayout) convertView
				.findViewById(R.id.search_menu_layout);
		img_jiukuan = (ImageView) convertView.findViewById(R.id.img_jiukuan);
		img_jiuzhuang = (ImageView) convertView.findViewById(R.id.img_jiuzhuang);
		img_guojia = (ImageView) convertView.findViewById(R.id.img_shejia);
		img_chanqu = (ImageView) convertView.findViewById(R.id.img_chandi);
		img_putao = (ImageView) convertView.findViewById(R.id.img_putao);
		img_zixun_now = (ImageView) convertView.findViewById(R.id.img_zixun_now) ;

		hotLayout = (LinearLayout) convertView.findViewById(R.id.hot_keywords);
		lastLayout = (LinearLayout) convertView.findViewById(R.id.last_keywords);

		clearLastKeyWordsTxt = (TextView) convertView
				.findViewById(R.id.clear_last);// 清空

		mRefreshLayout = (SwipeRefreshLayout) convertView
				.findViewById(R.id.mSwipeLayout);
		searchKeyEdittext = (EditText) convertView
				.findViewById(R.id.searchKeyEdittext);
		searchContentLayout = (LinearLayout) convertView
				.findViewById(R.id.search_content_layout);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root and returned for the fragment manager to attach.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.fragment_result, null);
		// Created before any keyword list loads, since setUpLastKeyWords and the clear handler
		// both query it.
		lastSql = new LastSearchSql(context);
		initViews();

		mListView = (ListView) convertView.findViewById(R.id.mListview);
		mListView.setSelector(android.R.color.transparent);
		mListView.setCacheColorHint(0);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(new ColorDrawable(RUtils.getColor(context,
				R.color.divider_color)));
		mListView.setDividerHeight(DensityUtil.dip2px(context, 0.5f));
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);

		// Pulling down shows the results area and reloads page one of the current category with
		// the stored keyword.
		mRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						showListView();
						getData(selectIndex);
					}
				});

		mListView.setAdapter(null);
		// The helper adds the more-items footer to mListView and calls back when the user reaches
		// the bottom.
		helper = new ListViewBottomMoreHelper(mListView, null,
				R.layout.refresher_more_item);
		// The pre-increment advances curPage before the request, so from page 1 the next request
		// is for page 2; getData lowers it again when offline.
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// 从网络抓取更多item
				getData(selectIndex, ++curPage);
			}
		});
		// Bottom loading stays off until a page-one result arrives and enables it.
		helper.init();
		helper.disableRefresh();

		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// 注册点击事件
		radioChanQuBtn.setOnClickListener(new BtnClickListener());
		radioJiukuanBtn.setOnClickListener(new BtnClickListener());
		radioJiuZhuangBtn.setOnClickListener(new BtnClickListener());
		radioGuoJiaBtn.setOnClickListener(new BtnClickListener());
		radioPuTaoBtn.setOnClickListener(new BtnClickListener());
		image_zixun.setOnClickListener(new BtnClickListener()) ;
		// Tapping the box shows the tab menu again, which search() hides.
		searchKeyEdittext.setOnClickListener(new BtnClickListener());
		// The keyboard's enter action runs the same search() as tapping a keyword row.
		G.setEditTextEnterListener(searchKeyEdittext,
				new Runnable() {
					@Override
					public void run() {
						search();
					}
				});

		// 键盘关闭和打开的监听
		parentLayout
				.setOnkbdStateListener(new onKybdsChangeListener() {
					// States -2 and -3 both slide the current tab's arrow down again by OFFSET_Y,
					// selected through currIndex; other states are ignored.
					public void onKeyBoardStateChange(int state) {
						switch (state) {
						case -3:
						case -2:
							// 键盘状态改变时把当前的光标移回下面
							switch (currIndex) {
							case 0:
								slideview(img_jiukuan, 0, OFFSET_Y, DOWN_DUR);
								break;
							case 1:
								slideview(img_jiuzhuang, 0, OFFSET_Y, DOWN_DUR);
								break;
							case 2:
								slideview(img_guojia, 0, OFFSET_Y, DOWN_DUR);
								break;
							case 3:
								slideview(img_chanqu, 0, OFFSET_Y, DOWN_DUR);
								break;
							case 4:
								slideview(img_putao, 0, OFFSET_Y, DOWN_DUR);
								break;
							case 5:
								slideview(img_zixun_now, 0 , OFFSET_Y, DOWN_DUR) ;
								break;
							}
							break;
						}
					}
				});

		// begin to load data
		resumeButtonBackground(radioJiukuanBtn); // 设置背景色
		// The screen starts on the tab for selectIndex 0: it is highlighted and disabled here, and
		// its history and hot keywords (type 0) are loaded below.
		disableRadioButton(radioJiukuanBtn);
		mListView.setAdapter(null);

		mRefreshLayout.setRefreshing(false);

		// get last keyswords
		setUpLastKeyWords();

		// get hot keywords
		getHotKeyWords(0);

		// Clears the current category's history for the current user on a worker, then reloads the
		// list through setUpLastKeyWords, which hides the section once it is empty.
		clearLastKeyWordsTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (lastSql == null) {
					lastSql = new LastSearchSql(context);
				}

				TDUtils.execute(new Runnable() {
					@Override
					public void run() {
						lastSql.deleteLastKeyWords(selectIndex,
								UserInfoSaver.getUid());
						setUpLastKeyWords();// 更新页面
					}
				});

			}
		});

		// Moves the starting tab's arrow down by 30 pixels, the same shift as OFFSET_Y, matching
		// currIndex 0.
		slideview(img_jiukuan, 0, 30, DOWN_DUR); // 设置下面的光标指向
		return convertView;
	}

	/**
	 * One listener class serves the keyword box and all six tabs, dispatching on view id. Each tab
	 * branch resets paging, switches category and refreshes both keyword lists.
	 */
	class BtnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.searchKeyEdittext:
				// Scrolls to the last row and shows the tab menu so a category can be picked while
				// typing.
				mListView.setSelection(mListView.getCount() - 1);
				search_menu_layout.setVisibility(View.VISIBLE); // 显示底部菜单
				break;
			// A click on editText_key runs a search directly.
			case R.id.editText_key:
				search();
				break;
			case R.id.radioButton2:
				curPage = 1;
				selectIndex = 0;

				/* 设置搜索框中的提示建议 */
				searchKeyEdittext.setHint(getResources().getString(
						R.string.search_tip_jiukuan));

				resumeTextView(jiuKuanTxt); // 恢复其他的颜色
				resumeButtonBackground(radioJiukuanBtn); // 恢复背景色
				// resumreArrow must run while currIndex still holds the old tab, so that it hides
				// that tab's arrow. currIndex moves to the new tab only after the new arrow is
				// shown.
				resumreArrow(); // 恢复箭头
				// Disabling the tapped tab stops repeat taps from reloading the same category.
				disableRadioButton(radioJiukuanBtn);
				img_jiukuan.setVisibility(View.VISIBLE);
				slideview(img_jiukuan, 0, OFFSET_Y, DOWN_DUR);
				currIndex = selectIndex;
				// Results stay hidden until the next search or pull-to-refresh shows them.
				hideListView();// 将listView隐藏

				// Hot keyword type 0 for this tab.
				getHotKeyWords(0);
				// When lastSql is null the history reload is skipped.
				if (lastSql != null) {
					setUpLastKeyWords();
				}
				break;
			// Second tab: selectIndex 1, hot keyword type 1.
			case R.id.radioButton3:
				selectIndex = 1;
				curPage = 1;

				searchKeyEdittext.setHint(getResources().getString(
						R.string.search_tip_jiuzhuang));

				resumeTextView(jiuZhuangTxt); // 恢复其他的颜色
				resumeButtonBackground(radioJiuZhuangBtn); // 恢复背景色
				resumreArrow(); // 恢复箭头
				disableRadioButton(radioJiuZhuangBtn);
				img_jiuzhuang.setVisibility(View.VISIBLE);
				slideview(img_jiuzhuang, 0, OFFSET_Y, DOWN_DUR);
				currIndex = selectIndex;
				hideListView();

				getHotKeyWords(1);
				if (lastSql != null) {
					setUpLastKeyWords();
				}
				break;
			case R.id.radioButton4:
				curPage = 1;

				selectIndex = 2;
				searchKeyEdittext.setHint(getResources().getString(
						R.string.search_tip_guojia));

				resumeTextView(guoJiaTxt); // 恢复其他的颜色
				resumeButtonBackground(radioGuoJiaBtn); // 恢复背景色
				resumreArrow(); // 恢复箭头
				disableRadioButton(radioGuoJiaBtn);
				img_guojia.setVisibility(View.VISIBLE);
				slideview(img_guojia, 0, OFFSET_Y, DOWN_DUR);
				currIndex = selectIndex;
				hideListView();

				// This tab sends hot keyword type 3 while its selectIndex is 2.
				getHotKeyWords(3);
				if (lastSql != null) {
					setUpLastKeyWords();
				}
				break;
			case R.id.radioButton1:
				curPage = 1;

				selectIndex = 3;
				searchKeyEdittext.setHint(getResources().getString(
						R.string.search_tip_chanqu));

				resumeTextView(chanQuTxt); // 恢复其他的颜色
				resumeButtonBackground(radioChanQuBtn); // 恢复背景色
				resumreArrow(); // 恢复箭头
				disableRadioButton(radioChanQuBtn);
				img_chanqu.setVisibility(View.VISIBLE);
				slideview(img_chanqu, 0, OFFSET_Y, DOWN_DUR);
				currIndex = selectIndex;
				hideListView();

				// This tab sends hot keyword type 2 for selectIndex 3.
				getHotKeyWords(2);
				if (lastSql != null) {
					setUpLastKeyWords();
				}
				break;
			case R.id.radioButton5:
				selectIndex = 4;
				curPage = 1;

				searchKeyEdittext.setHint(getResources().getString(
						R.string.search_tip_grape));
				resumeTextView(puTaoTxt); // 恢复其他的颜色
				resumeButtonBackground(radioPuTaoBtn); // 恢复背景色
				resumreArrow(); // 恢复箭头
				disableRadioButton(radioPuTaoBtn);
				img_putao.setVisibility(View.VISIBLE);
				slideview(img_putao, 0, OFFSET_Y, DOWN_DUR);
				currIndex = selectIndex;
				hideListView();

				getHotKeyWords(4);
				if (lastSql != null) {
					setUpLastKeyWords();
				}
				break;
			case R.id.radioButtonzx:
				selectIndex = 5 ;
				curPage = 1 ;
				
				// This tab's hint is a literal string, not a string resource.
				searchKeyEdittext.setHint("资讯");
				resumeTextView(txt_zixun) ; // 恢复其他的颜色
				resumeButtonBackground(image_zixun); // 恢复背景色
				resumreArrow(); // 恢复箭头
				disableRadioButton(image_zixun);
				img_zixun_now.setVisibility(View.VISIBLE);
				slideview(img_zixun_now, 0, OFFSET_Y, DOWN_DUR);
				currIndex = selectIndex;
				hideListView();
				
				getHotKeyWords(5) ;
				if (lastSql != null) {
					setUpLastKeyWords() ;
				}
				break ;
			}
		}
	}

	/** 恢复被选中的Button的状态 */
	final void disableRadioButton(View view) {
		// Re-enables all six tabs, then disables only the one passed in, leaving exactly one tab
		// unclickable.
		radioJiukuanBtn.setEnabled(true);
		radioJiuZhuangBtn.setEnabled(true);
		radioGuoJiaBtn.setEnabled(true);
		radioChanQuBtn.setEnabled(true);
		radioPuTaoBtn.setEnabled(true);
		image_zixun.setEnabled(true) ;
		view.setEnabled(false);// 将当前的点亮
	}

	/** 恢复背景色 */
	final void resumeButtonBackground(View view) {
		// Resets all six tab backgrounds before giving the passed tab the selected background.
		radioPuTaoBtn.setBackgroundDrawable(RUtils.getDrawable(context,
				R.drawable.search_menu_bg));
		radioJiukuanBtn.setBackgroundDrawable(RUtils.getDrawable(context,
				R.drawable.search_menu_bg));
		radioChanQuBtn.setBackgroundDrawable(RUtils.getDrawable(context,
				R.drawable.search_menu_bg));
		radioGuoJiaBtn.setBackgroundDrawable(RUtils.getDrawable(context,
				R.drawable.search_menu_bg));
		radioJiuZhuangBtn.setBackgroundDrawable(RUtils.getDrawable(context
				, R.drawable.search_menu_bg));
		image_zixun.setBackgroundDrawable(RUtils.getDrawable(context, R.drawable.search_menu_bg)) ;
		view.setBackgroundDrawable(RUtils.getDrawable(context,
				R.drawable.search_menu_bg_select));
	}

	/** 恢复上面文字的颜色 */
	final void resumeTextView(TextView view) {
		// All six labels get the normal colour, then the passed label gets the highlight colour.
		jiuKuanTxt.setTextColor(RUtils.getColor(context, R.color.write_color_normal));
		jiuZhuangTxt.setTextColor(RUtils.getColor(context, R.color.write_color_normal));
		guoJiaTxt.setTextColor(RUtils.getColor(context, R.color.write_color_normal));
		chanQuTxt.setTextColor(RUtils.getColor(context, R.color.write_color_normal));
		puTaoTxt.setTextColor(RUtils.getColor(context, R.color.write_color_normal));
		txt_zixun.setTextColor(RUtils.getColor(context, R.color.write_color_normal)) ;
		view.setTextColor(RUtils.getColor(context, R.color.red_edittext_color));
	}

	/** 恢复光标指向顶部 */
	final void resumreArrow() {
		// Hides the arrow for currIndex and slides it back up by OFFSET_Y over UP_DUR, undoing the
		// downward shift. A currIndex outside 0 to 5 does nothing.
		if (currIndex == 0) {
			img_jiukuan.setVisibility(View.GONE);
			slideview(img_jiukuan, 0, -OFFSET_Y, UP_DUR);
		} else if (currIndex == 1) {
			img_jiuzhuang.setVisibility(View.GONE);
			slideview(img_jiuzhuang, 0, -OFFSET_Y, UP_DUR);
		} else if (currIndex == 2) {
			img_guojia.setVisibility(View.GONE);
			slideview(img_guojia, 0, -OFFSET_Y, UP_DUR);
		} else if (currIndex == 3) {
			img_chanqu.setVisibility(View.GONE);
			slideview(img_chanqu, 0, -OFFSET_Y, UP_DUR);
		} else if (currIndex == 4) {
			img_putao.setVisibility(View.GONE);
			slideview(img_putao, 0, -OFFSET_Y, UP_DUR);
		} else if(currIndex == 5) {
			img_zixun_now.setVisibility(View.GONE) ;
			slideview(img_zixun_now, 0, -OFFSET_Y, UP_DUR) ;
		}
	}

	/** 隐藏listView的内容 */
	final void hideListView() {
		// Hidden on each tab change and shown again by search() and pull-to-refresh.
		searchContentLayout.setVisibility(View.GONE);
	}

	/** 显示列表的内容 */
	final void showListView() {
		searchContentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取第一页的数据
	 * 
	 * @param mode
	 *            搜索的类型
	 */
	final void getData(final int mode) {
		// Entry point for page one: it resets curPage to 1 so later bottom loads count up from
		// there.
		curPage = 1;
		getData(mode, 1);
	}

	/** 搜索 */
	final void search() {
		// The trimmed box text becomes the shared keyword for this request and for later page
		// requests.
		keyValues = searchKeyEdittext.getText().toString().trim(); // 获取关键字
		// Clearing the adapter drops old results before the new page-one adapter arrives.
		mListView.setAdapter(null);
		showListView();

		search_menu_layout.setVisibility(View.GONE); // 隐藏底部菜单
		C.setUpRefreshLayout(context, mRefreshLayout);
		getData(selectIndex);

		hideKey();
		// Only non-empty keywords are saved to history, on a worker thread; an empty box still
		// runs the search.
		if (!G.isEmpty(keyValues)) {
			TDUtils.execute(new Runnable() {
				public void run() {
					lastSql.insertLastKeyWords(UserInfoSaver.getUid(),
							keyValues, selectIndex);
				};
			});
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKey() {
		// Hides the soft keyboard using the window token of the Activity's focused view.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 获取数据
	 * 
	 * @param mode
	 *            搜索的类型
	 * @param pageNum
	 *            加载第几页的数据
	 */
	final void getData(final int mode, final int pageNum) {
		// Requests run only with a network; otherwise the else branch just resets the loading UI.
		if (NetAide.isNetworkAvailable(getActivity())) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// Each mode builds one request with pagenum and pagesize, parses the JSON
						// into beans, and sends code 0 for page one or 1 for later pages to its
						// handler.
						switch (mode) {
						case 0: {// 酒款
							HttpArgs args = new HttpArgs("Search", "searchWine");
							args.put("from", "2");
							args.put("cid", "");
							args.put("keyword", keyValues);
							args.put("pagenum", pageNum + "");
							args.put("pagesize", PAGE_SIZE + "");
							args.put("uid", "0");
							JSONObject obj = new JSONObject(
									NetAide.getJSONByPara(args));
							List<WineInfoBean> pageList = MJsonUtils.getCommonList(
									WineInfoBean.class, obj);
							// The message code tells wineHandler which page this is. Page 1 sends
							// 0, which builds a new adapter, and later pages send 1, which
							// appends. The list travels with the message, so each handler run
							// sees the page of its own request.
							wineHandler.obtainMessage((pageNum == 1) ? 0 : 1,
									pageList).sendToTarget();
							break;
						}
						case 1: {// 酒庄
							HttpArgs args = new HttpArgs("Search",
									"searchChateau");
							args.put("from", "2");
							args.put("cid", "");
							args.put("keyword", keyValues);
							args.put("pagenum", pageNum + "");
							args.put("pagesize", PAGE_SIZE + "");
							args.put("uid", "0");
							JSONObject obj = new JSONObject(
									NetAide.getJSONByPara(args));
							// The list is stored in the field before the empty message is sent,
							// because the handler reads the field.
							jiuzhuangList = MJsonUtils.getCommonList(
									WineryInfoBean.class, obj);
							jiuzhuangHandler
									.sendEmptyMessage((pageNum == 1) ? 0 : 1);
							break;
						}
						case 2: {// 国家
							HttpArgs args = new HttpArgs("Search",
									"searchCountry");
							args.put("from", "2");
							args.put("cid", "");
							args.put("keyword", keyValues);
							args.put("pagenum", pageNum + "");
							args.put("pagesize", PAGE_SIZE + "");
							args.put("uid", "0");
							JSONObject obj = new JSONObject(
									NetAide.getJSONByPara(args));
							countryList = MJsonUtils.getCommonList(
									CountryInfoBean.class, obj);
							countryHandler
									.sendEmptyMessage((pageNum == 1) ? 0 : 1);
							break;
						}
						case 3: {// 产区
							// The area and grape requests send no uid parameter, unlike the first
							// three modes.
							HttpArgs args = new HttpArgs("Search", "searchArea");
							args.put("from", "2");
							args.put("cid", "");
							args.put("keyword", keyValues);
							args.put("pagenum", pageNum + "");
							args.put("pagesize", PAGE_SIZE + "");

							JSONObject obj = new JSONObject(
									NetAide.getJSONByPara(args));
							areaList = MJsonUtils.getCommonList(
									AreaInfoBean.class, obj);
							chanquHandler
									.sendEmptyMessage((pageNum == 1) ? 0 : 1);
							break;
						}
						case 4: {// 葡萄品种
							HttpArgs args = new HttpArgs("Search", "searchGrape");
							args.put("from", "2");
							args.put("cid", "");
							args.put("keyword", keyValues);
							args.put("pagenum", pageNum + "");
							args.put("pagesize", PAGE_SIZE + "");

							JSONObject obj = new JSONObject(
									NetAide.getJSONByPara(args));
							grapeList = MJsonUtils.getCommonList(
									GrapeInfoBean.class, obj);
							grapeHandler
									.sendEmptyMessage((pageNum == 1) ? 0 : 1);
							break;
						}
						case 5: //文章
							// Articles use a different endpoint that sends the stored user id and
							// no from or cid, and the list is parsed from the raw JSON string.
							HttpArgs args = new HttpArgs("Article", "getArticleList") ;
							args.put("uid", UserInfoSaver.getUid());
							args.put("keyword", keyValues);
							args.put("pagenum", pageNum + "");
							args.put("pagesize", PAGE_SIZE + "");
							String json = NetAide.getJSONByPara(args) ;
							
							articles = MJsonUtils.getCommonList(ArticleInfoBean.class, json) ;
							articleHandler.sendEmptyMessage((pageNum == 1) ? 0 : 1) ;
							break;
						}
					} catch (Exception e) {
						// Any failure, network or parsing, sends -1 to the mode's handler so the
						// spinner and footer stop, then reports the exception.
						switch (mode) {
						case 0:
							wineHandler.sendEmptyMessage(-1);
							break;
						case 1:
							jiuzhuangHandler.sendEmptyMessage(-1);
							break;
						case 2:
							countryHandler.sendEmptyMessage(-1);
							break;
						case 3:
							chanquHandler.sendEmptyMessage(-1);
							break;
						case 4:
							grapeHandler.sendEmptyMessage(-1);
							break;
						case 5:
							articleHandler.sendEmptyMessage(-1) ;
							break;
						}
						NetExceptionManager.showException(getActivity(), e);
					}
				}
			});
		} else {
			// 沒有網絡
			mRefreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					mRefreshLayout.setRefreshing(false);
					// Offline, after 100 ms the spinner stops. For a bottom load the page counter
					// is rolled back, for example curPage went from 1 to 2 for the request and
					// returns to 1, and the footer is completed.
					if (pageNum > 1) {
						curPage = pageNum - 1;
						helper.onRefreshCompleteBeta();
					}
				}
			}, 100);
		}

	}

	/**
	 * Receives message 1 from the hot-keyword worker and also runs the Runnables posted by
	 * setUpLastKeyWords, so both keyword lists are built on the thread this Handler was created
	 * on.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				setHotKeyWords(hotKeyWordsList);
			}
		}
	};

	/**
	 * Animates a vertical move with overshoot, then makes it permanent: a view animation only
	 * draws the view shifted, so the end listener clears it and lays the view out again at the new
	 * top.
	 */
	public void slideview(final View view, final float fromYDelta, final float toYDelta,
			final int duration) {
		@SuppressWarnings("deprecation")
		TranslateAnimation slide = new TranslateAnimation(0, 0, fromYDelta,
				toYDelta);
		slide.setInterpolator(new OvershootInterpolator());
		slide.setDuration(duration);
		slide.setAnimationListener(new AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				int left = view.getLeft();
				// For example, slideview(v, 0, 30, 150) moves the top down 30 pixels, and a later
				// call with -30 moves it back.
				int top = view.getTop() + (int) (toYDelta - fromYDelta);
				int width = view.getWidth();
				int height = view.getHeight();
				view.clearAnimation();
				view.layout(left, top, left + width, top + height);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});
		view.startAnimation(slide);
	}

	/**
	 * 设置热门关键词
	 */
	final void setHotKeyWords(List<KeyWordsVo> lastKeywordsList) {
		// 每次获取一个新的
		C.initStartTime("setHotKeyWords");
		// Rebuilds the hot list from scratch each time; a null or empty list hides the section.
		if (!G.isListNullOrEmpty(lastKeywordsList)) {
			hotLayout.setVisibility(View.VISIBLE);
			hotLayout.removeAllViews(); // 清除所有的VIEW
			for (int i = 0; i < lastKeywordsList.size(); i++) {
				LinearLayout layout = new LinearLayout(context);
				layout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				layout.setPadding(0, DensityUtil.dip2px(context, 8), 0, 0);

				final TextView view = new TextView(context);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				view.setTextColor(RUtils.getColor(context, R.color.text_color));
				view.setGravity(Gravity.CENTER_VERTICAL);
				view.setSingleLine(true);
				view.setEllipsize(TruncateAt.valueOf("END"));
				view.setPadding(0, DensityUtil.dip2px(context, 8), 0, 0);
				view.setTextSize(16);
				view.setText(lastKeywordsList.get(i).getKeyword());

				// Tapping a row copies its text into the box and searches with it in the current
				// category.
				layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						searchKeyEdittext.setText(view.getText().toString());
						search();
					}
				});
				layout.addView(view);
				hotLayout.addView(layout);
			}
		} else {
			hotLayout.setVisibility(View.GONE);
		}
		C.logTotalTime("setHotKeyWords");
	}

	/**
	 * 设置最近的关键词
	 * 
	 * @param lastKeywordsList
	 */
	final void setLastKeyWords(List<String> lastKeywordsList) {
		// 每次获取一个新的
		C.initStartTime("setLastKeyWords");
		// Builds rows the same way as setHotKeyWords, but from plain strings.
		if (!G.isListNullOrEmpty(lastKeywordsList)) {
			lastLayout.setVisibility(View.VISIBLE);
			lastLayout.removeAllViews(); // 清除所有的VIEW
			for (int i = 0; i < lastKeywordsList.size(); i++) {
				// At most five recent keywords are shown. With eight stored, rows 0 to 4 are built
				// and the rest are skipped.
				if (i == 5) {
					break;
				}
				LinearLayout layout = new LinearLayout(context);
				layout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				layout.setPadding(0, DensityUtil.dip2px(context, 8), 0, 0);

				final TextView view = new TextView(context);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				view.setTextColor(RUtils.getColor(context, R.color.text_color));
				view.setGravity(Gravity.CENTER_VERTICAL);
				view.setSingleLine(true);
				view.setEllipsize(TruncateAt.valueOf("END"));
				view.setPadding(0, DensityUtil.dip2px(context, 8), 0, 0);
				view.setTextSize(16);
				view.setText(lastKeywordsList.get(i));

				layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						searchKeyEdittext.setText(view.getText().toString());
						search();
					}
				});
				layout.addView(view);
				lastLayout.addView(layout);
			}
		} else {
			lastLayout.setVisibility(View.GONE);
		}
		C.logTotalTime("setLastKeyWords");
	}

	/**
	 * 获取最近的关键词并设置在页面上
	 */
	final void setUpLastKeyWords() {
		C.initStartTime("setUpLastKeyWords");
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				// The query for the current user and category runs on a worker thread, and the
				// result is applied through handler so the views change on its thread.
				lastSearchList = lastSql.orderLastKeyWords(
						UserInfoSaver.getUid(), selectIndex);
				handler.post(new Runnable() {
					@Override
					public void run() {
						setLastKeyWords(lastSearchList);
					}
				});
			}
		});
		C.logTotalTime("setUpLastKeyWords");
	}

	/**
	 * 获取热门关键词并更新到页面上
	 */
	public void getHotKeyWords(final int type) {
		// Without a network nothing is requested, and the previous hot keywords stay on screen.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Search", "getHotKeywords");
						args.put("from", "2");
						// type selects which category's hot keywords the server returns; the tab
						// branches show the value sent for each tab.
						args.put("type", type + "");
						args.put("uid", 0 + "");
						String json = NetAide.getJSONByPara(args);
						JSONObject obj = new JSONObject(json);
						hotKeyWordsList = MJsonUtils.getCommonList(
								KeyWordsVo.class, obj);
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						// Failures are only printed, so the hot list keeps its last content.
						e.printStackTrace();
					}
				}
			});
		}
	}

}
