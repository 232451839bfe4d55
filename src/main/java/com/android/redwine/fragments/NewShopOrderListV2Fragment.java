/*
 * Shows a paged, pull-to-refresh list of sale items under a header that holds a rotating banner
 * and four category tabs. onCreateView builds the view once and calls initViews, which sets up the
 * adapter, decorations, sizes and listeners and then starts getHeadData. getHeadData fetches the
 * banner data on a TDUtils task and posts message 0 to the handler, which builds the header and
 * asks for page 1 through getData. getData also runs off the UI thread and posts its result back
 * as message 5, -1, -2 or -3, which the handler applies to the adapter. curPage and type are
 * changed on the UI thread, and the handler uses them to drop replies that arrive for an older
 * page or another tab.
 */
package com.android.redwine.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.State;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.new0808.EventShopActivity;
import com.android.redwine.activitys.newshangou.EndSalesActivity;
import com.android.redwine.activitys.newshangou.NetJsActivity;
import com.android.redwine.activitys.shop.OverseasPurchaseActivity;
import com.android.redwine.activitys.shop.SearchShopNewActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.adapter.NewshopListAdapter;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BdTopBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.GlideImageLoader;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UnicornManager;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NewShopOrderListV2Fragment extends BaseFragment implements OnRefreshListener, NewshopListAdapter.OnChangStatusListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	/**
	 * Broadcast action that doLikereceiver is registered for in onCreateView.
	 */
	public static final String doLike= "com.shop.dolike";
	/**
	 * Screen width in pixels, set in initViews, used to size the banner and every list card.
	 */
	int mScrrenWidth;
	/**
	 * Root view, inflated only on the first onCreateView and returned again later, so the receiver
	 * and adapter are not set up twice.
	 */
	private View convertView;
	/**
	 * FindId fields stay null until AutoFindId.findIdByView runs in onCreateView.
	 */
	@FindId(R.id.guide)
	RelativeLayout guide;
	@FindId(R.id.swipeRl)
	SwipeRefreshLayout swipeRl;
	/**
	 * Tab views found in the root layout in initViews; a second set with the same ids is read from
	 * the list header (vfl_*, vbg*, vtv*), and onTypeChanged highlights both sets together.
	 */
	FrameLayout fl_1,fl_2,fl_3,fl_4;
	ImageView bg1,bg2,bg3,bg4;
	@FindId(R.id.tv_kefu)
	TextView tv_kefu;
	TextView tv1,tv2,tv3,tv4;
	/**
	 * Looked up with the same id as swipeRl, so both fields refer to one refresh layout.
	 */
	SwipeRefreshLayout mRefreshListView;
	RecyclerView mListView;
	@FindId(R.id.img_search)
	ImageView img_search;
	@FindId(R.id.iv_qx)
	private ImageView iv_qx;

	private ImageView iv_vip;

	@FindId(R.id.ll_search_tag)
	LinearLayout ll_search_tag;

	TextView tv_search;
	/**
	 * Built with no Looper, so it uses the Looper of the thread that creates the fragment;
	 * background tasks post here so that all adapter and view changes happen on that thread.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by getHeadData once header data is parsed; the header is built before page 1 is
			// requested.
			case 0:
				initHeader(headerData);
				getData();
				break;
			// Stops the refresh spinner; getData sends it after every request, whether it
			// succeeded or failed, and getHeadData sends it when offline.
			case -1:
				mRefreshListView.setRefreshing(false);
				break;
			// Page 1 failed: the list is emptied, load-more is ended so no further page is asked
			// for, and the view returns to the top.
			case -2:
				try {
					adapter.getLoadMoreModule().loadMoreComplete();
					adapter.setNewData(new ArrayList<ShopOrderInfoBean>());
					adapter.notifyDataSetChanged();
					adapter.getLoadMoreModule().loadMoreEnd(true);
					scrolltoheader();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// A later page failed. curPage is stepped back only if it still equals that page, so
			// the next load-more asks for it again; e.g. page 3 fails, curPage becomes 2, and
			// onLoadMore's ++curPage asks for 3.
			case -3:
				if (msg.arg1 == curPage) {
					curPage--;
					adapter.getLoadMoreModule().loadMoreFail();
					mRefreshListView.setEnabled(true);
				}
				break;
			case 5:
				// A page asked before a refresh reset curPage, or for another tab, is dropped.
				if (msg.arg1 != curPage || msg.arg2 != type)
					break;
				list = (List<ShopOrderInfoBean>) msg.obj;
				// On page 1 the layout follows the tab: type 4 gets a two-column grid and any
				// other type gets a single column.
				if (curPage == 1) {
					if (type == 4) {
						GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
						gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
							@Override
							public int getSpanSize(int position) {
								// Position 0 is the header, which spans both columns.
								if (position == 0) {
									return 2;
								}
								return 1;
							}
						});
						mListView.setLayoutManager(gridLayoutManager);
						// Called just before each single addItemDecoration, so only one decoration
						// is active after a tab switch.
						clearDecoration();
						mListView.addItemDecoration(gridDecoration);
						adapter.setIsGrid(true);
					} else {
						mListView.setLayoutManager(new LinearLayoutManager(context));
						clearDecoration();
						mListView.addItemDecoration(linDecoration);
						adapter.setIsGrid(false);
					}
					adapter.setNewData(list);
				} else {
					// Later pages are appended to the adapter's current rows.
					adapter.getData().addAll(list);
					adapter.notifyDataSetChanged();
				}
				// A short page marks the end: 7 rows with PAGE_SIZE 10 ends load-more. A full page
				// of 10 keeps it open and turns back on the swipe refresh that onLoadMore
				// disabled.
				if (list.size() < PAGE_SIZE) {
					adapter.getLoadMoreModule().loadMoreEnd(true);
				} else {
					adapter.getLoadMoreModule().loadMoreComplete();
					mRefreshListView.setEnabled(true);
				}
				break;
			default:
				break;
			}
		}
	};
	public NewshopListAdapter adapter;

	/**
	 * Toggles the like on the server from the bean's isdigg (0 sends dodigg, 1 sends cancelDigg),
	 * then flips the flag and icon on success. A user who is not logged in is sent to login, and
	 * nothing happens when offline.
	 */
	final void addLike(final ShopOrderInfoBean bean, final int postion, final View view) {
		if (UserInfoSaver.isLogin()) {
			if (NetAide.isNetworkAvailable(context)) {
				MDialogUtils.showPd(context);
				TDUtils.execute(new Runnable() {

					@Override
					public void run() {

						HttpArgs args = null;
						try {
							if (bean.isdigg == 0) {
								args = new HttpArgs("Sales", "dodigg");
							} else if (bean.isdigg == 1) {
								args = new HttpArgs("Sales", "cancelDigg");
							}

							 args.put("goodsid", bean.getId() + "");
							args.put("uid", UserInfoSaver.getUid());
							JSONResult jsonResult = new JSONResult(NetAide.getJSONByPara(args));
							if (jsonResult.isSuccess()) {
								if (adapter != null && !G.isListNullOrEmpty(adapter.getData())) {
									final ImageView iv_image = (ImageView) view;
									// The flag and icon change in a post to the view, so the
									// change happens on the UI thread and not on the TDUtils
									// thread.
									iv_image.post(new Runnable() {
										@Override
										public void run() {
											if (bean.isdigg == 0) {
												iv_image.setImageResource(R.drawable.ic_bnewsdianzan_s);
												bean.isdigg = 1;
											} else if (bean.isdigg == 1) {
												bean.isdigg = 0;
												iv_image.setImageResource(R.drawable.ic_bnewsdianzan_n);
											}
										}
									});
								}
							} else {
								// Uses the thread-safe toast because this code runs on the
								// background task.
								G.toastInThread(context, jsonResult.getMsg());
							}
						} catch (Exception e) {
						}
						// Sits outside the try, so the progress dialog is closed even when the
						// request throws.
						MDialogUtils.dismissProgressDialog();
					}
				});
			}
		} else {
			G.startActivity(context, LoginV2Activity.class);
		}
	}
	
	/**
	 * Marks every adapter row whose id matches the broadcast "order" bean as liked. It only ever
	 * sets isdigg to 1 and refreshes the list for each match.
	 */
	public BroadcastReceiver doLikereceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ShopOrderInfoBean bean = (ShopOrderInfoBean) intent.getSerializableExtra("order");
			if (adapter != null && !G.isListNullOrEmpty(adapter.getData())) {
				for (ShopOrderInfoBean info : adapter.getData()) {
					if (bean.getId().equals(info.getId())) {
						info.isdigg = 1;
						adapter.notifyDataSetChanged();
					}
				}
			}

		}
	};
	/**
	 * Only page-1 loads call this, just before adding one decoration, so at most one decoration is
	 * present here and the loop removes it.
	 */
	final void clearDecoration() {
		for (int i = 0; i < mListView.getItemDecorationCount(); i++) {
			mListView.removeItemDecorationAt(i);
		}

	}

	/**
	 * Restarts paging at page 1; used after the header is rebuilt and when the tab changes.
	 */
	final void getData() {
		curPage = 1;
		getData(curPage);
	}

	/**
	 * Rows asked for per request, also the threshold the handler uses to detect the last page.
	 */
	int PAGE_SIZE = 10;

	/**
	 * type is copied into reqType on the calling thread, so the reply carries the tab it was asked
	 * for even if the user switches tabs meanwhile.
	 */
	final void getData(final int pageNum) {
		final int reqType = type;
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Sales", "salesNewlist");
						args.put("uid", UserInfoSaver.getUid());
						args.put("pagenum", pageNum + "");
						args.put("type", reqType + "");
						args.put("pagesize", PAGE_SIZE + "");
						JSONObject json = new JSONObject(NetAide.getJSONByPara(args));
						List<ShopOrderInfoBean> list = MJsonUtils.getCommonList(ShopOrderInfoBean.class, json);
						for (ShopOrderInfoBean info : list) {
							// Goods rows get itemType 2, distinct from the 1 and 3 that
							// getHeadData gives the header and footer data.
							info.itemType = 2;
							info.spanSize = 1;
							// SellType 20 makes a half-width card, other types a full-width one;
							// at width 1080 these come to (1080-90)/2 = 495 and 1080-60 = 1020.
							if (info.SellType == 20) {
								info.height = height4;
								info.width = (mScrrenWidth - 90) / 2;
							} else {
								info.height = height2;
								info.width = mScrrenWidth - 60;
							}
							try {
								// The part of Image after the first "=" is split on "_" into h and
								// w, and the height becomes width*w/h; e.g. "=400_300" at width
								// 1020 gives 765. Any parse failure, or h of 0, keeps the default
								// height.
								String[] bdparseInt = info.Image.split("=")[1].split("_");
								int h = Integer.valueOf(bdparseInt[0]);
								int w = Integer.valueOf(bdparseInt[1]);
								info.height = info.width * w / h;
							} catch (Exception e) {
							}
						}

						// arg1 and arg2 carry the page and tab so that case 5 can drop stale
						// replies.
						handler.obtainMessage(5, pageNum, reqType, list).sendToTarget();

					} catch (Exception e) {
						// A failed first page clears the list (-2); a later page reports its
						// number (-3) so the handler can roll back curPage.
						if (pageNum == 1) {
							handler.sendEmptyMessage(-2);
						} else {
							handler.obtainMessage(-3, pageNum, 0).sendToTarget();
						}
						e.printStackTrace();
					}
					handler.sendEmptyMessage(-1);
				}
			});
		} else if (pageNum > 1) {
			handler.obtainMessage(-3, pageNum, 0).sendToTarget();
		}
	}

	/**
	 * Fetches banner notices and tags into headerData, and overseas notices into footerData, then
	 * posts message 0. Any exception is swallowed and no message is sent; offline it posts -1.
	 */
	private void getHeadData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Sales", "getSalesCarpartyList");
						args.put("uid", UserInfoSaver.getUid());
						args.put("type", "1");
						JSONObject json = new JSONObject(NetAide.getJSONByPara(args));
						JSONObject data = json.getJSONObject("data");
						topRecylist = MJsonUtils.getCommonList(BdTopBean.class, data.getJSONArray("sysnotice"));
						taglist = MJsonUtils.getCommonList(BdTopBean.class, data.getJSONArray("Tag"));
						headerData = new ShopOrderInfoBean();
						headerData.topList = topRecylist;
						headerData.tagList = taglist;
						headerData.itemType = 1;
						// The header is as wide as the screen and half as tall.
						headerData.height = height;
						headerData.width = mScrrenWidth;
						headerData.spanSize = 1;

						overseaRecylist = MJsonUtils.getCommonList(BdTopBean.class, data.getJSONArray("overnotice"));
						footerData = new ShopOrderInfoBean();
						footerData.itemType = 3;
						footerData.topList = overseaRecylist;
						footerData.height = height3;
						footerData.width = mScrrenWidth;
						footerData.spanSize = 1;

						overList = MJsonUtils.getCommonList(ShopOrderInfoBean.class, data.getJSONArray("overseas"));
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
					}

				}
			});
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * Start empty and are replaced on each successful getHeadData.
	 */
	List<BdTopBean> topRecylist = new ArrayList<BdTopBean>();
	List<BdTopBean> overseaRecylist = new ArrayList<BdTopBean>();
	List<BdTopBean> taglist = new ArrayList<BdTopBean>();
	List<ShopOrderInfoBean> overList = new ArrayList<ShopOrderInfoBean>();
	ShopOrderInfoBean headerData;
	ShopOrderInfoBean footerData;
	/**
	 * Inflated on the first initHeader and added as the adapter header; the scroll listener does
	 * nothing while it is still null.
	 */
	View headerView;
	/**
	 * A detached view used only to add up scroll: each onScrolled dy is added to its scrollY,
	 * giving the total vertical distance since the last reset.
	 */
	View getHeightView;

	/**
	 * Fills the banner and the header tabs from bean. It runs on every header refresh, reusing the
	 * same headerView but setting up its listeners again.
	 */
	final void initHeader(final ShopOrderInfoBean bean) {
		if (headerView == null) {
			headerView = LayoutInflater.from(context).inflate(R.layout.new_shoporder_listheader1, null);
			adapter.addHeaderView(headerView);
		}


		/**
		 * 轮图
		 */
		Banner banner = (Banner) headerView.findViewById(R.id.banner);
		// The cast requires the banner's parent in the header layout to be a FrameLayout.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
		layoutParams.width = bean.width;
		layoutParams.height = bean.height;
		banner.setLayoutParams(layoutParams);
		List<String> imgList = new ArrayList<String>();
		// Image order follows bean.topList, so the click position indexes topList directly.
		for (BdTopBean blue : bean.topList) {
			imgList.add(blue.tm_images);
		}
		banner.setAdapter(new GlideImageLoader(0.0F));
		banner.setDatas(imgList);
		banner.setLoopTime(4000);
		banner.setOnBannerListener(new OnBannerListener() {

			@Override
			public void OnBannerClick(Object data, int position) {
				BdTopBean bdtop = bean.topList.get(position);
				// type_id picks the screen to open; unknown values are ignored.
				switch (bdtop.type_id) {
				case 2:

					ShopOrderInfoBean infoBean = new ShopOrderInfoBean();
					infoBean.setId(bdtop.wid + "");
					context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", infoBean));

					break;
				case 0:
					context.startActivity(new Intent(context, NetJsActivity.class).putExtra("url", bdtop.url).putExtra("title", bdtop.title));

					break;
				case 4:
					WinePartyInfoBean winePartyInfoBean = new WinePartyInfoBean(); 
					winePartyInfoBean.id = bdtop.id;
					winePartyInfoBean.title = bdtop.title;
					context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", winePartyInfoBean));
				break;
				case 1:
					context.startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", bdtop.id));
					break;
				case 3:
					AuctionInfoBean auctionInfoBean = new AuctionInfoBean();
					auctionInfoBean.setId(bdtop.id);
					context.startActivity(new Intent(context, AuctionNewDetailsActivity.class).putExtra("infoBean", auctionInfoBean));
					break;
				case 7://往期
					context.startActivity(new Intent(context, EndSalesActivity.class));
					break;
				case 8: {
					context.startActivity(new Intent(context, EventShopActivity.class).putExtra("title", bdtop.title).putExtra("cate_id", bdtop.wid));
				}
				break;
				default:
					break;
				}
			}
		});
		banner.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Pull-to-refresh is turned off while the banner reports state 1 and back on at
				// state 2, so a sideways drag of the banner does not start a refresh.
				if (arg0 == 1) {
					swipeRl.setEnabled(false);
				} else if (arg0 == 2) {
					swipeRl.setEnabled(true);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {

			}
		});
		banner.start();

		vfl_1 = (FrameLayout) headerView.findViewById(R.id.fl_1);
		vfl_2 = (FrameLayout) headerView.findViewById(R.id.fl_2);
		vfl_3 = (FrameLayout) headerView.findViewById(R.id.fl_3);
		vfl_4 = (FrameLayout) headerView.findViewById(R.id.fl_4);

		vbg1 = (ImageView) headerView.findViewById(R.id.bg1);
		vbg2 = (ImageView) headerView.findViewById(R.id.bg2);
		vbg3 = (ImageView) headerView.findViewById(R.id.bg3);
		vbg4 = (ImageView) headerView.findViewById(R.id.bg4);

		vtv1 = (TextView) headerView.findViewById(R.id.tv_1);
		vtv2 = (TextView) headerView.findViewById(R.id.tv_2);
		vtv3 = (TextView) headerView.findViewById(R.id.tv_3);
		vtv4 = (TextView) headerView.findViewById(R.id.tv_4);

		// Types 0 to 3 highlight tabs one to four; any other type leaves every header tab plain.
		switch (type) {
		case 0:
			resumeChoose(context, vbg1, vbg2, vbg3, vbg4, vtv1, vtv2, vtv3, vtv4);
			choose(context, vbg1, vtv1);
			break;
		case 1:
			resumeChoose(context, vbg1, vbg2, vbg3, vbg4, vtv1, vtv2, vtv3, vtv4);
			choose(context, vbg2, vtv2);

			break;
		case 2:
			resumeChoose(context, vbg1, vbg2, vbg3, vbg4, vtv1, vtv2, vtv3, vtv4);
			choose(context, vbg3, vtv3);
			break;
		case 3:
			resumeChoose(context, vbg1, vbg2, vbg3, vbg4, vtv1, vtv2, vtv3, vtv4);
			choose(context, vbg4, vtv4);

			break;
		default:
			break;
		}

		// The third tab selects type 4 and the fourth selects type 3; onTypeChanged then
		// highlights both tab sets and reloads page 1.
		OnClickListener typeclick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.fl_1:
					type = 0;

					break;
				case R.id.fl_2:
					type = 1;

					break;
				case R.id.fl_3:
					type = 4;

					break;
				case R.id.fl_4:
					type = 3;

					break;

				default:
					break;
				}
				onTypeChanged(type);
			}
		};

		vfl_1.setOnClickListener(typeclick);
		vfl_2.setOnClickListener(typeclick);
		vfl_3.setOnClickListener(typeclick);
		vfl_4.setOnClickListener(typeclick);

	}

	FrameLayout vfl_1,vfl_2,vfl_3,vfl_4;
	private void initViews(View view) {
		// The header at position 0 gets no offset. Other cells get 10dp on top, 12dp on their
		// outer side and 6dp on the inner side, so columns are 12dp apart. The bottom 10dp goes on
		// the last position when the item count is even, or on the last two when it is odd: header
		// plus 4 items (count 5) gives positions 3 and 4.
		gridDecoration = new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
				super.getItemOffsets(outRect, view, parent, state);
				int position = parent.getChildAdapterPosition(view);
				int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
				int itemViewType = adapter.getItemViewType(position);
				if (position == 0) {//第一条无间距
					return;
				} else {
					outRect.top = G.dip2px(context, 10);
				}
				boolean isLast = false;
				if (adapter.getItemCount() % 2 == 0) {//被整除
					if (position == adapter.getItemCount() - 1) {
						isLast = true;
					}
				} else {
					if (position == adapter.getItemCount() - 1 || position == adapter.getItemCount() - 2) {
						isLast = true;
					}
				}
				/**
				 * 最后一排间距
				 */
				if (isLast) {
					outRect.bottom = G.dip2px(context, 10);
				}
				if (column == 0) {
					outRect.left = G.dip2px(context, 12);
					outRect.right = G.dip2px(context, 6);
				} else {
					outRect.left = G.dip2px(context, 6);
					outRect.right = G.dip2px(context, 12);
				}

			};
		};

		// Non-header rows get 10dp on top, 12dp on each side, and 10dp at the bottom only for the
		// final position.
		linDecoration = new RecyclerView.ItemDecoration() {

			/**
			 * 一排一个
			 */
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
				super.getItemOffsets(outRect, view, parent, state);
				int position = parent.getChildAdapterPosition(view);
				if (position == 0) {//第一条无间距
					return;
				} else {
					outRect.top = G.dip2px(context, 10);
					outRect.left = G.dip2px(context, 12);
					outRect.right = G.dip2px(context, 12);
				}
				Log.d("NewShopOrderListV2Fragm", "position:" + position);
				Log.d("NewShopOrderListV2Fragm", "list.size():" + adapter.getItemCount());

				//最后一个间距
				outRect.bottom = position == adapter.getItemCount() - 1 ? G.dip2px(context, 10) : G.dip2px(context, 0);
			}
		};
		// At width 1080: height and height3 are 540, height2 is 1032*396/640 = 638 in integer
		// math, and height4 is 540.
		mScrrenWidth = context.getResources().getDisplayMetrics().widthPixels;
		height = mScrrenWidth * 1 / 2;
		height3 = mScrrenWidth * 1 / 2;
		height2 = (mScrrenWidth - 48) * 396 / 640;
		height4 = mScrrenWidth / 2 * 1;

		mRefreshListView = (SwipeRefreshLayout) convertView.findViewById(R.id.swipeRl);
		mListView = (RecyclerView) convertView.findViewById(R.id.listview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		// 1 is LinearLayoutManager.VERTICAL.
		layoutManager.setOrientation(1);
		mListView.setLayoutManager(layoutManager);
		mListView.setNestedScrollingEnabled(false);
		mRefreshListView.setColorSchemeResources(R.color.red);
		tv_search = (TextView) convertView.findViewById(R.id.tv_search);
		iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
		tv_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				G.startActivity(context, SearchShopNewActivity.class);
			}
		});
		iv_vip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UnicornManager.inToUnicorn(getActivity());
			}
		});
		mRefreshListView.setOnRefreshListener(this);
		adapter = new NewshopListAdapter(list);
		adapter.setTypechangelistener(this);
		adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
		adapter.getLoadMoreModule().setEnableLoadMore(true);
		// Turns off pull-to-refresh during paging and asks for the next page. Because curPage is
		// advanced first, a -3 failure must decrement it again.
		adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				mRefreshListView.setEnabled(false);
				getData(++curPage);
			}
		});
		adapter.setTypechangelistener(this);
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				ShopOrderInfoBean bean = (ShopOrderInfoBean) adapter.getData().get(position);
				switch (view.getId()) {
				case R.id.item:
					startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", bean));

					break;
				case R.id.iv_like:
					addLike(bean, position, view);
					break;

				case R.id.tv_gjphone:
					G.startActivity(context, OverseasPurchaseActivity.class);
					break;

				default:
					break;
				}
			}

		});
		mListView.setAdapter(adapter);

		getHeightView = new View(context);

		// Once total scroll passes the header height minus the search box height (e.g. 900-100 =
		// 800px), the full search box is swapped for the compact icon and tag bar; scrolling back
		// above that swaps them back.
		mListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if(headerView==null){
					return;
				}
				getHeightView.scrollBy(0, dy);
				if (getHeightView.getScrollY() > (headerView.getHeight() - tv_search.getHeight())) {
					tv_search.setVisibility(View.GONE);
					img_search.setVisibility(View.VISIBLE);
					ll_search_tag.setVisibility(View.VISIBLE);
				} else {
					tv_search.setVisibility(View.VISIBLE);
					img_search.setVisibility(View.GONE);
					ll_search_tag.setVisibility(View.GONE);
				}
			}
		});
		fl_1 = (FrameLayout) view.findViewById(R.id.fl_1);
		fl_2 = (FrameLayout) view.findViewById(R.id.fl_2);
		fl_3 = (FrameLayout) view.findViewById(R.id.fl_3);
		fl_4 = (FrameLayout) view.findViewById(R.id.fl_4);

		bg1 = (ImageView) view.findViewById(R.id.bg1);
		bg2 = (ImageView) view.findViewById(R.id.bg2);
		bg3 = (ImageView) view.findViewById(R.id.bg3);
		bg4 = (ImageView) view.findViewById(R.id.bg4);

		tv1 = (TextView) view.findViewById(R.id.tv_1);
		tv2 = (TextView) view.findViewById(R.id.tv_2);
		tv3 = (TextView) view.findViewById(R.id.tv_3);
		tv4 = (TextView) view.findViewById(R.id.tv_4);

		// Top-bar tabs with the same type mapping as the header tabs; they clear the top set
		// first, and onTypeChanged resets both sets again.
		OnClickListener typeclick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				resumeChoose(v.getContext());
				switch (v.getId()) {
				case R.id.fl_1:
					type = 0;

					break;
				case R.id.fl_2:
					type = 1;

					break;
				case R.id.fl_3:
					type = 4;

					break;
				case R.id.fl_4:
					type = 3;

					break;

				default:
					break;
				}
				onTypeChanged(type);
			}
		};

		fl_1.setOnClickListener(typeclick);
		fl_2.setOnClickListener(typeclick);
		fl_3.setOnClickListener(typeclick);
		fl_4.setOnClickListener(typeclick);
		// Jumps to the top and zeroes the scroll total so the next onScrolled measures from the
		// header again.
		img_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListView.scrollToPosition(0);
				getHeightView.scrollTo(0, 0);
				tv_search.setVisibility(View.VISIBLE);
				ll_search_tag.setVisibility(View.GONE);
			}
		});
		// The tv_kefu badge shows a positive unread count and is hidden at zero or below.
		UnicornManager.addUnreadCountChangeListener(new UnreadCountChangeListener() {
			@Override
			public void onUnreadCountChange(int count) {
				if (count > 0) {
					NewShopOrderListV2Fragment.this.tv_kefu.setText(String.valueOf(count));
					NewShopOrderListV2Fragment.this.tv_kefu.setVisibility(View.VISIBLE);
				} else {
					NewShopOrderListV2Fragment.this.tv_kefu.setVisibility(View.GONE);
				}
			}
		});
		// Starts the loading chain: header fetch, then message 0, then page 1.
		getHeadData();
	}

	/**
	 * Puts the four top-bar tabs in the unselected style (background hidden, grey, 14sp, normal);
	 * choose applies the selected style.
	 */
	final void resumeChoose(Context context) {
		bg1.setVisibility(View.INVISIBLE);
		tv1.setTextColor(context.getResources().getColor(R.color.dark_grey));
		tv1.setTextSize(14);
		tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		bg2.setVisibility(View.INVISIBLE);
		tv2.setTextColor(context.getResources().getColor(R.color.dark_grey));
		tv2.setTextSize(14);
		tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		bg3.setVisibility(View.INVISIBLE);
		tv3.setTextColor(context.getResources().getColor(R.color.dark_grey));
		tv3.setTextSize(14);
		tv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		bg4.setVisibility(View.INVISIBLE);
		tv4.setTextColor(context.getResources().getColor(R.color.dark_grey));
		tv4.setTextSize(14);
		tv4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	/**
	 * Same reset as the other overload, but for the views passed in, which are the header's tab
	 * set.
	 */
	private void resumeChoose(Context context, ImageView bg1, ImageView bg2, ImageView bg3, ImageView bg4, TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
		bg1.setVisibility(View.INVISIBLE);
		tv1.setTextColor(context.getResources().getColor(R.color.dark_grey));
		tv1.setTextSize(14);
		tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		bg2.setVisibility(View.INVISIBLE);
		tv2.setTextColor(context.getResources().getColor(R.color.dark_grey));
		tv2.setTextSize(14);
		tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		bg3.setVisibility(View.INVISIBLE);
		tv3.setTextColor(context.getResources().getColor(R.color.dark_grey));
		tv3.setTextSize(14);
		tv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		bg4.setVisibility(View.INVISIBLE);
		tv4.setTextColor(context.getResources().getColor(R.color.dark_grey));
		tv4.setTextSize(14);
		tv4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	/**
	 * Selected style: background shown, main colour, 16sp bold.
	 */
	private void choose(Context context, ImageView bg, TextView tv) {
		bg.setVisibility(View.VISIBLE);
		tv.setTextColor(context.getResources().getColor(R.color.main_color));
		tv.setTextSize(16);
		tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

	ImageView vbg1,vbg2,vbg3,vbg4;
	TextView vtv1,vtv2,vtv3,vtv4;

	List<ShopOrderInfoBean> list;

	int curPage;

	int type;

	private View child0;
	RecyclerView.ItemDecoration gridDecoration, linDecoration;
	int height, height2, height3, height4;

	/**
	 * 显示新手引导
	 */
	private void showGuide() {
		boolean show = PrefUtils.getBoolean(getActivity(), "newShopShowGuide", false);
		if (!show) {
			guide.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation, view binding, receiver registration and initViews run only on the first call.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_new_shoporder_list1, null);
			AutoFindId.findIdByView(this, convertView);
			context.registerReceiver(doLikereceiver, new IntentFilter(doLike));
			initViews(convertView);
		}
		// Set on every call, replacing the previous close-button listener.
		iv_qx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				guide.setVisibility(View.GONE);
				PrefUtils.setBoolean(getActivity(), "newShopShowGuide", true);
			}
		});
		return convertView;
	}

	@Override
	public void onRefresh() {
		mRefreshListView.setRefreshing(true);
		curPage = 1;
		getHeadData();
	}

	@Override
	public void onTypeChanged(int type) {
		resumeChoose(getActivity());
		resumeChoose(context, vbg1, vbg2, vbg3, vbg4, vtv1, vtv2, vtv3, vtv4);
		switch (type) {
		case 0:

			choose(getActivity(), bg1, tv1);
			choose(getActivity(), vbg1, vtv1);
			break;
		case 1:

			choose(getActivity(), bg2, tv2);
			choose(getActivity(), vbg2, vtv2);
			break;
		case 3:

			choose(getActivity(), bg4, tv4);
			choose(getActivity(), vbg4, vtv4);
			break;
		case 4:

			choose(getActivity(), bg3, tv3);
			choose(getActivity(), vbg3, vtv3);
			break;
		default:
			break;
		}
		// Must come before getData, which reads type into reqType.
		this.type = type;
		scrolltoheader();
		getData();
	}

	/**
	 * 回到最上面
	 */
	final void scrolltoheader() {
		// Returns to the top, restores the full search box and zeroes the scroll total, keeping
		// getHeightView's total in step with the list position.
		mListView.scrollToPosition(0);
		tv_search.setVisibility(View.VISIBLE);
		img_search.setVisibility(View.GONE);
		ll_search_tag.setVisibility(View.GONE);
		getHeightView.scrollTo(0, 0);
	}
}
