/*
 * Runs a search screen with six categories: wines, chateaux, countries, areas, grapes and
 * articles. While idle it shows a scroll panel of recommended keywords from the server and this
 * category's recent searches from LastSearchSql. A search swaps that panel for a paged result
 * list. Network and database work runs in TDUtils background tasks, and results return as messages
 * to one Handler per category, which builds or extends that category's adapter and turns bottom
 * paging on or off. selectIndex picks the category, curPage tracks the result page and filters
 * stale replies, and tuijianPage pages the recommendations. onCreateView must run before anything
 * else, because it binds the views and creates helper and lastSql.
 */
package com.android.redwine.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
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
import com.android.redwine.beans.LastSearchBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.sql.LastSearchSql;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * HandlerLeak is suppressed because every Handler below is an anonymous inner class that holds a
 * reference to this fragment.
 */
@SuppressLint({ "ResourceAsColor", "HandlerLeak" })
public class NewSearchPageFragment extends Fragment implements OnClickListener {

	List<WineInfoBean> winelist;
	List<WineryInfoBean> jiuzhuangList;
	List<GrapeInfoBean> grapeList;
	List<AreaInfoBean> areaList;
	List<CountryInfoBean> countryList;
	// getHotKeyWords replaces this list on a background thread, and the main-thread handler then
	// reads it back from the field, not from the message.
	List<KeyWordsVo> hotKeyWordsList = new ArrayList<>();

	// setUpLastKeyWords replaces this list on a background thread and then posts it to the main
	// thread for rendering.
	List<LastSearchBean> lastSearchList = new ArrayList<>();

	List<ArticleInfoBean> articles;

	Context context;

	// Each category gets a new adapter for every page-1 reply, and later pages are appended to
	// whichever adapter that category currently holds.
	SearchWineListAdapter wineAdapter;
	SearchCountryListAdapter countryAdapter;
	ArticleListAdapter articleAdapter;;
	SearchWineryListAdapter wineryAdapter;
	SearchGrapeListAdapter grapeAdapter;
	SearchJiuzhuangListAdapter jiuzhaungAdapter;

	@FindId(R.id.ll_chanqu)
	private LinearLayout ll_chanqu;
	@FindId(R.id.ll_winery)
	private LinearLayout ll_winery;
	@FindId(R.id.ll_party)
	private LinearLayout frag_comment;
	@FindId(R.id.ll_country)
	private LinearLayout ll_country;
	@FindId(R.id.ll_grape)
	private LinearLayout ll_grape;
	@FindId(R.id.ll_zixun)
	private LinearLayout ll_zixun;
	@FindId(R.id.ll_pwine)
	private LinearLayout ll_pwine;

	@FindId(R.id.tv_return)
	private TextView tv_return;
	@FindId(R.id.line_pwine)
	private View line_pwine;
	@FindId(R.id.line_grape)
	private View line_grape;
	@FindId(R.id.line_zixun)
	private View line_zixun;
	@FindId(R.id.line_chanqu)
	private View line_chanqu;
	@FindId(R.id.line_country)
	private View line_country;
	@FindId(R.id.line_winery)
	private View line_winery;
	@FindId(R.id.tv_pwine)
	private TextView tv_pwine;
	@FindId(R.id.tv_chanqu)
	private TextView tv_chanqu;
	@FindId(R.id.tv_country)
	private TextView tv_country;
	@FindId(R.id.tv_zixun)
	private TextView tv_zixun;
	@FindId(R.id.tv_grape)
	private TextView tv_grape;
	@FindId(R.id.tv_winery)
	private TextView tv_winery;
	@FindId(R.id.sc)
	private ScrollView sc;
	@FindId(R.id.tv_top)
	private TextView tv_top;
	@FindId(R.id.btn_search)
	private ImageView btn_search;
	@FindId(R.id.tv_huan)
	private TextView tv_huan;
	@FindId(R.id.tuijianTxt)
	private TextView tuijianTxt;
	@FindId(R.id.tv_clear_last_keywords)
	private TextView clearLastKeyWordsTxt;

	@FindId(R.id.last_search_layout)
	private LinearLayout last_search_layout;
	@FindId(R.id.searchKeyEdittext)
	EditText searchKeyEdittext;

	@FindId(R.id.fl_search)
	private LinearLayout fl_search;
	@FindId(R.id.hot_search_layout)
	private LinearLayout hot_search_layout;

	@FindId(R.id.mListView)
	ListView mListView;

	@FindId(R.id.mRefreshLayout)
	SwipeRefreshLayout mRefreshLayout;

	// Root view inflated in onCreateView and returned to the fragment manager.
	private View convertView;
	ListViewBottomMoreHelper helper;

	LastSearchSql lastSql;

	// Page size for result requests, matching the "pagesize" value of "10" that getData sends. A
	// reply shorter than this is taken as the last page.
	private final int PAGE_SIZE = 10;

	// Page of recommended keywords to request. It is reset to 1 on every category switch and
	// incremented by the refresh-batch button.
	int tuijianPage = 1;

	// Every list handler below uses the same messages. 0 means page 1, so a new adapter replaces
	// the list. 1 means a later page, so its rows are appended. -1 means the request failed. The
	// handler runs on the main thread and takes the list from the message.
	final Handler wineHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			mRefreshLayout.setRefreshing(false);
			switch (msg.what) {
			case 0:
				// A new adapter over the first page replaces whatever the list showed. Paging
				// stays enabled only if the page came back full, so 7 rows disable it at once and
				// 10 rows leave it on.
				winelist = (List<WineInfoBean>) msg.obj;
				wineAdapter = new SearchWineListAdapter(winelist, context);
				mListView.setAdapter(wineAdapter);
				helper.setAdapter(wineAdapter);
				helper.enableRefresh();
				mRefreshLayout.setRefreshing(false);
				if (winelist.size() < PAGE_SIZE) {
					helper.disableRefresh();
					return;
				}
				break;
			case 1:
				// The list field holds only the newest page, so only that page is appended. A
				// short page ends paging. A page that is no longer the current one is dropped.
				if (msg.arg1 != curPage) {
					helper.onRefreshCompleteBeta();
					break;
				}
				winelist = (List<WineInfoBean>) msg.obj;
				if (winelist.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				if (wineAdapter != null) {
					wineAdapter.add(winelist);
				}
				helper.onRefreshCompleteBeta();
				break;
			case -1:
				// The failure message carries no list. Both spinners stop and bottom paging is
				// disabled, so scrolling down requests nothing until a later page-1 reply enables
				// it again.
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();

				break;
			default:
				break;
			}
		};
	};


	final Handler chanquHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			mRefreshLayout.setRefreshing(false);
			switch (msg.what) {
			case 0:
				areaList = (List<AreaInfoBean>) msg.obj;
				wineryAdapter = new SearchWineryListAdapter(areaList, context);
				mListView.setAdapter(wineryAdapter);
				helper.setAdapter(wineryAdapter);
				helper.enableRefresh();
				mRefreshLayout.setRefreshing(false);
				if (areaList.size() < PAGE_SIZE) {
					helper.disableRefresh();
					return;
				}
				break;
			case 1:
				if (msg.arg1 != curPage) {
					helper.onRefreshCompleteBeta();
					break;
				}
				areaList = (List<AreaInfoBean>) msg.obj;
				if (areaList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				if (wineryAdapter != null) {
					wineryAdapter.add(areaList);
				}
				helper.onRefreshCompleteBeta();
				break;

			case -1:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();

				break;
			default:
				break;
			}
		};
	};
	final Handler articleHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			mRefreshLayout.setRefreshing(false);
			switch (msg.what) {
			case 0:
				articles = (List<ArticleInfoBean>) msg.obj;
				articleAdapter = new ArticleListAdapter(context, articles);
				mListView.setAdapter(articleAdapter);
				helper.setAdapter(articleAdapter);
				helper.enableRefresh();
				mRefreshLayout.setRefreshing(false);
				if (articles.size() < PAGE_SIZE) {
					helper.disableRefresh();
					return;
				}
				break;
			case 1:
				if (msg.arg1 != curPage) {
					helper.onRefreshCompleteBeta();
					break;
				}
				articles = (List<ArticleInfoBean>) msg.obj;
				if (articles.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				if (articleAdapter != null) {
					// The article adapter is extended with addAll, where the other categories'
					// adapters use add.
					articleAdapter.addAll(articles);
				}
				helper.onRefreshCompleteBeta();
				break;
			case -1:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();

				break;
			default:
				break;
			}
		};
	};
	final Handler countryHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			mRefreshLayout.setRefreshing(false);
			switch (msg.what) {
			case 0:
				countryList = (List<CountryInfoBean>) msg.obj;
				countryAdapter = new SearchCountryListAdapter(countryList,
						context);
				mListView.setAdapter(countryAdapter);
				helper.setAdapter(countryAdapter);
				helper.enableRefresh();
				// This case does not return early on a short first page, but it still ends with
				// paging disabled, as the other handlers do.
				if (countryList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				mRefreshLayout.setRefreshing(false);
				break;
			case 1:
				if (msg.arg1 != curPage) {
					helper.onRefreshCompleteBeta();
					break;
				}
				countryList = (List<CountryInfoBean>) msg.obj;
				if (countryList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				if (countryAdapter != null) {
					countryAdapter.add(countryList);
				}
				helper.onRefreshCompleteBeta();
				break;
			case -1:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();

				break;
			default:
				break;
			}
		};
	};

	/**
	 * 获取葡萄的handle
	 */
	final Handler grapeHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			mRefreshLayout.setRefreshing(false);
			switch (msg.what) {
			case 0:
				grapeList = (List<GrapeInfoBean>) msg.obj;
				grapeAdapter = new SearchGrapeListAdapter(grapeList, context);
				mListView.setAdapter(grapeAdapter);
				helper.setAdapter(grapeAdapter);
				helper.enableRefresh();
				mRefreshLayout.setRefreshing(false);
				if (grapeList.size() < PAGE_SIZE) {
					helper.disableRefresh();
					return;
				}
				break;
			case 1:
				if (msg.arg1 != curPage) {
					helper.onRefreshCompleteBeta();
					break;
				}
				grapeList = (List<GrapeInfoBean>) msg.obj;
				if (grapeList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				if (grapeAdapter != null) {
					grapeAdapter.add(grapeList);
				}
				helper.onRefreshCompleteBeta();
				break;

			case -1:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();

				break;
			default:
				break;
			}
		};
	};
	/**
	 * 获取酒庄的handle
	 */
	final Handler jiuzhuangHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			mRefreshLayout.setRefreshing(false);
			switch (msg.what) {
			case 0:
				jiuzhuangList = (List<WineryInfoBean>) msg.obj;
				// 获取酒庄列表--精简版
				jiuzhaungAdapter = new SearchJiuzhuangListAdapter(jiuzhuangList,
						context);
				mListView.setAdapter(jiuzhaungAdapter);
				helper.setAdapter(jiuzhaungAdapter);
				helper.enableRefresh();
				mRefreshLayout.setRefreshing(false);
				if (jiuzhuangList.size() < PAGE_SIZE) {
					helper.disableRefresh();
					return;
				}
				break;
			case 1:
				if (msg.arg1 != curPage) {
					helper.onRefreshCompleteBeta();
					break;
				}
				jiuzhuangList = (List<WineryInfoBean>) msg.obj;
				if (jiuzhuangList.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				if (jiuzhaungAdapter != null) {
					jiuzhaungAdapter.add(jiuzhuangList);
				}
				helper.onRefreshCompleteBeta();
				break;

			case -1:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();

				break;
			default:
				break;
			}
		};
	};

	// General main-thread handler. Message 1 renders the recommended keywords, and
	// setUpLastKeyWords also uses post() on it to get back onto the main thread.
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:

				setHotKeyWords(hotKeyWordsList);

				break;

			default:
				break;
			}

		}

	};

	// Current result page. The bottom-paging callback increments it, getData(mode) and every tab
	// switch reset it to 1, and the handlers compare each reply's arg1 against it to drop stale
	// pages.
	int curPage = 1;

	// Starts a fresh search of the given category from page 1, so the reply arrives as message 0
	// and replaces the list.
	final void getData(final int mode) {
		curPage = 1;
		getData(mode, curPage);
	}

	// Selected category: 0 wine, 1 chateau, 2 country, 3 area, 4 grape, 5 article. It picks the
	// request in getData, the history filter and the keyword label.
	int selectIndex = 0;

	/**
	 * 获取网络数据
	 * 
	 * @param mode
	 * 
	 */
	final void getData(final int mode, final int pageNum) {

		// Online, the request runs in a background task. Offline, nothing is fetched and only the
		// spinner is turned off.
		if (NetAide.isNetworkAvailable(getActivity())) {

			TDUtils.execute(new Runnable() {

				@Override
				public void run() {

					try {
						switch (mode) {
						// Each case builds a request for one category, parses the reply into a
						// bean list, and sends it to that category's handler.
						case 0:
							// 葡萄酒

							NetAide.HttpArgs h = new NetAide.HttpArgs("Search",
									"searchWine");
							h.put("from", "2");
							h.put("cid", "");
							h.put("keyword", searchKeyEdittext);

							h.put("pagenum", pageNum + "");
							h.put("pagesize", "10");
							h.put("uid", "0");

							final List<WineInfoBean> wines = MJsonUtils
									.getCommonList(WineInfoBean.class,
											new JSONObject(NetAide
													.getJSONByPara(h)));

							// The message's what is 0 for page 1 and 1 for any later page, and
							// arg1 carries the page number. For example, page 3 is sent as what 1
							// with arg1 3, and its handler appends it only if curPage is still 3.
							wineHandler.obtainMessage(pageNum == 1 ? 0 : 1,
									pageNum, 0, wines).sendToTarget();

							break;

						case 1:
							// 酒庄

							NetAide.HttpArgs h1 = new NetAide.HttpArgs(
									"Search", "searchChateau");
							h1.put("from", "2");
							h1.put("cid", "");
							h1.put("keyword", searchKeyEdittext);

							h1.put("pagenum", pageNum + "");
							h1.put("pagesize", "10");
							h1.put("uid", "0");

							final List<WineryInfoBean> wineries = MJsonUtils
									.getCommonList(WineryInfoBean.class,
											new JSONObject(NetAide
													.getJSONByPara(h1)));

							jiuzhuangHandler.obtainMessage(pageNum == 1 ? 0 : 1,
									pageNum, 0, wineries).sendToTarget();

							break;
						case 2:
							// 国家
							NetAide.HttpArgs h2 = new NetAide.HttpArgs("Search",
									"searchCountry");
							h2.put("from", "2");
							h2.put("cid", "");
							h2.put("keyword", searchKeyEdittext);

							h2.put("pagenum", pageNum + "");
							h2.put("pagesize", "10");
							h2.put("uid", "0");
							final List<CountryInfoBean> countries = MJsonUtils
									.getCommonList(CountryInfoBean.class,
											new JSONObject(NetAide
													.getJSONByPara(h2)));

							countryHandler.obtainMessage(pageNum == 1 ? 0 : 1,
									pageNum, 0, countries).sendToTarget();

							break;
						case 3:
							// 产区
							NetAide.HttpArgs h3 = new NetAide.HttpArgs("Search",
									"searchArea");
							h3.put("from", "2");
							h3.put("cid", "");
							h3.put("keyword", searchKeyEdittext);

							h3.put("pagenum", pageNum + "");
							h3.put("pagesize", "10");
							// The area request sends no "uid" parameter, unlike the wine, chateau,
							// country and grape requests.
							final List<AreaInfoBean> areas = MJsonUtils.getCommonList(
									AreaInfoBean.class, new JSONObject(NetAide
											.getJSONByPara(h3)));

							chanquHandler.obtainMessage(pageNum == 1 ? 0 : 1,
									pageNum, 0, areas).sendToTarget();
							break;
						case 4:
							// 葡萄

							NetAide.HttpArgs h4 = new NetAide.HttpArgs("Search",
									"searchGrape");
							h4.put("from", "2");
							h4.put("cid", "");
							h4.put("keyword", searchKeyEdittext);

							h4.put("pagenum", pageNum + "");
							h4.put("pagesize", "10");
							final List<GrapeInfoBean> grapes = MJsonUtils
									.getCommonList(GrapeInfoBean.class,
											new JSONObject(NetAide
													.getJSONByPara(h4)));
							grapeHandler.obtainMessage(pageNum == 1 ? 0 : 1,
									pageNum, 0, grapes).sendToTarget();
							break;

						case 5:

							// 资讯

							NetAide.HttpArgs ha = new NetAide.HttpArgs(
									"Article", "getArticleList");

							// Article search uses the stored user id instead of "0", and the
							// response string is passed to getCommonList directly rather than
							// wrapped in a JSONObject.
							ha.put("uid", UserInfoSaver.getUid());
							ha.put("keyword", searchKeyEdittext);

							ha.put("pagenum", pageNum + "");
							ha.put("pagesize", "10");

							final List<ArticleInfoBean> articleList = MJsonUtils
									.getCommonList(ArticleInfoBean.class,
											NetAide.getJSONByPara(ha));

							articleHandler.obtainMessage(pageNum == 1 ? 0 : 1,
									pageNum, 0, articleList).sendToTarget();

							break;

						default:
							break;

						}
					} catch (Exception e) {
						// Any exception during request or parsing is routed as message -1 to the
						// handler matching the mode, which resets paging and the spinners. The
						// exception is then handed to NetAide's exception manager.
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
							articleHandler.sendEmptyMessage(-1);
							break;
						default:
							break;
						}

						NetAide.NetExceptionManager.showException(
								getActivity(), e);
					}
				}
			});

		} else {

			// The refresh layout is used to post the reset 100 ms later. No handler message is
			// sent, so the list and adapter stay as they were.
			mRefreshLayout.postDelayed(new Runnable() {

				@Override
				public void run() {

					mRefreshLayout.setRefreshing(false);

				}
			}, 100);

		}
	}

	/**
	 * 关闭键盘事件
	 */
	private void hideKey() {
		// Hides the soft keyboard, using the window token of the view that currently has focus in
		// the host activity.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (context == null) {
			return;
		}
		imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 换一批
	 */
	private void huanYIpi(int index) {
		int type = 0;
		// Maps selectIndex to the recommendation type used by getRecSearch. Indexes 2 and 3 are
		// swapped and the rest pass through unchanged. For example, the country tab (selectIndex
		// 2) asks for type 3, matching the getHotKeyWords(3) call in its tab handler. Any other
		// index returns without a request.
		switch (index) {
		case 0:
			type = 0;
			break;
		case 1:
			type = 1;
			break;
		case 2:
			type = 3;
			break;
		case 3:
			type = 2;
			break;
		case 4:
			type = 4;
			break;
		case 5:
			type = 5;
			break;

		default:
			return;
		}
		getHotKeyWords(type);
	}

	/**
	 * 重置所有分类的选中状态
	 */
	private void resumeChoose() {
		// Resets all six tab labels to colour c101 and hides their underlines. Tab handlers call
		// this first and then highlight only their own tab with c53.
		tv_pwine.setTextColor(getResources().getColor(R.color.c101));
		line_pwine.setVisibility(View.INVISIBLE);
		tv_chanqu.setTextColor(getResources().getColor(R.color.c101));
		line_chanqu.setVisibility(View.INVISIBLE);
		tv_country.setTextColor(getResources().getColor(R.color.c101));
		line_country.setVisibility(View.INVISIBLE);
		tv_winery.setTextColor(getResources().getColor(R.color.c101));
		line_winery.setVisibility(View.INVISIBLE);
		tv_zixun.setTextColor(getResources().getColor(R.color.c101));
		line_zixun.setVisibility(View.INVISIBLE);
		tv_grape.setTextColor(getResources().getColor(R.color.c101));
		line_grape.setVisibility(View.INVISIBLE);

	}

	/**
	 * 执行搜索
	 */
	final void search() {
		// Clearing the adapter first means old results are not shown while page 1 loads. The
		// results list then replaces the suggestion scroll view.
		mListView.setAdapter(null);
		mRefreshLayout.setVisibility(View.VISIBLE);
		sc.setVisibility(View.GONE);
		C.setUpRefreshLayout(context, mRefreshLayout);
		getData(selectIndex);

		hideKey();
		// Only a non-empty keyword is saved to history. The saved row holds the user id, the text,
		// the current category and a date string from DUtils, and the insert runs off the main
		// thread.
		if (!G.isEmpty(searchKeyEdittext)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					lastSql.insertLastSearch(UserInfoSaver.getUid(),
							searchKeyEdittext.getText().toString(),
							selectIndex, (DUtils.getDianMonthDay(new Date())));
				}
			});
		}
	}

	/**
	 * 设置热中搜索
	 * 
	 * @param lastKeyWordsVos
	 */
	final void setHotKeyWords(List<KeyWordsVo> lastKeyWordsVos) {
		// This is paired with logTotalTime at the end of the method under the same tag, to time
		// how long rendering takes.
		C.initStartTime("setHotKeyWords");
		if (!G.isListNullOrEmpty(lastKeyWordsVos)) {
			// Old rows are removed before adding new ones, so each new batch replaces the previous
			// keywords instead of piling up.
			hot_search_layout.removeAllViews();
			hot_search_layout.setVisibility(View.VISIBLE);
			tuijianTxt.setVisibility(View.VISIBLE);
			for (final KeyWordsVo vo : lastKeyWordsVos) {

				View view = LayoutInflater.from(context).inflate(
						R.layout.view_hotkey_words_item, null);

				((TextView) view.findViewById(R.id.keywords_name_txt))
						.setText(!G.isEmpty(vo.cnname) ? vo.cnname
								: vo.enname);

				((TextView) view.findViewById(R.id.keywords_type_txt))
						.setText(setType(selectIndex));

				// Tapping a keyword puts its name into the search box and searches immediately in
				// the current category.
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						searchKeyEdittext
								.setText(!G.isEmpty(vo.cnname) ? vo.cnname
										: vo.enname);
						search();
					}
				});

				hot_search_layout.addView(view);

			}
		} else {
			hot_search_layout.setVisibility(View.GONE);
			tuijianTxt.setVisibility(View.GONE);
		}
		C.logTotalTime("setHotKeyWords");
	}

	/**
	 * 设置最近搜索
	 * 
	 * @param lastKeyWordsVos
	 */
	final void setLastKeyWords(List<LastSearchBean> lastKeyWordsVos) {
		C.initStartTime("setLastKeyWords");
		if (!G.isListNullOrEmpty(lastKeyWordsVos)) {
			last_search_layout.setVisibility(View.VISIBLE);
			last_search_layout.removeAllViews();
			clearLastKeyWordsTxt.setVisibility(View.VISIBLE);
			for (final LastSearchBean bean : lastKeyWordsVos) {

				// Only entries at positions 0 to 4 are rendered, and the loop stops at the sixth.
				// A list of 8 entries shows 5 rows.
				if (lastKeyWordsVos.indexOf(bean) <= 4) {
					View view = LayoutInflater.from(context).inflate(
							R.layout.view_last_search, null);

					((TextView) view.findViewById(R.id.keywords_name_txt))
							.setText(bean.lastKeyWords);
					((TextView) view.findViewById(R.id.keywords_time_txt))
							.setText(bean.time);
					ImageView deleteView = ((ImageView) view
							.findViewById(R.id.delete_iv));

					view.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							searchKeyEdittext.setText(bean.lastKeyWords);
							search();
						}
					});
					deleteView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The row is deleted on the calling thread, and then the whole history
							// block is reloaded so the next entry can move into the five visible
							// slots.
							lastSql.deleteLastKeyWordsById(bean.id);
							setUpLastKeyWords();
						}
					});

					last_search_layout.addView(view);
				} else {
					break;
				}

			}
		} else {
			last_search_layout.setVisibility(View.GONE);
			clearLastKeyWordsTxt.setVisibility(View.GONE);

		}
		C.logTotalTime("setLastKeyWords");
	}

	/**
	 * 设置搜索类型
	 * 
	 * @param selectIndex
	 */
	private String setType(int selectIndex) {
		// Returns the label for a category index, or an empty string for any index outside 0 to 5.
		String str = "";
		switch (selectIndex) {
		case 0:
			str = "葡萄酒";
			break;
		case 1:
			str = "酒庄";
			break;
		case 2:
			str = "国家";
			break;
		case 3:
			str = "产区";
			break;
		case 4:
			str = "葡萄";
			break;
		case 5:
			str = "资讯";
			break;

		default:
			break;
		}
		return str;
	}

	/**
	 * 加载历史信息
	 */
	final void setUpLastKeyWords() {

		C.initStartTime("setUpLastKeyWords");

		TDUtils.execute(new Runnable() {

			@Override
			public void run() {

				// History is filtered by user and by the category selected when the task runs. The
				// result is posted to the main thread because setLastKeyWords builds views.
				lastSearchList = lastSql.orderLastSearch(
						UserInfoSaver.getUid(), selectIndex);
				Log.d("NewSearchPageFragment", "lastSearchList.size():"
						+ lastSearchList.toString());
				handler.post(new Runnable() {

					@Override
					public void run() {
						setLastKeyWords(lastSearchList);
					}
				});
			}
		});

	}

	/**
	 * 获取热门关键字信息
	 * 
	 * @param type
	 * 
	 */

	public void getHotKeyWords(final int type) {

		// Without a network nothing is requested, and the keywords already on screen stay as they
		// are.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {

					try {

						NetAide.HttpArgs h = new NetAide.HttpArgs("Search",
								"getRecSearch");
						h.put("from", "2");
						h.put("type", type + "");
						h.put("uid", "0");
						// tuijianPage selects which batch of recommendations the server returns.
						h.put("pagenum", tuijianPage + "");

						hotKeyWordsList = MJsonUtils
								.getCommonList(KeyWordsVo.class,
										new JSONObject(NetAide
												.getJSONByPara(h)));
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 
	 * 切换分类，切换tag
	 * 
	 */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			search();
			break;

		// Every tab case follows the same sequence. It sets the header text and hint, highlights
		// its own tab, shows the suggestion panel instead of results, resets paging, records
		// selectIndex, and reloads recommendations and history for the new category.
		case R.id.ll_pwine:
			tuijianTxt.setText("葡萄酒推荐");
			searchKeyEdittext.setHint("输入葡萄酒名称(中英文)");
			resumeChoose();
			// 切换到设置状态
			tv_pwine.setTextColor(getResources().getColor(R.color.c53));
			line_pwine.setVisibility(View.VISIBLE);
			sc.setVisibility(View.VISIBLE);
			mRefreshLayout.setVisibility(View.GONE);
			curPage = 1;
			selectIndex = 0;
			tuijianPage = 1;
			getHotKeyWords(0);
			if (lastSql != null) {
				setUpLastKeyWords();
			}
			break;
		case R.id.ll_chanqu:
			tuijianTxt.setText("产区推荐");
			searchKeyEdittext.setHint("输入产区名称(中英文)");
			resumeChoose();
			// 切换到设置状态
			tv_chanqu.setTextColor(getResources().getColor(R.color.c53));
			line_chanqu.setVisibility(View.VISIBLE);
			sc.setVisibility(View.VISIBLE);
			mRefreshLayout.setVisibility(View.GONE);
			curPage = 1;
			// The area tab is selectIndex 3 but asks for recommendation type 2, the same mapping
			// huanYIpi applies.
			selectIndex = 3;
			tuijianPage = 1;
			getHotKeyWords(2);
			if (lastSql != null) {
				setUpLastKeyWords();
			}

			break;

		case R.id.ll_winery:
			tuijianTxt.setText("酒庄推荐");
			searchKeyEdittext.setHint("输入酒庄名称(中英文)");
			resumeChoose();
			// 切换到设置状态
			tv_winery.setTextColor(getResources().getColor(R.color.c53));
			line_winery.setVisibility(View.VISIBLE);
			sc.setVisibility(View.VISIBLE);
			mRefreshLayout.setVisibility(View.GONE);
			curPage = 1;
			selectIndex = 1;
			tuijianPage = 1;
			getHotKeyWords(1);
			if (lastSql != null) {
				setUpLastKeyWords();
			}

			break;

		case R.id.ll_country:
			tuijianTxt.setText("国家推荐");
			searchKeyEdittext.setHint("输入国家名称(中英文)");
			resumeChoose();
			// 切换到设置状态
			tv_country.setTextColor(getResources().getColor(R.color.c53));
			line_country.setVisibility(View.VISIBLE);
			sc.setVisibility(View.VISIBLE);
			mRefreshLayout.setVisibility(View.GONE);
			curPage = 1;
			// The country tab is selectIndex 2 but asks for recommendation type 3.
			selectIndex = 2;
			tuijianPage = 1;
			getHotKeyWords(3);
			if (lastSql != null) {
				setUpLastKeyWords();
			}

			break;
		case R.id.ll_grape:
			tuijianTxt.setText("葡萄推荐");
			searchKeyEdittext.setHint("输入葡萄名称(中英文)");
			resumeChoose();
			// 切换到设置状态
			tv_grape.setTextColor(getResources().getColor(R.color.c53));
			line_grape.setVisibility(View.VISIBLE);
			sc.setVisibility(View.VISIBLE);
			mRefreshLayout.setVisibility(View.GONE);
			curPage = 1;
			selectIndex = 4;
			tuijianPage = 1;
			getHotKeyWords(4);
			if (lastSql != null) {
				setUpLastKeyWords();
			}
			break;

		case R.id.ll_zixun:
			tuijianTxt.setText("资讯推荐");
			searchKeyEdittext
					.setHint("输入资讯");
			resumeChoose();
			// 切换到设置状态
			tv_zixun.setTextColor(getResources().getColor(R.color.c53));
			line_zixun.setVisibility(View.VISIBLE);
			sc.setVisibility(View.VISIBLE);
			mRefreshLayout.setVisibility(View.GONE);
			curPage = 1;
			selectIndex = 5;
			tuijianPage = 1;
			getHotKeyWords(5);
			if (lastSql != null) {
				setUpLastKeyWords();
			}
			break;

		case R.id.tv_return:

			getActivity().finish();
			// Closes the host activity rather than just popping this fragment.
			break;
		case R.id.tv_top:
			mListView.setSelection(0);
			break;
		case R.id.tv_huan:
			// The page is incremented before the fetch, so the first tap after a tab switch
			// requests batch 2.
			tuijianPage++;
			huanYIpi(selectIndex);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity context is captured once here, and the views, adapters, keyboard service
		// and database helper all use it later.
		context = getActivity();

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		convertView = LayoutInflater.from(context).inflate(
				R.layout.frag_serch_page_new, null);
		// The @FindId fields are used right after this call, so it must run before any view field
		// is touched.
		AutoFindId.findIdByView(this, convertView);

		mListView.setSelector(android.R.color.transparent);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setFadingEdgeLength(0);
		// Sets the divider height to 1 dp, converted to pixels for this screen's density.
		int r = DensityUtil.dip2px(context, 1);
		mListView.setDividerHeight(r);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);

		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-down refresh reloads page 1 of the current category, which replaces the
				// adapter.
				mRefreshLayout.setVisibility(View.VISIBLE);
				getData(selectIndex);
			}
		});
		mListView.setAdapter(null);

		// The helper adds a "load more" footer from lay_last_more and calls back when the list is
		// scrolled to the bottom.
		helper = new ListViewBottomMoreHelper(mListView, null,
				R.layout.lay_last_more);
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// Advances curPage before requesting, so the reply's arg1 equals curPage unless a
				// tab switch or new search resets it meanwhile.
				int pageNum = ++curPage;
				getData(selectIndex, pageNum);
			}

		});
		helper.init();
		// Paging starts disabled, and a full first page enables it in the handlers.
		helper.disableRefresh();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// Created before setUpLastKeyWords below, which reads it from a background task.
		lastSql = new LastSearchSql(context);

		ll_pwine.setOnClickListener(this);
		ll_chanqu.setOnClickListener(this);
		ll_winery.setOnClickListener(this);
		ll_country.setOnClickListener(this);
		ll_grape.setOnClickListener(this);
		ll_zixun.setOnClickListener(this);
		tv_return.setOnClickListener(this);
		tv_top.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		tv_huan.setOnClickListener(this);

		// The initial state loads history and recommendations for category 0, matching
		// selectIndex's starting value.
		setUpLastKeyWords();
		getHotKeyWords(0);
		// Pressing enter in the search box runs the same search as the search button.
		G.setEditTextEnterListener(searchKeyEdittext, new Runnable() {

			@Override
			public void run() {
				search();
			}
		});

		clearLastKeyWordsTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Creates the database helper if none exists yet, before the background task uses
				// it.
				if (lastSql == null) {
					lastSql = new LastSearchSql(context);
				}
				TDUtils.execute(new Runnable() {

					@Override
					public void run() {
						// Clears history only for the current category and user. setUpLastKeyWords
						// then starts its own background query and posts the refreshed rows to the
						// main thread.
						lastSql.deleteLastKeyWords(selectIndex,
								UserInfoSaver.getUid());

						setUpLastKeyWords();

					}
				});

			}
		});

		return convertView;
	}
}
