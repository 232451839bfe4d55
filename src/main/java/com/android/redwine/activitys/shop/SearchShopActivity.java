/*
 * Runs a shop-goods search screen where the user types a keyword, picks a hot label, picks a
 * category label and one of its sub-labels, or replays an entry from the local search history.
 * onCreate starts two label downloads, and each click or load-more starts a page request. All
 * network work runs on TDUtils worker threads, and results come back to the main thread through
 * the handler's message codes. Shared state ties these steps together: curPage, the selected
 * labels, curKeyWord and the searchGen counter, which lets a newer page-1 search discard late
 * pages from an older one. Each keyword or label search is also written to GoodsSearchSql, and
 * setHistory rebuilds the history row from it.
 */
package com.android.redwine.activitys.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.adapter.NewshopVipListAdapter;
import com.android.redwine.beans.BiaoQianBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.sql.GoodsSearchSql;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchShopActivity extends BaseActivity {
	@FindId(R.id.iv_delete)
	private ImageView iv_delete;
	@FindId(R.id.iv_history)
	private ImageView iv_history;
	@FindId(R.id.fl_search)
	private FrameLayout fl_search;
	@FindId(R.id.bqlv)
	private ListView bqlv;
	@FindId(R.id.sublv)
	private ListView sublv;
	@FindId(R.id.btn_search)
	private Button btn_search;
	@FindId(R.id.rlv)
	RecyclerView rlv;

	@FindId(R.id.tv_remen)
	TextView tv_remen;
	@FindId(R.id.fl_remen)
	FrameLayout fl_remen;
	@FindId(R.id.swipe_rl)
	SwipeRefreshLayout swipeRl;
	@FindId(R.id.ll_top)
	LinearLayout ll_top;
	@FindId(R.id.ll_bl)
	ImageView ll_bl;
	@FindId(R.id.ll_topcenter)
	LinearLayout ll_topcenter;
	@FindId(R.id.ll_noresult)
	LinearLayout ll_noresult;
	@FindId(R.id.edit_content)
	EditText edit_content;
	@FindId(R.id.ll_history)
	LinearLayout ll_history;

	/**
	 * Page number of the current result list. Load-more increments it, and a new search sets it
	 * back to 1.
	 */
	int curPage;
	/**
	 * Generation of the current search. Only page-1 requests increment it. Every worker result
	 * carries the value it started with and is applied only if the two still match.
	 */
	int searchGen = 0;

	NewshopVipListAdapter adapter;

	/** 商品被点赞的广播 */
	public static final String doLike = "com.shop.dolike";
	public static final String close = "com.shop.close";

	/**
	 * Holds the page most recently delivered to handler case 0. Each worker replaces it with its
	 * own parsed page before dispatching that case.
	 */
	List<ShopOrderInfoBean> list = new ArrayList<ShopOrderInfoBean>();
	private final int PAGE_SIZE = 15;
	/**
	 * Created on the main thread as an activity field, so the work posted to it and its messages
	 * run there. That is where every view and adapter change in this class happens.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			// arg1 carries the page number from obtainMessage(0, pagenum, 0). Page 1 replaces the
			// adapter rows, and any later page appends to them.
			case 0:
				swipeRl.setRefreshing(false);
				swipeRl.setVisibility(View.VISIBLE);
				ll_noresult.setVisibility(View.GONE);
				if (msg.arg1 == 1) {
					adapter.setNewData(list);

				} else {
					adapter.addData(list);
				}
				// A page with fewer than PAGE_SIZE rows is taken as the last one. For example, 9
				// rows against 15 ends load-more, and so does an empty page.
				if (list.size() < PAGE_SIZE) {
					adapter.getLoadMoreModule().loadMoreEnd(true);

				} else {
					adapter.getLoadMoreModule().loadMoreComplete();
				}
				break;

			// Sent after every search request ends, whether it succeeded or failed, and it only
			// stops the refresh spinner.
			case -1:
				swipeRl.setRefreshing(false);
				break;

			case -2:
				// Only a first-page failure empties the rows and can show the no-result view.
				// Failures on later pages leave the rows already shown in place.
				if (curPage == 1) {
					adapter.setNewData(null);
					if (G.isListNullOrEmpty(list)) {
						swipeRl.setVisibility(View.GONE);
						ll_noresult.setVisibility(View.VISIBLE);

					}
					adapter.getLoadMoreModule().loadMoreComplete();
				}

				break;
			// Sent by getLocalData when its first page fails. It swaps to the no-result view
			// without changing the adapter rows.
			case -3:
				swipeRl.setVisibility(View.GONE);
				ll_noresult.setVisibility(View.VISIBLE);
				break;
			// Code 5 shows the top-level labels, 6 the hot labels and 8 a sub-label list through
			// SubAdapter. Code 9 shows a sub-label list through OtSubAdapter, which is used for
			// parents of type 1 or 2.
			case 5:
				setBQ();
				break;
			case 6:
				setRemenSub(remenList);
				break;
			case 8:
				setRemenSub(subList);
				break;
			case 9:
				setOtSubAdapter(subList);
				break;
			}

		};
	};
	public BroadcastReceiver doLikereceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Marks every row whose id matches the broadcast bean as liked and redraws the list
			// for each match.
			ShopOrderInfoBean bean = (ShopOrderInfoBean) intent
					.getSerializableExtra("order");
			if (adapter != null
					&& !G.isListNullOrEmpty(adapter.getData())) {
				for (ShopOrderInfoBean b : adapter.getData()) {
					if (bean.getId().equals(b.getId())) {
						b.isdigg = 1;
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	};
	public BroadcastReceiver closereceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ll_topcenter.setVisibility(View.GONE);
		}
	};

	/**
	 * Read from the launching intent in initViews. 0 selects the saleslist endpoint and 1 selects
	 * getVipSales.
	 */
	int type = 0;

	/**
	 * Caches label lists so a label picked again needs no request. Hot labels are stored under the
	 * key "0", and sub-labels under their parent label's id.
	 */
	Map<String, List<BiaoQianBean>> map = new HashMap();
	List<BiaoQianBean> bqList;
	List<BiaoQianBean> remenList = new ArrayList<>();
	List<BiaoQianBean> subList = new ArrayList<>();
	/**
	 * True while the hot-label tab is selected, which is also the initial state. getData reads it
	 * to send curKeyWord as cate_id.
	 */
	boolean remenCheckFlag = true;
	List<BiaoQianBean> localBQ = new ArrayList<>();
	/**
	 * Id of the last sub-label picked. Typing a keyword does not clear it.
	 */
	String curKeyWord = "";
	/** The history entry whose results are shown, or null once another search replaces them. */
	BiaoQianBean localSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_buyer_seller);
		// The helper is created before initViews, because setHistory reads it there. Both label
		// fetches start first, and their results arrive as handler messages that are handled only
		// after onCreate returns and the views have been bound.
		sql = new GoodsSearchSql(context);
		getRemen();
		getData();
		initViews();
	}

	private void initViews() {
		// Fills every @FindId field from the layout. Every later view access depends on this call.
		AutoFindId.findId(context);

		swipeRl.setEnabled(false);

		type = getIntent().getIntExtra("type", 0);

		// Both receivers are unregistered in onDestroy.
		context.registerReceiver(doLikereceiver, new IntentFilter(doLike));
		context.registerReceiver(closereceiver, new IntentFilter(close));

		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);

		rlv.setLayoutManager(manager);

		swipeRl.setColorSchemeResources(2131099768);
		// Each search trigger in this method uses the same guard: it needs a picked label id or
		// typed text. It then assigns curPage = 1 inside the call, so the shared counter is reset
		// before the request starts.
		swipeRl.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (G.isEmpty(curKeyWord)
						&& G.isEmpty(edit_content)) {
					G.toast(context, "请输入关键词或者选择标签搜索");
					return;
				}
				getData(curKeyWord, curPage = 1);
			}
		});

		adapter = new NewshopVipListAdapter(list);
		adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
		// Load-more raises curPage before the request. If that page then fails, getData or
		// getLocalData lowers it again.
		adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				swipeRl.setEnabled(false);

				// A replayed history entry loads its own next page.
				if (localSearch != null) {
					getLocalData(localSearch, ++curPage);
					return;
				}
				// With neither a label nor typed text there is nothing to continue, so no request
				// is made.
				if (G.isEmpty(curKeyWord)
						&& G.isEmpty(edit_content)) {
					return;
				}
				getData(curKeyWord, ++curPage);
			}
		});

		tv_remen.setTextColor(context.getResources().getColor(R.color.color_2));

		// Hides the history row and asks the helper to delete the user's stored keywords.
		iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_top.setVisibility(View.GONE);
				sql.deleteLastKeyWords(UserInfoSaver.getUid());
			}
		});

		swipeRl.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (G.isEmpty(curKeyWord)
						&& G.isEmpty(edit_content)) {
					G.toast(context, "请输入关键词或者选择标签搜索");
					return;
				}
				getData(curKeyWord, curPage = 1);
			}
		});

		G.setEditTextEnterListener(edit_content, new Runnable() {
			@Override
			public void run() {
				if (G.isEmpty(curKeyWord)
						&& G.isEmpty(edit_content)) {
					G.toast(context, "请输入关键词或者选择标签搜索");
					return;
				}
				getData(curKeyWord, curPage = 1);
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (G.isEmpty(curKeyWord)
						&& G.isEmpty(edit_content)) {
					G.toast(context, "请输入关键词或者选择标签搜索");
					return;
				}
				getData(curKeyWord, curPage = 1);
			}
		});

		fl_remen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing while the hot tab is already selected. Otherwise it restores the
				// tab's selected look, unchecks every top-level label and shows the cached hot
				// labels.
				if (remenCheckFlag == false) {
					// 被选中状态不重复操作
					fl_remen.post(new Runnable() {

						@Override
						public void run() {
							tv_remen.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							tv_remen.setTextColor(context.getResources()
									.getColor(R.color.color_2));
							ll_bl.setVisibility(View.VISIBLE);

						}
					});
					remenCheckFlag = true;

					// Passing null unchecks every entry, because no label equals null.
					setCheckOtherNoCheck(null, bqList);

					if (map != null && map.containsKey("0")) {

						remenList = map.get("0");

						handler.sendEmptyMessage(6);

					}
				}
			}
		});

		// Tapping the search box reloads the history and shows the label panel in place of the
		// results.
		edit_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setHistory();
				ll_topcenter.setVisibility(View.VISIBLE);
				swipeRl.setVisibility(View.GONE);
				ll_noresult.setVisibility(View.GONE);
			}
		});

		setHistory();

		// One child view id opens the order details screen, and another sends a like through
		// addLike. Clicks on any other child are ignored.
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view,
					int position) {
				final ShopOrderInfoBean infoBean = (ShopOrderInfoBean) adapter
						.getData().get(position);

				switch (view.getId()) {
				case 2131296533:
					startActivity(new Intent(context,
							ShopOrderDetailsNewActivity.class).putExtra(
							"infoBean", infoBean));
					break;

				case 2131297148:
					addLike(infoBean, position, view);
					break;

				default:
					break;
				}

			}
		});
		rlv.setAdapter(adapter);

	}

	/**
	 * Posted to the handler, so the database read and the view building run on the main thread
	 * after any pending messages.
	 */
	final void setHistory() {
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (sql != null) {
					localBQ = sql.getLastSearchBean(UserInfoSaver.getUid());

					if (!G.isListNullOrEmpty(localBQ)) {
						ll_top.setVisibility(View.VISIBLE);
						// Clears old rows first, because this method runs at startup and again on
						// every tap of the search box.
						ll_history.removeAllViews();

						for (final BiaoQianBean bean : localBQ) {

							final View view = LayoutInflater.from(context)
									.inflate(R.layout.item_historysearch, null);
							TextView tv = (TextView) view
									.findViewById(2131298290);

							// The label shown is the first non-empty value among cate_name,
							// carea_name and carea_ename. If all three are empty, the row stays
							// blank.
							if (!G.isEmpty(bean.cate_name)) {
								tv.setText(bean.cate_name);
							} else if (!G.isEmpty(bean.carea_name)) {
								tv.setText(bean.carea_name);
							} else if (!G.isEmpty(bean.carea_ename)) {
								tv.setText(bean.carea_ename);

							}

							view.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									// Setting localSearch before the request makes the load-more
									// listener continue this history entry instead of the keyword
									// search.
									localSearch = bean;
									getLocalData(bean, curPage = 1);

								}
							});

							ll_history.addView(view);

						}
					} else {
						ll_top.setVisibility(View.GONE);
					}

				}

			}
		});
	}

	/**
	 * Downloads the top-level labels (type "1") into bqList, then asks the handler to show them. A
	 * failure shows a toast, and no list is set.
	 */
	private void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Sales", "getLabels");
						args.put("uid", UserInfoSaver.getUid());
						args.put("type", "1");// 0热搜索 1正常
						String result = NetAide.getJSONByPara(args);
						bqList = MJsonUtils.getCommonList(BiaoQianBean.class,
								new JSONObject(result));
						handler.sendEmptyMessage(5);
					} catch (Exception e) {
						e.printStackTrace();
						G.toastInThread(context, "标签加载失败，请稍后重试");
					}

				}
			});
		}
	}

	/**
	 * Hands message what to the handler on the main thread, unless a newer search has replaced
	 * search gen meanwhile.
	 */
	final void sendIfCurrent(final int gen, final int what) {
		// The comparison runs on the main thread, which is also where getData and getLocalData
		// raise searchGen, so both values are read on the same thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (gen == searchGen) {
					handler.handleMessage(handler.obtainMessage(what));
				}
			}
		});
	}

	/**
	 * 
	 * @param keyWord
	 *            搜索的热搜词
	 */
	final void getData(final String keyWord, final int pagenum) {

		if (NetAide.isNetworkAvailable(context)) {
			// Page 1 starts a new generation, and later pages reuse the current one. For example,
			// if page 2 of search 3 is still running when a new search raises the counter to 4,
			// the posted check sees 3 ≠ 4 and drops that page.
			final int gen = pagenum == 1 ? ++searchGen : searchGen;
			if (pagenum == 1) {
				// A new keyword or label search stops load-more from continuing a replayed history
				// entry.
				localSearch = null;
			}

			ll_topcenter.setVisibility(View.GONE);
			G.closeKeyboard(context);

			TDUtils.execute(new Runnable() {
				@Override
				public void run() {

					HttpArgs args = null;
					try {
						if (type == 0)
							args = new HttpArgs("Sales", "saleslist");
						else if (type == 1)
							args = new HttpArgs("Sales", "getVipSales");
						args.put("uid", UserInfoSaver.getUid());
						args.put("pagenum", "" + pagenum);
						args.put("pagesize", "" + PAGE_SIZE);

						// The typed text is checked first. Picking a sub-label clears the box so
						// that this branch is skipped and the label is used.
						if (!G.isEmpty(edit_content)) {
							args.put("keyword", edit_content);

							// Type 100 marks a keyword entry in the history. getLocalData later
							// sends its cate_name as "keyword" again.
							insertBQ = new BiaoQianBean();
							insertBQ.cate_name = edit_content.getText()
									.toString();
							insertBQ.type = 100;

							// The insert runs later on the main thread and reads the insertBQ
							// field at that time, not at the time it was posted.
							handler.post(new Runnable() {
								@Override
								public void run() {
									sql.insertSearch(UserInfoSaver.getUid(),
											insertBQ);
								}
							});

						} else if (remenCheckFlag) {
							// On the hot tab, curKeyWord holds the picked hot label's id. The
							// search is recorded as type 0, which getLocalData replays as cate_id.
							args.put("cate_id", curKeyWord);

							insertBQ = new BiaoQianBean();
							insertBQ.type = 0;
							insertBQ.id = checkSubBiaoQian.id;
							insertBQ.cate_name = checkSubBiaoQian.cate_name;

							handler.post(new Runnable() {
								@Override
								public void run() {
									sql.insertSearch(UserInfoSaver.getUid(),
											insertBQ);
								}
							});

						} else if (checkParentBiaoQian != null
								&& checkSubBiaoQian != null) {

							// A non-empty c_id comes from the synthetic first entry that
							// getSubLabel adds to non-hot lists, so that entry searches the whole
							// parent category.
							if (!G
									.isEmpty(checkSubBiaoQian.c_id)) {

								args.put("c_id", checkSubBiaoQian.c_id);

								insertBQ = new BiaoQianBean();
								insertBQ.type = checkParentBiaoQian.type;
								insertBQ.c_id = checkSubBiaoQian.c_id;
								insertBQ.cate_name = checkSubBiaoQian.cate_name;

								handler.post(new Runnable() {
									@Override
									public void run() {
										sql.insertSearch(
												UserInfoSaver.getUid(),
												insertBQ);
									}
								});


							} else {
								// The parent's type decides which parameter carries the
								// sub-label's cid: 1 is sent as areaid, 2 as cid and 3 as c_subid.
								// For any other type, no filter parameter is sent.
								switch (checkParentBiaoQian.type) {
								case 1:
									args.put("areaid", checkSubBiaoQian.cid);
									break;
								case 2:
									args.put("cid", checkSubBiaoQian.cid);
									break;
								case 3:
									args.put("c_subid", checkSubBiaoQian.cid);
									break;
								default:
									break;
								}

								insertBQ = new BiaoQianBean();
								insertBQ.type = checkParentBiaoQian.type;
								insertBQ.cid = checkSubBiaoQian.cid;
								insertBQ.carea_name = checkSubBiaoQian.carea_name;
								insertBQ.carea_ename = checkSubBiaoQian.carea_ename;

								handler.post(new Runnable() {
									@Override
									public void run() {
										sql.insertSearch(
												UserInfoSaver.getUid(),
												insertBQ);
									}
								});


							}

						}
						String result = NetAide.getJSONByPara(args);
						JSONResult jr = new JSONResult(result);
						if (jr.getStatus() != 1) {
							sendIfCurrent(gen, -2);
						}
						// The parsed page is handed to the main thread as a final local. list
						// itself is replaced only after the generation check passes there.
						final List<ShopOrderInfoBean> page = MJsonUtils
								.getCommonList(ShopOrderInfoBean.class,
										new JSONObject(result));
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Results of a search replaced by a newer one are dropped.
								if (gen != searchGen) {
									return;
								}
								list = page;
								handler.handleMessage(handler.obtainMessage(0, pagenum, 0));
							}
						});
					} catch (Exception e) {
						// A first-page failure reports the empty state; a later page's marks the
						// load-more footer failed and gives its page number back for the retry. -1
						// is sent in every case so the spinner always stops.
						if (pagenum == 1) {
							sendIfCurrent(gen, -2);
						} else {
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (gen != searchGen) {
										return;
									}
									// The decrement happens only if no other request has changed
									// curPage since. For example, when page 3 fails, curPage goes
									// from 3 back to 2, so the next load-more asks for page 3
									// again.
									if (curPage == pagenum) {
										curPage--;
									}
									adapter.getLoadMoreModule().loadMoreFail();
								}
							});
						}
					}
					handler.sendEmptyMessage(-1);
				}
			});
		}
	}

	/**
	 * Replays a stored history entry against the searchSalesList endpoint, which both values of
	 * type use. It pages and handles generations the same way getData does, but it records nothing
	 * in the history.
	 */
	final void getLocalData(final BiaoQianBean bq, final int pagenum) {

		if (NetAide.isNetworkAvailable(context)) {
			final int gen = pagenum == 1 ? ++searchGen : searchGen;

			ll_topcenter.setVisibility(View.GONE);

			G.closeKeyboard(context);

			TDUtils.execute(new Runnable() {
				@Override
				public void run() {

					HttpArgs args = null;
					try {
						if (type == 0)
							args = new HttpArgs("Sales", "searchSalesList");
						else if (type == 1)
							args = new HttpArgs("Sales", "searchSalesList");
						args.put("uid", UserInfoSaver.getUid());
						args.put("pagenum", "" + pagenum);
						args.put("pagesize", "" + PAGE_SIZE);

						// Matches the types recorded by getData. 100 sends the keyword, 0 sends
						// cate_id, and any other type sends c_id when that is set, otherwise the
						// type-specific cid parameter.
						if (bq != null) {
							if (bq.type == 100) {
								args.put("keyword", bq.cate_name);
							} else if (bq.type == 0) {
								args.put("cate_id", bq.id);
							} else {
								G.look("bq.c_id=" + bq.c_id);
								if (!G.isEmpty(bq.c_id)) {
									args.put("c_id", bq.c_id);
								} else {
									switch (bq.type) {
									case 1:
										args.put("areaid", bq.cid);
										break;
									case 2:
										args.put("cid", bq.cid);
										break;
									case 3:
										args.put("c_subid", bq.cid);
										break;
									default:
										break;
									}
								}

							}

						}

						String result = NetAide.getJSONByPara(args);
						JSONResult jr = new JSONResult(result);
						if (jr.getStatus() != 1) {
							sendIfCurrent(gen, -2);
						}
						final List<ShopOrderInfoBean> page = MJsonUtils
								.getCommonList(ShopOrderInfoBean.class,
										new JSONObject(result));
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Results of a search replaced by a newer one are dropped.
								if (gen != searchGen) {
									return;
								}
								list = page;
								handler.handleMessage(handler.obtainMessage(0, pagenum, 0));
							}
						});
					} catch (Exception e) {
						G.look("catch");
						if (pagenum == 1) {
							// Unlike getData, a first-page failure here goes straight to the
							// no-result view through code -3.
							sendIfCurrent(gen, -3);
						} else {
							// As in getData, a later page's failure gives its page number back.
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (gen != searchGen) {
										return;
									}
									if (curPage == pagenum) {
										curPage--;
									}
									adapter.getLoadMoreModule().loadMoreFail();
								}
							});
						}
					}
					handler.sendEmptyMessage(-1);
				}
			});
		}
	}

	/**
	 * Downloads the hot labels (type "0"). The result is cached only when it is non-empty. Message
	 * 6 is sent even after a failure, so the hot list is redrawn from whatever remenList holds.
	 */
	private void getRemen() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Sales", "getLabels");
						args.put("uid", UserInfoSaver.getUid());
						args.put("type", "0");// 0热搜索 1正常
						String result = NetAide.getJSONByPara(args);
						List<BiaoQianBean> temp = MJsonUtils.getCommonList(
								BiaoQianBean.class, new JSONObject(result));

						// remenList changes only after a successful parse, so after a failure it
						// keeps its previous contents.
						remenList = temp;
						if (!G.isListNullOrEmpty(remenList)) {
							map.put("0", remenList);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(6);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(doLikereceiver);
		unregisterReceiver(closereceiver);

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		G.closeKeyboard(context);
		super.onPause();
	}

	private BqAdapter bqAdapter;
	private OtSubAdapter otAdapter;
	private SubAdapter subAdapter;

	protected void setBQ() {
		if (!G.isListNullOrEmpty(bqList)) {
			bqAdapter = new BqAdapter(bqList);
			bqlv.setAdapter(bqAdapter);
		}
	}

	/**
	 * Only entries that equal bean stay checked, and the top-level list is then redrawn.
	 */
	public void setCheckOtherNoCheck(BiaoQianBean bean, List<BiaoQianBean> list) {
		if (!G.isListNullOrEmpty(list)) {
			for (BiaoQianBean b : list) {
				b.check = b.equals(bean);

			}
		}

		if (bqAdapter != null) {
			bqAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A non-empty list gets a fresh adapter. An empty list gives the current adapter a new empty
	 * list instead, so the old labels disappear and the cached list they came from stays whole.
	 */
	protected void setOtSubAdapter(List<BiaoQianBean> list) {
		if (!G.isListNullOrEmpty(list)) {
			otAdapter = new OtSubAdapter(list);
			sublv.setAdapter(otAdapter);
		} else {
			if (otAdapter != null
					&& !G.isListNullOrEmpty(otAdapter.bList)) {
				otAdapter.bList = new ArrayList<>();
				otAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Works like setOtSubAdapter, but with the simpler SubAdapter rows used for hot labels and
	 * parents whose type is not 1 or 2.
	 */
	protected void setRemenSub(List<BiaoQianBean> list) {
		if (!G.isListNullOrEmpty(list)) {
			subAdapter = new SubAdapter(list);
			sublv.setAdapter(subAdapter);
		} else {
			if (subAdapter != null
					&& !G.isListNullOrEmpty(subAdapter.bList)) {
				subAdapter.bList = new ArrayList<>();
				subAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Downloads the sub-labels of bq on a worker thread, caches them under bq.id and then asks the
	 * handler to show them.
	 */
	protected void getSubLabel(final BiaoQianBean bq) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Sales", "getLabelSub");
						args.put("uid", UserInfoSaver.getUid());
						args.put("cate_id", bq.id);
						String result = NetAide.getJSONByPara(args);
						List<BiaoQianBean> templist = MJsonUtils
								.getCommonList(BiaoQianBean.class,
										new JSONObject(result));
						subList = templist;

						if (!G.isListNullOrEmpty(subList)) {

							// For a non-hot parent, a synthetic first entry is added. Its name is
							// 全部 followed by the parent name, and it carries the parent id as
							// c_id, so picking it searches the whole parent.
							if (bq.type != 0) {
								List<BiaoQianBean> newList = new ArrayList<>();
								BiaoQianBean biaoQianBean = new BiaoQianBean();
								biaoQianBean.c_id = bq.id;
								biaoQianBean.type = bq.type;
								biaoQianBean.cate_name = "全部" + bq.cate_name;
								newList.add(biaoQianBean);
								newList.addAll(subList);
								// The combined list is written back into the same subList object,
								// so the cached list and the displayed list are one object.
								subList.removeAll(subList);
								subList.addAll(newList);
							}

							map.put(bq.id, subList);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					// Sent even after a failure, so the sub-list panel is still refreshed. Parents
					// of type 1 or 2 use code 9, which means OtSubAdapter, and the others use code
					// 8.
					handler.sendEmptyMessage(bq.type == 1 || bq.type == 2 ? 9
							: 8);
				}

			});
		}
	}

	GoodsSearchSql sql;

	BiaoQianBean checkParentBiaoQian = new BiaoQianBean();
	BiaoQianBean checkSubBiaoQian = new BiaoQianBean();
	BiaoQianBean insertBQ = new BiaoQianBean();

	/**
	 * Users who are not logged in are sent to the login screen. A like is sent only for goods not
	 * yet liked and only when a network is available. The progress dialog is dismissed after
	 * success and after failure alike.
	 */
	final void addLike(final ShopOrderInfoBean bean, final int position,
			final View view) {
		if (UserInfoSaver.isLogin()) {

			if (bean.isdigg == 0 && NetAide.isNetworkAvailable(context)) {

				MDialogUtils.showPd(context);

				TDUtils.execute(new Runnable() {
					@Override
					public void run() {

						try {
							HttpArgs args = new HttpArgs("Sales", "dodigg");
							args.put("goodsid", "" + bean.getId());
							args.put("uid", UserInfoSaver.getUid());
							String result = NetAide.getJSONByPara(args);
							final JSONResult jr = new JSONResult(result);
							G.look("jr=" + jr);
							if (jr.isSuccess()) {
								G.look("issuccess");

								// The bean's flag changes at once, so a redraw keeps the liked
								// state. The icon change is posted to the view because this code
								// runs on a worker thread.
								bean.isdigg = 1;
								if (adapter != null
										&& !G.isListNullOrEmpty(adapter
												.getData())) {
									final ImageView iv = (ImageView) view;
									iv.post(new Runnable() {
										@Override
										public void run() {
											iv.setImageResource(R.drawable.icon_liked);

										}
									});

								}
							} else {
								G.look("jr.getMsg()=" + jr.getMsg());

								G.toastInThread(context, jr.getMsg());

							}

						} catch (Exception e) {
							G.toastInThread(context, "操作失败，请稍后重试");
						}
						MDialogUtils.dismissProgressDialog();
					}
				});
			}

		} else {
			G.startActivity(context, LoginV2Activity.class);
		}
	}

	/**
	 * Lists the top-level labels. Selecting one of them deselects the hot tab, and the label's
	 * sub-labels then fill the second list.
	 */
	class BqAdapter extends BaseAdapter {
		List<BiaoQianBean> bList = new ArrayList<>();

		public BqAdapter(List b) {
			bList = b;
		}

		@Override
		public int getCount() {
			return bList.size();
		}

		@Override
		public Object getItem(int position) {
			return bList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			BqViewHolder vh = null;
			// Inflates a row only when there is no recycled view. A recycled row reuses its holder
			// from the tag.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(2131427637, null);
				vh = new BqViewHolder(view);
				view.setTag(vh);
			} else {
				vh = (BqViewHolder) view.getTag();
			}
			
			vh.tv.setText(bList.get(position).cate_name);
			final BiaoQianBean bean = bList.get(position);
			
			if (bean.check) {
				vh.tv.setBackgroundColor(context.getResources().getColor(R.color.color_fa));
				vh.tv.setTextColor(context.getResources().getColor(R.color.color_2));
				vh.iv.setVisibility(View.VISIBLE);
				
			} else {
				vh.tv.setBackgroundColor(Color.parseColor("#EAEBEB"));
				vh.iv.setVisibility(View.INVISIBLE);
				vh.tv.setTextColor(context.getResources().getColor(R.color.color_15));
			}
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Tapping the label that is already checked does nothing.
					if (bean.check == false) {
						
						tv_remen.setBackgroundColor(Color.parseColor("#EAEBEB"));
						tv_remen.setTextColor(context.getResources().getColor(R.color.color_15));
						ll_bl.setVisibility(View.INVISIBLE);
						remenCheckFlag = false;
						
						setCheckOtherNoCheck(bean, bList);
						
						// Cached sub-labels are shown at once. Otherwise getSubLabel fetches them
						// and fills the cache for the next time.
						if (map != null && map.containsKey(bean.id)) {
							subList = map.get(bean.id);
							handler.sendEmptyMessage(bean.type == 1 || bean.type == 2 ? 9 : 8);
							
						} else {
							getSubLabel(bean);
							
						}
						
						// Remembered as the parent whose type getData uses to pick the filter
						// parameter.
						checkParentBiaoQian = bean;
						
					}
					
				}
			});
			
			return view;
		}
		
	}

	class BqViewHolder {
		@FindId(2131298290)
		TextView tv;
		@FindId(R.id.iv)
		ImageView iv;
		
		public BqViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**
	 * Sub-labels for parents of type 1 or 2. Rows show a name and a second name, and the synthetic
	 * 全部 entry is shown alone in its own text view.
	 */
	class OtSubAdapter extends BaseAdapter {
		
		List<BiaoQianBean> bList = new ArrayList<>();
		
		public OtSubAdapter(List b) {
			bList = b;
		}
		
		@Override
		public int getCount() {
			return bList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return bList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			SubViewHolder vh = null;
			
			final BiaoQianBean bean = bList.get(position);
			
			if (view == null) {
				view = LayoutInflater.from(context).inflate(2131427638, null);
				vh = new SubViewHolder(view);
				view.setTag(vh);
			} else {
				vh = (SubViewHolder) view.getTag();
			}
			
			// Any name that contains 全部 is treated as the synthetic whole-category entry.
			if (!G.isEmpty(bean.cate_name) && bean.cate_name.indexOf("全部") != -1) {
				vh.tv.setVisibility(View.GONE);
				vh.tv_ename.setVisibility(View.GONE);
				vh.tv_all.setVisibility(View.VISIBLE);
				
				if (!G.isEmpty(bean.cate_name))
					vh.tv_all.setText(bean.cate_name);
				
			} else {
				vh.tv.setVisibility(View.VISIBLE);
				vh.tv_ename.setVisibility(View.VISIBLE);
				vh.tv_all.setVisibility(View.GONE);
				
				if (!G.isEmpty(bean.cate_name)) {
					vh.tv.setText(bean.cate_name);
				} else {
					vh.tv.setText(bean.carea_name);
				}
				
				vh.tv_ename.setText(bean.carea_ename);
				vh.tv_ename.setVisibility(View.VISIBLE);
			}
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					ll_topcenter.setVisibility(View.GONE);
					
					// The tapped sub-label becomes the search target and its id goes into
					// curKeyWord. The search box is then emptied, because getData would otherwise
					// search the typed text first.
					checkSubBiaoQian = bean;
					
					curKeyWord = checkSubBiaoQian.id;
					
					// 重置搜索条件
					edit_content.setText("");
					
					getData(null, curPage = 1);
					
				}
			});
			
			return view;
		}
	}

	/**
	 * Sub-labels for hot labels and for parents whose type is neither 1 nor 2. Two specific names
	 * get a badge icon, and other named rows hide the icon.
	 */
	class SubAdapter extends BaseAdapter {
		List<BiaoQianBean> bList = new ArrayList<>();
		
		public SubAdapter(List b) {
			bList = b;
		}
		
		@Override
		public int getCount() {
			return bList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return bList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			SubViewHolder vh = null;
			
			final BiaoQianBean bean = bList.get(position);
			
			if (view == null) {
				view = LayoutInflater.from(context).inflate(2131427639, null);
				vh = new SubViewHolder(view);
				view.setTag(vh);
				
			} else {
				vh = (SubViewHolder) view.getTag();
				
			}
			
			if (!G.isEmpty(bean.cate_name)) {
				vh.tv.setText(bean.cate_name);
				
				if ("醉热卖".equals(bean.cate_name)) {
					vh.iv.setBackgroundResource(2131233076);
					vh.iv.setVisibility(View.VISIBLE);
				} else if ("扫尾货".equals(bean.cate_name)) {
					vh.iv.setBackgroundResource(2131233077);
					vh.iv.setVisibility(View.VISIBLE);
				} else {
					vh.iv.setVisibility(View.GONE);
				}
				
			} else {
				vh.tv.setText(bean.carea_name);
			}
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ll_topcenter.setVisibility(View.GONE);
					
					// Same selection steps as in OtSubAdapter: the label becomes the target, its
					// id goes into curKeyWord, the box is cleared and page 1 is requested.
					checkSubBiaoQian = bean;
					
					curKeyWord = checkSubBiaoQian.id;
					
					// 重置搜索条件
					edit_content.setText("");
					
					getData(null, curPage = 1);
				}
			});
			
			return view;
		}
	}

	/**
	 * Holder shared by both sub-label adapters. AutoFindId binds each annotated field from the row
	 * view.
	 */
	class SubViewHolder {
		@FindId(2131298290)
		TextView tv;
		@FindId(R.id.iv)
		ImageView iv;
		@FindId(R.id.tv_ename)
		TextView tv_ename;
		@FindId(R.id.tv_all)
		TextView tv_all;

		public SubViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

}
