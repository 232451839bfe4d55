/*
 * Shows one post with its image grid, a paged comment list under a header view and a reply bar,
 * and lets the user like, reply to, copy or report comments and share the linked wine to several
 * social channels. onCreate wires the share SDKs and share dialog, list header, pull-to-refresh,
 * page loader, long-press comment menu, location client and a like-change broadcast receiver.
 * Network work runs through TDUtils.execute as separate task classes, each normally started only
 * after a connectivity check. Static helpers take the activity as a parameter so those listener
 * and task classes can call back into it. The comment-menu callbacks share clickedComment and
 * selectedItemView and dereference both, so these must be set before the menu is shown.
 */
package com.android.redwine.activitys.message;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.ChoosePerson2AtActivity;
import com.android.redwine.activitys.PostCommentActivity;
import com.android.redwine.adapters.CommentAdapter2;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.constans.ListViewStyler;
import com.android.redwine.ui.CommentActionListener;
import com.android.redwine.ui.CommentMenuDialog;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.CommonUtils;
import com.android.redwine.utils.ConfirmCallback;
import com.android.redwine.utils.ConfirmDialog;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.ListLoadHelper;
import com.android.redwine.utils.NetworkUtils;
import com.android.redwine.utils.ParamEncoder;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.ZanUtils;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.pelsalix.rouge.R;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LookWeiboActivity extends BaseActivity implements CommentActionListener {

	Hotcomment selectedComment;
	List<WineInfoBean> wineList;
	/**
	 * Side length in pixels of each thumbnail in the multi-image grid, fixed once in onCreate from
	 * the screen width.
	 */
	private int imageSize;
	Dialog shareDialog;
	@FindId(R.id.share_wine)
	Button shareWineButton;
	@FindId(R.id.lookweibo_listpage_share)
	Button shareButton;
	@FindId(R.id.pageload_layout)
	LinearLayout emptyLayout;
	@FindId(R.id.lookweibo_listpage_doreply_bottom)
	LinearLayout replyLayout;
	@FindId(R.id.lookweibo_listpage_reply_content)
	EditText replyEditText;
	@FindId(R.id.lookweibo_listpage_like)
	Button zanCountButton;
	@FindId(R.id.lookweibo_listpage_replyuser)
	LinearLayout bottomLayout;
	@FindId(R.id.lookweibo_listpage_send)
	Button sendButton;
	@FindId(R.id.lookweibo_listpage_location)
	private Button locationButton;
	@FindId(R.id.lookweibo_listpage_location_text)
	TextView locationText;
	View headerView;
	HeaderHolder headerHolder;
	@FindId(R.id.lookweibo_listpage_pull_refresh_list)
	PullToRefreshListView pullRefreshListView;
	ListView listView;
	int pageCount;
	int currentPage;
	private final int pageSize = 10;

	List<String> imageUrls;// 图片地址列表
	String weiboId;
	WeiBoInfoBean weiboInfo;

	CommentAdapter2 commentAdapter;
	ListLoadHelper pageLoader;
	List<Hotcomment> hotComments = new ArrayList<Hotcomment>();
	List<Hotcomment> comments = new ArrayList<Hotcomment>();

	WineInfoBean wineInfo;
	IWXAPI wxApi;
	boolean isRefreshing = false;
	/**
	 * Set by onReplyComment and read by replyWeibo to tell a reply to a chosen comment from a
	 * reply to the post itself; cleared through clearReplyFlag.
	 */
	boolean hasReplied = false;// 是否在回复某条评论
	boolean needRefresh = false;
	Tencent tencentApi;
	CommentMenuDialog commentMenuDialog;
	/**
	 * Current comment page; refreshComments puts it back to 1, independent of the pageIndex
	 * argument passed to loadComments.
	 */
	int pageIndex = 1;

	final Handler handler = new WeiboHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/********************** Wechat *************************************/
		wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
		wxApi.registerApp(WXEntryActivity.APP_ID);
		setContentView(R.layout.pagelayout_lookweibo_listpage);

		/********************** Tencent *************************************/
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		/********************** SINA WEIBO *************************************/
		weiboShareApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		/********************** SHARE DIALOG *************************************/
		shareDialog = CommonUtils.createDialog(context, R.layout.dialog_share);
		// Buttons live inside the dialog's own layout, so they are looked up from the dialog
		// window's decor view, not from the activity.
		View shareRoot = shareDialog.getWindow().getDecorView();
		shareRoot.findViewById(R.id.dialog_cancel).setOnClickListener(new ShareCancelListener(
				this));

		shareRoot.findViewById(R.id.share_to_qq).setOnClickListener(new ShareQQListener(
				this));

		shareRoot.findViewById(R.id.share_to_qqzone).setOnClickListener(
				new ShareQzoneListener(this));

		shareRoot.findViewById(R.id.share_to_weixin).setOnClickListener(
				new ShareWeixinListener(this));
		shareRoot.findViewById(R.id.share_to_weixin_pyq).setOnClickListener(
				new ShareWeixinTimelineListener(this));
		shareRoot.findViewById(R.id.share_to_weibo).setOnClickListener(
				new ShareWeiboListener(this));
		shareRoot.findViewById(R.id.share_to_message).setOnClickListener(
				new ShareMessageListener(this));
		shareRoot.findViewById(R.id.share_to_email).setOnClickListener(
				new ShareEmailListener(this));
		shareRoot.findViewById(R.id.share_to_copy_link).setOnClickListener(
				new ShareCopyLinkListener(this));

		DisplayMetrics displaymetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(
				displaymetrics);
		// Three thumbnails per row share the width left after 26dp of margins and gaps; e.g. 1080
		// px wide at density 3 gives (1080 - 78) / 3 = 334 px each, with integer division dropping
		// any remainder.
		imageSize = (displaymetrics.widthPixels - DensityUtil.dip2px(context, 26)) / 3;

		// This is the legacy android.text.ClipboardManager, whose setText is what onCopyComment
		// uses.
		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		ActivityUtils.addActivity(context);
		// Called before pullRefreshListView and the other @FindId fields are first read below.
		bindViews();
		// The post to show comes only from the launching intent; it is null if the extra is
		// absent.
		weiboId = getIntent().getStringExtra("weiboId");

		listView = (ListView) pullRefreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(0);
		headerView = LayoutInflater.from(context).inflate(
				R.layout.lookweibo_listview_header, null);
		headerHolder = new HeaderHolder(this, headerView);
		loadWineData();

		// The header is added before setAdapter, the order older ListView versions require for
		// header views.
		listView.addHeaderView(headerView);

		listView.setAdapter(null);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);

		// 设置PullRefreshListView下拉加载时的显示内容
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		pullRefreshListView.setOnRefreshListener(new PullRefreshListener(this));

		pullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(
				context.getResources().getDrawable(R.drawable.refresh_bg));

		pageLoader = new ListLoadHelper(listView);
		pageLoader
				.setLoadListener(new LoadMoreListener(this));
		pageLoader.init();
		// init then reset puts the page loader into its starting state before any page is
		// requested.
		pageLoader.reset();
		ListViewStyler.apply(pullRefreshListView);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		replyEditText.addTextChangedListener(new ReplyTextWatcher(
				this));

		commentMenuDialog = new CommentMenuDialog(this);
		// A long press on a comment opens commentMenuDialog, whose cancel listener is set next so
		// cancelling also restores the row state.
		listView.setOnItemLongClickListener(new CommentLongClickListener(this));
		commentMenuDialog.setOnCancelListener(new MenuCancelListener(this));

		headerHolder.actionView.setOnClickListener(new HeaderActionClickListener(this));

		// Bound to the application context rather than the activity.
		locationClient = new LocationClient(getApplicationContext());
		locationListener = new WineLocationListener(this);

		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		// With a 1000 ms span the client keeps locating every second until stopped, which
		// setLocationText does on the first non-blank address and onDestroy does on exit.
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		locationClient.setLocOption(option);

		IntentFilter intentFilter = new IntentFilter(
				"com.android.redwine.zanorcancelzan");
		// Registered as the last step of onCreate and unregistered in onDestroy, so like changes
		// made on other screens reach this page only while it exists.
		registerReceiver(zanReceiver, intentFilter);
	}

	/**
	 * Initialised with the instance, so the receiver already exists when onCreate registers it.
	 */
	private BroadcastReceiver zanReceiver = new ZanChangeReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.stop();
		unregisterReceiver(zanReceiver);
		cleanUp();
	}

	@Override
	protected void onPause() {
		// Leaving the screen collapses the reply bar and brings back the bottom action bar.
		replyLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
		super.onPause();
	}

	final void loadWineData() {
		// Offline, the wine data is simply not loaded and no message is shown.
		if (!NetworkUtils.isConnected(context)) {
			return;
		}
		TDUtils.execute(new LoadWineTask(this));

	}

	private void loadComments(int pageIndex) {
		if (NetworkUtils.isConnected(context)) {
			TDUtils.execute(new LoadCommentsTask(this, pageIndex));
		} else {
			// Offline, the pull-to-refresh indicator is still ended so it does not keep spinning.
			pullRefreshListView.onRefreshComplete();
		}
	}

	static void requestPage(LookWeiboActivity activity, int pageIndex) {
		activity.loadComments(pageIndex);
	}

	// 重新加载第一页评论
	static void refreshComments(LookWeiboActivity activity) {
		activity.pageIndex = 1;
		activity.loadComments(1);
	}

	static void startRefreshTask(LookWeiboActivity activity) {
		// Unlike loadComments, nothing is done offline, not even ending the refresh indicator.
		if (NetworkUtils.isConnected(activity.context)) {
			TDUtils.execute(new RefreshTask(activity));
		}
	}

	static void startListItemTask(LookWeiboActivity activity, int position) {
		if (NetworkUtils.isConnected(activity.context)) {
			// The loading indicator is shown before the task is queued, and only when online.
			CommonUtils.showLoading((Context) activity.context);
			TDUtils.execute(new ListItemTask(activity, position));
		}
	}

	static void markNeedRefresh(LookWeiboActivity activity) {
		activity.needRefresh = true;
	}

	static void clearReplyFlag(LookWeiboActivity activity) {
		activity.hasReplied = false;
	}

	// 在文本后追加当前时间戳
	static String appendTimestamp(String text) {
		return text == null ? String.valueOf(System.currentTimeMillis())
				: text + System.currentTimeMillis();
	}

	// 选择要@的好友，已选好友的昵称一并传入
	static void chooseAtUsers(LookWeiboActivity activity) {
		ArrayList<String> nicknames = null;
		if (!CommonUtils.isEmpty(activity.atUsers)) {
			nicknames = new ArrayList<String>();
			for (OtherUserInfoBean user : activity.atUsers) {
				nicknames.add(user.getNickname());
			}
		}
		activity.startActivityForResult(new Intent(activity.context,
				ChoosePerson2AtActivity.class).putExtra("choosed", nicknames), 100);
	}

	// 回复评论
	public void replyWeibo(View v) {
		if (CommonUtils.isBlank(replyEditText.getText()
				.toString().trim())) {
			CommonUtils.showToast(context, "不能回复空内容");
			replyEditText.setText("");
			return;
		}
		hideSoftInput();
		// hasReplied is copied into a final local before the task is queued, so the task gets the
		// value from the moment the user pressed send.
		final boolean replyToComment = hasReplied;
		if (NetworkUtils.isConnected(context)) {
			CommonUtils.showLoading((Context) context);
			sendButton.setEnabled(false);

			TDUtils.execute(new ReplyWeiboTask(this, replyToComment));
		}
	}

	private void hideSoftInput() {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				context.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 显示微博图片
	public final void showImages(LinearLayout imgsLayout,
			final List<String> imageUrls, final WeiBoInfoBean weiboInfo) {
		imgsLayout.removeAllViews();
		for (int j = 0; j < 3; j++) {
			LinearLayout layout = new LinearLayout(context);
			layout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			for (int i = j * 3 + 0; i < j * 3 + 3; i++) {
				final ImageView imageView = new ImageView(context);
				if (imageUrls.size() == 1) {
					imageView.setLayoutParams(new LinearLayout.LayoutParams(
							weiboInfo.getFwidth(), weiboInfo.getFheight()));
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				} else {
					imageView.setLayoutParams(new LinearLayout.LayoutParams(
							imageSize, imageSize));
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				// Each view gets a listener holding its index i and the full URL list, including
				// the empty view added once the list runs out.
				imageView.setOnClickListener(new ImageClickListener(
						this, imageUrls, i, weiboInfo));

				if (i < imageUrls.size()) {
					NetworkUtils
							.displayImage(imageView, imageUrls.get(i));
					layout.addView(imageView);
					// No horizontal spacer follows the third image of a row.
					if (i != j * 3 + 2) {
						TextView textView = new TextView(context);
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(context, 5),
								LinearLayout.LayoutParams.MATCH_PARENT);
						textView.setLayoutParams(params2);
						layout.addView(textView);
					}
				} else {
					layout.addView(imageView);
					imgsLayout.addView(layout);
					return;
				}
			} // for end
			imgsLayout.addView(layout);
			if (imageUrls.size() == (j + 1) * 3) {
				return;
			}
			if (j != 2) {
				TextView textView = new TextView(context);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context, 5));
				textView.setLayoutParams(params2);
				imgsLayout.addView(textView);
			}
		}
	}

	/**
	 * Clears the draft, resets the location button text, hides the keyboard and swaps the reply
	 * bar back to the bottom bar.
	 */
	public void cancelReply(View view) {
		replyEditText.setText("");

		locationButton.setText("点击获取位置");
		hideSoftInput();
		bottomLayout.setVisibility(View.VISIBLE);
		replyLayout.setVisibility(View.GONE);
	}

	/**
	 * A non-blank address stops the repeating location requests; a blank one leaves the client
	 * running and shows a failure text.
	 */
	public final void setLocationText(String text) {
		// 显示位置
		if (!CommonUtils.isBlank(text)) {
			locationButton.setText(text);
			locationClient.stop(); // 定位成功停止位置监听
		} else {
			locationButton.setText("没有获取到地理位置");
		}
	}

	public void getMyWhere(View view) {
		locationButton.setText("正在获取位置...");
		locationClient.start();
	}

	/**
	 * Click handler shared by several views, chosen by view id; any id without its own case
	 * collapses the reply bar.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.lookweibo_listpage_doreply:
			replyLayout.setVisibility(View.VISIBLE);
			// Posted so the focus request runs after the reply bar's visibility change is handled.
			replyEditText.post(new ReplyFocusRunnable(this));
			bottomLayout.setVisibility(View.GONE);
			break;
		case R.id.lookweibo_listpage_share:
			new ConfirmDialog(shareCallback).show(context);
			break;
		case R.id.share_wine:
			shareDialog.show();
			break;
		case R.id.lookweibo_listpage_like:
			// The list of users who liked the post opens only when the like count text is not "0".
			if (!"0".equals(zanCountButton.getText()
					.toString())) {
				startActivity(new Intent(context, ZanWeiboUserListActivity.class)
						.putExtra("weiboId", weiboInfo.getWeibo_id()));
			}
			break;
		default:
			replyLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			break;
		}

	}

	public final LinearLayout getReplyLayout() {
		return replyLayout;
	}

	public final LinearLayout getBottomLayout() {
		return bottomLayout;
	}

	/**
	 * Comment and row view the long-press menu acts on; every menu callback below reads both and
	 * resets the row background to white.
	 */
	Hotcomment clickedComment;
	View selectedItemView;

	@Override
	public final void onDiggComment() {
		// An isdigg value of "0" means the comment is not yet liked; offline nothing happens and
		// the menu stays open.
		if ("0".equals(clickedComment.getIsdigg())) {
			if (NetworkUtils.isConnected(context)) {
				CommonUtils.showLoading((Context) context);
				commentMenuDialog.dismiss();
				ZanUtils.setMenuShowing(false);
				selectedItemView.setBackgroundColor(getResources().getColor(
						android.R.color.white));
				TDUtils.execute(new DiggCommentTask(this));

			}
		} else {
			CommonUtils.showToast(context, "您已经赞过该评论！");
			selectedItemView.setBackgroundColor(getResources().getColor(
					android.R.color.white));
			commentMenuDialog.dismiss();
			ZanUtils.setMenuShowing(false);
		}

	}

	@Override
	public final void onReplyComment() {
		commentMenuDialog.dismiss();

		ZanUtils.setMenuShowing(false);
		replyLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.GONE);
		replyEditText.post(new CommentReplyFocusRunnable(this));
		hasReplied = true;
		selectedItemView.setBackgroundColor(getResources().getColor(
				android.R.color.white));
	}

	private ClipboardManager clipboardManager;

	@Override
	public final void onReportOrReply() {
		selectedItemView.setBackgroundColor(getResources().getColor(
				android.R.color.white));
		if ("举报".equals(commentMenuDialog.getActionView()
				.getText().toString())) {
			startActivity(new Intent(context, PostCommentActivity.class).putExtra(
					"postComment", clickedComment));
			overridePendingTransition(R.anim.translate_bottom_in, 0);

		} else {
			final Hotcomment postComment = clickedComment;
			if (NetworkUtils.isConnected(context)) {
				CommonUtils.showLoading((Context) context);
				TDUtils.execute(new CommentActionTask(this, postComment));

			}
		}

		commentMenuDialog.dismiss();

		ZanUtils.setMenuShowing(false);
	}

	@Override
	public final void onCopyComment() {
		selectedItemView.setBackgroundColor(getResources().getColor(
				android.R.color.white));
		clipboardManager.setText(clickedComment.getContent());
		commentMenuDialog.dismiss();
		ZanUtils.setMenuShowing(false);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		replyLayout.setVisibility(View.VISIBLE);
		replyEditText.post(new ResultFocusRunnable(this));
		bottomLayout.setVisibility(View.GONE);

		if (resultCode == RESULT_OK && data != null) {
			atUsers = (ArrayList<OtherUserInfoBean>) data
					.getSerializableExtra("list");

			String content = "";
			for (int i = 0; i < atUsers.size(); i++) {
				if (i == 0) {
					content = atUsers.get(i).getNickname() + "\u3000";
				} else {
					content += "@" + atUsers.get(i).getNickname() + " ";
				}
			}
			replyEditText.append(content);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Friends picked for @ mention; chooseAtUsers passes their nicknames back to the picker as
	 * already chosen.
	 */
	List<OtherUserInfoBean> atUsers;// 评论@的好友列表

	public WineLocationListener locationListener;
	public LocationClient locationClient;

	/**
	 * Share link for the wine: its id goes in a JSON object {"pid": wid} encoded by ParamEncoder
	 * into inputparam; if that throws, a plain pid query parameter is used instead.
	 */
	final String getShareUrl() {
		try {
			JSONObject json = new JSONObject();
			json.put("pid", wineInfo.getWid());
			String url = "http://share-host.example/winewx.php?m=Wine&a=wineInfo&inputparam="
					+ ParamEncoder.encode(json.toString());
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "http://share-host.example/winewx.php?m=Wine&a=wineInfo&pid="
				+ wineInfo.getWid();

		return url;
	}

	String shareText;

	@SuppressWarnings("rawtypes")
	final String getShareSummary() {
		String summary = "";
		// 生产国
		if (!CommonUtils.isEmpty(wineInfo
				.getCountry())) {
			summary = ((CountryInfoBean) wineInfo
					.getCountry().get(0)).getCarea_name();
		}
		// 地区
		if (!CommonUtils.isEmpty(wineInfo
				.getArea())) {
			summary += "\n"
					+ ((AreaInfoBean) wineInfo
							.getArea().get(0))
							.getCarea_name();

		}
		// 酒庄
		if (!CommonUtils.isEmpty(wineInfo
				.getWinery())) {
			summary += "\n"
					+ ((WineryInfoBean) wineInfo
							.getWinery().get(0))
							.getCarea_name() + "...";

		}
		return summary;
	}

	IWeiboShareAPI weiboShareApi;

	/**
	 * Run by the confirm dialog that the post's share button opens in doClick.
	 */
	private ConfirmCallback shareCallback = new ShareConfirmCallback(this);

	static void shareToWeibo(LookWeiboActivity activity) {
		// Loading and the Weibo share task start only when the Weibo SDK environment check passes.
		if (activity.weiboShareApi.checkEnvironment(true)) {
			CommonUtils.showLoading((Context) activity.context);
			TDUtils.execute(new WeiboShareTask(activity));
		}
	}

	/**
	 * QQ share uses the wine name, image, share link and summary built from the same helpers as
	 * the Qzone share.
	 */
	static void shareToQQ(LookWeiboActivity activity) {
		Bundle params = new Bundle();
		params.putString("title", activity.wineInfo.getWinename());
		params.putString("imageUrl", activity.wineInfo.getImage());
		params.putString("targetUrl", activity.getShareUrl());
		params.putString("summary", activity.getShareSummary());
		params.putString("appName", activity.getString(R.string.app_name));
		activity.tencentApi.shareToQQ(activity.context, params, new QQShareListener(activity));
	}

	static void shareToQzone(LookWeiboActivity activity) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", activity.wineInfo.getWinename());
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(activity.wineInfo.getImage());
		// Qzone takes its image as a list, here holding just the one wine image.
		params.putStringArrayList("imageUrl", imageUrls);
		params.putString("targetUrl", activity.getShareUrl());
		params.putString("summary", activity.getShareSummary());
		params.putString("appName", activity.getString(R.string.app_name));
		activity.tencentApi.shareToQzone(activity.context, params, new QzoneShareListener(activity));
	}

	// 生成分享用的图片数据，优先使用本地缓存文件
	static byte[] getShareImageBytes(LookWeiboActivity activity) throws IOException {
		File file = NetworkUtils.getInstance().getCacheFile(activity.wineInfo.getImage());
		byte[] data;
		if (file != null && file.exists()) {
			CommonUtils.log("f.getPath():" + file.getPath());
			Bitmap bitmap = com.lidroid.xutils.bitmap.core.BitmapDecoder.decodeSampledBitmapFromFile(file.getPath(),
					new com.lidroid.xutils.bitmap.core.BitmapSize(80, 100));
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			data = output.toByteArray();
		} else {
			InputStream input = new URL(activity.wineInfo.getImage()).openStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(input, null, options);
			} finally {
				// The download stream is closed even if decoding throws.
				input.close();
			}
			CommonUtils.log("opt.outHeight:" + options.outHeight);
			CommonUtils.log("opt.outWidth:" + options.outWidth);
			options.inSampleSize = com.lidroid.xutils.bitmap.core.BitmapDecoder.calculateInSampleSize(options, 80, 100);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			byte[] original = output.toByteArray();
			Bitmap scaled = BitmapFactory.decodeByteArray(original, 0, original.length, options);
			CommonUtils.log("data.length:" + original.length);
			ByteArrayOutputStream scaledOutput = new ByteArrayOutputStream();
			scaled.compress(Bitmap.CompressFormat.PNG, 100, scaledOutput);
			// Both bitmaps are recycled only after the scaled one is encoded into scaledOutput.
			bitmap.recycle();
			scaled.recycle();
			data = scaledOutput.toByteArray();
		}
		return data;
	}

}
