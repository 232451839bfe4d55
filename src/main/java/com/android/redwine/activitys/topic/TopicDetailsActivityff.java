/*
 * Shows one topic: a header with its image, HTML content, counts and a row of viewer avatars,
 * above a paged list of posts under it. initViews starts LoadTopicTask through getData.
 * MessageHandler, on the main thread, builds the header when the topic arrives and then starts
 * LoadWeiboTask for page 1; later pages come from the bottom helper. The listener and task classes
 * beside this one share the activity's package-private state: curPage, the isGood and isimage
 * filters, the loaded bean, list and adapter. Page 1 replaces the adapter, while later pages
 * append to it.
 */
package com.android.redwine.activitys.topic;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.TopicCommentAdapter;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.beans.ScanUserBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.constans.MShareHelper.SimpleShareContent;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicDetailsActivityff extends BaseActivity {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Registered in initViews and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver refreshreceiver = new RefreshReceiver(this);
	private int isFirstChange = 1;
	/**
	 * Page of posts most recently requested. BottomRefreshListener bumps it, a failed load rolls
	 * it back, and tab switches reset it to 1; MessageHandler drops later pages that don't match
	 * it.
	 */
	int curPage;
	/**
	 * Created with the activity on the main thread, so the worker tasks reach the UI only through
	 * its messages.
	 */
	Handler handler = new MessageHandler(this);

	/**
	 * Filter flag read by LoadWeiboTask; the tab listeners keep at most one of isimage and isGood
	 * set.
	 */
	boolean isimage;
	public static final String refreshWeiboList = "com.refresh.weibolist";
	@FindId(R.id.lv)
	ListView mListView;
	View headView;
	/**
	 * Written by LoadTopicTask on a worker thread, and read on the main thread after message 1.
	 */
	WeiBoInfoBean bean;
	ViewHolder vh;
	TopicCommentAdapter adapter;
	ListViewBottomMoreHelper helper;
	@FindId(R.id.ll_publishcomment)
	private LinearLayout ll_publishcomment;
	@FindId(R.id.refresh_Layout)
	SwipeRefreshLayout swipeRl;
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	/**
	 * Comment count shown in the header; it is seeded from bean.weibonums and raised by
	 * RefreshReceiver.
	 */
	int total;

	private int iconWidth;
	private int imageWidth;
	private int iconDistance;
	/**
	 * 屏幕宽度（像素）
	 */
	int mScrrenWidth;

	@FindId(R.id.tv_title)
	private TextView tv_title;
	@FindId(R.id.imgshare)
	private ImageView imgshare;
	MShareHelper shareHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_topicdetails_ff);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initViews();
	}

	private void initViews() {
		mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.a1);
		getSupportActionBar().setTitle("");
		MobclickAgent.onEvent(this, "squareLookHuatiDetailsPage_002");
		// Runs before the first use of the @FindId fields below, such as mListView and swipeRl.
		AutoFindId.findId(context);
		registerReceiver(refreshreceiver, new IntentFilter(TopicDetailsActivityff.refreshWeiboList));
		measureIconLength();
		shareHelper = new MShareHelper(context);
		mScrrenWidth = this.getResources().getDisplayMetrics().widthPixels;
		// Worked example at 1080 px wide, if dip2px(5) gives 15: the single image is 1080x720, the
		// two-up width is (1080-15)/2 = 532, the half height is (720-15)/2 = 352, and the
		// three-column width is (1080-15)/3 = 355.
		image1width = mScrrenWidth;
		image1height = 2 * mScrrenWidth / 3;
		imagecy2width = (mScrrenWidth - Utils.dip2px(context, 5)) / 2;
		imagecy2height = (image1height - Utils.dip2px(context, 5)) / 2;
		imagecy3width = (mScrrenWidth - Utils.dip2px(context, 5)) / 3;
		mListView.setDivider(new ColorDrawable(RUtils.getColor(context, R.color.gray3)));
		mListView.setDividerHeight(DensityUtil.dip2px(context, 10));
		C.setListViewStyle(mListView);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);

		headView = View.inflate(context, R.layout.act_topicdetails_head, null);
		vh = new ViewHolder(this, headView);
		// The header is added before setAdapter, which older ListView versions require, and it
		// stays hidden until the topic loads.
		mListView.addHeaderView(headView);
		headView.setVisibility(View.GONE);
		// Starts with an empty list; MessageHandler swaps in a new adapter when page 1 arrives.
		adapter = new TopicCommentAdapter(context, list);
		mListView.setAdapter(adapter);
		swipeRl.setOnRefreshListener(new RefreshListener(this));
		C.setUpRefreshLayout(context, swipeRl);
		// helper is built after getData starts; this holds because handler messages run on the
		// main thread, and only after initViews returns.
		getData();
		initLoadMoreHelper();
		ll_publishcomment.setOnClickListener(new CommentClickListener(this));
	}

	private void measureIconLength() {
		imageWidth = DensityUtil.getWidthInPx(context);
		iconDistance = DensityUtil.dip2px(context, 3);
		// Fits eleven icons and ten gaps into the width less 20dp: at 1080 px, with dip2px(20) =
		// 60 and iconDistance 9, it gives (1080-60-90)/11 = 84.
		iconWidth = (imageWidth - DensityUtil.dip2px(context, 20) - 10 * iconDistance) / 11;
	}

	boolean isGood = false;
	private List<WeiBoInfoBean> alladapteroldlist = new ArrayList<WeiBoInfoBean>();
	List<WeiBoInfoBean> shenghuifuadapteroldlist = new ArrayList<WeiBoInfoBean>();

	/**
	 * 获取话题下的动态列表
	 *
	 * @param pageNum 页码
	 */
	final void getList(int pageNum) {
		// Offline, the page counts as failed: curPage is rolled back as in LoadWeiboTask, and a
		// delayed -1 ends the footer load.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new LoadWeiboTask(this, pageNum));

		} else {
			if (pageNum > 1 && pageNum == curPage)
				curPage = pageNum - 1;
			handler.sendEmptyMessageDelayed(-1, 100);
			helper.dealOnErrorThing(pageNum, handler);
		}
	}

	/**
	 * Builds one avatar cell, whose position comes from indexOf. The first cell has no left
	 * margin. Cell index 10 becomes the count overlay that opens the full viewer list, and the
	 * other cells jump to that user's center.
	 */
	private View getDiggView(ScanUserBean bean, final ArrayList<ScanUserBean> diggList) {
		FrameLayout layout = new FrameLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconWidth, iconWidth);
		int index = diggList.indexOf(bean);
		if (index != 0) {
			params.leftMargin = iconDistance;
		}
		layout.setLayoutParams(params);
		RoundImageView image = new RoundImageView(context);
		image.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		image.setScaleType(ScaleType.CENTER_CROP);
		NetAide.setAsyncImage(image, bean.avatar_image);
		layout.addView(image);
		if (index == 10) {
			TextView tv = new TextView(context);
			tv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			tv.setTextColor(Color.WHITE);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setText(this.bean.diggnums + "");
			tv.setShadowLayer(1, 2, 2, RUtils.getColor(context, R.color.black1));
			layout.addView(tv);
			layout.setOnClickListener(new DiggClickListener(this, diggList));
		} else {
			// 绑定跳转用户中心监听
			C.addJumpUserCenterListener(layout, bean.uid);
		}
		layout.setTag(bean);
		return layout;
	}

	/**
	 * Offline, only a delayed -1 with arg1 1 is posted, which stops the pull-to-refresh spinner.
	 */
	final void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new LoadTopicTask(this));
		} else {
			handler.sendMessageDelayed(handler.obtainMessage(-1, 1, 0), 500);
		}
	}

	final void getList() {
		curPage = 1;
		getList(curPage);
	}

	private void initLoadMoreHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null, R.layout.foot_info);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new BottomRefreshListener(this));
		// Bottom loading stays off until MessageHandler sees a full first page of 10.
		helper.init();
		helper.disableRefresh();
	}

	/**
	 * Called from MessageHandler message 1 after bean is set. It runs again on each
	 * pull-to-refresh, so its listeners and views are reset each time.
	 */
	final void initHeadView() {
		tv_title.setText("#" + bean.title + "#");

		total = bean.weibonums;
		// A zero count shows the bare label, with no number.
		if (total == 0) {
			vh.tv_canyutotal.setText("参与者发布");
		} else {
			vh.tv_canyutotal.setText("参与者发布(" + total + ")");
		}
		int godnums = bean.godnums;
		if (godnums == 0) {
			vh.tv_goodtotal.setText("神回复");
		} else {
			vh.tv_goodtotal.setText("神回复(" + godnums + ")");
		}
		int imgweibos = bean.imgweibos;
		if (imgweibos == 0) {
			vh.tv_hasimage.setText("带图评论");
		} else {
			vh.tv_hasimage.setText("带图评论(" + imgweibos + ")");
		}
		vh.ll_huati.setOnClickListener(new TopicClickListener(this));
		vh.ll_shenhui.setOnClickListener(new GoodClickListener(this));
		vh.ll_hasimage.setOnClickListener(new ImageClickListener(this));
		NetAide.setAsyncImage(vh.top_iv, bean.image);
		vh.top_iv.setOnClickListener(new TopImageClickListener(this));
		NetAide.setAsyncImage(vh.publisher_iv, bean.avatar_image);
		vh.tv_intro.setText("话题来自:" + bean.nickname);
		NetAide.setUpWebView(vh.tv_content);
		C.makeWebViewClickable(vh.tv_content);
		vh.tv_content.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		vh.tv_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置滚动条
		vh.tv_content.setVerticalScrollBarEnabled(false);
		vh.tv_content.setVerticalScrollbarOverlay(false);
		vh.tv_content.setHorizontalScrollBarEnabled(false);
		vh.tv_content.setHorizontalScrollbarOverlay(false);
		// 启用插件
		vh.tv_content.getSettings().setPluginState(WebSettings.PluginState.ON);
		vh.tv_content.loadDataWithBaseURL(null, bean.content, "text/html", "utf-8", null);
		// When viewnums is 0, the text keeps its prior value.
		if (bean.viewnums != 0)
			vh.tv_weiguannums.setText("围观次数:" + bean.viewnums + "次");
		// 显示发布时间

		vh.tv_publishtime.setText("发布时间:" + bean.addtime);
		// Cleared and refilled each time the header is rebuilt on pull-to-refresh. The row holds
		// eleven avatars.
		vh.ll_zans.removeAllViews();
		if (bean.scanuser != null) {
			// Stops after index 10, matching the eleven-way split in measureIconLength.
			for (ScanUserBean user : bean.scanuser) {
				if (bean.scanuser.indexOf(user) > 10)
					break;
				vh.ll_zans.addView(getDiggView(user, bean.scanuser));
			}
		}
		SimpleShareContent content = new SimpleShareContent();
		content.setDescription(bean.title);
		content.setImage(bean.image);
		content.setTitle(bean.title);
		content.setUrl("http://mp.wineshop.example/wapwine.php/Topic/topicdetail/id/" + bean.id);
		shareHelper.setShareContent(content);
		imgshare.setOnClickListener(new ShareClickListener(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshreceiver);
		super.onDestroy();
	}

	/**
	 * Holds only the latest page, set by MessageHandler; the adapter keeps the accumulated posts.
	 */
	List<WeiBoInfoBean> list = new ArrayList<WeiBoInfoBean>();

	/**
	 * 每次加载新评论后,将其逆转
	 */
	final void reverseCommentList() {
		// Reverses each post's comment list in place, so [c1, c2, c3] becomes [c3, c2, c1]. Since
		// list is replaced by each new page, every page is reversed once.
		if (G.isListNullOrEmpty(list)) {
			return;
		}
		for (WeiBoInfoBean bean : list) {
			ArrayList<Hotcomment> commentlist = bean.commentlist;
			if (G.isListNullOrEmpty(commentlist)) {
				continue;
			}
			Collections.reverse(commentlist);
		}
	}

	private int image1width;
	private int image1height;
	private int imagecy2height;
	private int imagecy2width;
	private int imagecy3width;

	/**
	 * Chooses the post's layout and image sizes from the precomputed fields. Type 1 or no images
	 * gives one full image, and so does a single image. Two images give two half-width columns.
	 * Three or more give a wide left image beside a narrow half-height one. At 1080 px wide, three
	 * images give 710x720 and 355x352.
	 */
	final void setItemType(WeiBoInfoBean bean) {
		if (bean.type == 1 || G.isListNullOrEmpty(bean.images)) {
			bean.image1width = image1width;
			bean.image1height = image1height;
			bean.itemType = 1;
			return;
		}
		if (bean.images.size() == 1) {
			bean.itemType = 1;
			bean.image1width = image1width;
			bean.image1height = image1height;
		}
		if (bean.images.size() == 2) {
			bean.itemType = 2;
			bean.image1width = imagecy2width;
			bean.image1height = image1height;
			bean.image2width = imagecy2width;
			bean.image2height = image1height;
		}
		if (bean.images.size() >= 3) {
			bean.itemType = 3;
			bean.image1width = imagecy3width * 2;
			bean.image1height = image1height;
			bean.image2width = imagecy3width * 1;
			bean.image2height = imagecy2height;
		}
	}
}
