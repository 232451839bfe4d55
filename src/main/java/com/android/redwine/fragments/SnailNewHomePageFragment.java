/*
 * Builds a scrolling home page: a ListView whose header holds a background image, a banner and
 * horizontal rows of headlines, recommendations, wine parties and topics, and whose body holds
 * pages of articles. Header data comes from one request. getDataByLocal first reads it through
 * NetAide.getJsonLocal, then getData fetches it. Both run on TDUtils workers, store the parsed
 * lists in fields and post message 0, so the handler rebuilds the header. Article pages come from
 * getNewInfor, which posts page 1 as message 7 and later pages as 8, with curPage tracking the
 * page last asked for. Pull-to-refresh reruns getData and getNewInfor, and the spinner stops only
 * after both have set their finish flags.
 */
package com.android.redwine.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.RedWineApplication;
import com.android.redwine.activitys.InformationActivity;
import com.android.redwine.activitys.SearchActivity;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.grapetoolkit.GrapeToolkitActivity;
import com.android.redwine.activitys.mine.YearTotalTOPListActivty;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.topic.TopicDetailsActivityff;
import com.android.redwine.activitys.wineparty.WinePartyActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.activitys.xuetang.XuetangActivity;
import com.android.redwine.adapter.AuctionListNewAdater;
import com.android.redwine.adapter.ShouyeZixunAdapter;
import com.android.redwine.beans.Article3Bean;
import com.android.redwine.beans.ArticleInfoBean;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.Shguanggao;
import com.android.redwine.beans.Sjiuhui;
import com.android.redwine.beans.Sjiuwen;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.beans.YearTopTotal;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AbsListViewScrollDetector;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class SnailNewHomePageFragment extends BaseFragment {
	/**
	 * Sent as pagesize and also used as the threshold in message 9: a page shorter than this ends
	 * load-more.
	 */
	private final int PAGE_SIZE = 10;
	/**
	 * Root view, inflated once and reused on later onCreateView calls, so initViews and the
	 * receiver registration run only on the first call.
	 */
	private View convertView;
	SwipeRefreshLayout mRefreshListView;
	ListView mListView;
	ShouyeZixunAdapter syzxAdapter ;
	public TopViewHolder topHolder;
	/**
	 * Page number last asked for: reset to 1 by getNewInfor(), raised by the load-more listener
	 * before each request, and lowered by message 10 when that page fails.
	 */
	int curPage;
	private int mScrrenWidth;
	private int height;
	private final int AD_DURATION = 3000;
	/**
	 * Last page handed to the handler; message 7 makes it the adapter's data, message 8 overwrites
	 * it with just the appended page.
	 */
	List<ArticleInfoBean> list;
	public static final String REFRESH_ACTION = "com.android.refresh.action";
	/**
	 * Bottom load-more helper: disabled at start, enabled by message 7 and disabled again by
	 * message 9 when a short page arrives.
	 */
	ListViewBottomMoreHelper helper;
	/** 顶部背景图地址 */
	public String backimg;
	/**	轮播广告图 */
	List<Shguanggao> adslist;
	/**
	 * Headline items from the article1 array, shown by setJiuWen.
	 */
	List<Sjiuwen> jiuwenList;
	/** 推荐 */
	List<Article3Bean> article3List;
	/** 酒会 */
	List<Sjiuhui> winepartylist;
	/** 话题 */
	List<WeiBoInfoBean> topicList;
	/** 年度排行榜 */
	YearTopTotal ytBean;
	/**
	 * Registered in onCreateView for REFRESH_ACTION; reloads the header data and restarts the
	 * articles from page 1. Unlike a swipe refresh it leaves the finish flags as they are.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getData();
			getNewInfor();
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fragment_snail_new_homepage, null);
			// Screen width in pixels, used later by setIvTopImage to size the banner.
			mScrrenWidth = getResources().getDisplayMetrics().widthPixels;
			height = Utils.dip2px(context, 50);
			initViews();
			context.registerReceiver(receiver, new IntentFilter(REFRESH_ACTION));
		}
		return convertView;
	}
	@Override
	public void onDestroy() {
		// Pairs with the single registration made when the root view was first built.
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	/**
	 * Inflates the header layout, binds it into topHolder and adds it to the list. Each horizontal
	 * row disables the SwipeRefreshLayout while a finger is down or moving on it and enables it
	 * again on release or cancel, so a sideways drag in the row is not taken as a pull to refresh.
	 * Returning false leaves the event to the scroll view itself.
	 */
	private void addTopView() {
		View topView = LayoutInflater.from(context).inflate(R.layout.layout_grapeplanet_top, null);
		topHolder = new TopViewHolder(topView);
		// Added before any adapter is set; initViews sets the adapter afterwards, which older
		// Android versions require for header views.
		mListView.addHeaderView(topView);
		topHolder.hsv_jiuhui.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					mRefreshListView.setEnabled(false);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mRefreshListView.setEnabled(true);
					break;

				default:
					break;
				}
				return false;
			}
		});
		// Same touch handling as the party row.
		topHolder.hsv_toutiao.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					mRefreshListView.setEnabled(false);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mRefreshListView.setEnabled(true);
					break;

				default:
					break;
				}
				return false;
			}
		});
		// Same touch handling for the topic row.
		topHolder.hsv_topic.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					mRefreshListView.setEnabled(false);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mRefreshListView.setEnabled(true);
					break;

				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Created with the default constructor, so messages run on the thread that built the fragment.
	 * Worker threads post here, and all view changes happen here. Codes: -1 ends the refresh
	 * spinner, 7 shows the first page, 8 appends a later page, 9 may end load-more, 10 gives a
	 * failed later page back, 0 rebuilds the header sections from the fields last parsed.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Both workers post this message 100 ms after setting their flag. Whichever finishes
			// second sees both flags true and stops the spinner. For example, if getData finishes
			// first, its message finds loadNewInfor still false and does nothing.
			case -1:
				if (loadDataFinish && loadNewInfor) {
					mRefreshListView.setRefreshing(false);
				}
				break;
			// A first page replaces the adapter and drops earlier pages. It then points the helper
			// at the new adapter and turns load-more on; message 9, queued after it, may turn
			// load-more off again.
			case 7:
				list = (List<ArticleInfoBean>) msg.obj;
				mListView.setAdapter(syzxAdapter = new ShouyeZixunAdapter(context, list));
				helper.setAdapter(syzxAdapter);
				helper.enableRefresh();
				break;
			// Later pages are appended to the existing adapter, which relies on a message 7 having
			// built syzxAdapter first.
			case 8:
				list = (List<ArticleInfoBean>) msg.obj;
				syzxAdapter.add(list);
				helper.onRefreshCompleteBeta();
				break;
			case 9:
				// The message holds the page just fetched. A page of 7 items with PAGE_SIZE 10
				// means there are no further pages.
				if (((List<ArticleInfoBean>) msg.obj).size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			case 10:
				// A later page that failed or was asked offline is asked again by the next load.
				helper.onRefreshCompleteBeta();
				// The arg1 check skips a stale failure. If page 3 fails after a refresh has
				// already reset curPage to 1, curPage stays 1. If it fails while curPage is still
				// 3, curPage drops to 2 and the next load asks for 3 again.
				if (msg.arg1 == curPage)
					curPage--;
				break;
			// Runs on the handler's thread and reads the fields the workers wrote before posting;
			// each setter hides or rebuilds its own section.
			case 0:
				downLoadImage();
				setJiuWen();
				setArticle3List();
				setWineparty();
				setTopic();
				setIvTopImage();
			default:
				break;
			}
		}
	};

	/**
	 * Builds the load-more helper on mListView, so setUpRefreshListView must have run first.
	 * Reaching the bottom raises curPage and fetches that page. Load-more starts disabled, so
	 * nothing is asked before the first page arrives through message 7.
	 */
	private void initLoadMoreHelper() {
		//开启上拉加载更多功能的辅助类
		helper = new ListViewBottomMoreHelper(mListView, null, R.layout.view_listview_loadmore);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());//添加列表上下滚动监听器
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				getNewInfor(++curPage);
			}
		});
		helper.init();//该辅助类开始运作
		helper.disableRefresh();
	}

	/**
	 * Binds the list, header and load-more helper in the order each needs. It then wires the
	 * refresh and scroll listeners and the header buttons, and starts the first loads.
	 */
	private void initViews() {
		AutoFindId.findIdByView(this, convertView);
		mRefreshListView = (SwipeRefreshLayout) convertView.findViewById(R.id.id_sw_refresh);
		setUpRefreshListView();
		addTopView();
		initLoadMoreHelper();
		// Keeps the list without an adapter until message 7 installs the first page.
		mListView.setAdapter(null);
		// Consumes every touch on this header ScrollView, so it never scrolls by finger.
		topHolder.dissv.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		final MainActivity activity = (MainActivity) getActivity();
		// Follows the article list's scroll direction. Scrolling up hides the header search frame
		// and broadcasts com.save.show.state with show false; scrolling down shows it and
		// broadcasts true.
		helper.addOnScrollListener(new AbsListViewScrollDetector(mListView) {
			@Override
			public void onScrollUp() {
				context.sendBroadcast(new Intent("com.save.show.state").putExtra("show", false));
				topHolder.fl_search.setVisibility(View.GONE);
			}
			@Override
			public void onScrollDown() {
				context.sendBroadcast(new Intent("com.save.show.state").putExtra("show", true));
				topHolder.fl_search.setVisibility(View.VISIBLE);
			}
		});
		mRefreshListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clears both flags so that message -1 keeps the spinner until both new loads
				// finish.
				loadNewInfor = loadDataFinish = false;
				getData();
				getNewInfor();
			}
		});
		C.setUpRefreshLayout(context, mRefreshListView);
		// Cached header data is shown first. getData and getNewInfor then fetch current data,
		// which replaces it through messages 0 and 7.
		getDataByLocal();
		getData();
		getNewInfor();
		// Shows the default background from resources until downLoadImage supplies the real one.
		setBitmaap(topHolder.iv_beijing, null,0.0f);
		topHolder.btn_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(context,InformationActivity.class));
			}
		});
		//学堂
		topHolder.btn_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The activity starts only when UserInfoSaver.isLogin is true; otherwise this
				// listener does nothing.
				if (UserInfoSaver.isLogin(context))startActivity(new Intent(context,XuetangActivity.class));
			}
		});
		//工具箱
		topHolder.btn_gjx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(context,GrapeToolkitActivity.class));
			}
		});
		//酒会
		topHolder.btn_jh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(context,WinePartyActivity.class));
			}
		});
		//拍卖
		topHolder.btn_pm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same login check as the learning button.
				if (UserInfoSaver.isLogin(context))startActivity(new Intent(context,AuctionActivity.class));
			}
		});
		topHolder.fl_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				G.startActivity(activity,SearchActivity.class);
			}
		});
		topHolder.edit_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				G.startActivity(activity,SearchActivity.class);;
			}
		});
	}

	/**
	 * Finds the list and sets its look; it must run before addTopView and initLoadMoreHelper,
	 * which both use mListView.
	 */
	private void setUpRefreshListView() {
		mListView = (ListView) convertView.findViewById(R.id.listview);
		C.setListViewStyle(mListView);
		mListView.setDividerHeight(0);
		mListView.setScrollingCacheEnabled(false);
	}

	/** 先用本地缓存的数据显示 */
	private void getDataByLocal() {
		// Reads the stored reply for the same request instead of going to the network. A missing
		// key or parse failure stops the parse at that point: fields already assigned keep their
		// new values, message 0 is not sent, and the header stays as it was.
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs httpArg = new HttpArgs("Article","getNoticeArticleList");
					httpArg.put("uid",UserInfoSaver.getUid());
					JSONObject jObject = new JSONObject(NetAide.getJsonLocal(httpArg));
					jObject = jObject.getJSONObject("data");
					backimg = jObject.getString("backimg");
					G.look("backimg="+backimg);
					jiuwenList = MJsonUtils.getCommonList(Sjiuwen.class,jObject.getJSONArray("article1"));
					article3List = MJsonUtils.getCommonList(Article3Bean.class,jObject.getJSONArray("article3"));
					winepartylist = MJsonUtils.getCommonList(Sjiuhui.class,jObject.getJSONArray("wineparty"));
					adslist = MJsonUtils.getCommonList(Shguanggao.class,jObject.getJSONArray("carousel"));
					topicList = MJsonUtils.getCommonList(WeiBoInfoBean.class,jObject.getJSONArray("topiclist"));
					ytBean = MJsonUtils.getJsonBean(YearTopTotal.class,jObject.getJSONObject("annual"));
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches the header data through NetAide.getJSONByParaWLocal when a network is available and
	 * parses it as getDataByLocal does. With or without a network, and whether or not parsing
	 * succeeds, it sets loadDataFinish and posts message -1 so that a running refresh can end.
	 */
	protected void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs httpArg = new HttpArgs("Article","getNoticeArticleList");
						httpArg.put("uid",UserInfoSaver.getUid());
						JSONObject jObject = new JSONObject(NetAide.getJSONByParaWLocal(httpArg));
						jObject = jObject.getJSONObject("data");
						backimg = jObject.getString("backimg");
						G.look("backimg="+backimg);
						jiuwenList = MJsonUtils.getCommonList(Sjiuwen.class,jObject.getJSONArray("article1"));
						article3List = MJsonUtils.getCommonList(Article3Bean.class,jObject.getJSONArray("article3"));//推荐
						winepartylist = MJsonUtils.getCommonList(Sjiuhui.class,jObject.getJSONArray("wineparty"));//酒会
						adslist = MJsonUtils.getCommonList(Shguanggao.class,jObject.getJSONArray("carousel"));//广告
						topicList = MJsonUtils.getCommonList(WeiBoInfoBean.class,jObject.getJSONArray("topiclist"));//话题
						ytBean = MJsonUtils.getJsonBean(YearTopTotal.class,jObject.getJSONObject("annual"));//年度排行榜
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Set after the try, so a failed parse still counts as finished.
					loadDataFinish = true;
					handler.sendEmptyMessageDelayed(-1, 100);
				}
			});
		}else{
			loadDataFinish = true;
			handler.sendEmptyMessageDelayed(-1, 100);
		}
	}

	/**
	 * Finish flags for the two loads started by a refresh; worker threads write them and message
	 * -1 reads them.
	 */
	boolean loadDataFinish,loadNewInfor = false;
	/**
	 * Restarts the article list: page 1 travels as message 7, which replaces the adapter.
	 */
	protected void getNewInfor() {
		curPage = 1;
		getNewInfor(curPage);
	}
	/**
	 * Fetches one article page for cid 0 with PAGE_SIZE items. The page travels as message 7 or 8,
	 * then as 9 when the reply status is 9999. Failures, and offline requests for later pages,
	 * send 10 with the page in arg1. Every call ends by setting loadNewInfor and posting -1.
	 */
	final void getNewInfor(final int page) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs httpArg = new HttpArgs("Article", "getArticleList");
						httpArg.put("uid", UserInfoSaver.getUid());
						httpArg.put("cid", "0");
						httpArg.put("pagenum", page+"");
						httpArg.put("pagesize", "" + PAGE_SIZE);
						String json = NetAide.getJSONByPara(httpArg);
						// Each page travels in its own message, so overlapping requests keep
						// their pages apart.
						List<ArticleInfoBean> pageList = MJsonUtils.getCommonList(ArticleInfoBean.class, json);
						handler.obtainMessage(page == 1 ? 7 : 8, pageList).sendToTarget();
						JSONResult result = new JSONResult(json);
						// Sent after the 7 or 8 for the same page, and the handler takes messages
						// in order. So a short first page is first enabled by 7 and then disabled
						// here; in the reverse order, 7 would turn load-more back on.
						if (result.getStatus() == 9999) handler.obtainMessage(9, pageList).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						// A failed first page sends nothing here, so the list keeps what it
						// showed.
						if (page > 1) handler.obtainMessage(10, page, 0).sendToTarget();
					}
					loadNewInfor = true;
					handler.sendEmptyMessageDelayed(-1, 100);
				}
			});
		}else{
			// Offline, a later page is handed back at once so that curPage does not run ahead.
			if (page > 1) handler.obtainMessage(10, page, 0).sendToTarget();
			loadNewInfor = true;
			handler.sendEmptyMessageDelayed(-1, 100);
		}
	}

	/**
	 * Crops the lower part of the bitmap and sets it as the view's background, using
	 * R.drawable.news_backg when bmp is null. scaleHeight is one twelfth of the height; the crop
	 * starts at row 7·scaleHeight and is 5·scaleHeight tall. A 1200-pixel-high image gives
	 * scaleHeight 100 and rows 700 to 1199. A 100-pixel image gives scaleHeight 8 and rows 56 to
	 * 95, so integer division leaves out the last 4 rows.
	 */
	final void setBitmaap(ImageView iv, Bitmap bmp, float scale) {
		if (bmp ==null) bmp = BitmapFactory.decodeResource(RedWineApplication.applicationContext.getResources(), R.drawable.news_backg);
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		G.look("width=" + width);
		G.look("height=" + height);
		if (height > 0 && width > 0) {
			int scaleHeight = height / 12;
			int h = scaleHeight * 5;
			G.look("h=" + h);
			// Images under 12 pixels high give scaleHeight 0 and h 0. They are skipped, since
			// createBitmap rejects a zero height.
			if (h > 0) {
				Bitmap h_bg = Bitmap.createBitmap(bmp, 0, scaleHeight * 7, width, h);
				iv.setBackgroundDrawable(new BitmapDrawable(RedWineApplication.applicationContext.getResources(), h_bg));
			}
		}
	}

	/**
	 * Looks for the background image under C.getDownloadPath, with a file name from
	 * G.urlToFileName(backimg). If the file is missing, it downloads backimg there with HttpUtils
	 * and continues in the callback. Either way it broadcasts com.android.redwine.change.topimage
	 * with the file path and sets the cropped image on iv_beijing.
	 */
	final void downLoadImage() {
		String localPth = C.getDownloadPath()+G.urlToFileName(backimg);
		File localFile = new File(localPth);
		if (localFile.exists()) {
			G.look("downLoadImage localFile.getPath()=="+localFile.getPath());
			context.sendBroadcast(new Intent("com.android.redwine.change.topimage").putExtra("backimg", localFile.getPath()));
			try {
				FileInputStream fis = new FileInputStream(new File(localFile.getPath()));
				// If the file cannot be decoded, decodeStream returns null and setBitmaap uses its
				// default drawable.
				Bitmap bitmap = BitmapFactory.decodeStream(fis);
				fis.close();
				setBitmaap(topHolder.iv_beijing, bitmap,0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			new HttpUtils().download(backimg, localPth, new RequestCallBack<File>() {
				@Override
				public void onFailure(HttpException paramHttpException, String arg1) {
					// A failed download only logs; the background keeps whatever was set before.
					G.look("onFailureonFailureonFailure");
					G.look("arg1==" + arg1);
				}
				@Override
				public void onSuccess(ResponseInfo<File> fileResponseInfo) {
					G.look("onSuccessonSuccessonSuccess");
					if (fileResponseInfo != null) {
						File file = fileResponseInfo.result;
						if (file != null) {
							G.look("downLoadImage file.getPath()=="+file.getPath());
							context.sendBroadcast(new Intent("com.android.redwine.change.topimage").putExtra("backimg", file.getPath()));
							try {
								FileInputStream fis = new FileInputStream(new File(file.getPath()));
								Bitmap bitmap = BitmapFactory.decodeStream(fis);
								fis.close();
								setBitmaap(topHolder.iv_beijing, bitmap,0);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Shows the annual ranking banner only when ytBean has a non-empty img. Height is width·3/25
	 * with integer division, so a 1080-pixel screen gives 129 pixels. The click listener reads
	 * ytBean at tap time, so it passes the url of whatever bean is current then.
	 */
	protected void setIvTopImage() {
		int scrrenWidth = mScrrenWidth;
		if (ytBean==null||G.isEmpty(ytBean.img)) {
			topHolder.iv_topimage.setVisibility(View.GONE);
		}else{
			topHolder.iv_topimage.setVisibility(View.VISIBLE);
			ivheight = scrrenWidth*3/25;

			LayoutParams layoutParams = (LayoutParams) topHolder.iv_topimage.getLayoutParams();
			layoutParams.height = ivheight;
			layoutParams.width = scrrenWidth;
			topHolder.iv_topimage.setLayoutParams(layoutParams);
			NetAide.setAsyncImage(topHolder.iv_topimage, ytBean.img);
			topHolder.iv_topimage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					context.startActivity(new Intent(context,YearTotalTOPListActivty.class).putExtra("url",ytBean.url));
				}
			});
		}
	}
	/**
	 * Last banner height computed by setIvTopImage; 0 until then.
	 */
	private int ivheight= 0;
	/**
	 * Hides the headline section for a null or empty list. Otherwise it clears the row and
	 * inflates one item per entry, so a rebuild never duplicates items.
	 */
	protected void setJiuWen() {
		if (G.isListNullOrEmpty(jiuwenList)) {
			topHolder.ll_toutiao_all.setVisibility(View.GONE);
		}else{
			topHolder.ll_toutiao_all.setVisibility(View.VISIBLE);
			topHolder.ll_toutiao.removeAllViews();
			for (final Sjiuwen sjiuwen : jiuwenList) {
				View layout = LayoutInflater.from(context).inflate(R.layout.item_fragment_toptoutiao, null);
				ToutiaoHolder holder = new ToutiaoHolder(layout);
				NetAide.setAsyncImage(holder.iv, sjiuwen.tm_images);
				holder.tv_title.setText(sjiuwen.title);
				holder.tv_details.setText(sjiuwen.message);
				layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// type_id chooses the target: 1 opens the article by id; 2 opens the shop
						// item, with wid as a string id. 3 opens the auction and 4 the wine party,
						// each with wid parsed as an int. Other values do nothing.
						switch (sjiuwen.type_id) {//1:酒文，2商城，3.拍卖，4，活动
						case 1:
							startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", sjiuwen.wid));
							break;
						case 2:
							ShopOrderInfoBean infoBean= new ShopOrderInfoBean();
							infoBean.setId(sjiuwen.wid);
							context.startActivity(new Intent(context,ShopOrderDetailsNewActivity.class).putExtra("infoBean", infoBean));
							break;
						case 3:
							AuctionInfoBean bean= new AuctionInfoBean();
							bean.setId(Integer.parseInt(sjiuwen.wid));
							context.startActivity(new Intent(context,AuctionNewDetailsActivity.class).putExtra("infoBean", bean).putExtra("noContent", true));
							break;
						case 4:
							WinePartyInfoBean infoBean2 = new WinePartyInfoBean();
							infoBean2.id = Integer.parseInt(sjiuwen.wid);
							infoBean2.title = sjiuwen.title;
							context.startActivity(new Intent(context,WinePartyDetailsActivity.class).putExtra("infoBean", infoBean2));
							break;
						default:
							break;
						}
					}
				});
				topHolder.ll_toutiao.addView(layout);
			}
		}
	}
	/**	推荐 */
	protected void setArticle3List() {
		// A null or empty list leaves the recommendation row as it was, while the other sections
		// hide. Otherwise the row is cleared and each bean adds a view chosen by type_id; type 2
		// and unknown types add nothing.
		if (!G.isListNullOrEmpty(article3List)) {
			topHolder.ll_tuijian.removeAllViews();
			for (int i = 0; i < article3List.size(); i++) {
				final Article3Bean bean = article3List.get(i);
				int type_id = bean.type_id;
				View layout;
				switch (type_id) {//1:酒文，2商城，3.拍卖，4，活动
				case 1:
					// Articles with cate_id above 20 use the layout with a summary line and
					// iv_topic; others use the compact layout. Both open NewArticleDetailsActivity
					// with wid and title, and both show the source row only when source is
					// non-empty.
					if (bean.cate_id>20) {
						layout = LayoutInflater.from(context).inflate(R.layout.fragment_zixundetails_item_new2, null);
						Zixun2Holder holder = new Zixun2Holder(layout);
						holder.tv_title.setText(bean.title);
						holder.tv_type.setText(bean.cate_name);
						holder.tv_topcontent.setText(bean.message);
						NetAide.setAsyncImage(holder.iv_topic, bean.tm_images);
						final ArticleInfoBean bean2 = new ArticleInfoBean();
						bean2.id = bean.wid;
						bean2.name = bean.title;
						layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								context.startActivity(new Intent(context,NewArticleDetailsActivity.class).putExtra("id", bean2.id).putExtra("title",bean2.name));
							}
						});
						if (!G.isEmpty(bean.source)) {
							holder.tv_from.setText("来源:"+bean.source);
							holder.tv_from.setVisibility(View.VISIBLE);
							holder.ll_from.setVisibility(View.VISIBLE);
						}else{
							holder.tv_from.setVisibility(View.GONE);
							holder.ll_from.setVisibility(View.GONE);
						}
					}else{
						layout = LayoutInflater.from(context).inflate(R.layout.fragment_zixundetailsnew2_item, null);
						ZixunHolder holder = new ZixunHolder(layout);
						if (!G.isEmpty(bean.source)) {
							holder.tv_from.setText("来源:"+bean.source);
							holder.tv_from.setVisibility(View.VISIBLE);
							holder.ll_from.setVisibility(View.VISIBLE);
						}else{
							holder.tv_from.setVisibility(View.GONE);
							holder.ll_from.setVisibility(View.GONE);
						}
						holder.tv_title.setText(bean.title);
						holder.tv_type.setText(bean.cate_name);
						NetAide.setAsyncImage(holder.iv_image, bean.tm_images);
						final ArticleInfoBean bean2 = new ArticleInfoBean();
						bean2.id = bean.wid;
						bean2.name = bean.title;
						layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								context.startActivity(new Intent(context,NewArticleDetailsActivity.class).putExtra("id", bean2.id).putExtra("title",bean2.name));
							}
						});
					}
					topHolder.ll_tuijian.addView(layout);
					break;
				case 2:
					break;
				case 3:
					// Type 0 uses the jinpai layout. Any other Type uses saipai, which also shows
					// the publisher, but only when Type is 1.
					if (bean.Type==0) {
						layout = LayoutInflater.from(context).inflate(R.layout.fragment_tuijianzixun_jinpai, null);
						AuctionViewHolder holder = new AuctionViewHolder(layout);
						NetAide.setAsyncImage(holder.iv_image,bean.tm_images);
						holder.tv_title.setText(bean.title);
						holder.tv_from.setText(getStatus(bean.getWeiPaiStatue(),bean));
						// Displayed price is bids times increment plus start price: 5 bids,
						// increment 10 and start 100 give 150.0.
						double pp = bean.Qipaiprice;
						try {
							pp = bean.TotalJoinCount*bean.TheRateofIncrease+bean.Qipaiprice;
						} catch (Exception e) {
						}
						holder.look_btn.setBackgroundResource(R.drawable.pm_orangebackground);
						// Label by status: 1 or 2 shows the current price, 4 the final price on a
						// green background, and any other status the start price. The price is
						// then appended, as in 当前价￥150.0.
						if (bean.getWeiPaiStatue()==1||bean.getWeiPaiStatue()==2) {
							holder.look_btn.setText("当前价￥");
						}else if(bean.getWeiPaiStatue()==4){
							holder.look_btn.setText("成交价￥");
							holder.look_btn.setBackgroundResource(R.drawable.pm_greenbackground);
						}else{
							holder.look_btn.setText("起拍价￥");
						}
						holder.look_btn.setTextColor(context.getResources().getColor(AuctionListNewAdater.getColorByStatus(bean.getWeiPaiStatue())));
						holder.look_btn.append(String.valueOf(pp));
						final AuctionInfoBean bean2 = new AuctionInfoBean();
						// An empty wid leaves the bean's id at its default.
						if (!G.isEmpty(bean.wid)) bean2.setId(Integer.parseInt(bean.wid));
						layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								context.startActivity(new Intent(context,AuctionNewDetailsActivity.class).putExtra("infoBean", bean2));
							}
						});
					}else{
						layout = LayoutInflater.from(context).inflate(R.layout.fragment_tuijianzixun_saipai, null);
						SPHolder holder = new SPHolder(layout);
						NetAide.setAsyncImage(holder.iv_image, bean.tm_images);
						double pp = bean.Qipaiprice;
						try {
							pp = bean.TotalJoinCount*bean.TheRateofIncrease+bean.Qipaiprice;
						} catch (Exception e) {
						}
						holder.tv_title.setText(bean.title);
						holder.look_btn.setText("起拍价￥"+bean.Qipaiprice);
						holder.look_btn.setTextColor(context.getResources().getColor(AuctionListNewAdater.getColorByStatus(bean.getWeiPaiStatue())));
						holder.look_btn.setBackgroundResource(R.drawable.pm_orangebackground);
						if (bean.getWeiPaiStatue()==1||bean.getWeiPaiStatue()==2) {
							holder.look_btn.setText("当前价￥");
						}else if(bean.getWeiPaiStatue()==4){
							holder.look_btn.setText("成交价￥");
							holder.look_btn.setBackgroundResource(R.drawable.pm_greenbackground);
						}else{
							holder.look_btn.setText("起拍价￥");
						}
						holder.look_btn.append(String.valueOf(pp));
						holder.tv_from.setText(getStatus(bean.getWeiPaiStatue(),bean));

						final AuctionInfoBean bean2 = new AuctionInfoBean();
						if (!G.isEmpty(bean.wid)) bean2.setId(Integer.parseInt(bean.wid));
						layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								context.startActivity(new Intent(context,AuctionNewDetailsActivity.class).putExtra("infoBean", bean2));
							}
						});
						if (!G.isEmpty(bean.nickname)&&bean.Type==1) {
							String content = "拍品发布者："+"<font color='#00A0E9'>" + bean.nickname+ "</font>";
							holder.tv_user.setText(Html.fromHtml(content));
							holder.tv_user.setVisibility(View.VISIBLE);
						}else{
							// INVISIBLE keeps the publisher line's space in the layout.
							holder.tv_user.setVisibility(View.INVISIBLE);
						}
					}
					topHolder.ll_tuijian.addView(layout);
					break;
				// Wine party recommendation with city and start time on one line; an empty wid
				// leaves the id at its default.
				case 4:
					layout = LayoutInflater.from(context).inflate(R.layout.fragment_tuijianzixun_jiuhui, null);
					JiuHuiHolder holder = new JiuHuiHolder(layout);
					holder.tv_from.setText(bean.City+" 开始时间:"+bean.stime);
					holder.tv_title.setText(bean.title);
					holder.tv_type.setText(bean.cate_name);
					NetAide.setAsyncImage(holder.iv_image, bean.tm_images);
					final WinePartyInfoBean bean2 = new WinePartyInfoBean();
					if (!G.isEmpty(bean.wid)) bean2.id = Integer.parseInt(bean.wid);
					bean2.title = bean.title;
					layout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							context.startActivity(new Intent(context,WinePartyDetailsActivity.class).putExtra("infoBean", bean2));
						}
					});
					topHolder.ll_tuijian.addView(layout);
					break;
				default:
					break;
				}
			}
		}
	}
	/**	话题 */
	protected void setTopic() {
		// Hides the topic section for a null or empty list, otherwise rebuilds it. Each topic
		// shows its title wrapped in # marks and opens by that title.
		if (!G.isListNullOrEmpty(topicList)) {
			topHolder.ll_topic_all.setVisibility(View.VISIBLE);
			topHolder.ll_topic.removeAllViews();
			for (final WeiBoInfoBean bean : topicList) {
				View layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_toptopictwo, null);
				TopicHolder holder = new TopicHolder(layout);
				holder.tv_details.setText(bean.shortdesc);
				holder.tv_title.setText("#"+bean.title+"#");
				holder.tv_nums.setText(bean.weibonums+"人参与");
				NetAide.setAsyncImage(holder.iv, bean.image);
				layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						context.startActivity(new Intent(context,TopicDetailsActivityff.class).putExtra("topic",bean.title));
					}
				});
				topHolder.ll_topic.addView(layout);
			}
		}else{
			topHolder.ll_topic_all.setVisibility(View.GONE);
		}
	}
	/**	酒会 */
	protected void setWineparty() {
		// Rebuilds the wine party row. A price gets the 起 suffix when addnum is above 1, so addnum
		// 2 with smoney 88 shows ￥88起.
		if (!G.isListNullOrEmpty(winepartylist)) {
			topHolder.ll_wineparty_all.setVisibility(View.VISIBLE);
			topHolder.ll_jiuhui.removeAllViews();
			for (final Sjiuhui sjiuhui : winepartylist) {
				View layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_topwinepartytwo, null);
				WinepartyHolder holder = new WinepartyHolder(layout);
				holder.tv_details.setText(sjiuhui.City+" 开始时间:"+sjiuhui.stime);
				holder.tv_title.setText(sjiuhui.title);
				if (sjiuhui.addnum>1)//价格显示
					holder.tv_price.setText("￥"+sjiuhui.smoney+"起");
				else
					holder.tv_price.setText("￥"+sjiuhui.smoney);
				NetAide.setAsyncImage(holder.iv, sjiuhui.tm_images);
				layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// The details bean is built on each tap from the item captured for that
						// row.
						WinePartyInfoBean infoBean = new WinePartyInfoBean();
						infoBean.id = Integer.parseInt(sjiuhui.wid);
						infoBean.title = sjiuhui.title;
						context.startActivity(new Intent(context,WinePartyDetailsActivity.class).putExtra("infoBean",infoBean));
					}
				});
				topHolder.ll_jiuhui.addView(layout);
			}
		}else{
			topHolder.ll_wineparty_all.setVisibility(View.GONE);
		}
	}
	/** 1、2:拍卖中，3:未开始，4:已结束 */
	public static String getStatus(int status,Article3Bean bean){
		int TotalJoinCount = bean.TotalJoinCount;//参与人数
		switch (status) {
		case 1:
		case 2:
			long endtime = DUtils.parseAuctionTime(bean.EndTimeStr);
			long nowtime = DUtils.parseAuctionTime(bean.NowTimeStr);
			if (bean.Type==0) {
				return "报价"+TotalJoinCount+"次,距结束:"+DUtils.getDistanceListTime(endtime-nowtime);
			}else{
				return "报价"+TotalJoinCount+"次\n"+"距结束:"+DUtils.getDistanceListTime(endtime-nowtime);
			}
		case 3:
			if (bean.Type==0) {
				return "开始时间"+":"+DUtils.getMdHm(DUtils.StrToDate(bean.StartTimeStr));
			}else{
				return "开始时间"+"\n"+DUtils.getMdHm(DUtils.StrToDate(bean.StartTimeStr));
			}
		case 4:
			if (bean.Type==0) {
				return "报价"+TotalJoinCount+"次 "+",拍卖结束";
			}else{
				return "报价"+TotalJoinCount+"次 "+"\n拍卖结束";
			}
		default:
			return "";
		}
	}

	/**
	 * Holder for jinpai auction rows; its annotated fields are looked up against the given view
	 * through AutoFindId.
	 */
	public class AuctionViewHolder {
		@FindId(R.id.po_sv_sheet)
		ImageView iv_image;
		@FindId(R.id.po_sv_title)
		TextView tv_title;
		@FindId(R.id.po_sv_details)
		TextView tv_from;
		@FindId(R.id.po_sv_type)
		private TextView tv_type;
		@FindId(R.id.po_sv_lookemall)
		Button look_btn;
		public AuctionViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**	酒会 */
	public class JiuHuiHolder{
		@FindId(R.id.po_sv_sheet)
		ImageView iv_image;
		@FindId(R.id.po_sv_title)
		TextView tv_title;
		@FindId(R.id.po_sv_details)
		TextView tv_from;
		@FindId(R.id.po_sv_lookemall)
		private Button look_btn;
		@FindId(R.id.po_sv_type)
		TextView tv_type;
		public JiuHuiHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**	赛拍 */
	public class SPHolder{
		@FindId(R.id.po_sv_sheet)
		ImageView iv_image;
		@FindId(R.id.po_sv_title)
		TextView tv_title;
		@FindId(R.id.po_sv_details)
		TextView tv_from;
		@FindId(R.id.po_sv_lookemall)
		Button look_btn;
		/**
		 * Publisher line, shown by setArticle3List only for Type 1 with a nickname.
		 */
		@FindId(R.id.po_sv_user)
		TextView tv_user;
		public SPHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**
	 * Bound once in addTopView; topHolder is then shared by every header setter and listener.
	 */
	public class TopViewHolder {
		@FindId(R.id.vp_top_viewpage)
		private LinearLayout ll_ad;
		@FindId(R.id.iv_top_img)
		ImageView iv_topimage;
		@FindId(R.id.ll_top_jiuhui)
		LinearLayout ll_jiuhui;
		@FindId(R.id.ll_top_toutiao)
		LinearLayout ll_toutiao;
		@FindId(R.id.ll_top_toutiao_all)
		LinearLayout ll_toutiao_all;
		@FindId(R.id.btn_top_info)
		TextView btn_info;
		@FindId(R.id.btn_top_question)
		TextView btn_question;
		@FindId(R.id.btn_top_gjx)
		TextView btn_gjx;
		@FindId(R.id.btn_top_jh)
		TextView btn_jh;
		@FindId(R.id.btn_top_pm)
		TextView btn_pm;
		@FindId(R.id.iv_top_beijin)
		ImageView iv_beijing;
		@FindId(R.id.btn_top_search)
		Button edit_search;
		@FindId(R.id.frl_search_click)
		FrameLayout fl_search;
		@FindId(R.id.ll_top_tuijian)
		LinearLayout ll_tuijian;
		@FindId(R.id.hsv_jiuhui)
		HorizontalScrollView hsv_jiuhui;
		@FindId(R.id.hsv_toutiao)
		HorizontalScrollView hsv_toutiao;
		@FindId(R.id.hsv_topic)
		HorizontalScrollView hsv_topic;
		@FindId(R.id.ll_topic)
		LinearLayout ll_topic;
		@FindId(R.id.ll_wineparty_all)
		LinearLayout ll_wineparty_all;
		@FindId(R.id.ll_topic_all)
		LinearLayout ll_topic_all;
		/**
		 * ScrollView whose touches initViews consumes.
		 */
		@FindId(R.id.dissv)
		ScrollView dissv;
		public TopViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**	话题 */
	public class TopicHolder {
		@FindId(R.id.iv_details_img)
		ImageView iv;
		@FindId(R.id.tv_details_message)
		TextView tv_details;
		@FindId(R.id.po_sv_title)
		TextView tv_title;
		@FindId(R.id.tv_details_nums)
		TextView tv_nums;
		public TopicHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**
	 * Holder for one headline item inflated by setJiuWen.
	 */
	public class ToutiaoHolder {
		@FindId(R.id.iv_details_img)
		RoundCornerImageView iv;
		@FindId(R.id.po_sv_title)
		TextView tv_title;
		@FindId(R.id.tv_details_message)
		TextView tv_details;
		public ToutiaoHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**	推荐 */
	public class TuijianHolder{
		@FindId(R.id.po_sv_title)
		private TextView tv_title;
		@FindId(R.id.po_sv_details)
		private TextView tv_from;
		@FindId(R.id.po_sv_sheet)
		private ImageView iv_image;
		@FindId(R.id.details)
		private TextView tv_content;
		@FindId(R.id.po_sv_type)
		private TextView tv_type;
		public TuijianHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**	酒会 */
	public class WinepartyHolder {
		@FindId(R.id.iv_details_img)
		RoundCornerImageView iv;
		@FindId(R.id.po_sv_title)
		TextView tv_title;
		@FindId(R.id.tv_details_message)
		TextView tv_details;
		/**
		 * Price text, with the 起 suffix added by setWineparty when addnum is above 1.
		 */
		@FindId(R.id.tv_details_price)
		TextView tv_price;
		public WinepartyHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**
	 * Holder for type 1 recommendations with cate_id above 20.
	 */
	public class Zixun2Holder {
		@FindId(R.id.po_sv_title)
		TextView tv_title;
		@FindId(R.id.po_sv_details)
		TextView tv_from;
		@FindId(R.id.ll_from) 
		LinearLayout ll_from;
		@FindId(R.id.po_sv_type)
		TextView tv_type;
		@FindId(R.id.top_contenttiaozhuan)
		TextView tv_topcontent;
		@FindId(R.id.iv_topic)
		ImageView iv_topic;
		public Zixun2Holder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**
	 * Holder for the compact layout used by type 1 recommendations with cate_id of 20 or less.
	 */
	public class ZixunHolder {
		@FindId(R.id.po_sv_title)
		TextView tv_title;
		@FindId(R.id.po_sv_details)
		TextView tv_from;
		@FindId(R.id.ll_from)
		LinearLayout ll_from;
		@FindId(R.id.po_sv_type)
		TextView tv_type;
		@FindId(R.id.po_sv_sheet)
		ImageView iv_image;
		public ZixunHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}
}
