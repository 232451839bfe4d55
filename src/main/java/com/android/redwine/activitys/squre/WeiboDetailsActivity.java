/*
 * Shows one post with its comment thread: the post fills a ListView header, comments and load-more
 * paging sit below it, and a bottom bar offers text input with three emoticon panels, an @-mention
 * picker and a send action. Loading, posting and deleting are handed to TDUtils as runnables that
 * receive this activity; when offline, getData and getList instead post a what -1 message carrying
 * a page number to the DetailsHandler in handler after 500 ms. The fields tie the flow together:
 * bean holds the loaded post and must be set before initHeadView or getShowImageUrl run, wbean and
 * moreString are derived from it in initHeadView, and curPage tracks the last comment page
 * requested. A share-card dialog built by getCommonDialog draws the wine card and sends it to
 * Weibo, WeChat or QQ, with the Weibo and WeChat paths finishing their work through handler222.
 */
package com.android.redwine.activitys.squre;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.ChoosePerson2AtActivity;
import com.android.redwine.adapter.CommonViewPagerAdapter;
import com.android.redwine.adapter.ExpressionAdapter;
import com.android.redwine.adapter.WeiboCommentAdapter;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.beans.ScanUserBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.ui.ExpandGridView;
import com.android.redwine.ui.PasteEditText;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.ThirdHelper;
import com.android.redwine.utils.ThreeDes;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.atutils.MyatFind;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.android.redwine.utils.topicutils.MyTopicFind;
import com.quatatec.circlewavedemo.SuperCircleView;
import com.gauss.audio.AudioPlayer;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WeiboDetailsActivity extends BaseActivity {

	@FindId(R.id.title_bar)
	private RelativeLayout title_bar;
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.more)
	private LinearLayout more;
	@FindId(R.id.iv_more)
	private ImageView iv_more;
	@FindId(R.id.vPager)
	ViewPager vPager;
	@FindId(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRl;
	@FindId(R.id.rg)
	private RadioGroup rg;
	@FindId(R.id.iv_emoticon)
	private ImageView iv_emoticon; // 显示表情框的按钮
	@FindId(R.id.et_sendmessage)
	PasteEditText et_sendmessage;
	@FindId(R.id.defaultViewPager)
	ViewPager defaultViewPager;
	@FindId(R.id.wine_gridview)
	ExpandGridView wineGridView;

	/** 表情列表 */
	private List<String> reslist;
	/**
	 * Names ww_1 to ww_30 for the default emoticon panel, built in initDefaultEmotion.
	 */
	private List<String> defaultList;
	/**
	 * Names hh_1 to hh_5, followed by a delete_expression entry that getWineChildView appends,
	 * giving six grid cells.
	 */
	private List<String> wineList;

	/**
	 * Comments shown under the header; onDestroy clears the dialog held by adapter so it no longer
	 * references this screen.
	 */
	List<Hotcomment> commentList;
	WeiboCommentAdapter adapter;
	@FindId(R.id.listview)
	ListView mListView;
	/**
	 * Header row of mListView that holds the post itself; it stays GONE until initHeadView shows
	 * it, so a failed or empty load shows no post at all.
	 */
	private View headView;
	/**
	 * Comment a reply targets; reply passes the to-comment flag only when this is non-null.
	 */
	Hotcomment selectComment;
	/**
	 * Last comment page requested; getList() resets it to 1, and getList(int) steps it back when a
	 * later page cannot be fetched offline.
	 */
	int curPage;
	private CommentDialogUtils mDialog;
	String weiboid;
	private List<OtherUserInfoBean> others;
	/**
	 * First entry of bean.wineinfo, set in initHeadView and read by the share card dialog and by
	 * the share text helpers.
	 */
	WineInfoBean wbean;
	/**
	 * Loaded post; getShowImageUrl and initHeadView dereference it, so neither may run before it
	 * is set.
	 */
	WeiBoInfoBean bean;
	/**
	 * Taken from the intent extra; true shows title_bar and leaves the report item out of the
	 * options menu.
	 */
	private boolean isNote;
	/**
	 * Number of digg avatars that fit on one row; dealDiggList computes it once, while it is still
	 * 0.
	 */
	int icon_count;
	/**
	 * iconWidth, imageWidth and iconDistance are set by measureIconLength before any avatar row is
	 * laid out.
	 */
	private int iconWidth;
	private int imageWidth;
	private int iconDistance;
	ListViewBottomMoreHelper helper;
	private final int PAGE_SIZE = 10;
	/**
	 * One-entry label set in initHeadView: 删除 when the viewer owns the post, 举报 otherwise; while
	 * it is null the more button does nothing.
	 */
	private String[] moreString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_details_activity);
		isNote = getIntent().getBooleanExtra("isNote", false);
		// ADJUST_RESIZE keeps the comment bar above the keyboard, and STATE_HIDDEN stops the
		// keyboard from opening when the screen appears.
		context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initViews();

		// The QQ, Weibo and WeChat clients are kept in mTencent, mWeibo and api, where the share
		// card buttons and showPopuWine use them.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

		// 创建微博 API 接口实例
		mWeibo = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		// 注册第三方应用到微博
		if (mWeibo.isWeiboAppInstalled())
			mWeibo.registerApp();

		// The WeChat client is registered under the same APP_ID it was created with.
		api = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID);

		api.registerApp(WXEntryActivity.APP_ID);
	}

	/**
	 * Binds views, builds the header and the three emoticon panels, wires refresh, the enter key
	 * and the reply dialog, then sets up load-more; the first getData call is made before mDialog
	 * and helper exist.
	 */
	private void initViews() {
		AutoFindId.findId(context);
		// Runs before anything else that needs iconWidth, so dealDiggList always sees measured
		// sizes.
		measureIconLength();
		if (isNote) {
			title_bar.setVisibility(View.VISIBLE);
		}
		iv_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// With no network the tap is ignored and nothing is shown.
				if (!NetAide.isNetworkAvailable(context)) {
					return;
				}
				// Only the owner, per moreString, is offered the delete flow.
				if (moreString == null || !"删除".equals(moreString[0])) {
					return;
				}
				// A fresh confirmation dialog is built on each tap; its content and location
				// arguments are ignored, and confirming leads to deleteWeibo, which asks once more
				// before deleting.
				CommentDialogUtils dia = new CommentDialogUtils(WeiboDetailsActivity.this, true);
				dia.setOkCallBack(new CommentDialogUtils.DialogOKDo() {

					@Override
					public void okIsClicked(String content, String location) {
						deleteWeibo(bean);
					}
				});
				dia.show();
			}
		});

		shareHelper = new MShareHelper(context);

		// Post id taken from the launching intent's weiboId extra.
		weiboid = getEString("weiboId");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_arrow);
		// Default title; initHeadView changes it to 帖子 or 酒评 once the post type is known.
		mToolbar.setTitle("酒评");

		C.setListViewDivider(mListView);
		C.setListViewStyle(mListView);

		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);

		// The header is added before any adapter is set, because older ListView versions reject
		// headers added after setAdapter.
		headView = View.inflate(context, R.layout.wd_head, null);
		vh = new ViewHolder(headView);
		mListView.addHeaderView(headView);
		headView.setVisibility(View.GONE);
		// Setting a null adapter attaches the header now; the comment adapter is supplied later.
		mListView.setAdapter(null);

		// All three panels are built up front; the radio group below only toggles which one is
		// visible.
		initDefaultEmotion();
		initWineEmotion();
		initEmojiEmotion();

		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// All three panels are hidden first so exactly one is visible afterwards; an
				// unknown id leaves all three hidden.
				defaultViewPager.setVisibility(View.GONE);
				vPager.setVisibility(View.GONE);
				wineGridView.setVisibility(View.GONE);
				switch (checkedId) {
					case R.id.rb_wine:
						wineGridView.setVisibility(View.VISIBLE);
						break;
					case R.id.rb_default:
						defaultViewPager.setVisibility(View.VISIBLE);

						break;
					case R.id.rb_emoji:
						vPager.setVisibility(View.VISIBLE);
						break;
				}
			}
		});

		swipeRl.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads the post detail through getData, the same path as the
				// first load.
				getData();
			}
		});

		C.setUpRefreshLayout(context, swipeRl);
		// First load of the post, fired while the screen is still being set up.
		getData();

		// The keyboard's enter key sends the comment, the same as the send button.
		G.setEditTextEnterListener(et_sendmessage, new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				sendMessage();
			}
		});
		mDialog = new CommentDialogUtils(this, true);
		// Replies typed in this dialog are handled by ReplyOkListener.
		mDialog.setOkCallBack(new ReplyOkListener(this));

		initLoadMoreHelper();
	}

	/**
	 * 初始化默认的表情
	 */
	private void initDefaultEmotion() {
		// Builds ww_1 to ww_30 and shows them all on a single pager page, with a delete cell last.
		defaultList = new ArrayList<String>();
		for (int x = 1; x <= 30; x++) {
			String filename = "ww_" + x;
			defaultList.add(filename);
		}

		List<View> listviews = new ArrayList<View>();
		listviews.add(getDefaultChildView(1));
		defaultViewPager.setAdapter(new CommonViewPagerAdapter(listviews));
	}

	private void initLoadMoreHelper() {
		// The scroll listener and the bottom-load listener are attached before init, and
		// disableRefresh is called right after it.
		helper = new ListViewBottomMoreHelper(mListView, null, R.layout.list_footer);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new LoadMoreListener(this));

		helper.init();
		helper.disableRefresh();
	}

	/**
	 * 初始酒的表情
	 */
	private void initWineEmotion() {
		wineList = new ArrayList<String>();
		// Five wine emoticon names; getWineChildView then adds the delete cell, so calling it a
		// second time would add a second delete cell.
		for (int x = 1; x <= 5; x++) {
			String filename = "hh_" + x;
			wineList.add(filename);
		}
		getWineChildView();
	}

	private void getWineChildView() {
		// 给GridView添加数据
		wineList.add("delete_expression");
		// 对GridView进行赋值
		final ExpressionAdapter adapter = new ExpressionAdapter(WeiboDetailsActivity.this, 1, wineList);
		// The adapter is given wineList itself, so later changes to that list reach the grid.
		wineGridView.setAdapter(adapter);
		wineGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Empty names are skipped; any other name, including the delete cell, is passed to
				// dealEmotion.
				String filename = adapter.getItem(position);
				// 文件名不为空则进行转换
				if (!TextUtils.isEmpty(filename)) {
					dealEmotion(filename);
				}
			}
		});
	}

	/**
	 * Two branches: an emoticon name is inserted at the end of the input, while delete_expression
	 * removes backwards from the cursor. Any exception is printed and the input is left as it was.
	 */
	final void dealEmotion(String filename) {
		try {
			if (filename != "delete_expression") { // 不是删除键，显示表情
				// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
				Class<?> clz = Class.forName("com.android.redwine.utils.SmileUtils");
				// getField finds only public fields, so a name with no matching SmileUtils field
				// throws and lands in the catch below.
				Field field = clz.getField(filename);
				// The field's value is turned into spannable text and always appended at the end,
				// whatever the cursor position.
				et_sendmessage.append(SmileUtils.getSmiledText(context, (String) field.get(null)));
			} else { // 删除文字或者表情
				if (!TextUtils.isEmpty(et_sendmessage.getText())) {

					int selectionStart = et_sendmessage.getSelectionStart();// 获取光标的位置
					// A cursor at position 0 has nothing before it, so nothing is deleted.
					if (selectionStart > 0) {
						String body = et_sendmessage.getText().toString().substring(0, selectionStart);
						int lastIndexOf = body.lastIndexOf("[");// 获取最后一个表情的位置
						if (lastIndexOf != -1) {
							// From the last [ before the cursor up to the cursor; if
							// SmileUtils.containsKey accepts that text the whole token is removed
							// in one step, otherwise only the single character before the cursor.
							// For "ab" with the cursor at 2, only "b" goes.
							CharSequence cs = body.substring(lastIndexOf, selectionStart);
							if (SmileUtils.containsKey(cs.toString())) // 如果是表情
								et_sendmessage.getEditableText().delete(lastIndexOf, selectionStart);
							else
								et_sendmessage.getEditableText().delete(selectionStart - 1, selectionStart);
						} else {
							et_sendmessage.getEditableText().delete(selectionStart - 1, selectionStart);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initEmojiEmotion() {
		// Exactly 35 names, which is the length getGridChildView(1) takes with subList(0, 35).
		reslist = getExpressionRes(35);
		List<View> listviews = new ArrayList<View>();
		listviews.add(getGridChildView(1));
		vPager.setAdapter(new CommonViewPagerAdapter(listviews));
	}

	/**
	 * 获取表情的gridview的子view
	 */
	private View getGridChildView(int i) {
		// Page 1 holds the first 35 names plus the delete cell; any page number other than 1 or 2
		// yields a grid with only the delete cell.
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		if (i == 1) {
			List<String> firstPageNames = reslist.subList(0, 35);
			list.addAll(firstPageNames);
		} else if (i == 2) {
			list.addAll(reslist.subList(31, reslist.size()));
		}
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(WeiboDetailsActivity.this, 1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String filename = expressionAdapter.getItem(position);
				// 文件名不为空则进行转换
				if (!TextUtils.isEmpty(filename)) {
					dealEmotion(filename);
				}
			}


		});
		return view;
	}

	/**
	 * 获取默认的gridview的子view
	 */
	private View getDefaultChildView(int i) {
		// Page 1 holds every default name plus the delete cell, which gives 31 cells for the 30
		// names.
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		if (i == 1) {
			List<String> defaultNames = defaultList.subList(0, defaultList.size());
			list.addAll(defaultNames);
		} else if (i == 2) {
			list.addAll(defaultList.subList(20, defaultList.size()));
		}
		// 给GridView添加数据
		list.add("delete_expression");
		// 对GridView进行赋值
		final ExpressionAdapter adapter = new ExpressionAdapter(WeiboDetailsActivity.this, 1, list);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String filename = adapter.getItem(position);
				// 文件名不为空则进行转换
				if (!TextUtils.isEmpty(filename)) {
					dealEmotion(filename);
				}
			}
		});
		return view;
	}

	/**
	 * Returns ee_1 to ee_getSum in order; a getSum of 0 or less gives an empty list.
	 */
	public List<String> getExpressionRes(int getSum) {
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_" + x;
			reslist.add(filename);
		}
		return reslist;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is first passed to shareHelper so the share SDKs get their callbacks,
		// before the mention picker's own result is handled.
		shareHelper.onActivityResult(requestCode, resultCode, data);
		G.look("onActivityResult!!!!!!");
		// Request code 100 is the mention picker opened from tv_yue; the chosen users are stored
		// in others so the picker can show them as selected next time.
		if (RESULT_OK == resultCode && 100 == requestCode) {
			others = (List<OtherUserInfoBean>) data.getSerializableExtra("list");
			// Two users A and B give " @A @B  ,": a space between names, then two spaces and a
			// comma after the last. The text is coloured through G.getHtmlColor and appended at
			// the end of the input.
			StringBuffer sb = new StringBuffer(" ");
			for (OtherUserInfoBean string : others) {
				sb.append("@" + string.nickname);
				int indexOf = others.indexOf(string);
				sb.append(indexOf == others.size() - 1 ? "  ," : " ");
			}
			et_sendmessage.append(Html.fromHtml(G.getHtmlColor(sb.toString(), getColorByBase(R.color.redWine))));
		}
	}

	/**
	 * Handles the input box, send, emoticon toggle and mention buttons by view id; ids it does not
	 * list are ignored.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.et_sendmessage: {
				// Tapping the input closes the emoticon panel so the panel and the keyboard are
				// not both showing.
				if (more.getVisibility() == View.VISIBLE) {
					more.setVisibility(View.GONE);
					iv_emoticon.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
				}
				break;
			}
			case R.id.btn_send:
				sendMessage();
				break;
			case R.id.iv_emoticon:// 显示或隐藏图标按钮页
				if (more.getVisibility() == View.VISIBLE) {
					more.setVisibility(View.GONE);
					iv_emoticon.setImageResource(R.drawable.chatting_biaoqing_btn_normal);

				} else {
					// The keyboard is closed before the panel opens, so the two never overlap.
					G.closeKeyboard(context);
					more.setVisibility(View.VISIBLE);
					iv_emoticon.setImageResource(R.drawable.chatting_biaoqing_btn_enable);
				}
				break;
			case R.id.tv_yue:
				// Stays null when nobody is mentioned yet; otherwise carries the current nicknames
				// so the picker opens with them selected, limited to three choices.
				ArrayList<String> fans = null;
				if (!G.isListNullOrEmpty(others)) {
					fans = new ArrayList<String>();
					for (OtherUserInfoBean string : others) {

						fans.add(string.nickname);
					}
				}
				startActivityForResult(new Intent(context, ChoosePerson2AtActivity.class).putExtra("choosed", fans).putExtra("maxChoose", 3), 100);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes an open emoticon panel; the screen closes on the next
		// one.
		if (more.getVisibility() == View.VISIBLE) {
			more.setVisibility(View.GONE);
			iv_emoticon.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		// Playback is stopped on pause so audio does not carry on once the screen is left.
		if (splayer != null)
			splayer.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The reply dialog and the adapter's dialog reference are released before the screen is
		// destroyed.
		if (mDialog != null)
			mDialog = null;
		if (adapter != null && adapter.getmDialog() != null)
			adapter.setmDialog(null);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The report item is added only for posts, not notes, and is always shown in the action
		// bar.
		if (!isNote) {
			MenuItem item1 = menu.add("举报");
			item1.setOnMenuItemClickListener(new CommentMenuItemListener(this));
			item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item1.setVisible(true);
		}
		return true;
	}

	/**
	 * Puts the wine id into a JSON object as pid, encodes it with ThreeDes and places it in the
	 * inputparam query; if encoding throws, it returns the form with pid in plain text instead.
	 */
	public static String getShareUrl(WineInfoBean wbean) {
		try {
			JSONObject object = new JSONObject();
			object.put("pid", wbean.wid);
			return "http://share.example/winewx.php?m=Wine&a=wineInfo&inputparam=" + ThreeDes.encode(object.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "http://share.example/winewx.php?m=Wine&a=wineInfo&pid=" + wbean.wid;
	}

	/**
	 * Joins the first country, area and winery names on separate lines, with "..." after the
	 * winery. A missing list is skipped, so only an area Y gives "\nY", and nothing at all gives
	 * "".
	 */
	public static String getShareDesc(WineInfoBean wbean) {
		String msg = "";
		if (!G.isListNullOrEmpty(wbean.country)) {
			msg = wbean.country.get(0).carea_name;
		}
		if (!G.isListNullOrEmpty(wbean.area)) {
			msg += "\n" + wbean.area.get(0).carea_name;
		}
		if (!G.isListNullOrEmpty(wbean.winery)) {
			msg += "\n" + wbean.winery.get(0).carea_name + "...";
		}
		return msg;
	}

	final void getList() {
		// Resets the page counter before asking for page 1, so load-more then carries on from page
		// 2.
		curPage = 1;
		getList(1);
	}

	void getList(final int curPage) {
		// When online, LoadCommentsRunnable fetches the given page off the main thread.
		if (NetAide.isNetworkAvailable(context))
			TDUtils.execute(new LoadCommentsRunnable(this, curPage));
		else {
			// Rolls back a failed later page only when it is the most recent request: with curPage
			// 3 offline, curPage becomes 2 so the next load-more asks for 3 again.
			if (curPage > 1 && curPage == this.curPage)
				this.curPage = curPage - 1;
			// Posts what -1 with the page in arg1 after 500 ms, so the handler can tell a failed
			// first page from a failed later one.
			handler.sendMessageDelayed(handler.obtainMessage(-1, curPage, 0), 500);
		}
	}

	void getData() {
		// Offline, this posts the same what -1 message with page 1 that getList sends for a failed
		// first page.
		if (NetAide.isNetworkAvailable(context))
			TDUtils.execute(new LoadDetailRunnable(this));
		else
			handler.sendMessageDelayed(handler.obtainMessage(-1, 1, 0), 500);
	}

	ViewHolder vh;
	RoundImageView iv_head, iv_tophead;
	LinearLayout ll_content, ll_headbg, ll_topheadbg;

	/**
	 * Looks up the header's views once from headView; initHeadView fills them on every load.
	 */
	class ViewHolder {
		TextView tv_winename, tv_ename, tv_name, tv_content, tv_country_area, tv_comment, disance, date;
		SuperCircleView sc;
		ImageView iv_hastaste, iv_content, iv_icon;
		ImageView iv_play, iv_like;
		private View topline;
		TextView tv_zannums, tv_place;
		FrameLayout fl_hasImage, head_round;
		FrameLayout fl_play;
		RelativeLayout pbcircle;
		private LinearLayout ll_like, ll_head;
		private TextView tv_shareprice;

		public ViewHolder(View headView) {
			this.tv_winename = (TextView) headView.findViewById(R.id.tv_winename);
			this.tv_ename = (TextView) headView.findViewById(R.id.tv_ename);
			this.tv_name = (TextView) headView.findViewById(R.id.tv_name);
			this.tv_content = (TextView) headView.findViewById(R.id.tv_content);
			this.tv_country_area = (TextView) headView.findViewById(R.id.tv_country_area);
			this.tv_comment = (TextView) headView.findViewById(R.id.tv_comment);
			this.date = (TextView) headView.findViewById(R.id.tv_date);
			this.disance = (TextView) headView.findViewById(R.id.tv_disance);
			this.sc = (SuperCircleView) headView.findViewById(R.id.sc);
			this.iv_hastaste = (ImageView) headView.findViewById(R.id.iv_hastaste);
			this.iv_content = (ImageView) headView.findViewById(R.id.iv_content);
			this.iv_icon = (ImageView) headView.findViewById(R.id.iv_icon);
			this.iv_play = (ImageView) headView.findViewById(R.id.iv_play);
			this.iv_like = (ImageView) headView.findViewById(R.id.iv_like);
			this.topline = headView.findViewById(R.id.topline);
			this.tv_zannums = (TextView) headView.findViewById(R.id.tv_zannums);
			this.tv_place = (TextView) headView.findViewById(R.id.tv_place);
			this.fl_hasImage = (FrameLayout) headView.findViewById(R.id.fl_hasImage);
			this.head_round = (FrameLayout) headView.findViewById(R.id.head_round);
			this.fl_play = (FrameLayout) headView.findViewById(R.id.play);
			this.pbcircle = (RelativeLayout) headView.findViewById(R.id.pbcircle);
			this.ll_like = (LinearLayout) headView.findViewById(R.id.ll_like);
			this.ll_head = (LinearLayout) headView.findViewById(R.id.ll_head);
			this.tv_shareprice = (TextView) headView.findViewById(R.id.tv_shareprice);
		}
	}

	int height, width;
	Animation contentAnim;

	/**
	 * Adds the end listener to contentAnim, which getCommonDialog loads just before calling this;
	 * when the fade ends, ll_content is hidden and ll_top shown.
	 */
	private Animation contentAnimation() {

		contentAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {}

			@Override
			public void onAnimationRepeat(Animation arg0) {}

			@Override
			public void onAnimationEnd(Animation arg0) {
				ll_content.setVisibility(View.GONE);
				ll_top.setVisibility(View.VISIBLE);

			}
		});
		return contentAnim;
	}

	TextView tv_topcountry_area;
	private ImageView iv_winedialog;
	ImageView iv_topwinedialog, iv_qrcode;
	LinearLayout ll_sf1, ll_sf2, ll_sf3, ll_sf4, ll_sf5, ll_top, ll_bg, ll_share, ll_bgsharecard;
	RatingBar app_shareratingbar, app_topshareratingbar;
	TextView tv_name, tv_ename, tv_appname, tv_country, tv_pingjiancontent, tv_sharerating, tv_shareprice, tv_shareyear, tv_topsharerating, tv_topshareprice, tv_topshareyear,
			tv_topename, tv_topwinename, tv_toppingjiancontent;
	LinearLayout ll_takephoto;
	private ImageView iv_h12, iv_sb28;

	/**
	 * Builds a full-screen translucent dialog from resid, binds its views into activity fields
	 * (replacing those of any earlier dialog), fills a top copy and a content copy of the wine
	 * card from wbean, starts the fade and wires the five share buttons. The local mDialog is a
	 * different object from the reply dialog field.
	 */
	private Dialog getCommonDialog(int resid) {
		Dialog mDialog = new Dialog(context, R.style.translucent_theme);
		mDialog.setContentView(resid);
		mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mDialog.setCanceledOnTouchOutside(true);

		iv_winedialog = (ImageView) mDialog.findViewById(R.id.iv_winedialog);
		iv_topwinedialog = (ImageView) mDialog.findViewById(R.id.iv_topwinedialog);
		ll_bgsharecard = (LinearLayout) mDialog.findViewById(R.id.ll_bgsharecard);
		NetAide.setAsyncImage(iv_topwinedialog, getShowImageUrl());
		NetAide.setAsyncImage(iv_winedialog, getShowImageUrl());
		ll_sf1 = (LinearLayout) mDialog.findViewById(R.id.ll_sf1);
		ll_sf2 = (LinearLayout) mDialog.findViewById(R.id.ll_sf2);
		ll_sf3 = (LinearLayout) mDialog.findViewById(R.id.ll_sf3);
		ll_sf4 = (LinearLayout) mDialog.findViewById(R.id.ll_sf4);
		ll_sf5 = (LinearLayout) mDialog.findViewById(R.id.ll_sf5);
		tv_topwinename = (TextView) mDialog.findViewById(R.id.tv_topwinename);
		tv_topename = (TextView) mDialog.findViewById(R.id.tv_topename);
		tv_topcountry_area = (TextView) mDialog.findViewById(R.id.tv_topcountry_area);
		tv_topsharerating = (TextView) mDialog.findViewById(R.id.tv_topsharerating);
		tv_topshareprice = (TextView) mDialog.findViewById(R.id.tv_topshareprice);
		tv_topshareyear = (TextView) mDialog.findViewById(R.id.tv_topshareyear);
		app_topshareratingbar = (RatingBar) mDialog.findViewById(R.id.app_topshareratingbar);
		ll_bg = (LinearLayout) mDialog.findViewById(R.id.ll_bg);
		ll_top = (LinearLayout) mDialog.findViewById(R.id.ll_top);
		iv_qrcode = (ImageView) mDialog.findViewById(R.id.iv_qrcode);
		tv_appname = (TextView) mDialog.findViewById(R.id.tv_appname);
		ll_content = (LinearLayout) mDialog.findViewById(R.id.ll_content);
		ll_share = (LinearLayout) mDialog.findViewById(R.id.ll_share);
		ll_headbg = (LinearLayout) mDialog.findViewById(R.id.ll_headbg);
		app_shareratingbar = (RatingBar) mDialog.findViewById(R.id.app_shareratingbar);
		tv_sharerating = (TextView) mDialog.findViewById(R.id.tv_sharerating);
		tv_shareprice = (TextView) mDialog.findViewById(R.id.tv_shareprice);
		tv_shareyear = (TextView) mDialog.findViewById(R.id.tv_shareyear);
		tv_name = (TextView) mDialog.findViewById(R.id.tv_name);
		tv_ename = (TextView) mDialog.findViewById(R.id.tv_ename);
		tv_country = (TextView) mDialog.findViewById(R.id.tv_country);
		tv_country = (TextView) mDialog.findViewById(R.id.tv_country);
		tv_pingjiancontent = (TextView) mDialog.findViewById(R.id.tv_pingjiancontent);
		iv_head = (RoundImageView) mDialog.findViewById(R.id.iv_head);
		tv_toppingjiancontent = (TextView) mDialog.findViewById(R.id.tv_toppingjiancontent);
		iv_tophead = (RoundImageView) mDialog.findViewById(R.id.iv_tophead);
		ll_topheadbg = (LinearLayout) mDialog.findViewById(R.id.ll_topheadbg);
		iv_h12 = (ImageView) mDialog.findViewById(R.id.iv_head12);
		iv_sb28 = (ImageView) mDialog.findViewById(R.id.iv_head28);

		tv_pingjiancontent.setVisibility(View.GONE);
		ll_headbg.setVisibility(View.GONE);
		tv_toppingjiancontent.setVisibility(View.GONE);
		ll_topheadbg.setVisibility(View.GONE);
		// Without wbean the card keeps its layout's default texts.
		if (wbean != null) {
			// With a Chinese name the card shows name, English name and an origin row; without
			// one, the English name moves into the name row, the origin moves into the
			// English-name row and the origin rows are hidden.
			if (!G.isEmpty(wbean.winename)) {
				tv_name.setText(wbean.winename);
				tv_topwinename.setText((wbean.winename));
				if (!G.isEmpty(wbean.wename)) {
					tv_ename.setText(wbean.wename);
					tv_topename.setText((wbean.wename));
				} else {
					tv_ename.setVisibility(View.GONE);
					tv_topename.setVisibility(View.GONE);
				}
				// Origin reads country·area·winery with "-----" for any missing part: country X,
				// no area, winery Z gives "X·-----Z", while no country, area Y, winery Z gives
				// "-----Y·Z".
				String country_area = "-----";
				String carea_code = "";
				if (!G.isListNullOrEmpty(wbean.country)) {
					country_area = wbean.country.get(0).carea_name + "·";
					// The country name doubles as the flag code; it stays empty when there is no
					// country, and setCountryFlag receives it that way.
					carea_code = wbean.country.get(0).carea_name;
				}
				if (!G.isListNullOrEmpty(wbean.area)) {
					country_area += wbean.area.get(0).carea_name + "·";
				} else {
					country_area += "-----";
				}
				if (!G.isListNullOrEmpty(wbean.winery)) {
					country_area += wbean.winery.get(0).carea_name;
				} else {
					country_area += "-----";
				}

				tv_country.setText(country_area);
				PictureSelector.setCountryFlag(tv_country, carea_code, false);

				tv_topcountry_area.setText(country_area);
				PictureSelector.setCountryFlag(tv_topcountry_area, carea_code, false);

			} else {
				if (!G.isEmpty(wbean.wename)) {
					tv_name.setText((wbean.wename));
					tv_topwinename.setText((wbean.wename));
				} else {
					tv_name.setVisibility(View.GONE);
					tv_topwinename.setVisibility(View.GONE);
				}
				String country_area = "-----";
				String carea_code = "";
				if (!G.isListNullOrEmpty(wbean.country)) {
					country_area = wbean.country.get(0).carea_name + "·";
					carea_code = wbean.country.get(0).carea_name;
				}
				if (!G.isListNullOrEmpty(wbean.area)) {
					country_area += wbean.area.get(0).carea_name + "·";
				} else {
					country_area += "-----";
				}
				if (!G.isListNullOrEmpty(wbean.winery)) {
					country_area += wbean.winery.get(0).carea_name;
				} else {
					country_area += "-----";
				}

				tv_ename.setText(country_area);

				PictureSelector.setCountryFlag(tv_ename, carea_code, false);

				tv_topename.setText(country_area);
				PictureSelector.setCountryFlag(tv_topename, carea_code, false);

				tv_country.setVisibility(View.GONE);
				tv_topcountry_area.setVisibility(View.GONE);
			}

		}

		if (wbean != null && !G.isEmpty(wbean.wcid)) {
			// The score is shown with one decimal and a trailing apostrophe, and the bars get half
			// of it, so 8.6 shows 4.3 stars; a non-numeric wcid makes Float.parseFloat throw, and
			// this method does not catch it.
			String sc_default = G.floatParseOnePoint(Float.parseFloat(wbean.wcid)) + "'";
			tv_topsharerating.setText(sc_default);
			tv_sharerating.setText(sc_default);
			app_shareratingbar.setRating(Float.parseFloat(wbean.wcid) / 2);
			app_topshareratingbar.setRating(Float.parseFloat(wbean.wcid) / 2);
		}
		tv_topshareprice.setVisibility(View.GONE);
		tv_shareprice.setVisibility(View.GONE);
		tv_shareyear.setVisibility(View.GONE);
		tv_topshareyear.setVisibility(View.GONE);
		// The animation must be loaded before contentAnimation attaches its listener to it.
		contentAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		ll_top.startAnimation(contentAnimation());
		ll_sf1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				G.look("sf1");
				// Renders ll_content to an image, hands its path to shareHelper and shares it
				// through shareHelper.sinaShare.
				shareHelper.setShareImagePath(ThirdHelper.createlinearlayoutBitmap(context, ll_content));
				shareHelper.sinaShare();
			}
		});
		ll_sf2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// sf2 goes to Weibo directly, sf3 to a WeChat chat (0), sf4 to the WeChat timeline
				// (1) and sf5 to QQ; all four send the image at shareImagePath.
				shareCard2Weibo(mWeibo);
			}
		});
		ll_sf3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				shareCardToWX(api, 0);
			}
		});
		ll_sf4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				shareCardToWX(api, 1);
			}
		});
		ll_sf5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				shareCardQQ(mTencent);
			}
		});
		return mDialog;
	}

	final void showShareContentDialog() {
		// A new dialog is built and its views rebound on every call.
		getCommonDialog(R.layout.share_card_dialog).show();
	}

	/**
	 * First post image if there is one; otherwise the first wine's image, or bean.image when that
	 * is empty, except that a wine with wid 999999999 gives ""; with neither images nor wines it
	 * returns "".
	 */
	String getShowImageUrl() {
		List<String> images = bean.images;
		if (!G.isListNullOrEmpty(images)) {
			return images.get(0);
		} else {
			ArrayList<WineInfoBean> wineinfo = bean.wineinfo;
			if (!G.isListNullOrEmpty(wineinfo)) {
				WineInfoBean simpleBean = wineinfo.get(0);
				return simpleBean.wid.equals("999999999") ? "" : (G.isEmpty(simpleBean.image) ? bean.image : simpleBean.image);
			}
		}
		return "";
	}

	IWXAPI api;
	Tencent mTencent;
	IWeiboShareAPI mWeibo;
	private MShareHelper shareHelper;
	String shareImagePath;
	Bitmap shareBm;

	/**
	 * Shares the local image at shareImagePath with the app name as title and appName, using
	 * req_type 5; the listener only logs its result.
	 */
	protected void shareCardQQ(Tencent mTencent2) {
		Bundle params = new Bundle();
		params.putString("title", context.getString(R.string.app_name));
		params.putString("imageLocalUrl", shareImagePath);
		params.putInt("req_type", 5);
		String APP_NAME = context.getString(R.string.app_name);
		params.putString("appName", APP_NAME);
		mTencent2.shareToQQ(context, params, new IUiListener() {

			@Override
			public void onCancel() {

			}

			@Override
			public void onComplete(Object arg0) {
				G.look("onComplete!!!!!!");
			}

			@Override
			public void onError(UiError arg0) {
				G.look("onError!!!!!!");
			}
		});
	}

	protected void shareCard2Weibo(final IWeiboShareAPI mWeibo2) {
		// checkEnvironment(true) gates the share; when it fails, no progress dialog is shown.
		if (!mWeibo2.checkEnvironment(true)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread and reports back through handler222: what 0 carries a
				// message ready to send, 1 means the installed Weibo app's API level is below
				// 10351, and 2 means the app is not installed.
				if (mWeibo2.isWeiboAppInstalled()) {
					if (mWeibo2.getWeiboAppSupportAPI() >= 10351) {
						final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
						// The image is attached only when shareImagePath is set; otherwise the
						// message goes out without one.
						if (!G.isEmpty(shareImagePath)) {

							ImageObject imageObject = new ImageObject();
							imageObject.setImagePath(shareImagePath);
							weiboMessage.imageObject = imageObject;
						}
						handler222.sendMessage(handler222.obtainMessage(0, weiboMessage));
					} else {
						handler222.sendEmptyMessage(1);
					}
				} else {
					handler222.sendEmptyMessage(2);
				}
			}
		});
	}

	protected void shareCardToWX(final IWXAPI api, final int position) {
		// Offline, nothing happens and no progress dialog is shown.
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					// The bitmap is decoded from shareImagePath inside the background task rather
					// than on the main thread.
					WXMediaMessage msg = new WXMediaMessage(new WXImageObject(BitmapFactory.decodeFile(shareImagePath)));
					msg.description = context.getString(R.string.app_name);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = "imgjjjj";
					req.message = msg;
					// Position 1 picks the timeline and any other value a chat, so 0 and 1 map to
					// the sf3 and sf4 buttons.
					req.scene = position == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
					api.sendReq(req);
					// There is no send callback here, so the progress dialog is closed 500 ms
					// after the request is handed over.
					handler222.sendEmptyMessageDelayed(3, 500);
				}
			});
		}

	}

	/**
	 * Receives the what -1 offline messages posted by getData and getList.
	 */
	final Handler handler = new DetailsHandler(this);

	/**
	 * Created during construction on the main thread, so it binds to the main looper; every branch
	 * closes the progress dialog opened by the share methods.
	 */
	Handler handler222 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					G.dismissPd();
					WeiboMultiMessage weiboMessage = (WeiboMultiMessage) msg.obj;
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					// The current time in milliseconds gives each Weibo request its own
					// transaction id.
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.multiMessage = weiboMessage;
					mWeibo.sendRequest(WeiboDetailsActivity.this, request);
					break;
				case 1:
				case 2:
					G.dismissPd();
					MShareHelper.showToast(context);
					break;
				case 3:
					G.dismissPd();
					break;
			}
		}
	};

	final void sendMessage() {
		// An empty input sends nothing; the false flag means this path always replies to the post,
		// never to selectComment.
		if (!G.isEmpty(et_sendmessage))
			reply(false, et_sendmessage.getText().toString());
	}

	/**
	 * Mentioned users' uids are joined with commas and the trailing comma is cut, so uids 7 and 9
	 * give "7,9" and no users gives null. Without a selected comment, or when iseditlouzhu is
	 * false, the reply goes to the post itself. Success reloads the whole detail.
	 */
	final void reply(final boolean iseditlouzhu, final String params) {
		// Offline the call is dropped with no progress dialog and no message.
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			// The flag is true only when iseditlouzhu is true and a comment is selected.
			TDUtils.execute(new PostCommentRunnable(this, iseditlouzhu && selectComment != null, params));
		}
	}

	private void measureIconLength() {
		// Screen width in pixels, also used in initHeadView for the square content image.
		imageWidth = DensityUtil.getWidthInPx(context);

		iconDistance = DensityUtil.dip2px(context, 3);

		// Fits 11 icons with 10 gaps of 3dp into the width minus 20dp: on a 1080px screen where
		// 3dp is 9px and 20dp is 60px, (1080 - 60 - 90) / 11 = 84px.
		iconWidth = (imageWidth - DensityUtil.dip2px(context, 20) - iconDistance * 10) / 11;
	}

	private void deleteComment() {
		// Offline it does nothing; otherwise DeleteCommentRunnable runs under an MDialogUtils
		// progress dialog.
		if (NetAide.isNetworkAvailable(context)) {
			MDialogUtils.showPd(context);
			TDUtils.execute(new DeleteCommentRunnable(this));
		}
	}

	final void deleteWeibo(final WeiBoInfoBean bean) {
		// Asks for confirmation first; DeleteWeiboRunnable is passed to the dialog as the action
		// to run on confirm.
		MDialogUtils.showDialog(context, "请确认", "您确定要删除该条微博吗", new DeleteWeiboRunnable(this, bean));
	}

	/**
	 * Shared player, fetched on the first play tap and stopped in onPause.
	 */
	AudioPlayer splayer = null;

	/**
	 * Fills the header from bean and must run after bean is set: title and taste icon, a square
	 * content image, owner-dependent menu, text spans, place, avatar, counts, audio, the wine row,
	 * share content, praise and price buttons.
	 */
	void initHeadView() {

		// Type 2 posts get the 帖子 title and never show the taste icon.
		if (bean.type == 2) {
			vh.iv_hastaste.setVisibility(View.GONE);
			mToolbar.setTitle("帖子");
		} else {
			mToolbar.setTitle("酒评");
		}

		headView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams contentImageParams = (FrameLayout.LayoutParams) vh.iv_content.getLayoutParams();
		// The content image height is set to the screen width, which makes it square for a
		// full-width view.
		contentImageParams.height = DensityUtil.getWidthInPx(context);
		vh.iv_content.setLayoutParams(contentImageParams);
		// This is what the more button in initViews checks before offering deletion.
		moreString=UserInfoSaver.isMine(bean.uid)?new String[]{"删除"}:new String[]{"举报"};


		if (!G.isEmpty(bean.content)) {
			vh.tv_content.setVisibility(View.VISIBLE);
			// Posts with topicids get topic-link spans; other posts get @-mention spans.
			if (!G.isEmpty(bean.topicids)) {
				MyTopicFind.setAtSpannable(vh.tv_content, SmileUtils.getSmallSmiledText(context, bean.content), true);
			} else {
				MyatFind.setAtSpannable(vh.tv_content, SmileUtils.getSmallSmiledText(context, bean.content));
			}
		} else {
			vh.tv_content.setVisibility(View.GONE);
		}
		setUpPraiseStatus();


		if (!G.isEmpty(bean.address)) {
			vh.tv_place.setText(bean.address);
		} else {
			vh.tv_place.setVisibility(View.GONE);
		}
		C.addJumpUserCenterListener(vh.iv_icon, bean.uid);
		NetAide.setAsyncImage(vh.iv_icon, bean.avatar_image);
		vh.tv_name.setText(bean.nickname);
		vh.disance.setVisibility(View.GONE);
		vh.disance.setText(bean.distance);
		vh.date.setText(bean.ctime);

		if (bean.wineinfo != null && bean.wineinfo.size() > 0) {
			WineInfoBean wineInfoBean = bean.wineinfo.get(0);
			if (null != wineInfoBean && !wineInfoBean.hasTaste()) {
				vh.iv_hastaste.setVisibility(View.GONE);
			}
		}

		vh.tv_zannums.setText(bean.diggnums + "");
		vh.tv_comment.setText(bean.commentnums + "");

		// Intrinsic width of the bg drawable: head_round is sized to it, and pbcircle to that
		// width plus DensityUtil.px2dip(context, 50).
		int hasrealImage = context.getResources().getDrawable(R.drawable.bg).getIntrinsicWidth();

		FrameLayout.LayoutParams circleParams = (FrameLayout.LayoutParams) vh.pbcircle.getLayoutParams();
		circleParams.height = DensityUtil.px2dip(context, 50) + hasrealImage;
		circleParams.width = DensityUtil.px2dip(context, 50) + hasrealImage;
		vh.pbcircle.setLayoutParams(circleParams);


		FrameLayout.LayoutParams headFrameParams = (FrameLayout.LayoutParams) vh.head_round.getLayoutParams();
		headFrameParams.height = hasrealImage;
		headFrameParams.width = hasrealImage;
		vh.head_round.setLayoutParams(headFrameParams);

		// The play control is shown only when the post has a recording.
		if (bean.audio != null && !G.isEmpty(bean.audio.recording)) {
			vh.fl_play.setVisibility(View.VISIBLE);
		} else {
			vh.fl_play.setVisibility(View.GONE);
		}
		vh.iv_play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (splayer == null) {
					splayer = AudioPlayer.getSharePlayer();
				}
				// When getState() is false the recording plays and the ring animates for
				// recordtime seconds; otherwise the tap stops playback.
				if (!splayer.getState()) {
					splayer.play(bean.audio.recording);
					playAnimation(vh.sc, bean.audio.recordtime);
				} else {
					splayer.stop();
				}
			}
		});

		// The content image area is shown only when getShowImageUrl finds some image.
		if (!G.isEmpty(getShowImageUrl())) {
			vh.fl_hasImage.setVisibility(View.VISIBLE);
			NetAide.setAsyncImage(vh.iv_content, getShowImageUrl());
		} else {
			vh.fl_hasImage.setVisibility(View.GONE);
		}

		ArrayList<WineInfoBean> wineinfo = bean.wineinfo;
		if (!G.isListNullOrEmpty(wineinfo)) {
			// wbean is set here, which is what the share card dialog and the share helpers later
			// read.
			final WineInfoBean simpleBean = wbean = wineinfo.get(0);
			if (bean.wid.equals("999999999")) {
				G.look("data.scanusertotal==" + bean.scanusertotal);
				vh.tv_winename.setVisibility(View.GONE);
				vh.tv_ename.setVisibility(View.GONE);
				vh.tv_country_area.setVisibility(View.GONE);
			} else {
				// Wine texts appear only when watermark is 1 and the wine's wid is not 999999999.
				// This origin string has no separators: country X, area Y, winery Z gives " XYZ
				// ★" followed by wcid and an apostrophe.
				if (1 == bean.watermark && !"999999999".equals(simpleBean.wid)) {
					vh.tv_winename.setText(simpleBean.winename);
					vh.tv_ename.setText(simpleBean.wename);
					String country_area = "-----";
					String carea_code = "";
					if (!G.isListNullOrEmpty(simpleBean.country)) {
						country_area = simpleBean.country.get(0).carea_name;
						carea_code = simpleBean.country.get(0).carea_name;
					}
					if (!G.isListNullOrEmpty(simpleBean.area)) {
						country_area += simpleBean.area.get(0).carea_name;
					} else {
						country_area += "-----";
					}
					if (!G.isListNullOrEmpty(simpleBean.winery)) {
						country_area += simpleBean.winery.get(0).carea_name;
					} else {
						country_area += "-----";
					}

					vh.tv_country_area.setText(" " + country_area + "  ★" + simpleBean.wcid + "'");

					PictureSelector.setCountryFlag(vh.tv_country_area, carea_code, false);
					vh.tv_winename.setVisibility(View.VISIBLE);
					vh.tv_ename.setVisibility(View.VISIBLE);
					vh.tv_country_area.setVisibility(View.VISIBLE);
				} else {
					vh.tv_winename.setVisibility(View.GONE);
					vh.tv_ename.setVisibility(View.GONE);
					vh.tv_country_area.setVisibility(View.GONE);
				}
				G.look("data.scanusertotal==" + bean.scanusertotal);

				simpleBean.hasTaste();
			}
			// Share title is the Chinese wine name, or the English name when that is empty;
			// description and link come from getShareDesc and getShareUrl.
			MShareHelper.SimpleShareContent shareContent = new MShareHelper.SimpleShareContent();
			shareContent.setImage(simpleBean.image);
			String title = simpleBean.winename;
			if (G.isEmpty(simpleBean.winename))
				title = simpleBean.wename;
			shareContent.setTitle(title);
			shareContent.setDescription(getShareDesc(wbean));
			shareContent.setUrl(getShareUrl(wbean));
			shareHelper.setShareContent(shareContent);
			vh.iv_content.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the wine detail page for this wid, passing "0" as its second argument.
					G.toWineDetailsActivity(context, simpleBean.wid, "0");
				}
			});
		} else {
			// Without wine info, tapping the image opens the share card only when the post has
			// images; otherwise no tap listener is set here.
			if (!G.isListNullOrEmpty(bean.images)) {
				vh.iv_content.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showShareContentDialog();
					}
				});
			}
		}

		// Icon and count colour follow bean.isDigg().
		vh.iv_like.setBackgroundResource(bean.isDigg() ? R.drawable.digg_sel : R.drawable.digg_no);
		vh.tv_zannums.setTextColor(bean.isDigg() ? context.getResources().getColor(R.color.redWine) : context.getResources().getColor(R.color.discover_digg_blue));
		vh.ll_like.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dealPraiseAction(bean, vh);
			}
		});
		vh.ll_head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				G.toUserDetailsActivity(WeiboDetailsActivity.this, bean.uid);
			}
		});
		// The price button is shown only when there is a wine whose wid is not 999999999.
		vh.tv_shareprice.setVisibility((G.isListNullOrEmpty(bean.wineinfo) || "999999999".equals(bean.wineinfo.get(0).wid)) ? View.GONE : View.VISIBLE);
		vh.tv_shareprice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showPopuWine();
			}
		});

		vh.topline.setVisibility(View.GONE);
		headView.setPadding(0, 0, 0, 0);
	}

	void showPopuWine() {
		// Bottom dialog whose add item is hidden; its two remaining actions share the card to a
		// WeChat chat (0) or the WeChat timeline (1) and then close.
		final Dialog dia = G.getCommonBottomDialog(context, R.layout.bottom_off_shelve_dialog);
		TextView addToMyWine = (TextView) dia.findViewById(R.id.tv_addtomywine);
		addToMyWine.setVisibility(View.GONE);
		dia.show();
		dia.findViewById(R.id.tv_cancle).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});
		dia.findViewById(R.id.tv_off_shelve).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareCardToWX(api, 0);
				dia.dismiss();
			}
		});
		dia.findViewById(R.id.tv_add_mywine).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				shareCardToWX(api, 1);
				dia.dismiss();
			}
		});
	}

	/**
	 * 播放录音时间
	 *
	 * @param scTime  进度条
	 * @param scTime2 录音的时间（秒） = 进度条的长度
	 */
	void playAnimation(final SuperCircleView scTime, int scTime2) {
		scTime.disableSegmented();
		ValueAnimator va = ValueAnimator.ofInt(0, 100);
		long duration = scTime2 * 1000;
		va.setDuration(duration);

		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Integer i = (Integer) animation.getAnimatedValue();
				scTime.setProgress((int) (3.6f * i));
			}
		});
		scTime.setVisibility(View.VISIBLE);
		va.start();
		scTime.postDelayed(new Runnable() {
			@Override
			public void run() {
				scTime.setVisibility(View.INVISIBLE);
			}
		}, duration);
	}


	/**
	 * 点赞请求后台
	 */
	final void dealPraiseAction(final WeiBoInfoBean bean, final WeiboDetailsActivity.ViewHolder holder) {
		// Sends the praise for this post id; PraiseListener receives the bean and holder.
		CommonRequest.doPraise(context, bean.weibo_id, false, new PraiseListener(this, bean, holder));
	}

	private void setUpPraiseStatus() {
	}

	private void dealDiggList(LinearLayout layout, int operateWidth, ArrayList<ScanUserBean> diggList) {
		// icon_count is computed only while it is 0, so later calls reuse the first operateWidth.
		// n icons need n × iconWidth + (n − 1) × gap, hence (available + gap) / (gap + iconWidth):
		// with available 600, gap 9 and icon 84, 609 / 93 = 6.
		if (icon_count == 0) {
			G.look("dealDiggList icon_count=" + icon_count);
			int available = imageWidth - operateWidth - DensityUtil.dip2px(context, 35);
			icon_count = (available + iconDistance) / (iconDistance + iconWidth);
			G.look("llcaozuowidth=" + operateWidth);
		}
		G.look("icon_count=" + icon_count);
		if (!G.isListNullOrEmpty(diggList)) {
			for (ScanUserBean user : diggList) {
				// 超出一行能显示的头像数量就不再添加
				if (diggList.indexOf(user) > icon_count - 1) {
					G.look("return");
					return;
				}
				G.look("diggList=" + diggList.size());
				layout.addView(getDiggView(user, diggList));
			}
		}
	}

	/**
	 * Avatar sized iconWidth square; the first user shows the iv_digg_first badge and no margin,
	 * the others get iconDistance on the left.
	 */
	private View getDiggView(final ScanUserBean bean, List<ScanUserBean> diggList) {
		View view = LayoutInflater.from(context).inflate(R.layout.digg_user_item, null);
		ImageView iv_first = (ImageView) view.findViewById(R.id.iv_digg_first);
		RoundImageView iv_avatar = (RoundImageView) view.findViewById(R.id.iv_digg_avatar);
		FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) iv_avatar.getLayoutParams();
		avatarParams.width = avatarParams.height = iconWidth;
		FrameLayout fl_digg = (FrameLayout) view.findViewById(R.id.fl_digg);
		LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) fl_digg.getLayoutParams();
		iv_avatar.setLayoutParams(avatarParams);
		TextView tv_diggnum = (TextView) view.findViewById(R.id.tv_digg_num);
		int index = diggList.indexOf(bean);
		if (index == 0) {
			iv_first.setVisibility(View.VISIBLE);
		} else {
			iv_first.setVisibility(View.GONE);
			frameParams.leftMargin = iconDistance;
		}
		fl_digg.setLayoutParams(frameParams);
		NetAide.setAsyncImage(iv_avatar, bean.avatar_image);
		tv_diggnum.setText("" + bean.diggnum);
		// Every slot except the last visible one opens that user's page; the slot at icon_count −
		// 1 only logs.
		if (index != icon_count - 1) {
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					G.toUserDetailsActivity(WeiboDetailsActivity.this, bean.uid);
				}
			});
		} else {
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					G.look("more digg users");
				}
			});
		}
		return view;
	}
}
