/*
 * Shows one of three scrolling lists, chosen by the "condition" argument: 0 puts a banner pager
 * and featured topics above a post feed, 1 puts a strip of recommended users above the same feed,
 * and any other value puts hot topics above a paged topic list. Each section has a network loader
 * and a getLocal twin, both run on TDUtils workers. The network loader saves its reply with
 * JSONSaver under hArgs.toString(), and the twin builds the same HttpArgs to read that reply back.
 * Workers store results in shared list fields, then message the main-thread handler, whose message
 * code picks the view to rebuild. Bottom load-more requests page curPage + 1, and praise, delete
 * and stop-play broadcasts patch the shown adapter in place.
 */
package com.android.redwine.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.topic.TakePartInTopicActivity;
import com.android.redwine.activitys.topic.TopicDetailsActivityff;
import com.android.redwine.adapter.BDTopPagerAdapter;
import com.android.redwine.adapter.NewHotAndAttenListAdapter;
import com.android.redwine.beans.BdTopBean;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.broadcasts.PraiseReceiverHelper;
import com.android.redwine.broadcasts.PraiseReceiverHelper.PraiseStateChange;
import com.android.redwine.broadcasts.WeiBoDeleteReceiverHelper;
import com.android.redwine.broadcasts.WeiBoDeleteReceiverHelper.DeleteCallBack;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.services.WeiBoService;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AbsListViewScrollDetector;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.VpAutoPlayHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PraiseStateChange so praise broadcasts received through praiseHelper can flip the
 * liked state of rows already on screen.
 */
public class NewHotAndAttenFragment extends BaseFragment implements
		PraiseStateChange {
	/**
	 * Root view of the fragment. The header pager and the user strip disable it while they are
	 * dragged so a sideways swipe does not start a pull-to-refresh.
	 */
	SwipeRefreshLayout mRefreshLayout;
	/**
	 * Keeps the built root so later onCreateView calls return the same view instead of rebuilding
	 * it and re-running the loaders.
	 */
	private View convertView;
	/**
	 * Header of condition 1 only. It stays GONE until setUpGzsTopInfo has at least one user to
	 * show.
	 */
	private View gzTop;
	/**
	 * Built only for condition 0. setTOP, setTopTopic and setUpPoint use it, and they are reached
	 * only through messages sent by condition-0 loaders.
	 */
	TOPviewHolder gcHolder;
	/**
	 * Built only for conditions other than 0 and 1. setHotTopic uses it, reached through message 7
	 * from the hot-topic loaders.
	 */
	private HotTopicHolder hotHolder;

	NewHotAndAttenListAdapter adapter;

	/**
	 * Message codes: 0 is a feed page, 6 is a topic-list page, 4 and 10 render top topics, 9
	 * renders the banner, 7 renders hot topics, and -1 only stops the pull spinner and the
	 * load-more footer.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// arg1 carries the page number. Page 1 rebuilds the adapter and re-enables
				// load-more, and later pages are appended.
				// arg2 is 1 for the cached page, which is dropped once a network page has arrived.
				if (msg.arg2 == 1 && feedLoaded) {
					break;
				}
				list = (List<WeiBoInfoBean>) msg.obj;
				if (msg.arg2 == 0) {
					feedLoaded = true;
				}
				if (msg.arg1 == 1) {
					dealTop20data(list);
					mListView.setAdapter(adapter = new NewHotAndAttenListAdapter(
							context, list));
					helper.setAdapter(adapter);
					helper.enableRefresh();
					mRefreshLayout.setRefreshing(false);
				} else {
					adapter.add(list);
					// Only pages after the first move curPage, because getData() already set it to
					// 1 before requesting page 1. A failed page leaves curPage as it was, so the
					// next bottom pull asks for the same page again.
					curPage = msg.arg1;
					helper.onRefreshCompleteBeta();
				}
				// A short page means the server has nothing further. For example, a page of 7
				// items disables load-more, while a full page of 10 leaves it on until a later
				// page comes back short.
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			case -1:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				break;
			// The message carries no list and no cached-or-network flag. The handler reads the
			// top2List field as it is when the message is handled, so whichever page-1 message is
			// handled last sets the adapter.
			case 6:
				if (msg.arg1 == 1) {
					mListView.setAdapter(adapter = new NewHotAndAttenListAdapter(
							context, top2List));
					helper.setAdapter(adapter);
					helper.enableRefresh();
					mRefreshLayout.setRefreshing(false);
				} else {
					adapter.add(top2List);
					curPage = msg.arg1;
					helper.onRefreshCompleteBeta();
				}
				if (top2List.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			// Sent by getTopic after a network reply. Case 10 is the same rendering for the cached
			// reply from getLocalTopic.
			case 4:
				setTopTopic();
				break;
			case 10:
				setTopTopic();
				break;
			// Sent by getBD and getLocalBD on both success and failure, so the banner is shown or
			// hidden to match topBDlist.
			case 9:
				setTOP();
				break;
			case 7:
				setHotTopic();
				break;
			default:
				break;
			}

		}
	};
	private VpAutoPlayHelper vpHelper;
	/**
	 * Also the short-page threshold in the handler. The cache loaders write "10" literally, and it
	 * must match this value for their HttpArgs to equal the ones saved by the network loaders.
	 */
	private final int PAGE_SIZE = 10;
	private PraiseReceiverHelper praiseHelper;
	ListViewBottomMoreHelper helper;
	private WeiBoDeleteReceiverHelper weiBoDeleteReceiverHelper;

	/**
	 * Marks every row with a matching weibo_id as liked and refreshes the list once per match.
	 * Nothing happens before the first adapter exists.
	 */
	@Override
	public void praiseSuccess(String weibo_id) {
		if (adapter != null) {
			for (WeiBoInfoBean bean : adapter.getList()) {
				if (bean.weibo_id.equals(weibo_id)) {
					bean.diggSuccess();
					adapter.notifyDataSetChanged();

				}
			}
		}
	}

	/**
	 * Mirror of praiseSuccess that clears the liked state on each matching row.
	 */
	@Override
	public void cancelPraiseSucess(String weibo_id) {
		if (adapter != null) {
			for (WeiBoInfoBean bean : adapter.getList()) {
				if (bean.weibo_id.equals(weibo_id)) {
					bean.cancelDiggSuccess();
					adapter.notifyDataSetChanged();

				}
			}
		}
	}

	ListView mListView;

	/**
	 * Last page number appended to the list, reset to 1 whenever page 1 is requested.
	 */
	int curPage;

	/**
	 * Set by the first network feed page and never cleared, so from then on every cached feed page
	 * is ignored for the life of the fragment.
	 */
	boolean feedLoaded;

	public static final String STOPPLAYRECEIVER = "com.stop.play";
	/**
	 * Stops the adapter's player when another screen broadcasts STOPPLAYRECEIVER. onPause does the
	 * same when this fragment leaves the foreground.
	 */
	private BroadcastReceiver stopPlayReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (adapter != null && adapter.getSplayer() != null) {
				adapter.getSplayer().stop();
			}
		}
	};

	/**
	 * These list fields are written on worker threads and read on the main thread when the
	 * matching message is handled.
	 */
	List<WeiBoInfoBean> hotTopiclist = new ArrayList<WeiBoInfoBean>();
	List<WeiBoInfoBean> top2List = new ArrayList<WeiBoInfoBean>();
	/**
	 * Filled only by the condition-0 topic loaders. In the other conditions it stays empty, so
	 * dealTop20data leaves the feed unchanged.
	 */
	List<WeiBoInfoBean> topicList = new ArrayList<WeiBoInfoBean>();
	List<WeiBoInfoBean> toptopicList = new ArrayList<WeiBoInfoBean>();
	/**
	 * Holds the feed page most recently handled by message 0. On page 1 it is interleaved with
	 * topicList before the new adapter is built.
	 */
	List<WeiBoInfoBean> list;
	List<OtherUserInfoBean> personBeans;
	List<BdTopBean> topBDlist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both receivers are registered here and unregistered in onDestroy, so each registration
		// lasts exactly as long as the fragment.
		praiseHelper = new PraiseReceiverHelper(context, this);
		praiseHelper.registerReceiver();

		weiBoDeleteReceiverHelper = new WeiBoDeleteReceiverHelper(context,
				new DeleteCallBack() {

					@Override
					public void deleteSuccess(String weibo_id) {
						// The delete callback removes only the first row with the given weibo_id.
						if (adapter != null) {
							List<WeiBoInfoBean> list = adapter.getList();
							for (WeiBoInfoBean bean : list) {
								if (weibo_id.equals(bean.weibo_id)) {
									list.remove(bean);
									adapter.notifyDataSetChanged();
									// The break is required. Continuing the for-each loop after
									// list.remove would throw ConcurrentModificationException on
									// the next iteration.
									break;
								}
							}

						}

					}
				});
		weiBoDeleteReceiverHelper.registerReceiver();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree, the header and the first loads are created only on the first call.
		if (convertView == null) {
			mRefreshLayout = new SwipeRefreshLayout(getActivity());
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mRefreshLayout.setLayoutParams(params);

			mListView = new ListView(context);
			mListView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mRefreshLayout.addView(mListView);
			mListView.setScrollingCacheEnabled(false);
			C.setListViewStyle(mListView);
			mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
			C.setUpRefreshLayout(context, mRefreshLayout);

			mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public void onRefresh() {
					refreshData();
				}
			});
			// Must come before helper.addOnScrollListener, because this call is what creates
			// helper.
			initLoadMoreHelper();
			helper.addOnScrollListener(new AbsListViewScrollDetector(mListView) {

				@Override
				public void onScrollUp() {
				}

				@Override
				public void onScrollDown() {
				}
			});
			mListView.setAdapter(null);
			// The header chosen here decides which holder field is non-null. Condition 0 gets the
			// banner and topics, 1 gets the user strip, and any other value gets hot topics.
			if (getCondition() == 0) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.list_item_cantent, null);
				gcHolder = new TOPviewHolder(view);
				int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
				int real_w = 360;
				int real_h = 750;

				android.view.ViewGroup.LayoutParams vpParams = gcHolder.vp
						.getLayoutParams();
				// The height keeps a 360:750 ratio to the screen width. Multiplying before
				// dividing limits the integer-division loss. For example, a width of 1080 gives
				// 1080 * 360 / 750 = 518 pixels.
				vpParams.height = deviceWidth * real_w / real_h;
				vpParams.width = deviceWidth;

				gcHolder.vp.setLayoutParams(vpParams);
				gcHolder.vp.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_MOVE:
							mRefreshLayout.setEnabled(false);
							break;
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP:
							mRefreshLayout.setEnabled(true);
							break;

						default:
							break;
						}
						// Returning false lets the ViewPager still handle the gesture. The
						// listener only toggles the refresh layout around it.
						return false;
					}
				});
				mListView.addHeaderView(view);
			} else if (getCondition() == 1) {
				// The inflated header sits inside a FrameLayout with ListView layout params, so
				// the header row can collapse while gzTop is GONE.
				FrameLayout flLayout = new FrameLayout(context);
				flLayout.setLayoutParams(new ListView.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				gzTop = LayoutInflater.from(context).inflate(
						R.layout.top_of_gzsfragment, null);
				flLayout.addView(gzTop);
				mListView.addHeaderView(flLayout);
				gzTop.setVisibility(View.GONE);

			} else {
				View view = LayoutInflater.from(context).inflate(
						R.layout.list_item_gsantopic, null);
				hotHolder = new HotTopicHolder(view);
				mListView.addHeaderView(view);
			}
			mListView.setAdapter(null);
			// Network requests start before the cache reads, and both run asynchronously. The feed
			// handler uses feedLoaded so a late cached page cannot overwrite a network page.
			refreshData();
			localData();

			convertView = mRefreshLayout;
		}
		// Registered on every onCreateView call even though the view itself is reused. onDestroy
		// unregisters it.
		getActivity().registerReceiver(stopPlayReceiver,
				new IntentFilter(STOPPLAYRECEIVER));
		return convertView;
	}

	private void initLoadMoreHelper() {
		int loadMoreIconRes = R.layout.load_more_image_view_bitmap;
		helper = new ListViewBottomMoreHelper(mListView, null,
				loadMoreIconRes);
		BitmapPauseLoadOSL osl = new BitmapPauseLoadOSL();
		helper.addOnScrollListener(osl);
		// The new page number is not stored here. The handler updates curPage only when that page
		// arrives.
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// Condition 2 pages through the topic list, and every other condition pages
				// through the feed. curPage is advanced once the page arrives.
				if (getCondition() == 2) {
					int page = curPage + 1;
					getTopicList(page);

				} else {
					int page = curPage + 1;
					getData(page);

				}

			}
		});
		helper.init();
		// Load-more stays off until the handler calls enableRefresh for a full page 1, which keeps
		// a bottom pull from firing before any data is shown.
		helper.disableRefresh();

	}

	/**
	 * The first topicList.size() items of top20list alternate with the topics, starting with a
	 * feed item, and the rest follow in order. Example: 2 topics and 5 items give
	 * f0,t0,f1,t1,f2,f3,f4. Leftover items of the longer list follow in order. The
	 * result replaces the contents of list in place.
	 */
	final void dealTop20data(List<WeiBoInfoBean> top20list) {
		// With no topics, or no feed items, the feed is left exactly as received.
		if (G.isListNullOrEmpty(topicList)) {
			return;
		}
		if (G.isListNullOrEmpty(top20list)) {
			return;
		}
		List<WeiBoInfoBean> tempList = new ArrayList<WeiBoInfoBean>();
		tempList.addAll(topicList);
		tempList.addAll(top20list);
		int mixed = Math.min(topicList.size(), top20list.size());
		for (int i = 0; i < mixed; i++) {
			WeiBoInfoBean bean = topicList.get(i);
			tempList.set(2 * i + 1, bean);
		}
		for (int i = 0; i < mixed; i++) {
			tempList.set(i * 2, top20list.get(i));
		}
		for (int i = mixed; i< top20list.size();i++){
			// Equals mixed + i, the slot right after the interleaved part.
			int position = mixed * 2 +i - mixed;
			tempList.set(position, top20list.get(i));
		}
		for (int i = mixed; i < topicList.size(); i++) {
			tempList.set(mixed + i, topicList.get(i));
		}
		list.removeAll(list);
		list.addAll(tempList);

	}

	/**
	 * Cache counterpart of refreshData, with the same split by condition.
	 */
	private void localData() {
		if (getCondition() == 0) {
			getLocalTopic();
			getLocalBD();
			getLocalData();
		} else if (getCondition() == 1) {
			getLocalGzsTopInfo();
			getLocalData();
		} else {
			getLocalHotTopic();
			getLocalTopicList();

		}

	}

	/**
	 * Reads the cached reply for the same endpoint and paging as page 1 of getData. It then
	 * reports it as page 1, so it replaces the adapter unless a network page has already arrived.
	 */
	private void getLocalData() {
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {

				try {
					HttpArgs hArgs = new HttpArgs("Weibo", "getWeibolist");
					hArgs.put("from", "2");
					hArgs.put("type", getCondition() + "");
					hArgs.put("city", UserInfoSaver.getCity());
					hArgs.put("uid", UserInfoSaver.getUid());
					hArgs.put("pagenum", "1");
					hArgs.put("pagesize", "10");
					hArgs.put("posxy", UserInfoSaver.getLatitude() + ","
							+ UserInfoSaver.getLontitude());
					String json = NetAide.getJsonLocal(hArgs);
					G.look("getLocalData =" + json);
					JSONObject jObject = new JSONObject(json);
					List<WeiBoInfoBean> result = MJsonUtils.getCommonList(WeiBoInfoBean.class,
							jObject);
					// arg1 1 makes this replace the adapter like a first page, and arg2 1 marks it
					// as cached so the handler drops it once feedLoaded is true.
					handler.obtainMessage(0, 1, 1, result).sendToTarget();
				} catch (Exception e) {
				}
				// Sent after both success and failure. When a page was posted, this message is
				// queued after it and ends the spinners once the page is shown.
				handler.sendEmptyMessage(-1);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		praiseHelper.unregisterReceiver();
		weiBoDeleteReceiverHelper.unregisterReceiver();
		// Uses the unregisterReceiver defined outside this file for the receiver registered in
		// onCreateView.
		if (stopPlayReceiver != null) {
			unregisterReceiver(stopPlayReceiver);
		}
	}

	/**
	 * Runs on first build and on every pull-to-refresh. The feed and topic-list paths reset
	 * curPage to 1 through getData() and getTopicList().
	 */
	final void refreshData() {
		if (getCondition() == 0) {
			getTopic();
			getBD();
			getData();
		} else if (getCondition() == 1) {
			getGzsTopInfo();
			getData();
		} else {
			getHotTopic();
			getTopicList();
		}

	}

	private void getData() {
		curPage = 1;
		getData(1);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null && adapter.getSplayer() != null) {
			adapter.getSplayer().stop();
		}
	}

	/**
	 * Falls back to condition 0 when no arguments were set, for example when setCondition was
	 * never called.
	 */
	final int getCondition(){
		Bundle arguments = getArguments();
		if (arguments != null) {
			return arguments.getInt("condition", 0);
		}
		return 0;
	}

	/**
	 * Loads one feed page from the network. Page 1 replaces the list and later pages are appended.
	 */
	final void getData(final int page) {
		
		if (!NetAide.isNetworkAvailable(getActivity())) {
			// The -1 message ends the pull spinner and the load-more footer even though no request
			// was made. Nothing is loaded from the cache here.
			handler.sendEmptyMessageDelayed(-1, 100);
			return;
		}
		TDUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					HttpArgs hArgs = new HttpArgs("Weibo", "getWeibolist");
					hArgs.put("from", "2");
					hArgs.put("type", getCondition() + "");
					hArgs.put("city", UserInfoSaver.getCity());
					hArgs.put("uid", UserInfoSaver.getUid());
					hArgs.put("pagenum", page + "");
					hArgs.put("pagesize", PAGE_SIZE + "");
					hArgs.put("posxy", UserInfoSaver.getLatitude() + ","
							+ UserInfoSaver.getLontitude());
					String JSON = NetAide.getJSONByParaWLocal(hArgs);
					// Saves the reply under the argument string, which the matching getLocal
					// loader rebuilds to read it back.
					JSONSaver.save(hArgs.toString(), JSON);
					JSONObject jObject = new JSONObject(JSON);
					List<WeiBoInfoBean> result = MJsonUtils.getCommonList(WeiBoInfoBean.class,
							jObject);
					
					// arg1 carries the requested page and arg2 0 marks a network reply, which sets
					// feedLoaded.
					handler.obtainMessage(0, page, 0, result).sendToTarget();
				} catch (Exception e) {
				}
				handler.sendEmptyMessage(-1);
				
			}
		});
	}
	
	/**
	 * Sends no -1 and nothing at all on failure, so the header simply keeps any topics loaded from
	 * the cache.
	 */
	private void getTopic() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs hArgs = new HttpArgs("Topic", "getTopic");
					String JSON = NetAide.getJSONByPara(hArgs);
					JSONSaver.save(hArgs.toString(), JSON);
					// The reply's "data" object holds two arrays. "top" feeds the header topics
					// and "list" holds the topics that are interleaved into the feed.
					JSONObject jObject = new JSONObject(JSON).getJSONObject("data");
					toptopicList = MJsonUtils.getCommonList(
							WeiBoInfoBean.class, jObject.getJSONArray("top"));
					topicList = MJsonUtils.getCommonList(WeiBoInfoBean.class,
							jObject.getJSONArray("list"));

					handler.sendEmptyMessage(4);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void getLocalTopic() {
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs hArgs = new HttpArgs("Topic", "getTopic");

					String jsonLocal = NetAide.getJsonLocal(hArgs);
					JSONObject jObject = new JSONObject(jsonLocal).getJSONObject("data");
					toptopicList = MJsonUtils.getCommonList(
							WeiBoInfoBean.class, jObject.getJSONArray("top"));
					topicList = MJsonUtils.getCommonList(WeiBoInfoBean.class,
							jObject.getJSONArray("list"));

					handler.sendEmptyMessage(10);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}
	
	/**
	 * Shows the banner pager and its dots only when topBDlist has entries. A null or empty list
	 * hides the whole banner block.
	 */
	protected void setTOP() {
		if (!G.isListNullOrEmpty(topBDlist)) {
			gcHolder.ll_top.setVisibility(View.VISIBLE);
			gcHolder.vp.setAdapter(new BDTopPagerAdapter(context, topBDlist));
			setUpPoint(topBDlist.size(), 0);
			gcHolder.vp.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int pos) {
					// The listener reads the topBDlist field when each page is selected, so the
					// dot count follows the latest list.
					setUpPoint(topBDlist.size(), pos);

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		} else {
			gcHolder.ll_top.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the featured-topic header only when toptopicList has entries. Only sizes one and two
	 * fill in text, images and listeners.
	 */
	final void setTopTopic() {
		if (!G.isListNullOrEmpty(toptopicList)) {
			gcHolder.fl_first.setVisibility(View.VISIBLE);
			gcHolder.ll_two.setVisibility(View.VISIBLE);
			// With two topics, the first fills the image and the framed title, and the second
			// fills the hashtag line, which opens its own topic.
			if (toptopicList.size() == 2) {
				if (toptopicList.get(0) != null) {
					NetAide.setAsyncImage(gcHolder.topic_iv,
							toptopicList.get(0).image);
					gcHolder.first_tv.setText("----- ------"
							+ toptopicList.get(0).title + "----- ------");
				}
				if (toptopicList.get(1) != null) {
					gcHolder.two_tv.setText("#" + toptopicList.get(1).title
							+ "#");
				}
				gcHolder.ll_two.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Taps are ignored without any message while the user is not logged in.
						if (!UserInfoSaver.isLogin()) {
							return;
						}
						context.startActivity(new Intent(context,
								TopicDetailsActivityff.class).putExtra("topic",
								toptopicList.get(1).title));

					}
				});
			}
			// With one topic, the second line is hidden and the first title is shown between dash
			// marks.
			if (toptopicList.size() == 1) {
				gcHolder.ll_two.setVisibility(View.GONE);
				if (toptopicList.get(0) != null) {
					NetAide.setAsyncImage(gcHolder.topic_iv,
							toptopicList.get(0).image);
					gcHolder.first_tv.setText("―" + toptopicList.get(0).title
							+ "―");
				}
			}
			gcHolder.topic_iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!UserInfoSaver.isLogin()) {
						return;
					}
					context.startActivity(new Intent(context,
							TopicDetailsActivityff.class).putExtra("topic",
							toptopicList.get(0).title));
				}
			});
		}
	}

	/**
	 * Banner loader for condition 0. On failure it still sends 9, so setTOP runs with whatever
	 * topBDlist holds at that point.
	 */
	private void getBD() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs hArgs = new HttpArgs("Article", "getNoticeLists");
					hArgs.put("uid", UserInfoSaver.getUid());
					hArgs.put("temp", "1");
					String jsonByPara = NetAide.getJSONByParaWLocal(hArgs);
					JSONSaver.save(hArgs.toString(), jsonByPara);
					JSONObject jObject = new JSONObject(jsonByPara);
					topBDlist = MJsonUtils.getCommonList(BdTopBean.class,
							jObject);
					handler.sendEmptyMessage(9);
				} catch (Exception e) {
					handler.sendEmptyMessage(9);
					e.printStackTrace();
				}
				handler.sendEmptyMessage(-1);
			}
		});
	}

	/**
	 * Rebuilds the dot row from scratch. No dots are shown for zero or one page. For example, size
	 * 3 and pos 1 give a plain dot, a selected dot and a plain dot, each 15dp wide.
	 */
	final void setUpPoint(int size, int pos) {
		gcHolder.ll_point.removeAllViews();
		if (size <= 1) {
			return;
		}
		for (int i = 0; i < size; i++) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil
					.dip2px(context, 15.0F), LayoutParams.WRAP_CONTENT));
			iv.setScaleType(ScaleType.FIT_CENTER);
			iv.setImageResource(i == pos ? R.drawable.x15
					: R.drawable.x15_statis);
			gcHolder.ll_point.addView(iv);
		}

	}

	/**
	 * Replaces the hot-topic rows only when hotTopiclist has entries. An empty or null list leaves
	 * the rows from an earlier load on screen.
	 */
	protected void setHotTopic() {
		if (!G.isListNullOrEmpty(hotTopiclist)) {
			hotHolder.ll_remen.removeAllViews();
			for (final WeiBoInfoBean bean : hotTopiclist) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.list_item_topic, null);
				HotTopicItemHolder itemHolder = new HotTopicItemHolder(view);
				itemHolder.tv_toptitle.setText(bean.title);
				itemHolder.iv_remen
						.setVisibility(bean.ishot == 1 ? View.VISIBLE : View.GONE);
				itemHolder.tv_topcontent.setText(bean.shortdesc);
				// Each count's label is added only when that count is nonzero, and the second one
				// starts with a space. For example, viewnums 0 and weibonums 4 give text that
				// starts with a space.
				String txt = "";
				if (bean.viewnums != 0) {
					txt = txt + "围观次数:" + bean.viewnums + "次";
				}
				if (bean.weibonums != 0) {
					txt = txt + " 参与次数:" + bean.weibonums + "次";
				}
				itemHolder.tv_topicfrom.setText(txt);
				NetAide.setAsyncImage(itemHolder.iv_topic, bean.listimg);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context,
								TopicDetailsActivityff.class).putExtra("topic",
								bean.title));

					}
				});

				// The row opens topic details, while this button opens the screen for taking part
				// in the topic. Neither checks login.
				itemHolder.canyutopic_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context,
								TakePartInTopicActivity.class).putExtra("topic", bean.title));
					}
				});

				hotHolder.ll_remen.addView(view);
			}
		}
	}
	/**
	 * 获取其他人的头部信息
	 * **/

	private void getGzsTopInfo() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}

		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs hArgs = new HttpArgs("User", "getreCommendUser");
					hArgs.put("uid", UserInfoSaver.getUid());
					hArgs.put("pagenum", "1");
					hArgs.put("pagesize", "10");
					String JSONByPara = NetAide.getJSONByParaWLocal(hArgs);
					JSONSaver.save(hArgs.toString(), JSONByPara);
					// personBeans is replaced on the worker thread, and setUpGzsTopInfo is then
					// posted to the main thread to redraw the strip.
					personBeans = MJsonUtils.getCommonList(
							OtherUserInfoBean.class, JSONByPara);

					handler.post(new Runnable() {

						@Override
						public void run() {
							setUpGzsTopInfo();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Cache twin of getGzsTopInfo. It builds the same arguments and redraws through the same
	 * posted call.
	 */
	private void getLocalGzsTopInfo() {
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs hArgs = new HttpArgs("User", "getreCommendUser");
					hArgs.put("uid", UserInfoSaver.getUid());
					hArgs.put("pagenum", "1");
					hArgs.put("pagesize", "10");
					personBeans = MJsonUtils.getCommonList(
							OtherUserInfoBean.class, NetAide.getJsonLocal(hArgs));

					handler.post(new Runnable() {

						@Override
						public void run() {
							setUpGzsTopInfo();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Called after a successful follow. Every user with the given uid is marked as followed, and
	 * the strip is redrawn so the follow button changes drawable.
	 */
	final void updateGanXQ(String uid) {
		if (!G.isListNullOrEmpty(personBeans)) {
			for (OtherUserInfoBean bean : personBeans) {
				if (!G.isEmpty(bean.getUid())) {
					if (bean.getUid().equals(uid)) {
						bean.isattention = "1";
						int position = personBeans.indexOf(bean);
						personBeans.set(position, bean);
					}
				}
			}
			setUpGzsTopInfo();
		}
	}
	/**
	 * Called after a successful remove. Only one matching entry is taken out, even if several
	 * share the uid.
	 */
	final void pushGanXQ(String uid) {
		int position = -1;
		if (!G.isListNullOrEmpty(personBeans)) {
			for (OtherUserInfoBean bean : personBeans) {
				if (!G.isEmpty(bean.getUid())) {
					if (bean.getUid().equals(uid)) {
						position = personBeans.indexOf(bean);
					}
				}
			}
			if (position >= 0) {
				personBeans.remove(position);
			}
			// The list was checked as non-empty before the removal. If removing the last user
			// empties it, the strip is cleared but gzTop stays visible.
			setUpGzsTopInfo();
		}
	}

	/**
	 * Rebuilds the horizontal strip of recommended users from personBeans. It must run on the main
	 * thread, since it touches views.
	 */
	final void setUpGzsTopInfo() {
		LinearLayout vLayout = (LinearLayout) gzTop
				.findViewById(R.id.ll_all_horizational);
		vLayout.removeAllViews();
		HorizontalScrollView sView = (HorizontalScrollView) gzTop
				.findViewById(R.id.horizontalScrollView1);
		// Same gesture guard as the banner pager. It stops the pull-to-refresh from starting while
		// the strip is scrolled sideways.
		sView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

				case MotionEvent.ACTION_MOVE:
					mRefreshLayout.setEnabled(false);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					mRefreshLayout.setEnabled(true);
					break;

				default:
					break;
				}
				return false;
			}
		});
		// With no users the strip is left empty, and gzTop keeps its current visibility, which
		// starts as GONE.
		if (G.isListNullOrEmpty(personBeans))
			return;
		for (final OtherUserInfoBean bean : personBeans) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.list_item_gsanguan, null);
			GXQHolder gzHolder = new GXQHolder(view);
			NetAide.setAsyncImage(gzHolder.iv, bean.getAvatar_image());
			gzHolder.tv_name.setText(bean.nickname);
			gzHolder.iv_sex.setVisibility(View.VISIBLE);
			// Sex code 0 hides the icon and keeps its space, 1 and 2 pick the drawables, and any
			// other value leaves the icon visible with its layout background.
			switch (bean.sex) {
			case 0:
				gzHolder.iv_sex.setVisibility(View.INVISIBLE);
				break;
			case 1:
				gzHolder.iv_sex.setBackgroundResource(R.drawable.xb_man);
				break;
			case 2:
				gzHolder.iv_sex.setBackgroundResource(R.drawable.xb_woman);
				break;
			default:
				break;
			}
			gzHolder.tv_guanzhu.setBackground(bean.isAsstention() ? context
					.getResources().getDrawable(R.drawable.attentioned)
					: context.getResources().getDrawable(R.drawable.attention));
			gzHolder.iv_vip
					.setBackgroundResource(SnailMineFragment.getBackgroundByLevel(bean.getUlevel()));
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(context,
							SnailOtherUserPageActivity.class).putExtra("uid",
							bean.getUid()));

				}
			});
			gzHolder.tv_guanzhu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					toConfirmGz(bean.getUid());
				}
			});
			gzHolder.ll_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pushoutUser(bean.getUid());
				}
			});
			vLayout.addView(view);
		}
		// The header is shown only after at least one user row has been added.
		gzTop.setVisibility(View.VISIBLE);
	}
	/**
	 * Asks the server to remove this user from the recommendations, then drops the user from the
	 * strip on success. Without network it returns before any dialog is shown.
	 */
	final void pushoutUser(final String uid) {
		if (!NetAide.isNetworkAvailable(context))
			return;
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs hArgs = new HttpArgs("User", "pushUserOut");
					hArgs.put("uid", UserInfoSaver.getUid());
					hArgs.put("ouid", uid);
					String jsonByPara = NetAide.getJSONByPara(hArgs);
					final JSONResult result = new JSONResult(jsonByPara);
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (result.isSuccess()) {
								pushGanXQ(uid);
							} else {
								TUtils.toastError(context, R.string.error_fail_toconfirm);
							}

						}
					});
					// The result handling is posted to the main thread first, then the progress
					// dialog is dismissed from the worker.
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					e.printStackTrace();
					G.dismissProgressDialogInThread();
					// A request or parse failure also dismisses the dialog, and shows the error
					// toast on the UI thread.
					TUtils.toastErrorOnUi(context, context.getString(R.string.error_fail_toconfirm));
				}

			}
		});
	}
	/**
	 * Follows the user through WeiBoService, then marks the user as followed in the strip on
	 * success. The dialog and error handling match pushoutUser.
	 */
	final void toConfirmGz(final String uid) {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					final JSONResult jResult = WeiBoService
							.attentionPerson(uid);
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (jResult.isSuccess()) {
								updateGanXQ(uid);
							} else {
								TUtils.toastError(context, R.string.error_fail_toconfirm);

							}
						}
					});

					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					e.printStackTrace();
					G.dismissProgressDialogInThread();
					TUtils.toastErrorOnUi(context, context.getString(R.string.error_fail_toconfirm));
				}

			}
		});

	}

	/**
	 * Replaces the arguments with a Bundle holding only "condition" and returns this, so it can be
	 * chained after the constructor. Call it before the fragment is attached.
	 */
	public NewHotAndAttenFragment setCondition(int type) {
		Bundle args = new Bundle();
		args.putInt("condition", type);
		setArguments(args);
		return this;
	}
	
	/**
	 * Hot-topic loader for the topic-list condition. A success sends 7, and -1 always follows.
	 */
	private void getHotTopic() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					HttpArgs hArgs = new HttpArgs("Topic", "getHotTopic");
					hArgs.put("pagenum", "1");
					hArgs.put("pagesize", "10");
					String jsonByPara = NetAide.getJSONByParaWLocal(hArgs);
					JSONSaver.save(hArgs.toString(), jsonByPara);
					JSONObject jObject = new JSONObject(jsonByPara);
					hotTopiclist = MJsonUtils.getCommonList(WeiBoInfoBean.class, jObject);
					
					handler.sendEmptyMessage(7);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(-1);
			}
		});
	}
	/**
	 * Cache twin of getHotTopic. A missing or unparsable cache entry only logs the error.
	 */
	private void getLocalHotTopic() {
		TDUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					HttpArgs hArgs = new HttpArgs("Topic", "getHotTopic");
					hArgs.put("pagenum", "1");
					hArgs.put("pagesize", "10");
					String jsonByPara = NetAide.getJsonLocal(hArgs);
					JSONObject jObject = new JSONObject(jsonByPara);
					hotTopiclist = MJsonUtils.getCommonList(WeiBoInfoBean.class, jObject);
					
					handler.sendEmptyMessage(7);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(-1);
			}
		});
		
	}
	/**
	 * Cache twin of getBD. Like getBD, it sends 9 even when the cache read fails.
	 */
	private void getLocalBD() {
		TDUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpArgs hArgs = new HttpArgs("Article", "getNoticeLists");
					hArgs.put("uid", UserInfoSaver.getUid());
					hArgs.put("temp", "1");
					String jsonByPara = NetAide.getJsonLocal(hArgs);
					G.look("getLocalBD=" + jsonByPara);
					JSONObject jObject = new JSONObject(jsonByPara);
					topBDlist = MJsonUtils.getCommonList(BdTopBean.class,
							jObject);
					handler.sendEmptyMessage(9);
				} catch (Exception e) {
					handler.sendEmptyMessage(9);
					e.printStackTrace();
				}
				handler.sendEmptyMessage(-1);				
				
			}
		});
	}

	/**
	 * Reads the cached first topic-list page and reports it as page 1. Unlike the feed, nothing
	 * marks it as cached, so it can replace a network page that was handled earlier.
	 */
	private void getLocalTopicList() {
		TDUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					HttpArgs hArgs = new HttpArgs("Topic", "getTopicList");
					hArgs.put("pagenum", "1");
					hArgs.put("pagesize", "10");
					hArgs.put("type", "1");
					String jsonByPara = NetAide.getJsonLocal(hArgs);
					JSONObject jObject = new JSONObject(jsonByPara);
					top2List = MJsonUtils.getCommonList(WeiBoInfoBean.class, jObject);
					
					handler.obtainMessage(6, 1, 0).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				handler.sendEmptyMessage(-1);
				
			}
		});
	}
	
	/**
	 * Resets paging and loads topic-list page 1, as getData() does for the feed.
	 */
	private void getTopicList() {
		curPage = 1;
		getTopicList(1);
	}
	final void getTopicList(final int page) {
		if (!NetAide.isNetworkAvailable(context)) {
			// Without network the delayed -1 only stops the spinners. The list and curPage are not
			// changed.
			handler.sendEmptyMessageDelayed(-1, 100);
			return;
		}
		TDUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					HttpArgs hArgs = new HttpArgs("Topic", "getTopicList");
					hArgs.put("pagenum", page + "");
					hArgs.put("pagesize", PAGE_SIZE + "");
					hArgs.put("type", "1");
					String jsonByPara = NetAide.getJSONByParaWLocal(hArgs);
					JSONSaver.save(hArgs.toString(), jsonByPara);
					JSONObject jObject = new JSONObject(jsonByPara);
					top2List = MJsonUtils.getCommonList(WeiBoInfoBean.class, jObject);
					
					// top2List was already stored in the field, and the message carries only the
					// page number in arg1.
					handler.obtainMessage(6, page, 0).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(-1);
			}
		});
	}

	/**
	 * Views of the condition-0 header, filled from the inflated view in the constructor.
	 */
	class TOPviewHolder {
		@FindId(R.id.vp_top_t_money)
		ViewPager vp;
		@FindId(R.id.ll_point)
		LinearLayout ll_point;
		@FindId(R.id.ll_top)
		FrameLayout ll_top;
		@FindId(R.id.fl_first)
		FrameLayout fl_first;
		@FindId(R.id.topic_iv)
		ImageView topic_iv;
		@FindId(R.id.first_tv)
		TextView first_tv;
		@FindId(R.id.ll_two)
		LinearLayout ll_two;
		@FindId(R.id.two_tv)
		TextView two_tv;
		public TOPviewHolder(View view){
			AutoFindId.findIdByView(this, view);
		}
	}

	/**
	 * Container for the hot-topic rows of the topic-list header.
	 */
	public class HotTopicHolder {
		@FindId(R.id.ll_hottopic)
		LinearLayout ll_remen;
		public HotTopicHolder(View view){
			AutoFindId.findIdByView(this, view);
		}
	}
	/**
	 * Views of one hot-topic row, built fresh for each topic in setHotTopic.
	 */
	public class HotTopicItemHolder {
		@FindId(R.id.tv_toptitle)
		TextView tv_toptitle;
		@FindId(R.id.iv_remen)
		ImageView iv_remen;
		@FindId(R.id.tv_topcontent)
		TextView tv_topcontent;
		@FindId(R.id.tv_topicfrom)
		TextView tv_topicfrom;
		@FindId(R.id.iv_topic)
		ImageView iv_topic;
		@FindId(R.id.topicline)
		private View topicline;
		@FindId(R.id.topic)
		private LinearLayout ll_topic;
		@FindId(R.id.canyutopic_btn)
		Button canyutopic_btn;
		public HotTopicItemHolder(View view){
			AutoFindId.findIdByView(this, view);
		}
	}
	
	/**
	 * Views of one recommended-user card in the condition-1 strip.
	 */
	public class GXQHolder {
		@FindId(R.id.iv_gsgx)
		RoundImageView iv;
		@FindId(R.id.tv_gsgx_guanzhu)
		TextView tv_guanzhu;
		@FindId(R.id.tv_gsgx_name)
		TextView tv_name;
		@FindId(R.id.iv_old)
		private ImageView iv_delete;
		@FindId(R.id.ll_delete)
		LinearLayout ll_delete;
		@FindId(R.id.iv_sex)
		ImageView iv_sex;
		@FindId(R.id.iv_vip)
		ImageView iv_vip;
		public GXQHolder(View view){
			AutoFindId.findIdByView(this, view);
		}
	}
}
