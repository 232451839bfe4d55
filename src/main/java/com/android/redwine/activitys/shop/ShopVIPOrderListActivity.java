/*
 * Shows a paged list of VIP flash-sale goods, fetched from the Sales/getVipSales endpoint ten per
 * page. Each fetch builds its request arguments and hands the work to TDUtils.execute. Results and
 * status reach the UI as Handler messages: the what code picks the action and arg1 carries the
 * page number. Pull-to-refresh reloads from page 1, while the adapter's load-more module asks for
 * the next page, and the swipe layout is disabled during a load-more so the two do not overlap.
 * Likes are sent per item through Sales/dodigg, and a broadcast on the com.shop.dolike action
 * marks a matching item as liked.
 */
package com.android.redwine.activitys.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.adapter.NewshopVipListAdapter;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品VIP订单页面
 */
public class ShopVIPOrderListActivity extends BaseActivity {

	private RecyclerView mListView;
	LinearLayout ll_novip;

	SwipeRefreshLayout mRefreshListView;

	/**
	 * Backing list handed to the adapter when it is created; the handler later reuses this field
	 * to hold each page's result before passing it to the adapter.
	 */
	List<ShopOrderInfoBean> list = new ArrayList<ShopOrderInfoBean>();

	NewshopVipListAdapter adapter;

	/**
	 * Last page requested; getData() resets it to 1, load-more increments it, and a failed
	 * load-more rolls it back by one.
	 */
	int curPage;
	private final int PAGE_SIZE = 10;

	/**
	 * Broadcast action this screen listens for; the intent must carry the changed
	 * ShopOrderInfoBean under the "order" extra.
	 */
	public static final String doLike = "com.shop.dolike";

	/**
	 * Marks every adapter item whose id equals the broadcast order's id as liked (isdigg = 1) and
	 * redraws the list, so a like made on another screen shows here.
	 */
	public BroadcastReceiver doLikereceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ShopOrderInfoBean infoBean = (ShopOrderInfoBean) intent.getSerializableExtra("order");
			if (adapter != null && !G.isListNullOrEmpty(adapter.getData())) {
				for (ShopOrderInfoBean bean : adapter.getData()) {
					if (infoBean.getId().equals(bean.getId())) {
						bean.isdigg = 1;
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.shop_vip_list_layout);
		initViews();
		super.onCreate(savedInstanceState);
	}

	private void initViews() {
		MobclickAgent.onEvent(this, "shangouVipListPage_002");

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("VIP闪购");
		setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.newappback);
		ll_novip = (LinearLayout) findViewById(R.id.ll_novip);
		context.registerReceiver(doLikereceiver, new IntentFilter(doLike));

		mRefreshListView = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

		mListView = (RecyclerView) findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mListView.setLayoutManager(linearLayoutManager);

		// 设置刷新时动画的颜色
		mRefreshListView.setColorSchemeResources(R.color.base_red_color);

		mRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});

		adapter = new NewshopVipListAdapter(list);
		adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
		adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Disabling the swipe layout keeps a pull-to-refresh from resetting curPage while
				// this page is in flight; the handler re-enables it when the page arrives or
				// fails.
				mRefreshListView.setEnabled(false);
				getData(++curPage);
			}
		});

		getData();

		// Child clicks are routed by view id: the like icon sends a like, and the detail row opens
		// the order details with the tapped bean.
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View childView, int position) {
				ShopOrderInfoBean bean = ((ShopOrderInfoBean) adapter.getData().get(position));
				int i = childView.getId();
				if (i == R.id.iv_addlike) {
					addLike(bean, position, childView);

				} else if (i == R.id.ll_goshopdetail) {
					// 商品详情
					startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", bean));

				}

			}

		});

		mListView.setAdapter(adapter);

	}

	/**
	 * 增加点赞
	 */
	void addLike(final ShopOrderInfoBean bean, int postion, final View view) {
		// Logged-out users are sent to login instead; a like is sent only for an item not yet
		// liked (isdigg 0) while the network is up, otherwise nothing happens.
		if (!UserInfoSaver.isLogin()) {
			G.startActivity(context, LoginV2Activity.class);
		} else {
			if (bean.isdigg == 0 && NetAide.isNetworkAvailable(context)) {
				// 点赞；参数 -- goodsid
				TDUtils.execute(new Runnable() {

					@Override
					public void run() {
						try {
							HttpArgs args = new HttpArgs("Sales", "dodigg");
							args.put("goodsid", "" + bean.getId());
							args.put("uid", UserInfoSaver.getUid());
							JSONResult jr = new JSONResult(NetAide.getJSONByPara(args));
							G.look("jr=" + jr);
							if (jr.isSuccess()) {
								G.look("issuccess");
								// The bean is updated in place, and the icon change is posted to
								// the view, since View.post runs it on the UI thread rather than
								// the thread that made the request.
								bean.isdigg = 1;
								if (adapter != null && !G.isListNullOrEmpty(adapter.getData())) {
									final ImageView iv = (ImageView) view;
									iv.post(new Runnable() {

										@Override
										public void run() {
											iv.setImageResource(R.drawable.liked);
										}
									});
								}
							} else {
								G.look("jr.getMsg()=" + jr.getMsg());
								G.toastInThread(context, jr.getMsg());
							}
						} catch (Exception e) {
							// Any exception, including a failed parse of the reply, shows a
							// generic retry toast.
							G.toastInThread(context, "点赞失败，请稍后重试");
						}
					}
				});
			}
		}
	}

	/**
	 * 获取商品VIP订单列表
	 */
	final void getData() {
		// Full refresh: restarts at page 1, which makes the handler replace the adapter data
		// rather than append to it.
		curPage = 1;
		getData(curPage);
	}

	/**
	 * 获取商品VIP订单列表
	 */
	final void getData(final int pagenum) {
		// Messages sent: 0 with the parsed page (arg1 = page), 2 when page 1 returns a status
		// other than 1, 3 when a later page fails, and -1 after every attempt to stop the refresh
		// spinner.
		if (NetAide.isNetworkAvailable(context)) {

			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Sales", "getVipSales");
						args.put("uid", UserInfoSaver.getUid());
						args.put("pagenum", "" + pagenum);
						args.put("pagesize", "" + PAGE_SIZE);

						String result = NetAide.getJSONByPara(args);

						// Only the first page checks the reply status; a non-1 status switches the
						// screen to the no-VIP view, though the list is still parsed and posted
						// below.
						if (pagenum == 1) {
							JSONResult jr = new JSONResult(result);
							if (jr.getStatus() != 1) {
								handler.sendEmptyMessage(2);
							}
						}

						List<ShopOrderInfoBean> data = MJsonUtils.getCommonList(ShopOrderInfoBean.class, new JSONObject(result));
						handler.obtainMessage(0, pagenum, 0, data).sendToTarget();
					} catch (Exception e) {/* 网络错误 */
						// A failed first page sends no message 3, so only the spinner-stop message
						// follows.
						if (pagenum > 1) {
							handler.obtainMessage(3, pagenum, 0).sendToTarget();
						}
					}
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			if (pagenum > 1) {
				handler.obtainMessage(3, pagenum, 0).sendToTarget();
			}
			handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is built, so it is bound to the
	 * main thread's Looper and every view change driven by network results happens here.
	 */
	final Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				mRefreshListView.setVisibility(View.GONE);
				ll_novip.setVisibility(View.VISIBLE);
				break;
			case 0:
				list = (List<ShopOrderInfoBean>) msg.obj;
				G.look("msg.arg1");
				// An empty first page shows the no-VIP view instead of the list; any other result
				// shows the list.
				if (msg.arg1 == 1 && list.size() == 0) {
					mRefreshListView.setVisibility(View.GONE);
					ll_novip.setVisibility(View.VISIBLE);
				} else {
					ll_novip.setVisibility(View.GONE);
					mRefreshListView.setVisibility(View.VISIBLE);
				}
				// Page 1 replaces the data and later pages append. Example: page 2 returning 7
				// items (fewer than 10) appends them and ends load-more; 10 items are appended and
				// allow another load; 0 items just end load-more.
				if (msg.arg1 == 1) {
					adapter.setNewData(list);
				} else {
					if (G.isListNullOrEmpty(list)) {
						adapter.getLoadMoreModule().loadMoreEnd(true);// 加载结束
						mRefreshListView.setEnabled(true);
						return;
					}

					adapter.addData(list);
					if (list.size() < PAGE_SIZE) {
						adapter.getLoadMoreModule().loadMoreEnd(true);// 加载结束
						mRefreshListView.setEnabled(true);
					} else {
						adapter.getLoadMoreModule().loadMoreComplete();
						mRefreshListView.setEnabled(true);
					}

				}
				break;
			case 3:
				// Rolling curPage back means the next load-more requests the same page again: a
				// failed page 3 sets curPage to 2, and ++curPage asks for page 3 once more.
				curPage = msg.arg1 - 1;
				adapter.getLoadMoreModule().loadMoreFail();
				mRefreshListView.setEnabled(true);
				break;
			case -1:
				mRefreshListView.setRefreshing(false);
				break;
			default:
				break;
			}
		};
	};

	public void doClick(View view) {
		switch (view.getId()) {
		// Opens the user's shop order list.
		case R.id.bt_goto_orderlist:
			startActivity(new Intent(context, MyShopOrderListActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a search icon that always sits in the action bar; tapping it opens
		// SearchShopNewActivity with type 1.
		MenuItem dd = menu.add("搜索").setIcon(R.drawable.search);
		dd.setVisible(true);
		dd.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		dd.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {

				Intent intent = new Intent(context, SearchShopNewActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				return true;
			}
		});
		return true;
	}

	@Override
	protected void onDestroy() {
		// Unregisters the like receiver registered in initViews so it stops receiving broadcasts
		// once the screen is gone.
		unregisterReceiver(doLikereceiver);
		super.onDestroy();
	}
}
