/*
 * Shows one product's detail page before an order is placed. initViews binds the views, registers
 * a broadcast receiver and starts the detail and comment requests. setUpPages then fills the page
 * from infoBean, and infoBean must be set before it, showTCDialog, doClick or any click handler
 * reads it. The buy and joint buttons go through login and getIfBindPhone before
 * gotoOrderConfirmOrder opens OrderConfirmActivity. In the package dialog, setXiangmu builds
 * selectable chips into holderList, setSingleSelectTc keeps one highlighted, and ok_btn reads the
 * selection back from the chips' text colour.
 */
package com.android.redwine.activitys.newshangou;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.ShowImageActivity;
import com.android.redwine.activitys.ShowMoreImageActivity;
import com.android.redwine.activitys.discovery.MoreCommentsActivity;
import com.android.redwine.activitys.shop.ShopOrderZanListActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.shop.OrderConfirmActivity;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.BdTopBean;
import com.android.redwine.beans.BigImageList;
import com.android.redwine.beans.BindAccountInfoBean;
import com.android.redwine.beans.CuxlistBean;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.beans.Diggbean;
import com.android.redwine.beans.EndSalesBean;
import com.android.redwine.beans.Packpagebean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.WinehooSaid;
import com.android.redwine.constans.C;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.ui.VerticalImageSpan;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MHtmlUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单之前的商品详情
 */

public class EndShopOrderDetailsNewActivity extends BaseActivity implements
		View.OnTouchListener {
	/**
	 * Its vertical offset is saved in onPause and restored in onRestart, so returning from another
	 * screen keeps the reading position.
	 */
	@FindId(R.id.srollContent)
	ScrollView srollContent;
	/**
	 * Made visible by showGuide only while the "shopOrderShowGuide" preference is not true.
	 */
	@FindId(R.id.guide)
	RelativeLayout guide;

	boolean hasShowYuGou = false;

	/**
	 * Records which button started the purchase flow before getIfBindPhone runs: false for
	 * btn_buy, true for btn_joint.
	 */
	boolean isFlashBuy = false;

	final Handler handler = new EndShopOrderDetailsNewActivity$1(this);

	/**
	 * Tapping this view (not typing in it) steps numsEdit up by one, capped at infoBean.stock.
	 */
	private EditText addEdit;

	/**
	 * Tapping this view steps numsEdit down by one, with a floor of 1.
	 */
	private EditText minEdit;
	/**
	 * Label over the package chips; it is visible only when infoBean.packnum is not 0.
	 */
	private TextView tv_gg;

	/**
	 * Replaced by a freshly built dialog on every showFuWuDialog call.
	 */
	private Dialog fuwudialog;

	/**
	 * Replaced by a freshly built dialog on every showCuxiaoDialog call.
	 */
	private Dialog cuxiaodialog;

	private LinearLayout cuxiao_ll;

	private TextView cuxiao_title;

	private LinearLayout fuwu_ll;

	private TextView fuwu_title;

	/**
	 * This and the following package-dialog views are assigned only inside showTCDialog, so they
	 * stay null until that dialog is first built; setSingleSelectTc writes tc_price and
	 * tc_oldprice and must not run before then.
	 */
	private RelativeLayout re_root_taocan;

	private ImageView tc_iv;

	private TextView tc_price;

	private TextView tc_oldprice;

	private LinearLayout ll_xiangmu;

	private TextView tc_shuxing;

	/**
	 * The package dialog currently in use; ok_btn dismisses it after a successful hand-off to
	 * order confirmation.
	 */
	Dialog dialog;

	Button ok_btn;

	/**
	 * Created in initViews; onActivityResult forwards every result to it, and setUpPages gives it
	 * the share content.
	 */
	private MShareHelper shareHelper;

	/**
	 * Read from the intent extra "infoBean" in initViews.
	 */
	EndSalesBean endSalesBean;

	/**
	 * Hidden together with iv_shuiyin when the screen opens in duihuan mode.
	 */
	@FindId(R.id.iv_share)
	private ImageView iv_share;

	@FindId(R.id.iv_shuiyin)
	private ImageView iv_shuiyin;

	// 预购发货通知
	public static final String KNOWYUGOU = "com.know.yugou.tobuy";

	/**
	 * Receives KNOWYUGOU broadcasts while the activity is alive and opens order confirmation from
	 * the current infoBean; infoBean must already be loaded when such a broadcast arrives.
	 */
	private BroadcastReceiver knowyugouReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			// Compares the action again even though the IntentFilter already limits delivery to
			// this action.
			if (KNOWYUGOU.equals(intent.getAction())) {
				gotoOrderConfirmOrder();
			}
		}
	};

	/**
	 * Screen width in pixels; setXiangmu uses it as the total width of one row of package chips.
	 */
	private int mScreenWidth;

	/**
	 * 10dp converted to pixels; setXiangmu uses it as the padding unit when it estimates each
	 * chip's width.
	 */
	private int xSpaceWidth;

	private int itemwidth;

	/**
	 * How many liker avatars fit on one line, computed in measureImageWidth; while it is 0,
	 * setUpZanPersons draws no avatars.
	 */
	public int PIC_COUNT = 0;

	/**
	 * setUpPages shows this line with the expected shipping time and/or the rabbit amount,
	 * depending on duihuan, PredictTime and rabbit.
	 */
	@FindId(R.id.tv_pretime)
	private TextView tv_pretime;

	/**
	 * Unit label next to the price; it is shown only for the normal price display in setUpPages.
	 */
	@FindId(R.id.tv_danwei)
	private TextView tv_danwei;

	/**
	 * Holds the "sold / limited" stock line, or is emptied when the price is hidden for Status 3
	 * or 4.
	 */
	@FindId(R.id.tv_ptitle)
	private TextView tv_ptitle;

	/**
	 * Market price; setUpPages strikes it through with MHtmlUtils.setUpLineThrough.
	 */
	@FindId(R.id.tv_oprice)
	private TextView tv_oprice;

	/**
	 * setUpPages greys it out and makes it unclickable whenever infoBean.Status is not 1, because
	 * doClick does no status check for this button.
	 */
	@FindId(R.id.btn_joint)
	TextView btn_joint;

	@FindId(R.id.tv_price)
	private TextView tv_price;

	/**
	 * In duihuan mode its text becomes 兑换 and it stays clickable whatever the status.
	 */
	@FindId(R.id.btn_buy)
	private TextView btn_buy;

	/**
	 * The wine label description; onTouch loads its HTML on the first touch, not in setUpPages.
	 */
	@FindId(R.id.wv_jiubiao)
	private WebView wv_jiubiao;

	/**
	 * Loaded with DetailsDescription as soon as setUpPages runs.
	 */
	@FindId(R.id.wv_shop)
	private WebView wv_shop;

	@FindId(R.id.tv_wname)
	private TextView tv_wname;

	@FindId(R.id.tv_from)
	private TextView tv_from;

	/**
	 * The four iv_tag/tv_tag/ll_tag slots are filled in setUpPages through ids built from "ll_tag"
	 * + index, so only tags whose index has a slot can be shown.
	 */
	@FindId(R.id.iv_tag0)
	private ImageView iv_tag0;

	@FindId(R.id.tv_tag0)
	private TextView tv_tag0;

	@FindId(R.id.iv_tag1)
	private ImageView iv_tag1;

	@FindId(R.id.tv_tag1)
	private TextView tv_tag1;

	@FindId(R.id.iv_tag2)
	private ImageView iv_tag2;

	@FindId(R.id.tv_tag2)
	private TextView tv_tag2;

	@FindId(R.id.iv_tag3)
	private ImageView iv_tag3;

	@FindId(R.id.tv_tag3)
	private TextView tv_tag3;

	/**
	 * Its background switches between ic_like_on and ic_like according to infoBean.isdigg; doClick
	 * uses the same flag to choose addLike or cancelLike.
	 */
	@FindId(R.id.iv_like)
	ImageView iv_like;

	@FindId(R.id.tv_like)
	TextView tv_like;

	@FindId(R.id.ll_tag)
	private LinearLayout ll_tag;

	@FindId(R.id.ll_tag0)
	private LinearLayout ll_tag0;

	@FindId(R.id.ll_tag1)
	private LinearLayout ll_tag1;

	@FindId(R.id.ll_tag2)
	private LinearLayout ll_tag2;

	@FindId(R.id.ll_tag3)
	private LinearLayout ll_tag3;

	@FindId(R.id.ll_bottom)
	private LinearLayout ll_bottom;

	/**
	 * Closes the screen.
	 */
	@FindId(R.id.iv_qx)
	private ImageView iv_qx;

	@FindId(R.id.ll_usercomment)
	private LinearLayout ll_usercomment;

	@FindId(R.id.ll_userjiuhushuo)
	private LinearLayout ll_userjiuhushuo;

	/**
	 * Shows the title of the first promotion; tapping it or tv_youhui opens the full promotion
	 * list.
	 */
	@FindId(R.id.btn_cuxiao)
	private Button btn_cuxiao;

	@FindId(R.id.tv_youhui)
	private TextView tv_youhui;

	@FindId(R.id.ll_youhui)
	private LinearLayout ll_youhui;

	@FindId(R.id.tv_cuxiao)
	private TextView tv_cuxiao;

	@FindId(R.id.iv_content)
	private ImageView iv_content;

	@FindId(R.id.btn_comment)
	private LinearLayout btn_comment;

	/**
	 * Comment input dialog shared by new comments and replies; the target is chosen through
	 * dengCurComment before it is shown.
	 */
	CommentDialogUtils mDialog;

	@FindId(R.id.ll_comment)
	private LinearLayout ll_comment;

	@FindId(R.id.look_comment)
	private LinearLayout look_comment;

	/**
	 * Quantity field of the package dialog; its TextWatcher clamps typed values to the purchase
	 * limit.
	 */
	EditText numsEdit;

	@FindId(R.id.ll_vinehoosays)
	private LinearLayout ll_vinehoosays;

	@FindId(R.id.ll_jiuhu)
	private LinearLayout ll_jiuhu;

	@FindId(R.id.ll_winerydetail)
	private LinearLayout ll_winerydetail;

	/**
	 * Hidden by default; tapping ll_winerymore toggles it together with the arrow icon.
	 */
	@FindId(R.id.wv_winery)
	WebView wv_winery;

	/**
	 * Shows the winery text, passed through G.dealHtml, whenever infoBean.winery has a message.
	 */
	@FindId(R.id.tv_winery)
	TextView tv_winery;

	@FindId(R.id.ll_chanqudetail)
	private LinearLayout ll_chanqudetail;

	@FindId(R.id.ll_shopdetail)
	private LinearLayout ll_shopdetail;

	@FindId(R.id.ll_jiubiaodetail)
	private LinearLayout ll_jiubiaodetail;

	/**
	 * Hidden by default; tapping ll_chanquymore toggles it the same way as wv_winery.
	 */
	@FindId(R.id.wv_chanqu)
	WebView wv_chanqu;

	@FindId(R.id.tv_chanqu)
	TextView tv_chanqu;

	@FindId(R.id.tv_chanquname)
	private TextView tv_chanquname;

	@FindId(R.id.tv_jiuzhuangname)
	private TextView tv_jiuzhuangname;

	@FindId(R.id.ll_content)
	private LinearLayout ll_content;

	/**
	 * Row container inside commentView that setUpDengComments clears and refills.
	 */
	private LinearLayout mLinearLayout;

	/**
	 * Inflated once in initViews and added to ll_comment; later comment refreshes only replace its
	 * inner rows.
	 */
	View commentView;

	/**
	 * Shown only when at least 10 comments are loaded; it opens MoreCommentsActivity with type
	 * "7".
	 */
	private TextView moreComment;

	// 用户评论
	List<DengCommentBean> dengList;

	// 点击的用户评论model
	DengCommentBean dengCurComment;

	/**
	 * Visible only when infoBean.imglist has entries; tapping it opens the image viewer at index 0
	 * with imageList.
	 */
	@FindId(R.id.iv_tj)
	private ImageView iv_tj;

	@FindId(R.id.vf)
	ViewFlipper vf;

	/**
	 * Row of liker avatars rebuilt by setUpZanPersons.
	 */
	@FindId(R.id.ll_persons)
	private LinearLayout ll_persons;

	@FindId(R.id.view_cuxiao)
	private View view_cuxiao;

	int height1, height2, height3, height4;

	@FindId(R.id.ll_ChanQuyMore)
	private LinearLayout ll_chanquymore;

	@FindId(R.id.ll_WinerydetailMore)
	private LinearLayout ll_winerymore;

	@FindId(R.id.iv_Winerymore)
	ImageView iv_winerymore;

	@FindId(R.id.iv_Chanqumore)
	ImageView iv_chanqumore;

	boolean down1 = false;

	boolean down2 = false;

	/**
	 * true means the winery webview is collapsed; each tap on ll_winerymore flips it.
	 */
	boolean down3 = true;

	/**
	 * true means the region webview is collapsed; each tap on ll_chanquymore flips it.
	 */
	boolean down4 = true;

	boolean isReply = false;

	/**
	 * Set from the intent extra "duihuan". It switches the screen to exchange mode: prices in
	 * rabbit units, share and watermark hidden, a rabbit-balance check on buy, and the flag passed
	 * on to OrderConfirmActivity.
	 */
	boolean duihuan;

	/**
	 * Scroll offset captured in onPause and re-applied in onRestart.
	 */
	int scrollY = 0;
	@FindId(R.id.ll_bill)
	LinearLayout ll_bill;

	@FindId(R.id.tv_bill_price)
	TextView tv_bill_price;

	/**
	 * Tapping it opens BillPersonDialog with infoBean.bills, but only when that list has entries.
	 */
	@FindId(R.id.tv_bill_persions)
	TextView tv_bill_persions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initViews, because AutoFindId binds the @FindId
		// fields against this layout.
		setContentView(2131427450);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on so the share flow can finish when it returns from another activity.
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置用户点赞头像
	 */
	private void setUpZanPersons() {
		// Cleared first so a repeated call does not add a second set of avatars.
		ll_persons.removeAllViews();

		List<Diggbean> digglist = infoBean.digglist;
		if (!G.isListNullOrEmpty(digglist)) {

			int length = digglist.size();
			int realCount = PIC_COUNT > length ? length : PIC_COUNT;

			for (int i = 0; i < realCount; i++) {

				final Diggbean user = digglist.get(i);
				FrameLayout frameLayout = new FrameLayout(context);
				// The avatar and its count overlay share this params object, so the overlay sits
				// exactly over the avatar, including the left margin.
				FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(picWidth, picWidth);

				// 当不是第一个时,设置距离左边的距离
				if (i != 0) {
					param.leftMargin = picDistance;
				}

				RoundImageView riv = new RoundImageView(context);
				ImageView.ScaleType centerCrop = ImageView.ScaleType.CENTER_CROP;
				riv.setScaleType(centerCrop);
				riv.setLayoutParams(param);


				final TextView tvPicCount = new TextView(context);
				tvPicCount.setGravity(Gravity.CENTER);
				int color = getResources().getColor(R.color.white);
				tvPicCount.setTextColor(color);

				float textSize = 12.0f;
				tvPicCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				tvPicCount.setLayoutParams(param);
				// 当是最后的item时，显示总个数；否则隐藏
				if (i == realCount - 1) {
					tvPicCount.setVisibility(View.VISIBLE);
					tvPicCount.setText(infoBean.diggnums+"");
				} else {
					tvPicCount.setVisibility(View.GONE);
				}

				// A null entry still gets an avatar, loaded with an empty URL.
				String userAvatarUrl = user != null?user.avatar_image:"";

				NetAide.setAsyncImage(riv, userAvatarUrl);
				riv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the avatar that carries the count, or one with no user, opens the
						// full liker list; other avatars ignore taps.
						if (tvPicCount.getVisibility() == View.VISIBLE || user == null) {
							Intent intent = new Intent(context, ShopOrderZanListActivity.class);
							intent.putExtra("id", infoBean.getId());
							intent.putExtra("isWineShop", false);
							startActivity(intent);
						}
					}
				});
				frameLayout.addView(riv);
				frameLayout.addView(tvPicCount);
				ll_persons.addView(frameLayout);
			}

		}
	}

	private boolean isFirstShow = true;

	ShopOrderInfoBean infoBean;

	/**
	 * Sets up views, the receiver, sharing, the comment dialog and click handlers, and starts both
	 * network requests.
	 */
	private void initViews() {

		// Must run before anything below, because every @FindId field stays null until this
		// binding has happened.
		AutoFindId.findId(context);

		iv_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Paired with unregisterReceiver in onDestroy; the receiver lives exactly as long as the
		// activity.
		context.registerReceiver(knowyugouReceiver, new IntentFilter(
				KNOWYUGOU));

		// Captured once here; a later change of screen width is not reflected in setXiangmu's row
		// layout.
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;

		xSpaceWidth = Utils.dip2px(context, 10.0F);

		shareHelper = new MShareHelper(context, true);

		duihuan = getIntent().getBooleanExtra("duihuan", false);

		if (duihuan) {
			iv_share.setVisibility(View.GONE);
			iv_shuiyin.setVisibility(View.GONE);
		}

		// Inflated without a parent and attached to ll_comment at the end of this block.
		commentView = View.inflate(context,
				R.layout.item_list_usercomment_new, null);

		mLinearLayout = (LinearLayout) commentView
				.findViewById(R.id.ll_content);

		moreComment = (TextView) commentView.findViewById(R.id.tv_moreComment);

		moreComment.setVisibility(View.GONE);

		moreComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MoreCommentsActivity.class);
				// This listener passes the id unconverted, while look_comment below passes it as a
				// String.
				intent.putExtra("id", infoBean.getId()).putExtra("type", "7");
				startActivity(intent);
			}
		});
		ll_comment.addView(commentView);

		endSalesBean = (EndSalesBean) getIntent().getSerializableExtra(
				"infoBean");
		// Both requests start only when the network is available; otherwise nothing is fetched and
		// the page stays unfilled.
		getData();
		getCommentList();
		mDialog = new CommentDialogUtils(this, true);

		mDialog.setOkCallBack(new EndShopOrderDetailsNewActivity$5(this));

		mDialog.commentTV.setHint("亲，你的评论对他人帮助很大哦");
		// Limits the comment text to 140 characters and ties the counter and OK button to the
		// input.
		G.setShopUpEtWordCount(context, mDialog.commentTV, mDialog.numLimit_txt, 140, mDialog.btn_ok);
		look_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MoreCommentsActivity.class);
				intent.putExtra("id", infoBean.getId() + "");
				intent.putExtra("type", "7");
				startActivity(intent);
			}
		});

		tv_bill_persions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens only for a non-empty bill list; an empty or missing list makes
				// the tap do nothing.
				ArrayList<BillMemBersBean> bills = infoBean.bills;
				if (!G.isListNullOrEmpty(bills)) {
					BillPersonDialog dialog = new BillPersonDialog(context);
					dialog.setData(bills);
					dialog.show();
				}

			}
		});
	}

	private int picWidth;

	private int picDistance;

	private int ll_timewidth = 0;

	ArrayList<String> imageList = new ArrayList<>();

	/**
	 * 开始计算图片的宽高 处理图片宽高，显示数量
	 */
	final void measureImageWidth() {
		picWidth = DensityUtil.dip2px(context, 30.0F);

		// 屏幕宽度和点赞文字的宽度差是允许放置点赞图片的宽度
		int windowWidth = DensityUtil.getWidthInPx(context);

		picDistance = DensityUtil.dip2px(context, 3.0F);

		// The 20dp subtracted here is a fixed side margin taken off the available width.
		int picAllowWidth = windowWidth - ll_timewidth
				- DensityUtil.dip2px(context, 20.0F);

		// Adding one picDistance to the numerator accounts for n avatars having only n-1 gaps;
		// integer division drops any partial avatar.
		PIC_COUNT = (picAllowWidth + picDistance) / (picDistance + picWidth);

		setUpZanPersons();

	}

	/**
	 * Collects the large image URL of each imglist entry into imageList for the viewer, and shows
	 * the entry icon only when there are images.
	 */
	final void dealImageList() {
		if (!G.isListNullOrEmpty(infoBean.imglist)) {
			// Cleared first so repeated calls do not duplicate URLs.
			imageList.clear();
			for (BigImageList image : infoBean.imglist) {
				imageList.add(image.BigImg);
			}
			iv_tj.setVisibility(View.VISIBLE);
		} else {
			iv_tj.setVisibility(View.GONE);
		}
	}

	final void getCommentList() {
		// Without a network the request is skipped silently; no retry is scheduled here.
		if (NetAide.isNetworkAvailable(context))
			TDUtils.execute(new EndShopOrderDetailsNewActivity$21(this));
	}

	final void getData() {
		if (NetAide.isNetworkAvailable(context))
			TDUtils.execute(new EndShopOrderDetailsNewActivity$34(this));
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Saved here because onRestart, not onResume, restores the position.
		scrollY = srollContent.getScrollY();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Posted so the scroll runs after the ScrollView has laid out again; scrolling earlier
		// could be clamped to a smaller content height.
		srollContent.post(new Runnable() {

			@Override
			public void run() {
				srollContent.scrollTo(0, scrollY);
			}
		});
	}

	/**
	 * 请求网络，取消赞
	 */
	private void cancelLike() {
		// Chosen by doClick when infoBean.isdigg is not 0.
		if (NetAide.isNetworkAvailable(context))
			TDUtils.execute(new EndShopOrderDetailsNewActivity$28(this));
	}

	/**
	 * 请求网络，加赞
	 */
	private void addLike() {
		// Chosen by doClick when infoBean.isdigg is 0.
		if (NetAide.isNetworkAvailable(context))
			TDUtils.execute(new EndShopOrderDetailsNewActivity$27(this));
	}

	/**
	 * Sends the text written in mDialog; it is skipped without a network.
	 */
	protected void publishDengComment(final String content) {
		if (NetAide.isNetworkAvailable(context))
			TDUtils.execute(new EndShopOrderDetailsNewActivity$16(this, content));
	}

	/**
	 * Rebuilds the comment list from dengList. An empty list gets a single placeholder row, and a
	 * non-empty one gets one row per comment, each with its replies when it has any.
	 */
	protected void setUpDengComments() {
		mLinearLayout.removeAllViews();

		if (G.isListNullOrEmpty(dengList)) {
			// The early return means ll_usercomment keeps whatever visibility it had; only the
			// non-empty branch makes it visible.
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_list_empty, null);
			mLinearLayout.addView(view);
			moreComment.setVisibility(View.GONE);
			return;
		} else {
			ll_usercomment.setVisibility(View.VISIBLE);
			// 10 or more loaded comments reveal the "more" link; fewer hide it.
			if (dengList.size() >= 10) {
				moreComment.setVisibility(View.VISIBLE);
			} else {
				moreComment.setVisibility(View.GONE);
			}
		}

		for (final DengCommentBean bean : dengList) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_new_comment, null);
			DengViewHolder holder = new DengViewHolder(view);
			List<DengCommentBean> huihuaList = bean.sublist;

			// Comments with a sublist use dealDengView, which also renders the replies; the others
			// use dealDengNoHuiFUView.
			if (!G.isListNullOrEmpty(huihuaList)) {
				dealDengView(bean, huihuaList, holder);
				holder.hui_comment_list.setVisibility(View.VISIBLE);
			} else {
				// 没有回复
				dealDengNoHuiFUView(bean, holder);
				holder.hui_comment_list.setVisibility(View.GONE);
			}
			holder.ll_out.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Tapping the outer row, like tapping the content text, targets this comment.
					dengCurComment = bean;

					// Logged-out users are sent to login instead, and the dialog is not opened.
					if (UserInfoSaver.isLogin()) {
						mDialog.setTagEdit(bean.nickname + ":");
						mDialog.setHintEdit("给" + bean.nickname);
						mDialog.show();
					} else {
						startActivity(new Intent(context, LoginV2Activity.class));
					}

				}
			});

			holder.tv_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dengCurComment = bean;
					if (UserInfoSaver.isLogin()) {
						mDialog.setTagEdit(bean.nickname + ":");
						mDialog.setHintEdit("给" + bean.nickname);
						mDialog.show();
					} else {
						startActivity(new Intent(context, LoginV2Activity.class));
					}

				}
			});
			mLinearLayout.addView(view);

		}
	}

	/**
	 * Fills the comment header like dealDengNoHuiFUView, then adds one spannable line per reply.
	 * Each line is nickname + optional "[hasbuy]" + message + addtime, with the speaker part in
	 * red, the time in grey and the marker replaced by a badge image.
	 */
	private void dealDengView(final DengCommentBean bean, List<DengCommentBean> huihuaList, DengViewHolder holder) {
		holder.hui_comment_list.setVisibility(View.VISIBLE);

		// 是否是已购买
		if (bean.isbuy == 1) {
			holder.tv.setVisibility(View.VISIBLE);
		} else {
			holder.tv.setVisibility(View.GONE);
		}

		// 是否是精品
		if (bean.is_best == 1) {
			holder.tv_jp.setVisibility(View.VISIBLE);
		} else {
			holder.tv_jp.setVisibility(View.GONE);
		}

		NetAide.setAsyncImage(holder.iv_icon, bean.avatar_image);

		holder.tv_name.setText(bean.nickname);
		holder.tv_date.setText(bean.addtime);
		holder.tv_content.setText(bean.message);

		for (final DengCommentBean huifu : huihuaList) {

			// Links each reply to the comment it belongs to before it is rendered.
			huifu.setParentBean(bean);

			View view = LayoutInflater.from(context).inflate(
					R.layout.item_new_comment_again, null);
			DengViewHolder replyHolder = new DengViewHolder(view);
			if (huifu.isbuy == 1) {
				// The literal "[hasbuy]" is a placeholder that the VerticalImageSpan below covers
				// with the ic_small_up badge. Example: nickname "Ann" gives the marker at 3..11.
				String originStr = huifu.nickname + "[hasbuy]" + huifu.message
						+ huifu.addtime;

				Drawable btm = context.getResources().getDrawable(
						R.drawable.ic_small_up);
				// Bounds must be set, or the ImageSpan draws the drawable with zero size.
				btm.setBounds(0, 0, btm.getIntrinsicWidth(),
						btm.getIntrinsicHeight());

				SpannableStringBuilder textSpan;

				int startIndex = originStr.indexOf("[hasbuy]");
				int endIndex = startIndex + "[hasbuy]".length();

				// A message starting with 给 marks the speaker as everything before the first 给 in
				// the whole line, which includes any 给 inside the nickname.
				if (!G.isEmpty(huifu.message)
						&& huifu.message.startsWith("给")) {
					textSpan = new SpannableStringBuilder(originStr);
					if (endIndex != -1 && startIndex != -1) {

						VerticalImageSpan myspan = new VerticalImageSpan(btm);
						textSpan.setSpan(myspan, startIndex, endIndex,
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					}
					int nickNameIndex = originStr.indexOf("给");
					if (nickNameIndex != -1) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(R.color.red_theme));
						textSpan.setSpan(colorSpan, 0, nickNameIndex,
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					// indexOf finds the first match, so the grey time range starts at the earliest
					// place the addtime text appears in the line, which can be inside the message.
					int lastIndex = originStr.indexOf(huifu.addtime);
					if (lastIndex != -1) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(
										R.color.text_black_light));
						textSpan.setSpan(colorSpan, lastIndex,
								originStr.length(),
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				} else if (!G.isEmpty(huifu.message)
						&& huifu.message.startsWith("回")) {
					textSpan = new SpannableStringBuilder(originStr);
					if (endIndex != -1 && startIndex != -1) {
						VerticalImageSpan myspan = new VerticalImageSpan(btm);
						textSpan.setSpan(myspan, startIndex, endIndex,
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					// For "回" messages the red part ends at the first 回复. Example:
					// "Ann[hasbuy]回复Bob: ok" colours indexes 0..11 red, covering the name and the
					// badge.
					int nickNameIndex = originStr.indexOf("回复");
					if (nickNameIndex != -1) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(R.color.red_theme));
						textSpan.setSpan(colorSpan, 0, nickNameIndex,
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					int lastIndex = originStr.indexOf(huifu.addtime);
					if (lastIndex != -1) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(
										R.color.text_black_light));
						textSpan.setSpan(colorSpan, lastIndex,
								originStr.length(),
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				} else {
					textSpan = new SpannableStringBuilder(originStr);
					if (endIndex != -1 && startIndex != -1) {
						VerticalImageSpan myspan = new VerticalImageSpan(btm);
						textSpan.setSpan(myspan, startIndex, endIndex,
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					// In the fallback case the red part runs up to where the message text first
					// appears, i.e. the nickname and the badge.
					int nickNameIndex = originStr.indexOf(huifu.message);
					if (nickNameIndex != -1) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(R.color.red_theme));
						textSpan.setSpan(colorSpan, 0, nickNameIndex,
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					int lastIndex = originStr.indexOf(huifu.addtime);
					if (lastIndex != -1) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(
										R.color.text_black_light));
						textSpan.setSpan(colorSpan, lastIndex,
								originStr.length(),
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}

				replyHolder.tv_huifu.setText(textSpan);
			} else {
				// Same colouring as above, without the badge. Example: "Ann" + "回复Bob: ok" + "2h"
				// gives red 0..3 over "Ann" and grey from index 13 to the end.
				String originStr = huifu.nickname + huifu.message
						+ huifu.addtime;

				if (!G.isEmpty(huifu.message)
						&& huifu.message.startsWith("给")) {
					SpannableStringBuilder textSpan2 = new SpannableStringBuilder(
							originStr);

					int nickNameIndex = originStr.indexOf("给");
					if (nickNameIndex != -1) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(R.color.red_theme));
						textSpan2.setSpan(colorSpan, 0, nickNameIndex,
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					int lastIndex = originStr.indexOf(huifu.addtime);
					if (lastIndex != -1) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(
										R.color.text_black_light));
						textSpan2.setSpan(colorSpan, lastIndex,
								originStr.length(),
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}

					replyHolder.tv_huifu.setText(textSpan2);
				} else if (!G.isEmpty(huifu.message)
						&& huifu.message.startsWith("回")) {
					SpannableStringBuilder textSpan2 = new SpannableStringBuilder(
							originStr);

					int nickNameIndex = originStr.indexOf("回复");
					if (nickNameIndex != -1) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(R.color.red_theme));
						textSpan2.setSpan(colorSpan, 0, nickNameIndex,
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					int lastIndex = originStr.indexOf(huifu.addtime);
					if (lastIndex != -1) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(
										R.color.text_black_light));
						textSpan2.setSpan(colorSpan, lastIndex,
								originStr.length(),
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					replyHolder.tv_huifu.setText(textSpan2);
				} else {
					SpannableStringBuilder textSpan1 = new SpannableStringBuilder(
							originStr);

					int nickNameIndex1 = originStr.indexOf(huifu.message);
					if (nickNameIndex1 != -1) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(R.color.red_theme));
						textSpan1.setSpan(colorSpan, 0, nickNameIndex1,
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					int lastIndex1 = originStr.indexOf(huifu.addtime);
					if (lastIndex1 != -1) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(
										R.color.text_black_light));
						textSpan1.setSpan(colorSpan, lastIndex1,
								originStr.length(),
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					replyHolder.tv_huifu.setText(textSpan1);
				}
			}
			holder.hui_comment_list.addView(view);
			replyHolder.tv_huifu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tapped reply becomes the reply target itself, so the dialog is addressed
					// to that reply's author, not the top-level commenter.
					dengCurComment = huifu;
					if (UserInfoSaver.isLogin()) {
						mDialog.setTagEdit(huifu.nickname + ":");
						mDialog.setHintEdit("给" + huifu.nickname);
						mDialog.show();
					} else {
						startActivity(new Intent(context, LoginV2Activity.class));
					}
				}
			});
		}
	}

	/**
	 * Fills the header of a comment that has no replies; its field handling repeats dealDengView's
	 * header part, so both must change together.
	 */
	private void dealDengNoHuiFUView(final DengCommentBean bean, DengViewHolder holder) {
		holder.hui_comment_list.setVisibility(View.GONE);

		// 是否是已购买
		if (bean.isbuy == 1) {
			holder.tv.setVisibility(View.VISIBLE);
		} else {
			holder.tv.setVisibility(View.GONE);
		}

		// 是否是精品
		if (bean.is_best == 1) {
			holder.tv_jp.setVisibility(View.VISIBLE);
		} else {
			holder.tv_jp.setVisibility(View.GONE);
		}
		NetAide.setAsyncImage(holder.iv_icon, bean.avatar_image);

		holder.tv_name.setText(bean.nickname);
		holder.tv_date.setText(bean.addtime);
		holder.tv_content.setText(bean.message);
	}

	/**
	 * 设置tag，每行两个
	 */
	private void setTAG(LinearLayout layout, List<BdTopBean> tags) {
		if (!G.isListNullOrEmpty(tags)) {
			layout.removeAllViews();
			for (int i = 0; i < tags.size(); i += 2) {
				LinearLayout lineLayout = new LinearLayout(EndShopOrderDetailsNewActivity.this);
				lineLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				lineLayout.setOrientation(LinearLayout.HORIZONTAL);

				View cellView = LayoutInflater.from(context).inflate(2131428092, null);
				TcItemHolder holder = new TcItemHolder(cellView);
				holder.tv_one_one.setText(tags.get(i).title);
				// When NetAide.NETURL contains a specific host string, the icon is a bundled
				// drawable chosen by keywords in the title; otherwise the tag's own image URL is
				// loaded.
				if (!G.isEmpty(NetAide.NETURL)
						&& NetAide.NETURL.indexOf("www.erpcoo.com") != -1) {
					if (!G.isEmpty(tags.get(i).title)
							&& tags.get(i).title.indexOf("全球") != -1) {
						holder.iv_one.setBackgroundResource(R.drawable.around);
					} else if (!G.isEmpty(tags.get(i).title)
							&& tags.get(i).title.indexOf("精品") != -1) {
						holder.iv_one.setBackgroundResource(R.drawable.good);
					} else if (!G.isEmpty(tags.get(i).title)
							&& tags.get(i).title.indexOf("底价") != -1) {
						holder.iv_one.setBackgroundResource(R.drawable.bottom_price);
					} else {
						holder.iv_one.setBackgroundResource(R.drawable.info);
					}
				} else {
					NetAide.setAsyncImage(holder.iv_one, tags.get(i).image);
				}

				int next = i + 1;
				if (next < tags.size()) {
					holder.tv_one_two.setText(tags.get(next).title);
					if (!G.isEmpty(NetAide.NETURL)
							&& NetAide.NETURL.indexOf("www.erpcoo.com") != -1) {
						if (!G.isEmpty(tags.get(next).title)
								&& tags.get(next).title.indexOf("全球") != -1) {
							holder.iv_two.setBackgroundResource(R.drawable.around);
						} else if (!G.isEmpty(tags.get(next).title)
								&& tags.get(next).title.indexOf("精品") != -1) {
							holder.iv_two.setBackgroundResource(R.drawable.good);
						} else if (!G.isEmpty(tags.get(next).title)
								&& tags.get(next).title.indexOf("低价") != -1) {
							holder.iv_two.setBackgroundResource(R.drawable.bottom_price);
						} else {
							holder.iv_two.setBackgroundResource(R.drawable.info);
						}
					} else {
						NetAide.setAsyncImage(holder.iv_two, tags.get(next).image);
					}
					holder.tv_one_two.setVisibility(View.VISIBLE);
					holder.iv_two.setVisibility(View.VISIBLE);
				} else {
					holder.tv_one_two.setVisibility(View.INVISIBLE);
					holder.iv_two.setVisibility(View.INVISIBLE);
				}
				lineLayout.addView(cellView);
				layout.addView(lineLayout);
			}
		}
	}

	/**
	 * Wraps package names into rows of at most four chips, using a greedy width estimate. Each
	 * chip is registered in holderList with its package id as tag, and a chip whose package
	 * isSelected is drawn pressed with white text and made unclickable.
	 */
	private void setXiangmu(LinearLayout ll_xiangmu2,
			                List<Packpagebean> packpage) {

		// With no packages the method returns before clearing, so the container keeps any earlier
		// rows.
		if (G.isListNullOrEmpty(packpage)) {
			return;
		}

		ll_xiangmu2.removeAllViews();
		// 存放TextView的容器
		holderList = new ArrayList<EndShopOrderDetailsNewActivity.TcItemHolder>();
		// 文字宽度测量工具
		TextPaint paint = new TextPaint();

		for (int i = 0; i < packpage.size(); i++) {

			G.look("couponlist.size()=" + packpage.size());
			G.look("i=" + i);

			// 一行的容器
			LinearLayout currentLineLayout = null;
			// 当前循环的数据
			final Packpagebean packageBean = packpage.get(i);

			currentLineLayout = new LinearLayout(EndShopOrderDetailsNewActivity.this);
			currentLineLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			currentLineLayout.setOrientation(LinearLayout.HORIZONTAL);

			// 从xml找到最小单位布局控件
			View cellView1 = LayoutInflater.from(context).inflate(
					R.layout.item_flipper_v1, null);
			TcItemHolder holder1 = new TcItemHolder(cellView1);
			holder1.tv_one_one.setText(packageBean.goodsname);
			holder1.tv_one_one.setTag(packageBean.id);
			holderList.add(holder1);
			if (packageBean.isSelected) {
				holder1.tv_one_one.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.activity_yellow_bg_pressed));
				holder1.tv_one_one.setTextColor(Color.parseColor("#FFFFFF"));
				holder1.tv_one_one.setClickable(false);
			} else {
				holder1.tv_one_one.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.activity_yellow_bg_normal));
				holder1.tv_one_one.setTextColor(context.getResources()
						.getColor(R.color.hui));
				holder1.tv_one_one.setClickable(true);
			}

			// Clearing this makes later showTCDialog calls skip the default selection and this
			// rebuild.
			isFirstShow = false;
			// 设置字体大小
			paint.setTextSize(holder1.tv_one_one.getTextSize());

			holder1.tv_one_one.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSingleSelectTc(packageBean);
				}
			});

			// 1.第一个TextView的文字宽度
			float textWidth = paint.measureText(packageBean.goodsname);
			// The first chip is estimated as text width plus four padding units; later chips below
			// use three. Example with xSpaceWidth 30: text 200px gives 320px.
			float currentHeightFullPixel = textWidth + xSpaceWidth * 2 + xSpaceWidth * 2;
			// 判断计算出来的宽度是否超过屏幕(true:单独占一行)
			if (currentHeightFullPixel > mScreenWidth) {
				G.look(" 若所添加的第一个TextView宽度铺满了");
				currentLineLayout.addView(cellView1);
				ll_xiangmu2.addView(currentLineLayout);

			} else {// 能显示
				G.look("第一个没有铺满");
				// 剩余宽度
				float remainHalfScreenWidth = (float) mScreenWidth
						- currentHeightFullPixel;

				/** 计算第二个Item------------------------------ */
				i++;
				if (i < packpage.size()) {
					final Packpagebean packageBean2 = packpage.get(i);

					// 1.第二个TextView文字的宽度
					float textWidth2 = paint.measureText(packageBean2.goodsname);

					float currentHeightFullPixel2 = textWidth2 + xSpaceWidth * 2 + xSpaceWidth;
					// 剩余宽度是否能铺下第二个
					if (remainHalfScreenWidth > currentHeightFullPixel2) {
						G.look(" 剩余宽度还够铺下第二个textview");

						View cellView2 = LayoutInflater.from(context).inflate(
								R.layout.item_flipper_v1, null);
						TcItemHolder holder2 = new TcItemHolder(cellView2);
						holder2.tv_one_one.setText(packageBean2.goodsname);
						// 剩余宽度
						remainHalfScreenWidth -= currentHeightFullPixel2;

						holder2.tv_one_one.setTag(packageBean2.id);
						holderList.add(holder2);
						if (packageBean2.isSelected) {
							holder2.tv_one_one
									.setBackgroundDrawable(context
											.getResources()
											.getDrawable(
													R.drawable.activity_yellow_bg_pressed));
							holder2.tv_one_one.setTextColor(Color
									.parseColor("#FFFFFF"));
							holder2.tv_one_one.setClickable(false);
						} else {
							holder2.tv_one_one
									.setBackgroundDrawable(context
											.getResources()
											.getDrawable(
													R.drawable.activity_yellow_bg_normal));
							holder2.tv_one_one.setTextColor(context
									.getResources().getColor(R.color.hui));
							holder2.tv_one_one.setClickable(true);
						}
						holder2.tv_one_one
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										setSingleSelectTc(packageBean2);
									}
								});

						/** 计算第三个Item-------------------- */
						i++;
						if (i < packpage.size()) { // 有第三个
							final Packpagebean packagBean3 = packpage
									.get(i);

							// 1.第三个TextView文字的宽度
							float textWidth3 = paint.measureText(packagBean3.goodsname);

							float currentHeightFullPixel3 = textWidth3 + xSpaceWidth * 2 + xSpaceWidth;

							// 剩余宽度是否能铺下第三个
							if (remainHalfScreenWidth > currentHeightFullPixel3) {
								G.look("	// 剩下的宽度还够第三个");
								View cellView3 = LayoutInflater.from(context).inflate(
										R.layout.item_flipper_v1, null);
								TcItemHolder holder3 = new TcItemHolder(cellView3);
								holder3.tv_one_one
										.setText(packagBean3.goodsname);
								// 剩余宽度
								remainHalfScreenWidth -= currentHeightFullPixel3;

								holder3.tv_one_one.setTag(packagBean3.id);
								holderList.add(holder3);

								if (packagBean3.isSelected) {
									holder3.tv_one_one
											.setBackgroundDrawable(context
													.getResources()
													.getDrawable(
															R.drawable.activity_yellow_bg_pressed));
									holder3.tv_one_one.setTextColor(Color
											.parseColor("#FFFFFF"));
									holder3.tv_one_one.setClickable(false);
								} else {
									holder3.tv_one_one
											.setBackgroundDrawable(context
													.getResources()
													.getDrawable(
															R.drawable.activity_yellow_bg_normal));
									holder3.tv_one_one.setTextColor(context
											.getResources().getColor(
													R.color.hui));
									holder3.tv_one_one.setClickable(true);
								}

								holder3.tv_one_one
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												setSingleSelectTc(packagBean3);
											}
										});

								/** 计算剩余能铺下第4个.--------------------- */
								i++;
								if (i < packpage.size()) {
									final Packpagebean packageBean4 = packpage
											.get(i);
									float textWidth4 = paint
											.measureText(packageBean4.goodsname);
									float currentHeightFullPixel4 = textWidth4
											+ xSpaceWidth * 2 + xSpaceWidth;
									// The fourth chip is the last one tried; after it is placed
									// the row closes even if space remains.
									if (remainHalfScreenWidth > currentHeightFullPixel4) {
										G.look("剩下的宽度够第四个");
										View cellView4 = LayoutInflater.from(
												context).inflate(
												R.layout.item_flipper_v1, null);
										TcItemHolder holder4 = new TcItemHolder(
												cellView4);
										holder4.tv_one_one
												.setText(packageBean4.goodsname);
										holder4.tv_one_one
												.setTag(packageBean4.id);
										holderList.add(holder4);

										if (packageBean4.isSelected) {
											holder4.tv_one_one
													.setBackgroundDrawable(context
															.getResources()
															.getDrawable(
																	R.drawable.activity_yellow_bg_pressed));
											holder4.tv_one_one
													.setTextColor(Color
															.parseColor("#FFFFFF"));
											holder4.tv_one_one
													.setClickable(false);
										} else {
											holder4.tv_one_one
													.setBackgroundDrawable(context
															.getResources()
															.getDrawable(
																	R.drawable.activity_yellow_bg_normal));
											holder4.tv_one_one
													.setTextColor(context
															.getResources()
															.getColor(
																	R.color.hui));
											holder4.tv_one_one
													.setClickable(true);
										}

										holder4.tv_one_one
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														setSingleSelectTc(packageBean4);
													}
												});

										// 这一行容纳4个
										currentLineLayout.addView(cellView1);
										currentLineLayout.addView(cellView2);
										currentLineLayout.addView(cellView3);
										currentLineLayout.addView(cellView4);

									} else {
										// Steps back so the chip that did not fit is reconsidered
										// as the first of the next row.
										i = i - 1;
										// 这一行容纳3个
										G.look("剩下的宽度不够第四个了");
										currentLineLayout.addView(cellView1);
										currentLineLayout.addView(cellView2);
										currentLineLayout.addView(cellView3);
									}
								} else {// 只有3个
									G.look("// 只有3个");
									currentLineLayout.addView(cellView1);
									currentLineLayout.addView(cellView2);
									currentLineLayout.addView(cellView3);
								}
							} else { // 剩余宽度放不下第三个
								i = i - 1;
								G.look("剩下的宽度不够第三个");
								// 这一行只能容纳2个
								currentLineLayout.addView(cellView1);
								currentLineLayout.addView(cellView2);
							}

						} else {				// 只有2个
							G.look(" 只有两个");
							currentLineLayout.addView(cellView1);
							currentLineLayout.addView(cellView2);
						}
					} else { // 剩余宽度没法容纳第二个
						i = i - 1;
						G.look("剩余宽度不够铺满第二个");
						// 这一行只能容纳1个
						currentLineLayout.addView(cellView1);
					}
				} else {// 到这里说明只有一个项目
					G.look("只有一个项目");
					currentLineLayout.addView(cellView1);
				}
				// 移动到总容器
				ll_xiangmu2.addView(currentLineLayout);
			}

		}
	}

	/**
	 * Marks packageBean as the only selected package in both the model and the chips. The chosen
	 * package's prices go to the dialog's price views, so showTCDialog must have created them.
	 * Chips are matched by the id stored in their tag.
	 */
	final void setSingleSelectTc(Packpagebean packageBean) {

		if (!G.isListNullOrEmpty(infoBean.packpage)) {
			for (Packpagebean b : infoBean.packpage) {
				// Each package is deselected first, so at most the packages whose id equals
				// packageBean.id remain selected.
				b.isSelected = false;
				if (b != null && !G.isEmpty(b.id)
						&& b.id.equals(packageBean.id)) {
					b.isSelected = true;

					tc_price.setText("价格：￥" + b.price);
					tc_oldprice.setText("￥" + b.marketprice);
				}
			}
		}

		// All chips are reset to the normal look first, and then the chip whose tag equals the
		// chosen id gets the pressed look. The white text colour set here is what ok_btn later
		// reads to find the choice.
		if (!G.isListNullOrEmpty(holderList)) {

			for (TcItemHolder holder : holderList) {
				if (holder.tv_one_one != null) {
					holder.tv_one_one
							.setBackgroundDrawable(context.getResources()
									.getDrawable(
											R.drawable.activity_yellow_bg_normal));
					holder.tv_one_one.setTextColor(context.getResources()
							.getColor(R.color.hui));
					holder.tv_one_one.setClickable(true);

					// Relies on every chip's tag being set, which setXiangmu does from the package
					// id.
					String object = holder.tv_one_one.getTag().toString();

					if (!G.isEmpty(object)
							&& object.equals(packageBean.id)) {
						holder.tv_one_one
								.setBackgroundDrawable(context.getResources()
										.getDrawable(
												R.drawable.activity_yellow_bg_pressed));
						holder.tv_one_one.setTextColor(Color
								.parseColor("#FFFFFF"));
						holder.tv_one_one.setClickable(false);
					}
				}
			}
		}
	}

	/**
	 * Central click handler that dispatches on the view id; every action except share first
	 * requires a login and otherwise opens LoginV2Activity.
	 */
	public void doClick(View view) {
		switch (view.getId()) {

			case R.id.iv_share:// 分享按钮
				shareHelper.show2share();
				break;
			case R.id.iv_like:// 点赞
				if (UserInfoSaver.isLogin()) {
					// Chooses the request from the current isdigg flag: 0 means not yet liked, so
					// a like is added; anything else removes it.
					if (infoBean.isdigg == 0) {
						addLike();
					} else {
						cancelLike();
					}
				} else {
					G.startActivity(context, LoginV2Activity.class);
				}
				break;
			case R.id.btn_comment:// 评论的按钮
				if (UserInfoSaver.isLogin()) {
					// Null marks a new top-level comment rather than a reply.
					dengCurComment = null;
					mDialog.setTagEdit("");
					mDialog.setHintEdit("亲，你的评论对他人帮助很大哦");
					mDialog.show();
				} else {
					G.startActivity(context, LoginV2Activity.class);
				}
				break;
			case R.id.btn_buy: // 购买的按钮

				isFlashBuy = false;
				if (UserInfoSaver.isLogin()) {

					// Only exchange mode checks status and balance here. Example: rabbit 50 with a
					// balance of 30 fails 50 > 30, so the user is sent to buy more and the flow
					// stops.
					if (duihuan) {
						if (infoBean.Status == 1) {
							if (infoBean.rabbit>UserInfoSaver.getRabbitNums()) {
								G.toast(context, "你的兔头余额不足,请购买兔头" );
								G.startActivity(EndShopOrderDetailsNewActivity.this, BuyTuTouActivity.class);
								return;
							}
						} else{

							// Any status other than 1 greys and disables the button before the
							// message; a status outside 2..4 then falls through to getIfBindPhone.
							findViewById(R.id.btn_buy).setBackgroundResource(R.drawable.round_btn_grey);
							findViewById(R.id.btn_buy).setClickable(false);

							if (infoBean.Status ==2) {
								G.toast(context, "活动未开始");
								return;
							} else if (infoBean.Status==3) {
								G.toast(context, "商品已卖完");
								return;
							} else if (infoBean.Status==4) {
								G.toast(context, "活动已结束");
								return;
							}
						}
					}

					getIfBindPhone();
				} else {
					G.startActivity(context, LoginV2Activity.class);
				}
				break;
			case R.id.btn_joint:// 接盘的按钮
				isFlashBuy = true;
				// No status check here; setUpPages has already disabled this button when Status is
				// not 1.
				if (UserInfoSaver.isLogin()) {
					getIfBindPhone();
				} else {
					G.startActivity(context, LoginV2Activity.class);
				}
				break;

			default:
				break;
		}

	}

	/**
	 * 进入订单确认页
	 */
	final void gotoOrderConfirmOrder() {

		// Copies the purchase fields from infoBean into a new order bean with quantity 1 and
		// status -1, and passes duihuan along. Both old price and price take infoBean.price.
		BaseShopOrderInfoBean b = new BaseShopOrderInfoBean();

		b.setId(infoBean.getId());
		b.maxbuy = infoBean.maxbuy;
		b.stock = infoBean.stock;
		b.overStock = infoBean.overStock;
		b.setCapacity(infoBean.Volume);
		b.setOldPrice(infoBean.price);
		b.PredictTime = infoBean.PredictTime;
		b.goodsid = infoBean.id;
		b.packid = infoBean.packid;
		b.setPrice(infoBean.price);
		b.summary = infoBean.summary;
		b.setPromotionImage(infoBean.Image);
		b.setStatus(-1);
		b.SellType = infoBean.SellType;
		b.type = infoBean.type;
		b.setTitle(infoBean.goodsname);
		b.CanStorage = infoBean.CanStorage;

		G.look("infoBean.CanStorage="+infoBean.CanStorage);

		b.bottle = infoBean.bottle;
		b.rabbit = infoBean.rabbit;
		b.marketprice = infoBean.marketprice;
		b.marketrabbit = infoBean.marketrabbit;
		b.limited_buy = infoBean.limited_buy;

		b.nums = 1;

		Intent intent = new Intent(context, OrderConfirmActivity.class);
		intent.putExtra("infoBean", b);
		intent.putExtra("duihuan", duihuan);

		startActivity(intent);
	}

	/**
	 * 进入订单确认页（接盘）
	 */
	final void gotoOrderConfirmOrder(boolean isfight) {

		BaseShopOrderInfoBean b = new BaseShopOrderInfoBean();

		b.setId(infoBean.getId());
		b.maxbuy = infoBean.maxbuy;
		b.stock = infoBean.stock;
		b.overStock = infoBean.overStock;
		b.setCapacity(infoBean.Volume);
		b.setOldPrice(infoBean.price);
		b.PredictTime = infoBean.PredictTime;
		b.goodsid = infoBean.id;
		b.packid = infoBean.packid;
		b.setPrice(infoBean.price);
		b.summary = infoBean.summary;
		b.setPromotionImage(infoBean.Image);
		b.setStatus(-1);
		b.SellType = infoBean.SellType;
		b.type = infoBean.type;
		b.setTitle(infoBean.goodsname);
		b.CanStorage = infoBean.CanStorage;
		b.limited_buy = infoBean.limited_buy;

		G.look("infoBean.CanStorage="+infoBean.CanStorage);

		b.bottle = infoBean.bottle;
		b.rabbit = infoBean.rabbit;
		b.marketprice = infoBean.marketprice;
		b.marketrabbit = infoBean.marketrabbit;

		b.nums = 1;

		Intent intent = new Intent(context, OrderConfirmActivity.class);
		intent.putExtra("infoBean", b);
		intent.putExtra("duihuan", duihuan);

		intent.putExtra("isfight", isfight);

		intent.putExtra("price", infoBean.fight_price);

		//运费
		intent.putExtra("freight", infoBean.toBaseShopOrderInfoBean().freight);

		startActivity(intent);
	}

	private void getIfBindPhone() {
		// Skipped without a network, in which case the buy and joint buttons do nothing after
		// login.
		if (NetAide.isNetworkAvailable(context))
			TDUtils.execute(new EndShopOrderDetailsNewActivity$26(this));
	}


	BindAccountInfoBean bindBean;


	/**
	 * Fills the whole page from infoBean: titles, share content, prices, shipping line,
	 * promotions, likes, tags, button states, HTML sections and the region and winery names. It
	 * also sets the click and touch handlers that depend on the loaded data.
	 */
	final void setUpPages() {

		String goodsname = infoBean.goodsname;
		tv_wname.setText(goodsname);

		String summary = infoBean.summary;
		if (G.isEmpty(summary)) {
			tv_from.setVisibility(View.GONE);
		} else {
			tv_from.setText(summary);
			tv_from.setVisibility(View.VISIBLE);
		}

		// The share card reuses the title, summary and main image, with a detail URL built from
		// infoBean.id.
		MShareHelper.SimpleShareContent content = new MShareHelper.SimpleShareContent();
		content.setDescription(summary);
		String imageUrl = infoBean.Image;
		content.setImage(imageUrl);
		content.setTitle(goodsname);
		content.setUrl("https://www.wineyun.com/index.php/Wap/Goods/detail/id/"+infoBean.id);

		content.setId(infoBean.id);
		shareHelper.setShareContent(content);

		NetAide.setAsyncImage(iv_content, imageUrl);

		// The price is shown only when IsShowPrice is 1 and Status is neither 3 nor 4; every other
		// case shows 价格保密 with the market price.
		if (infoBean.IsShowPrice == 1) {
			if (infoBean.Status == 4 || infoBean.Status == 3) {
				tv_price.setText("价格保密");
				tv_ptitle.setText("");
				findViewById(R.id.tv_danwei).setVisibility(View.GONE);
				tv_oprice.setText("￥" + infoBean.marketprice);
			} else {
				if (duihuan) {
					tv_price.setText(infoBean.rabbit + "兔头/份");
					tv_price.setTextColor(getResources().getColor(R.color.red_theme));
					tv_oprice.setVisibility(View.VISIBLE);
					tv_oprice.setText(infoBean.marketrabbit  + "兔头/份");
					findViewById(R.id.tv_danwei).setVisibility(View.GONE);
					tv_ptitle.setVisibility(View.GONE);
				} else {
					String detail = "";
					tv_price.setText("￥" + infoBean.price);
					findViewById(R.id.tv_danwei).setVisibility(View.VISIBLE);
					tv_price.setTextColor(Color.parseColor("#D32323"));
					// Example: overStock 12 and stock 50 give "12份已售/限量50份".
					detail =infoBean.overStock+ "份已售/限量"+infoBean.stock+"份";
					tv_ptitle.setText(detail);
					tv_oprice.setText("￥" + infoBean.marketprice);
				}
			}
		} else {
			tv_price.setText("价格保密");
			findViewById(R.id.tv_danwei).setVisibility(View.GONE);
			String detail =  infoBean.overStock+ "份已售/限量"+infoBean.stock+"份";
			tv_ptitle.setText(detail);
			tv_oprice.setText("￥" + infoBean.marketprice);
		}

		// Outside exchange mode a non-zero rabbit amount is prepended to the shipping time, or
		// shown alone when there is no shipping time; in exchange mode only the shipping time is
		// shown.
		if (!duihuan) {
			if (!G.isEmpty(infoBean.PredictTime)) {
				if (infoBean.rabbit != 0) {
					tv_pretime.setText("需要"+infoBean.rabbit+"兔头，预计发货时间:"+infoBean.PredictTime);
				}else{
					tv_pretime.setText("预计发货时间:"+infoBean.PredictTime);
				}
				tv_pretime.setVisibility(View.VISIBLE);
			}else{
				if (infoBean.rabbit !=0) {
					tv_pretime.setText("需要"+infoBean.rabbit+"积分");
					tv_pretime.setVisibility(View.VISIBLE);
				}else{
					tv_pretime.setVisibility(View.GONE);
				}
			}
		} else {
			if (!G.isEmpty(infoBean.PredictTime)) {
				tv_pretime.setText("预计发货时间:"+infoBean.PredictTime);
				tv_pretime.setVisibility(View.VISIBLE);
			}else{
				tv_pretime.setVisibility(View.GONE);
			}
		}

		MHtmlUtils.setUpLineThrough(tv_oprice);


		if (!G.isListNullOrEmpty(infoBean.cuxlist)) {
			ll_youhui.setVisibility(View.VISIBLE);
			view_cuxiao.setVisibility(View.VISIBLE);
			// The count covers every promotion, while the inline title and message come from the
			// first one; the rest are only in showCuxiaoDialog.
			tv_cuxiao.setText( infoBean.cuxlist.size() + "个促销");
			CuxlistBean cuxlistBean = infoBean.cuxlist.get(0);
			btn_cuxiao.setText("" + cuxlistBean.title);
			tv_youhui.setText("" + cuxlistBean.message);
			btn_cuxiao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCuxiaoDialog();
				}
			});
			tv_youhui.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCuxiaoDialog();
				}
			});
		} else {
			ll_youhui.setVisibility(View.GONE);
			view_cuxiao.setVisibility(View.GONE);
		}

		int type = infoBean.isdigg == 1 ? R.drawable.ic_like_on:R.drawable.ic_like;
		iv_like.setBackgroundResource(type);
		tv_like.setText("" + infoBean.diggnums);

		if (!G.isListNullOrEmpty(infoBean.Tag)) {
			// Fills the fixed tag slots by index; an index whose composed id yields no layout is
			// skipped by the null check.
			if (!G.isListNullOrEmpty(infoBean.Tag)) {
				for (int i = 0; i < infoBean.Tag.size(); i++) {
					LinearLayout layout = (LinearLayout) findViewById(
							AutoFindId.getViewId("ll_tag" + i));
					if (layout != null) {
						layout.setVisibility(View.VISIBLE);
						TextView tv = (TextView) findViewById(
								AutoFindId.getViewId("tv_tag" + i));
						ImageView iv = (ImageView) findViewById(
								AutoFindId.getViewId("iv_tag" + i));
						if (tv != null){
							tv.setText(infoBean.Tag.get(i).title);
						}
						if (iv!=null) {
							// Picks the icon the same way as setTAG: bundled drawables by title
							// keyword for one server host, remote images otherwise.
							if (!G.isEmpty(NetAide.NETURL)
									&& NetAide.NETURL
									.indexOf("www.erpcoo.com") != -1) {

								if (!G
										.isEmpty(infoBean.Tag.get(i).title)
										&& infoBean.Tag.get(i).title
										.indexOf("全球") != -1) {
									iv.setBackgroundResource(R.drawable.around);
								} else if (!G
										.isEmpty(infoBean.Tag.get(i).title)
										&& infoBean.Tag.get(i).title
										.indexOf("精品") != -1) {
									iv.setBackgroundResource(R.drawable.good);
								} else if (!G
										.isEmpty(infoBean.Tag.get(i).title)
										&& infoBean.Tag.get(i).title
										.indexOf("底价") != -1) {
									iv.setBackgroundResource(R.drawable.bottom_price);
								} else {
									iv.setBackgroundResource(R.drawable.info);
								}

							} else {
								NetAide.setAsyncImage(iv, infoBean.Tag.get(i).image);
							}
						}
					}
				}
			}

			ll_tag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showFuWuDialog();
				}
			});

		}

		// Normal mode enables the buy button only for Status 1; exchange mode always enables it
		// and leaves the status check to doClick.
		if (!duihuan) {
			// 商品未开始或者已结束时，下单按钮置灰
			if (infoBean.Status == 1) {
				findViewById(R.id.btn_buy).setBackgroundResource(R.drawable.btn_blue_round);
				findViewById(R.id.btn_buy).setClickable(true);
			} else {
				findViewById(R.id.btn_buy).setBackgroundResource(R.drawable.round_btn_grey);
				findViewById(R.id.btn_buy).setClickable(false);
			}
		} else {
			findViewById(R.id.btn_buy).setBackgroundColor(getResources().getColor(R.color.red_theme));
			findViewById(R.id.btn_buy).setClickable(true);
			btn_buy.setText("兑换");
		}

		if (infoBean.Status != 1) {
			findViewById(R.id.btn_joint).setBackgroundResource(R.drawable.round_btn_grey);
			findViewById(R.id.btn_joint).setClickable(false);
		}

		iv_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, ShowImageActivity.class)
						.putExtra("url", infoBean.Image));
			}
		});

		setVinehoosayContent();

		// All four webviews are configured before any content is loaded into them.
		setWebview(wv_shop);
		setWebview(wv_jiubiao);
		setWebview(wv_winery);
		setWebview(wv_chanqu);

		String detail = infoBean.DetailsDescription;
		if (!G.isEmpty(detail)) {
			// A null base URL with loadDataWithBaseURL renders the HTML string directly rather
			// than fetching a page.
			wv_shop.loadDataWithBaseURL(null, infoBean.DetailsDescription, "text/html", "utf-8", null);
			ll_shopdetail.setVisibility(View.VISIBLE);
		} else {
			ll_shopdetail.setVisibility(View.GONE);
		}

		if (infoBean.winery != null
				&& !G.isEmpty(infoBean.winery.message)) {

			// The winery text goes to the TextView; the webview stays hidden until the "more" row
			// is tapped.
			wv_winery.setVisibility(View.GONE);
			tv_winery.setText(G.dealHtml(infoBean.winery.message));
			ll_winerydetail.setVisibility(View.VISIBLE);
		} else {
			ll_winerydetail.setVisibility(View.GONE);
		}

		if (infoBean.areainfo != null
				&& !G.isEmpty(infoBean.areainfo.message)) {
			wv_chanqu.setVisibility(View.GONE);
			tv_chanqu.setText(G.dealHtml(infoBean.areainfo.message));
			ll_chanqudetail.setVisibility(View.VISIBLE);
		} else {
			ll_chanqudetail.setVisibility(View.GONE);
		}

		ll_winerymore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				down3 = !down3;
				if (down3) {
					wv_winery.setVisibility(View.GONE);
					iv_winerymore.setBackgroundResource(R.drawable.shop_dowm_detial);
				} else {
					wv_winery.setVisibility(View.VISIBLE);
					iv_winerymore.setBackgroundResource(R.drawable.shop_up_detial);
				}

			}

		});
		ll_chanquymore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				down4 = !down4;
				if (down4) {
					wv_chanqu.setVisibility(View.GONE);
					iv_chanqumore.setBackgroundResource(R.drawable.shop_dowm_detial);
				} else {
					wv_chanqu.setVisibility(View.VISIBLE);
					iv_chanqumore.setBackgroundResource(R.drawable.shop_up_detial);
				}

			}
		});

		// The first touch-down on the content area triggers the deferred wine label load in
		// onTouch.
		ll_content.setOnTouchListener(this);

		iv_tj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (G.isListNullOrEmpty(imageList)) {
					return;
				}
				startActivity(new Intent(context, ShowMoreImageActivity.class)
						.putExtra("index", 0).putExtra("img", imageList));
			}
		});
		// The region name line is "Chinese name English name"; it is hidden when there is no
		// region info.
		if (infoBean.areainfo != null) {
			G.look("" + infoBean.areainfo.carea_name);
			tv_chanquname.setText(infoBean.areainfo.carea_name + " " + infoBean.areainfo.carea_ename);
			tv_chanquname.setVisibility(View.VISIBLE);
		} else {
			tv_chanquname.setVisibility(View.GONE);
		}

		if (infoBean.winery != null) {
			tv_jiuzhuangname.setText(infoBean.winery.carea_name + " " + infoBean.winery.carea_ename);
			tv_jiuzhuangname.setVisibility(View.VISIBLE);
		} else {
			tv_jiuzhuangname.setVisibility(View.GONE);
		}

	}

	/**
	 * Adds one avatar, name and content row to ll_jiuhu per entry, after clearing earlier rows;
	 * with no entries the section is hidden.
	 */
	private void setVinehoosayContent() {

		if (!G.isListNullOrEmpty(infoBean.vinehoosays)) {
			ll_vinehoosays.setVisibility(View.VISIBLE);
			ll_jiuhu.removeAllViews();
			for (WinehooSaid b : infoBean.vinehoosays) {

				View view = LayoutInflater.from(context).inflate(R.layout.item_shop_order_hu_comment, null);

				HuSaidItemHolder holder = new HuSaidItemHolder(view);
				NetAide.setAsyncImage(holder.iv_icon, b.avatar_image);
				holder.tv_content.setText(b.content);
				holder.tv_name.setText(b.nickname);
				ll_jiuhu.addView(view);
			}
		} else {
			ll_vinehoosays.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies the shared webview setup, makes the view clickable through C.makeWebViewClickable,
	 * prefers cached content, reflows to a single column, hides the scrollbars and uses a default
	 * font size of 15.
	 */
	private void setWebview(WebView wv) {

		NetAide.setUpWebView(wv);
		C.makeWebViewClickable(wv);

		wv.getSettings().setCacheMode(
				WebSettings.LOAD_CACHE_ELSE_NETWORK); // 设置 缓存模式

		wv.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局

		wv.setVerticalScrollBarEnabled(false);
		wv.setVerticalScrollbarOverlay(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setHorizontalScrollbarOverlay(false);

		wv.getSettings().setPluginState(WebSettings.PluginState.ON); // 支持插件
		wv.getSettings().setDefaultFontSize(15); // 设置 默认的字体大小

	}

	/**
	 * Shows the overlay until the "shopOrderShowGuide" preference becomes true.
	 */
	private void showGuide() {
		if (!PrefUtils.getBoolean(this, "shopOrderShowGuide", false)) {
			guide.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads the wine label HTML on the first touch-down in the content area instead of at page
	 * setup. It returns false so the touch still reaches normal scrolling and child views.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();

		float nowY = event.getY();

		// 首次按下时才加载酒标详情
		if (action == MotionEvent.ACTION_DOWN) {
			if (nowY - event.getY() > 0) {

			} else {

				if (isFirstScroll) {
					G.look("isFirstScrollisFirstScrollisFirstScroll");
					// A missing description, or one containing 暂无内容, hides the label section
					// instead of loading it.
					if (!G.isEmpty(infoBean.WineDescription)
							&& infoBean.WineDescription.indexOf("暂无内容") == -1) {
						wv_jiubiao
								.loadDataWithBaseURL(
										null,
										infoBean.WineDescription
												.trim(),
										"text/html", "utf-8",
										null);
						ll_jiubiaodetail
								.setVisibility(View.VISIBLE);
					} else {
						ll_jiubiaodetail
								.setVisibility(View.GONE);
					}
					// Cleared after the first attempt, so the label is loaded or hidden only once
					// per activity instance.
					isFirstScroll = false;
				}

			}
		}
		return false;
	}

	private boolean isFirstScroll = true;

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the receiver registered in initViews is released.
		context.unregisterReceiver(knowyugouReceiver);
		super.onDestroy();
	}

	/**
	 * Holds one cell's views. setTAG uses both halves; setXiangmu uses only tv_one_one, whose tag
	 * stores the package id.
	 */
	class TcItemHolder {

		View cellView;

		TextView tv_one_one;

		ImageView iv_one;

		TextView tv_one_two;

		ImageView iv_two;

		TcItemHolder(View cellView) {
			this.cellView = cellView;
			tv_one_one = (TextView) cellView.findViewById(R.id.tv_one_one);
			iv_one = (ImageView) cellView.findViewById(R.id.iv_one);
			tv_one_two = (TextView) cellView.findViewById(R.id.tv_one_two);
			iv_two = (ImageView) cellView.findViewById(R.id.iv_two);
		}

	}

	/**
	 * Shared by top-level comment rows and reply rows; reply rows use only tv_huifu, and any id
	 * missing from a layout leaves its field null.
	 */
	static class DengViewHolder {
		View view;
		LinearLayout ll_out;
		LinearLayout hui_comment_list;
		ImageView iv_icon;
		TextView tv, tv_jp, tv_name, tv_date, tv_content, tv_huifu;

		DengViewHolder(View v) {
			this.view = v;
			ll_out = (LinearLayout) view.findViewById(R.id.ll_out);
			hui_comment_list = (LinearLayout) view.findViewById(R.id.hui_comment_list);
			iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			tv = (TextView) view.findViewById(R.id.tv);
			tv_jp = (TextView) view.findViewById(R.id.tv_jp);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_huifu = (TextView) view.findViewById(R.id.tv_huifu);
		}
	}

	/**
	 * Chips of the current package dialog, rebuilt by setXiangmu and read by setSingleSelectTc and
	 * ok_btn.
	 */
	List<TcItemHolder> holderList = new ArrayList<EndShopOrderDetailsNewActivity.TcItemHolder>();

	/**
	 * Builds a new bottom dialog on each call, binds the quantity controls and shows prices. On
	 * the first call with packages it also selects the first purchasable package and builds the
	 * chips; the OK button then hands off to order confirmation.
	 */
	final void showTCDialog() {

		dialog = G.getCommonBottomDialog(context, R.layout.item_tc_dialog);
		re_root_taocan = (RelativeLayout) dialog.findViewById(R.id.re_root_taocan);
		tc_iv = (ImageView) dialog.findViewById(R.id.tc_iv);
		tc_price = (TextView) dialog.findViewById(R.id.tc_price);
		tc_oldprice = (TextView) dialog.findViewById(R.id.tc_oldprice);

		ll_xiangmu = (LinearLayout) dialog.findViewById(R.id.ll_xiangmu);
		ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
		minEdit = (EditText) dialog.findViewById(R.id.min_Edit);
		addEdit = (EditText) dialog.findViewById(R.id.add_Edit);
		numsEdit = (EditText) dialog.findViewById(R.id.nums_edit);
		numsEdit.setSelection(numsEdit.getText().length());

		tc_shuxing = (TextView) dialog.findViewById(R.id.tc_shuxing);

		tv_gg = (TextView) dialog.findViewById(R.id.tv_gg);

		// An empty listener makes the panel root clickable with no action.
		re_root_taocan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		minEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String numText = numsEdit.getText().toString();
				// An empty field counts as 1, and the value never goes below 1. Example: "3"
				// becomes 2, "1" stays 1.
				int num = G.isEmpty(numText) ? 1 : Integer.valueOf(numText);
				if (num>1) {
					num=num-1;
				}
				numsEdit.setText(""+num);
			}
		});

		addEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String numText = numsEdit.getText().toString();
				// An empty field counts as 0, so one tap shows 1; the value stops at
				// infoBean.stock.
				int num = G.isEmpty(numText) ? 0 : Integer.valueOf(numText);

				if (num<infoBean.stock) {
					num=num+1;
				}
				numsEdit.setText(""+num);

			}
		});

		numsEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {


				String numString = numsEdit.getText().toString();

				if (!G.isEmpty(numString) && numString.length()>0) {
					try {
						int buyNum = Integer.valueOf(numsEdit.getText().toString());
						// The cap is limited_buy minus overStock. A limited_buy of "0" uses stock
						// instead. Example: limited_buy "5" and overStock 2 cap the field at 3, so
						// typing 7 becomes 3.
						int stock = Integer.parseInt(infoBean.limited_buy) - infoBean.overStock;
						if (Integer.parseInt(infoBean.limited_buy) == 0) {
							if (buyNum>infoBean.stock) {
								// setText inside onTextChanged runs the watcher again; the second
								// pass finds the value within the cap and stops.
								numsEdit.setText(""+infoBean.stock);
							}
						}  else {
							if (buyNum>stock) {
								numsEdit.setText(""+stock);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		if (infoBean!=null) {
			NetAide.setAsyncImage(tc_iv, infoBean.Image);

			// packnum 0 means there are no package choices; the dialog then mirrors setUpPages'
			// price display and hides the chip area.
			if (infoBean.packnum ==0) {
				tv_gg.setVisibility(View.GONE);
				ll_xiangmu.setVisibility(View.GONE);

				if (infoBean.IsShowPrice == 1) {
					if (infoBean.Status == 4 || infoBean.Status == 3) {
						tc_price.setText("价格保密");
						tc_oldprice.setText("￥" + infoBean.marketprice);
					} else {
						if (duihuan) {
							tc_price.setText(infoBean.rabbit + "兔头/份");
							tc_price.setTextColor(getResources().getColor(R.color.red_theme));
							tc_oldprice.setVisibility(View.VISIBLE);
							tc_oldprice.setText(infoBean.marketrabbit+"元");
						} else {
							tc_price.setText("￥" + infoBean.price);
							tc_price.setTextColor(Color.parseColor("#D32323"));
							tc_oldprice.setText("￥" + infoBean.marketprice);
						}
					}
				} else {
					tc_price.setText("价格保密");
					tc_oldprice.setText("￥" + infoBean.marketprice);
				}

				MHtmlUtils.setUpLineThrough(tc_oldprice);
			} else {
				tv_gg.setVisibility(View.VISIBLE);
				ll_xiangmu.setVisibility(View.VISIBLE);

				if (isFirstShow) {
					if (!G.isListNullOrEmpty(infoBean.packpage)) {

						for (Packpagebean b : infoBean.packpage) {
							b.isSelected = false;
						}

						// 默认选中第一个可购买的项目
						for (Packpagebean b : infoBean.packpage) {
							if (b != null && b.canBuy()) {
								isCanBuy = true;
								b.isSelected = true;

								tc_price.setText("价格：￥" + b.price);
								tc_oldprice.setText("￥" + b.marketprice);

								MHtmlUtils.setUpLineThrough(tc_oldprice);


								break;
							}
						}
					}

					setXiangmu(ll_xiangmu, infoBean.packpage);
				}

			}



			ok_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without packages the order goes straight to confirmation.
					if (infoBean.packnum == 0) {
						gotoOrderConfirmOrder();
						dialog.dismiss();
					} else if (isCanBuy) {
						String packId = null;
						if (!G.isListNullOrEmpty(holderList)) {
							// The selected chip is found by its white text colour, the marker that
							// setXiangmu and setSingleSelectTc give only to the selected chip.
							for (TcItemHolder h : holderList) {
								String object = (String) h.tv_one_one.getTag();

								if (!G.isEmpty(object)) {
									if (h.tv_one_one
											.getCurrentTextColor() == Color
											.parseColor("#FFFFFF")) {
										packId = object;
										break;
									}
								}
							}
						}


						if (!G.isEmpty(packId)) {
							// Only the package matching infoBean.packid may be ordered; any other
							// choice gets a notice instead.
							if (infoBean.packid.equals(packId)) {
								gotoOrderConfirmOrder();
								dialog.dismiss();

							} else {
								G.toast(context, "非当时竞拍项目，请阅读具体参拍须知");
							}
						} else {
							G.toast(context, "请选择项目");
						}

					} else {
						G.toast(context, "抱歉商品已卖完");
					}
				}
			});
		}
		// Shown even when infoBean is null, in which case the dialog has no content or OK handler.
		dialog.show();
	}

	// 促销的弹出窗口
	final void showCuxiaoDialog() {
		// Built anew on each call from the same layout as the service dialog, with one row per
		// promotion.
		cuxiaodialog = G.getCommonBottomDialog(context, 2131427792);
		cuxiao_title = (TextView) cuxiaodialog.findViewById(R.id.tv_title);
		cuxiao_ll = (LinearLayout) cuxiaodialog
				.findViewById(R.id.ll_content);
		cuxiao_title.setText("促销");
		if (!G.isListNullOrEmpty(infoBean.cuxlist)) {
			cuxiao_ll.removeAllViews();
			for (CuxlistBean s : infoBean.cuxlist) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.cuxiao_item, null);
				TextView tv_title = (TextView) view
						.findViewById(R.id.tv_title);
				TextView tv_message = (TextView) view
						.findViewById(R.id.tv_message);
				tv_title.setText("" + s.title);
				tv_message.setText("" + s.message);
				cuxiao_ll.addView(view);
			}
		}

		cuxiaodialog.show();

	}

	// 服务的弹出窗口
	final void showFuWuDialog() {

		fuwudialog = G.getCommonBottomDialog(context, 2131427792);

		fuwu_title = (TextView) fuwudialog.findViewById(R.id.tv_title);
		fuwu_ll = (LinearLayout) fuwudialog.findViewById(R.id.ll_content);
		fuwu_title.setText("服务");
		if (!G.isListNullOrEmpty(infoBean.Tag)) {
			fuwu_ll.removeAllViews();

			for (BdTopBean s : infoBean.Tag) {
				View view = LayoutInflater.from(context).inflate(R.layout.cuxiao_item, null);
				TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
				TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
				tv_title.setText("" + s.title);
				tv_message.setText("" + s.message);
				fuwu_ll.addView(view);
			}
		}
		fuwudialog.show();
	}

	/**
	 * Set in showTCDialog when a purchasable package is found; ok_btn reads it to decide whether a
	 * package order can proceed.
	 */
	boolean isCanBuy = false;

	/**
	 * Holds the avatar, name and content views of one row in the said section.
	 */
	static class HuSaidItemHolder {
		View view;
		ImageView iv_icon;
		TextView tv_name, tv_content;

		HuSaidItemHolder(View v) {
			this.view = v;
			iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
		}

	}

}
