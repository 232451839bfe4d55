/*
 * Shows one auction lot and lets the user bid on it, like it, comment on it, set reminders, share
 * it and submit an order for it. initViews reads the lot as an AuctionInfoBean from the intent
 * extra "infoBean", creates the comment container and starts the requests; setUpPages later fills
 * every section from that bean plus a JSON object's "canbuy_user" map. The text of btn_auction
 * carries the lot's state: setUpPages sets it, and doClick branches on it to open the bid dialog,
 * submit an order or list orders. A scrolling comment ticker in mFrameLayout is driven by handler,
 * animationLoop and transAnimListener, fed through jumpComms, curPostion and jumpsId.
 */
package com.android.redwine.activitys.discovery;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.ShowMoreImageActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.mine.PersonAuctionListActivity;
import com.android.redwine.adapter.AuctionOrderListAdapter;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.AutionPaiList;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.beans.ShopAddressInfoBean;
import com.android.redwine.constans.AuctionNoticeHelper;
import com.android.redwine.constans.C;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.constans.PubAuctionBLJthreeDialog;
import com.android.redwine.ui.NewAuctionTimerView;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RzBqUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionNewDetailsActivity extends BaseActivity {

	/**
	 * The lot on display, read from the intent in initViews and used by nearly every method below,
	 * so none of them may run before initViews has set it.
	 */
	public AuctionInfoBean infoBean;
	@FindId(R.id.tv_blj)
	private TextView tv_blj;
	@FindId(R.id.ll_bottom)
	private LinearLayout ll_bottom;
	@FindId(R.id.ll_like)
	private LinearLayout ll_like;
	@FindId(R.id.tv_jieshu)
	private TextView tv_jieshu;
	@FindId(R.id.tv_title)
	private TextView tv_title;
	@FindId(R.id.ll_comment)
	private LinearLayout ll_comment;
	/**
	 * Shown by setUpComments only when commList has entries.
	 */
	@FindId(R.id.ll_usercomment)
	LinearLayout ll_usercomment;
	/**
	 * Container for the comment ticker: three transparent spacer rows and one comment row, rebuilt
	 * by setUpJumpViews and trimmed after each animation.
	 */
	@FindId(R.id.ll_jump_comment)
	LinearLayout mFrameLayout;
	@FindId(R.id.wv_detail)
	private WebView wv_detail;
	@FindId(R.id.btn_comment)
	private LinearLayout btn_comment;
	@FindId(R.id.srollContent)
	ScrollView srollContent;
	// 定时
	@FindId(R.id.iv_notice)
	private ImageView iv_notice;

	@FindId(R.id.timerView)
	private NewAuctionTimerView timerView;

	// 点赞
	@FindId(R.id.iv_like)
	ImageView iv_like;

	@FindId(R.id.tv_like)
	TextView tv_like;

	@FindId(R.id.tv_comnum)
	private TextView tv_comnum;

	@FindId(R.id.iv_level)
	private ImageView iv_level;

	// 最后一个出价
	@FindId(R.id.iv_icon)
	private RoundCornerImageView iv_icon;

	@FindId(R.id.ll_iconright)
	private LinearLayout ll_iconright;

	@FindId(R.id.ll_cjjl)
	private LinearLayout ll_cjjl;
	@FindId(R.id.tv_aucprice)
	private TextView tv_aucprice;
	@FindId(R.id.tv_currentPrice)
	private TextView tv_currentPrice;

	@FindId(R.id.btn_auction)
	private TextView btn_auction;
	@FindId(R.id.date)
	private TextView date;

	@FindId(R.id.tv_order)
	private TextView tv_order;

	@FindId(R.id.tv_viewnums)
	private TextView tv_viewnums;

	// 第一组
	@FindId(R.id.tv_name)
	private TextView tv_name;
	@FindId(R.id.tv_wgtype)
	private TextView tv_wgtype;
	@FindId(R.id.tv_wgnums)
	private TextView tv_wgnums;
	@FindId(R.id.tv_capacity)
	private TextView tv_capacity;
	@FindId(R.id.tv_pmtime)
	private TextView tv_pmtime;
	@FindId(R.id.tv_db)
	private TextView tv_db;
	@FindId(R.id.tv_zs)
	private TextView tv_zs;
	@FindId(R.id.tv_dp)
	private TextView tv_dp;
	@FindId(R.id.tv_style)
	private TextView tv_style;
	@FindId(R.id.tv_rules)
	private TextView tv_rules;

	// 第2组
	@FindId(R.id.ll_images)
	private LinearLayout ll_images;

	// 第3组
	@FindId(R.id.tv_detail)
	private TextView tv_detail;
	@FindId(R.id.tv_details)
	private TextView tv_details;
	@FindId(R.id.iv_pub)
	private ImageView iv_pub;

	@FindId(R.id.tv_nickname)
	private TextView tv_nickname;

	@FindId(R.id.fl_content)
	private FrameLayout fl_content;

	@FindId(R.id.tv_currentPrice1)
	private TextView tv_allpaijia;

	@FindId(R.id.ll_orders)
	private LinearLayout ll_orders;

	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;

	@FindId(R.id.ll_prompt)
	private LinearLayout ll_prompt;

	@FindId(R.id.tv_prompt)
	private TextView tv_prompt;

	@FindId(R.id.ll_pub)
	private LinearLayout ll_pub;

	private TextView moreComment;

	private View commentContent;
	private LinearLayout mLinearLayout;

	/**
	 * Comment input dialog. Its OK callback calls publishComment; tap handlers set curComm and
	 * isReply before calling show so the text can be linked to its target.
	 */
	CommentDialogUtils mDialog;

	@FindId(R.id.look_comment)
	private LinearLayout look_comment;

	/**
	 * Greedy pattern: the group captures everything between "回复@" and the last colon in the text.
	 */
	private static final String RECOMMENT = "回复@(.*):";
	/**
	 * Greedy pattern: the group captures everything between "给" and the last "回复:" in the text.
	 */
	private static final String COMMENT = "给(.*)回复:";

	@FindId(R.id.ll_pub_new)
	private LinearLayout ll_head;

	@FindId(R.id.view_pub)
	private View view_pub;

	/**
	 * Created on the first initSHareHelper call and then reused; initSHareHelper only runs from
	 * setUpPages, so the menu handler checks it for null.
	 */
	MShareHelper shareHelper;

	/**
	 * Screen width minus 20 dp, set in initViews; setUpTopImages scales each image's height
	 * against this width.
	 */
	private int imageWidth;

	/**
	 * Starts at 35.5 dp in initViews; initAnimations overwrites it with the height of the ticker's
	 * first child.
	 */
	private int distance;

	private WebView detailsWebView;

	private String image;

	private int totalCount;

	/**
	 * Ten minutes in milliseconds (600000), the lead time for every reminder set by dealNotice.
	 */
	private final long TEN_MINUTE = 1000 * 60 * 10;
	/**
	 * Set to true in onDestroy; nothing in this class sets it back.
	 */
	boolean stop = false;

	/**
	 * Brings back the scroll offset that onPause saved in scrollY.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Posting defers the scroll until the view's pending work on the main queue has run, so
		// the offset is applied to a laid-out ScrollView.
		srollContent.post(new Runnable() {

			@Override
			public void run() {
				// 恢复离开页面时的滚动位置
				srollContent.scrollTo(0, scrollY);
			}
		});
	}

	ShopAddressInfoBean defaultAddr;

	/***
	 * 获取默认地址接口
	 */
	private void getDefaultAddress() {
		// With no network the request is skipped silently; the user gets no message.
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		// The request runs in the task object handed to TDUtils.execute, which receives this
		// activity instance.
		TDUtils.execute(new AuctionNewDetailsActivity$3(this));

	}

	protected void joinPayMai() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new AuctionNewDetailsActivity$4(this));
	}

	/**
	 * nextInt(3) returns 0, 1 or 2, so the result is 1, 2 or 3; setBeijing uses it to pick a
	 * background for czid 5.
	 */
	private int randInt1To4() {
		Random rand = new Random();

		int randomNum = rand.nextInt(3) + 1;
		return randomNum;
	}

	/**
	 * Fills the latest-bid header (avatar, name, time, current price) from the first entry of
	 * weipaiList. A null list hides the header and returns at once; an empty list hides it and
	 * sets the bare record label.
	 */
	private void setLast() {

		// onCreate disables the like button, so liking becomes possible only once the bid data has
		// been applied here.
		ll_like.setClickable(true);

		List<AutionPaiList> list = infoBean.getWeipaiList();

		if (list == null) {
			ll_head.setVisibility(View.GONE);
			return;
		}

		ll_head.setVisibility(View.VISIBLE);

		if (G.isListNullOrEmpty(list)) {
			tv_order.setText("出价纪录 ");
			ll_head.setVisibility(View.GONE);
		} else {
			try {
				int size = list.size();

				AutionPaiList paiList = list.get(0);

				if (paiList != null) {
					NetAide.setAsyncImage(iv_icon, paiList.avatar_image);

					// Only the current user's own bid shows the raw nickname; every other bidder's
					// name goes through C.getPrivacyName.
					if (UserInfoSaver.getUid().equals(paiList.uid)) {
						tv_name.setText(paiList.nickname);
					} else {
						tv_name.setText(C.getPrivacyName(paiList.nickname));
					}
					date.setText(paiList.AddTimeStr);
					tv_order.setText("竞价纪录 " + infoBean.TotalJoinCount);
					tv_currentPrice.setText("￥" + infoBean.now_price);
				}
				// Overrides the label set inside the block above: for a non-empty list the label
				// always ends as "出价纪录(N)", even when the first entry is null.
				tv_order.setText("出价纪录(" + infoBean.TotalJoinCount + ")");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Schedules reminders through AuctionNoticeHelper.createNotice, passing a delay equal to the
	 * time left minus ten minutes. Statuses 1 and 2 count from now to the end time: for example,
	 * 25 minutes left gives a delay of 15 minutes (900000 ms). Status 3 also adds a reminder
	 * before the start. Any other status is treated as ended.
	 */
	private void dealNotice() {
		if (infoBean.getWeiPaiStatue() == 1 || infoBean.getWeiPaiStatue() == 2) {
			long leftTimeDB = DUtils.parseAuctionTime(infoBean.getEndTime())
					- DUtils.parseAuctionTime(infoBean.getNowTime());

			long duration = leftTimeDB - TEN_MINUTE;
			String prompt = "";
			// With under ten minutes left no reminder is created and the icon stays unchanged, so
			// a later tap tries again.
			if (duration < 0) {
				// 说明拍卖结束的时间小于10分钟
				G.toast(context, "当前距离结束已不足10分钟，请您自行注意时间");
				return;
			} else {
				AuctionNoticeHelper.createNotice(infoBean, duration);
				prompt = "已开启拍卖结束前10分钟的定时通知";
			}
			G.toast(context, prompt);
			iv_notice.setImageResource(R.drawable.shape_notify_enable);
		} else if (infoBean.getWeiPaiStatue() == 3) {
			// 还未开始, 设置开始前和结束前的定时提醒
			long leftTime = DUtils.parseAuctionTime(infoBean.getStartTime())
					- DUtils.parseAuctionTime(infoBean.getNowTime());

			long duration = leftTime - TEN_MINUTE;
			String prompt = "";
			// The start reminder is created only if the start is over ten minutes away. For
			// example, a start 5 minutes from now gives a delay of -5 minutes, so only the end
			// reminder is set and the toast omits the "开始前10分钟和" part.
			if (duration > 0) {
				AuctionInfoBean bean = new AuctionInfoBean();
				// The start reminder uses a copy with the negated lot id, so it does not carry the
				// same id as the end reminder built from infoBean.
				bean.setId(-infoBean.getId());
				bean.setName(infoBean.getName());
				AuctionNoticeHelper.createNotice(bean, duration);
				prompt = "开始前10分钟和";
			}

			long leftTimeDB = DUtils.parseAuctionTime(infoBean.getEndTime())
					- DUtils.parseAuctionTime(infoBean.getNowTime());

			// The end reminder is created with no check on the sign of its delay.
			AuctionNoticeHelper.createNotice(infoBean, leftTimeDB - TEN_MINUTE);
			prompt += "结束前10分钟的定时通知";
			G.toast(context, "已开启拍卖" + prompt);
			iv_notice.setImageResource(R.drawable.shape_notify_enable);
		} else {
			G.toast(context, "拍卖已结束");
		}
	}

	/**
	 * True only when the first (latest) bid belongs to the current user. A null or empty bid list
	 * throws inside the try and yields false.
	 */
	private boolean isMyDeal() {
		boolean isMy = false;
		try {
			List<AutionPaiList> list = infoBean.getWeipaiList();
			AutionPaiList bean = list.get(0);
			if (UserInfoSaver.getUid().equals(bean.uid)) {
				isMy = true;
			} else {
				isMy = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isMy;
	}

	/**
	 * Dispatches every clickable view by id. Most actions first require a login and return
	 * silently when isLogin(context) reports none.
	 */
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.btn_comment:
			if (!UserInfoSaver.isLogin(context)) {
				return;
			}
			// Clearing curComm makes the next dialog submission a top-level comment rather than a
			// reply to an earlier tapped comment.
			curComm = null;

			mDialog.show();
			break;

		case R.id.iv_notice:
			if (!UserInfoSaver.isLogin(context)) {
				return;
			}
			// The bell works as a toggle: an existing reminder for this lot is cancelled and its
			// icon reset; otherwise dealNotice creates one.
			if (AuctionNoticeHelper.contains(infoBean)) {
				AuctionNoticeHelper.cancelNotice(infoBean);
				G.toast(context, "已取消定时通知");
				iv_notice.setImageResource(R.drawable.shape_auction_disable);
			} else {
				dealNotice();
			}
			break;

		case R.id.ll_like:
			if (!UserInfoSaver.isLogin()) {
				G.startActivity(context, LoginV2Activity.class);
				return;
			} else {
				// A nonzero isdigg means the user already liked the lot, so the tap does nothing
				// and a like is sent at most once from here.
				if (infoBean.isdigg != 0) {
					return;
				}

				addLike();
			}

			break;

		case R.id.btn_auction:

			if (!UserInfoSaver.isLogin(context)) {
				return;
			}

			if (UserInfoSaver.getUid().equals(infoBean.uid)) {
				G.toast(this, "您不能竞拍自己的拍品!");
				return;
			}

			// This label is set by setUpPages only after an ended auction that this user won or
			// holds a canbuy_user entry for, with no order yet (getOrderState() == -1).
			if ("提交订单".toString().equals(btn_auction.getText())) {
				// 判断标记
				if ("0".equals(infoBean.last_paytime)) {
					G.toast(this, "已过剩余时间!");
					return;
				}

				// Below the reserve price, the order is committed only after the user taps the
				// dialog's acknowledge button. At or above the reserve, it is committed at once.
				if (infoBean.last_price < infoBean.reserve_price) {
					PubAuctionBLJthreeDialog dialog = new PubAuctionBLJthreeDialog(
							context, infoBean.Name);
					dialog.show();

					Button btn_know = dialog.getBtn_know();
					btn_know.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							ready2Commit();
							dialog.dismiss();
						}
					});
					return;
				} else {
					ready2Commit();
				}

			} else if ("查看订单".equals(btn_auction.getText().toString())) {
				startActivity(new Intent(context,
						PersonAuctionListActivity.class).putExtra("state", 2)
								.putExtra("from", true));
				return;
			} else {
				// Every other label lands here, including "已结束" and "即将开始"; the status checks stop
				// bids on ended or not-yet-started lots before the bid dialog opens.
				if (infoBean.getWeiPaiStatue() == 4) {
					G.toast(context, "拍卖已经结束");
					return;
				}
				if (infoBean.getWeiPaiStatue() == 3) {
					G.toast(context, "拍卖还未开始");
					return;
				}
				// 进入竞拍
				showAuctionDialog();
			}

			break;

		case R.id.tv_blj:
			G.startActivity(context, AuctionBLJActivty.class);
			break;

		// Opens the full bid list; setUpOrders shows this link when there are more than five bids.
		case R.id.tv_currentPrice1:
			if (!UserInfoSaver.isLogin(context)) {
				return;
			}

			startActivity(new Intent(context, AuctionOrderListActivity.class)
					.putExtra("infoBean", infoBean));

			break;

		case R.id.iv_share:
			shareHelper.show2share();
			break;

		default:
			break;
		}

	}

	/**
	 * Repeats the login and isdigg checks so that a call from anywhere else still sends only one
	 * like, and only with a network. The progress dialog is shown before the request starts.
	 */
	private void addLike() {
		if (UserInfoSaver.isLogin()) {
			if (infoBean.isdigg == 0 && NetAide.isNetworkAvailable(context)) {
				MDialogUtils.showPd(context);
				TDUtils.execute(new AuctionNewDetailsActivity$31(AuctionNewDetailsActivity.this));
			}
		} else {
			G.startActivity(context, LoginV2Activity.class);
		}
	}

	/**
	 * Filled by setUpPages from the user's "canbuy_user" entry along with amount and isDp; isDp
	 * becomes true only when such an entry exists, and it then unlocks the order buttons for an
	 * ended auction.
	 */
	int pnums;
	private int amount;
	private boolean isDp;
	List<DengCommentBean> commList;
	/**
	 * Receives this activity. initViews sends message 2 to it and onDestroy removes pending
	 * messages 2.
	 */
	final Handler handler = new DetailsHandler(this);
	/**
	 * Posted 400 ms after each ticker animation ends and removed when the next animation starts,
	 * so at most one copy waits at a time.
	 */
	final Runnable animationLoop = new AuctionNewDetailsActivity$7(this);

	/**
	 * 10 dp, applied as the top margin of every ticker row.
	 */
	private int jumpViewTopMargin;

	/**
	 * Refreshes the latest-bid header through setLast, then rebuilds the inline bid list from the
	 * first five entries of weipaiList. A list of more than five bids also shows the link to the
	 * full list; any exception is printed and leaves the rows added so far.
	 */
	private void setUpOrders() {
		try {
			List<AutionPaiList> list = infoBean.getWeipaiList();
			setLast();
			if (G.isListNullOrEmpty(list)) {
				tv_allpaijia.setVisibility(View.GONE);
				return;
			}

			if (list.size() > 5) {
				tv_allpaijia.setVisibility(View.VISIBLE);
			}

			ll_orders.removeAllViews();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				AutionPaiList paiInfo = list.get(i);
				// Breaking at index 5 keeps rows 0 through 4, so at most five bids appear.
				if (i == 5) {
					break;
				}
				View childView = LayoutInflater.from(context).inflate(
						R.layout.item_auction_order, null);
				AuctionOrderListAdapter.ViewHolder holder = new AuctionOrderListAdapter.ViewHolder(childView);

				GlideLoad.with(context).load(paiInfo.avatar_image)
						.placeholder(R.drawable.default_profile).into(holder.iv_icon);
				// The bottle count is shown only on the user's own bids, and never when dp_way is
				// "0".
				try {
					if (UserInfoSaver.getUid().equals(paiInfo.uid)) {
						holder.tv_nums.setText("竞拍瓶数:" + paiInfo.pnums);
						holder.tv_name.setText(paiInfo.nickname);
					} else {
						holder.tv_nums.setVisibility(View.GONE);
						holder.tv_name.setText(C
								.getPrivacyName(paiInfo.nickname));
					}

					if ("0".equals(infoBean.dp_way)) {
						holder.tv_nums.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					NetAide.setAsyncImage(holder.iv_icon, "");
					e.printStackTrace();
				}

				// The top bid is red and tagged against the reserve: for example, reserve 500 and
				// amount 480 gives "未到保留价", while amount 500 gives "已到保留价".
				if (0 == i) {
					holder.tv_price.setTextColor(Color.parseColor("#D32323"));
					if (paiInfo.amount < infoBean.reserve_price) {
						holder.tv_bl.setVisibility(View.VISIBLE);
						holder.tv_bl.setText("未到保留价");
					} else {
						holder.tv_bl.setVisibility(View.VISIBLE);
						holder.tv_bl.setText("已到保留价");
					}
				} else {
					holder.tv_price.setTextColor(Color.parseColor("#000000"));
				}
				holder.tv_price.setText("￥" + paiInfo.amount);
				ll_orders.addView(childView);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the whole page from infoBean and the JSON object passed in. The steps run in this
	 * order: the canbuy_user lookup, bids, publisher, tips and specs, sale mode, description,
	 * guarantee badges, images, likes, countdown and button state, then sharing. The "canbuy_user"
	 * keys have the form "u_" plus a user id, so uid 42 is matched by key "u_42". If the JSON
	 * lookup fails, isDp, pnums and amount keep their earlier values and the rest still runs.
	 */
	public void setUpPages(JSONObject jsonObj) {
		String auId = "u_" + UserInfoSaver.getUid();
		try {
			JSONObject canbuyObj = jsonObj.getJSONObject("canbuy_user");
			@SuppressWarnings("unchecked")
			Iterator<String> iterator = canbuyObj.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (key.equals(auId)) {
					isDp = true;
					pnums = canbuyObj.getJSONObject(key).getInt("pnums");
					amount = canbuyObj.getJSONObject(key).getInt("amount");
					break;
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		setUpOrders();

		if (G.isEmpty(infoBean.nickname)) {
			ll_pub.setVisibility(View.GONE);
			view_pub.setVisibility(View.GONE);
		} else {
			tv_nickname.setText(infoBean.nickname);
			NetAide.setAsyncImage(iv_pub, infoBean.avatar_image);
			tv_details.setText("成为拍品发布者已经" + infoBean.udays + "天了，"
					+ "共发布" + infoBean.putnums + "款拍品");
			ll_pub.setVisibility(View.VISIBLE);
			view_pub.setVisibility(View.VISIBLE);
		}

		// The tip row appears only when the server sends hottip text.
		if (TextUtils.isEmpty(infoBean.hottip)) {
			ll_prompt.setVisibility(View.GONE);
		} else {
			ll_prompt.setVisibility(View.VISIBLE);
			tv_prompt.setText(infoBean.hottip);
		}

		tv_title.setText(infoBean.getName());
		if (!G.isEmpty(infoBean.wgtype)) {
			tv_wgtype.setText(infoBean.wgtype + "；");
		}
		// A wgnums or capacity of "0" counts as missing, so that spec is left unwritten.
		if (!G.isEmpty(infoBean.wgnums)
				&& !"0".equals(infoBean.wgnums)) {
			tv_wgnums.setText(infoBean.wgnums + "支；");
		}
		if (!G.isEmpty(infoBean.capacity)
				&& !"0".equals(infoBean.capacity)) {
			tv_capacity.setText(infoBean.capacity + "ml/支；");
		}

		// 判断是否是一口价
		btn_auction.setText("出个价");
		// Defaults for auction mode. dp_way "1" means several winners, "0" a single winner, and
		// "2" a fixed price, which hides both bid lists and relabels the button and the price
		// caption.
		tv_aucprice.setText("当前价");
		if ("1".equals(infoBean.dp_way)) {
			tv_dp.setText("多人得拍；");
		} else if ("0".equals(infoBean.dp_way)) {
			tv_dp.setText("一人得拍；");
		} else if ("2".equals(infoBean.dp_way)) {
			btn_auction.setText("一口价");
			tv_aucprice.setText("一口价");
			ll_orders.setVisibility(View.GONE);
			ll_cjjl.setVisibility(View.GONE);
		}

		if (!G.isEmpty(infoBean.short_str)) {
			tv_style.setText("" + infoBean.short_str);
		}

		// setWv_detail loads the description only once, so later calls to setUpPages skip it.
		setWv_detail();

		// 保障标识
		if (infoBean.surety == 0) {// 不是保障商品
			if (infoBean.senior != 0) {// 但是是资深的卖家
				tv_db.setVisibility(View.VISIBLE);
				tv_zs.setVisibility(View.GONE);

				tv_db.setText("资深拍品发布者");
				tv_db.setCompoundDrawablesRelativeWithIntrinsicBounds(
						context.getResources().getDrawable(
								R.drawable.question_verification), null, null,
						null);

			} else {// 非保障又不是资深卖家
				tv_db.setVisibility(View.GONE);
				tv_zs.setVisibility(View.GONE);
			}
		} else {// 保障商品
			if (infoBean.senior != 0) {// 是资深卖家
				tv_db.setText("示例网担保交易");
				tv_db.setCompoundDrawablesRelativeWithIntrinsicBounds(
						context.getResources().getDrawable(R.drawable.auction_icon_db), null,
						null, null);
				tv_db.setVisibility(View.VISIBLE);
				tv_zs.setVisibility(View.VISIBLE);
				tv_zs.setText("资深拍品发布者");
				tv_zs.setCompoundDrawablesRelativeWithIntrinsicBounds(
						context.getResources().getDrawable(
								R.drawable.question_verification), null, null,
						null);

			} else {// 保障商品，非资深卖家
				tv_db.setVisibility(View.VISIBLE);
				tv_db.setText("示例网担保交易");
				tv_db.setCompoundDrawablesRelativeWithIntrinsicBounds(
						context.getResources().getDrawable(R.drawable.auction_icon_db), null,
						null, null);
				tv_zs.setVisibility(View.GONE);
			}
		}

		setUpTopImages();

		// setUpComments lists at most ten comments, so the "more" link appears only when the
		// server reports more than that.
		if (infoBean.commentnums > 10) {
			moreComment.setVisibility(View.VISIBLE);
		}

		iv_like.setBackgroundResource(infoBean.isdigg == 0 ? R.drawable.t_thumb
				: R.drawable.t_thumbup);

		tv_like.setText(infoBean.diggnums + "");

		// The countdown is parsed from the text after the first "_" in the form "<days>天HH:MM:SS".
		// For example "…_2天03:15:40" gives 2 days, 3 hours, 15 minutes and 40 seconds, with the
		// caption "距离拍卖结束时间2天"; a day count of 0 leaves the day number out of the caption.
		String timeString = AuctionActivity.calculateNewStrTime(infoBean);
		// Statuses 1 and 2 are running, 4 is ended, and anything else is treated as upcoming.
		if (infoBean.getWeiPaiStatue() == 1 || infoBean.getWeiPaiStatue() == 2) {
			if (timeString.indexOf("结束") != -1) {
				tv_pmtime.setText("距离拍卖结束时间");
				String time = timeString.substring(
						timeString.indexOf("_") + 1, timeString.length());
				if (time != null) {
					int index = time.indexOf("天");
					int day = Integer.parseInt(time.substring(0, index));
					String surfixTime = time.substring(index + 1,
							time.length());
					String[] data = surfixTime.split(":");
					int hour = Integer.parseInt(data[0]);
					int minute = Integer.parseInt(data[1]);
					int second = Integer.parseInt(data[2]);

					if (day == 0) {
						timerView.getTv_day().setText("距离拍卖结束时间");
					} else {
						timerView.getTv_day().setText("距离拍卖结束时间" + day + "天");
					}
					timerView.setTime(day, hour, minute, second);
					timerView.start();
				}
			}
			tv_jieshu.setVisibility(View.GONE);
			timerView.setVisibility(View.VISIBLE);
			this.btn_auction.setBackgroundResource(R.drawable.shape_auction_n);
		} else if (infoBean.getWeiPaiStatue() == 4) {
			tv_jieshu.setVisibility(View.VISIBLE);
			timerView.setVisibility(View.GONE);
			this.btn_auction.setText("已结束");
			this.btn_auction.setBackgroundResource(R.drawable.shape_auction_enable);
			tv_aucprice.setText("成交价");
			// After the end, only the winner or a holder of a canbuy_user entry gets an order
			// button; all other users keep the "已结束" label.
			if (isMyDeal() || isDp) {
				btn_auction.setBackgroundResource(R.drawable.shape_auction_n);
				if (infoBean.getOrderState() == -1) {
					if ("0".equals(infoBean.last_paytime)) {
						this.btn_auction
								.setBackgroundResource(R.drawable.shape_auction_enable);
					}
					btn_auction.setText("提交订单");
				} else {
					btn_auction.setText("查看订单");
				}

			}

		} else {
			tv_jieshu.setVisibility(View.GONE);
			timerView.setVisibility(View.VISIBLE);

			if (timeString.indexOf("开始") != -1) {
				tv_pmtime.setText("距离拍卖开始时间");
				String time = timeString.substring(
						timeString.indexOf("_") + 1,
						timeString.length());
				if (time != null) {
					int index = time.indexOf("天");
					int day = Integer.parseInt(time.substring(0, index));
					String surfixTime = time.substring(index + 1,
							time.length());
					String[] data = surfixTime.split(":");
					int hour = Integer.parseInt(data[0]);
					int minute = Integer.parseInt(data[1]);
					int second = Integer.parseInt(data[2]);

					if (day == 0) {
						timerView.getTv_day().setText("距离拍卖开始时间");
					} else {
						timerView.getTv_day().setText("距离拍卖开始时间" + day + "天");
					}
					timerView.setTime(day, hour, minute, second);
					timerView.start();
				}
			}

			this.btn_auction.setBackgroundResource(R.drawable.shape_auction_n);
			this.btn_auction.setText("即将开始");
			tv_aucprice.setText("起拍价");
		}

		initSHareHelper();
		// Jumps the page to the comment section, whose top is read at tap time so it reflects the
		// current layout.
		look_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				srollContent.smoothScrollTo(0, ll_comment.getTop());
			}
		});

	}

	/**
	 * Rebuilds the share content each time from the lot's name, cover image and a detail URL
	 * ending with the lot id.
	 */
	private void initSHareHelper() {
		if (shareHelper == null) {
			shareHelper = new MShareHelper(context);
		}
		MShareHelper.SimpleShareContent content = new MShareHelper.SimpleShareContent();
		content.setDescription(infoBean.getName());
		content.setTitle(infoBean.getName());
		content.setImage(infoBean.getCover());

		content.setUrl("https://www.shop.example/index.php/Waps/Goods/detail/id/"
				+ infoBean.getId());
		shareHelper.setShareContent(content);
	}

	/**
	 * Fixed-price variant of the bid dialog: the bottle row shows only for dp_way "1", and wgnums
	 * is parsed directly as the upper limit of the counter.
	 */
	private void showYiKouJiaDialog() {
		Dialog alert = G.getCommonBottomDialog(context,
				R.layout.view_auction_yikoujia);
		LinearLayout ll_dp = (LinearLayout) alert.findViewById(R.id.ll_dp);

		if ("1".equals(infoBean.dp_way)) {
			ll_dp.setVisibility(View.VISIBLE);
		}

		final TextView tv_sub = (TextView) alert.findViewById(R.id.tv_sub);
		TextView tv_add = (TextView) alert.findViewById(R.id.tv_add);
		TextView tv_addPrice = (TextView) alert.findViewById(R.id.tv_addPrice);
		TextView tv_nowPrice = (TextView) alert.findViewById(R.id.tv_nowPrice);
		TextView tv_maxNum = (TextView) alert.findViewById(R.id.tv_maxnum);
		TextView tv_cutNum = (TextView) alert.findViewById(R.id.tv_cutNum);
		TextView tv_addNum = (TextView) alert.findViewById(R.id.tv_addNum);
		final TextView tv_curNum = (TextView) alert.findViewById(R.id.tv_curNum);

		tv_sub.setText("-" + infoBean.getTheRateofIncrease());
		tv_add.setText("+" + infoBean.getTheRateofIncrease());
		tv_addPrice.setText("￥" + infoBean.getTheRateofIncrease());
		tv_nowPrice.setText("当前价:" + "￥" + infoBean.now_price);
		tv_maxNum.setText("最大竞拍瓶数:" + infoBean.wgnums);
		final int maxNum = Integer.parseInt(infoBean.wgnums);

		Button btn_commit = (Button) alert.findViewById(R.id.btn_commit);
		tv_cutNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A counter showing "0" counts as 1. Minus stops at 1 and plus stops at maxNum;
				// for example, "3" becomes "2" on minus, and with maxNum 3 it stays "3" on plus.
				String numStr = tv_curNum.getText().toString();
				int num = 1;
				if (!"0".equals(numStr)) {
					num = Integer.parseInt(numStr);
				}
				num = num - 1;

				if (num < 1) {
					num = 1;
				}
				tv_curNum.setText("" + num);
			}
		});

		tv_addNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String numStr = tv_curNum.getText().toString();
				int num = 1;
				if (!"0".equals(numStr)) {
					num = Integer.parseInt(numStr);
				}
				num = num + 1;

				if (num > maxNum) {
					num = maxNum;
				}
				tv_curNum.setText("" + num);
			}
		});

		tv_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取所加数值
				String addPriceStr = tv_addPrice.getText().toString();
				String surfixAddPrice = addPriceStr.substring(addPriceStr
						.indexOf("￥") + 1);
				double addPrice = Double.parseDouble(surfixAddPrice);
				double rate = Double.parseDouble(String.valueOf(infoBean.getTheRateofIncrease()));

				if (addPrice - rate >= 0) {
					addPrice = addPrice - rate;
					tv_addPrice.setText("￥" + addPrice);
				}
			}
		});

		tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取所加数值
				String addPriceStr = tv_addPrice.getText().toString();
				String surfixAddPrice = addPriceStr.substring(addPriceStr
						.indexOf("￥") + 1);
				double addPrice = Double.parseDouble(surfixAddPrice);
				double rate = Double.parseDouble(String.valueOf(infoBean.getTheRateofIncrease()));
				addPrice = addPrice + rate;
				tv_addPrice.setText("￥" + addPrice);
			}
		});

		btn_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 价格文字以货币符号开头
				String addPriceStr = tv_addPrice.getText().toString();
				// substring(1) drops the single currency character in front of the number before
				// parsing.
				double price = Double.parseDouble(addPriceStr.substring(1));
				doAuction(price, tv_curNum.getText().toString().trim());
				alert.dismiss();
			}
		});
		alert.show();
	}

	private void showPrompt(Dialog dialog) {
	}

	/**
	 * 拍卖弹出框(竞拍和一口价)
	 */
	private void showAuctionDialog() {
		Dialog alert = G.getCommonBottomDialog(context,
				R.layout.view_auction_yikoujia);
		LinearLayout ll_dp = (LinearLayout) alert.findViewById(R.id.ll_dp);

		if ("1".equals(infoBean.dp_way) || "2".equals(infoBean.dp_way)) {
			ll_dp.setVisibility(View.VISIBLE);
		}

		final TextView tv_sub = (TextView) alert.findViewById(R.id.tv_sub);
		TextView tv_add = (TextView) alert.findViewById(R.id.tv_add);
		TextView tv_addPrice = (TextView) alert.findViewById(R.id.tv_addPrice);
		TextView tv_nowPrice = (TextView) alert.findViewById(R.id.tv_nowPrice);
		TextView tv_maxNum = (TextView) alert.findViewById(R.id.tv_maxnum);
		TextView tv_cutNum = (TextView) alert.findViewById(R.id.tv_cutNum);
		TextView tv_addNum = (TextView) alert.findViewById(R.id.tv_addNum);
		final TextView tv_curNum = (TextView) alert.findViewById(R.id.tv_curNum);
		Button btn_commit = (Button) alert.findViewById(R.id.btn_commit);

		if (!infoBean.dp_way.equals("2")) {
			tv_sub.setText("-" + infoBean.getTheRateofIncrease());
			tv_add.setText("+" + infoBean.getTheRateofIncrease());
			tv_addPrice.setText("￥" + infoBean.getTheRateofIncrease());
			tv_nowPrice.setText("当前价:" + "￥" + infoBean.now_price);
			tv_maxNum.setText("最大竞拍瓶数:" + infoBean.wgnums);
		} else {
			tv_sub.setVisibility(View.INVISIBLE);
			tv_add.setVisibility(View.INVISIBLE);
			// This sign differs from the full-width "￥" that the step handlers search for, but
			// those handlers are hidden in this mode and the commit handler strips the first
			// character whatever it is.
			tv_addPrice.setText("¥" + infoBean.yikou_price);
			tv_nowPrice.setText("一口价");
			tv_maxNum.setText("最大竞拍瓶数:" + infoBean.wgnums);
			btn_commit.setText("提交订单");
		}

		// wgnums, when given, must be numeric. It sets the upper bound for the bottle counter,
		// whose lower bound is 1; an empty wgnums gives 1.
		final int maxNum = G.isEmpty(infoBean.wgnums) ? 1 : Integer.parseInt(infoBean.wgnums);

		tv_cutNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counter rules: "0" counts as 1, the floor is 1 and the ceiling is maxNum, so
				// with wgnums "4" the counter runs from 1 to 4.
				String numStr = tv_curNum.getText().toString();
				int num = 1;
				if (!"0".equals(numStr)) {
					num = Integer.parseInt(numStr);
				}
				num = num - 1;

				if (num < 1) {
					num = 1;
				}
				tv_curNum.setText("" + num);
			}
		});

		tv_addNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String numStr = tv_curNum.getText().toString();
				int num = 1;
				if (!"0".equals(numStr)) {
					num = Integer.parseInt(numStr);
				}
				num = num + 1;

				if (num > maxNum) {
					num = maxNum;
				}
				tv_curNum.setText("" + num);
			}
		});

		tv_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取所加数值
				String addPriceStr = tv_addPrice.getText().toString();
				String surfixAddPrice = addPriceStr.substring(addPriceStr
						.indexOf("￥") + 1);
				double addPrice = Double.parseDouble(surfixAddPrice);
				double rate = Double.parseDouble(String.valueOf(infoBean.getTheRateofIncrease()));

				if (addPrice - rate >= 0) {
					addPrice = addPrice - rate;
					tv_addPrice.setText("￥" + addPrice);
				}
			}
		});

		tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取所加数值
				String addPriceStr = tv_addPrice.getText().toString();
				String surfixAddPrice = addPriceStr.substring(addPriceStr
						.indexOf("￥") + 1);
				double addPrice = Double.parseDouble(surfixAddPrice);
				double rate = Double.parseDouble(String.valueOf(infoBean.getTheRateofIncrease()));
				addPrice = addPrice + rate;
				tv_addPrice.setText("￥" + addPrice);
			}
		});

		btn_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 价格文字以货币符号开头
				String addPriceStr = tv_addPrice.getText().toString();
				double price = Double.parseDouble(addPriceStr.substring(1));
				doAuction(price, tv_curNum.getText().toString().trim());
				alert.dismiss();
			}
		});
		alert.show();
	}

	/**
	 * 进行拍卖
	 */
	final void doAuction(final double price, final String num) {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		MDialogUtils.showPd(context);
		TDUtils.execute(new AuctionNewDetailsActivity$30(this, num, price));
	}

	/**
	 * Prefers cached content over the network, lays text out in a single column, and turns off the
	 * WebView's own scrollbars so that the enclosing ScrollView does the scrolling.
	 */
	private void setWebview(WebView webView) {
		NetAide.setUpWebView(webView);
		C.makeWebViewClickable(webView);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setDefaultFontSize(14);
	}

	/**
	 * Loads the lot's HTML description once per activity, guarded by hasSetWebview, with a null
	 * base URL, and swaps the plain text view for the WebView.
	 */
	private void setWv_detail() {
		if (hasSetWebview) {
			return;
		}
		setWebview(wv_detail);
		wv_detail
				.loadDataWithBaseURL(null, infoBean.getAppDescription(),
						"text/html", "utf-8", null);

		wv_detail.setVisibility(View.VISIBLE);
		tv_detail.setVisibility(View.GONE);
		hasSetWebview = true;

	}

	private boolean hasSetImage;

	private boolean deatailHasSet = false;

	/**
	 * 设置拍品顶部图片
	 */
	private void setUpTopImages() {
		if (hasSetImage) {
			return;
		}
		tv_viewnums.setText("围观" + infoBean.ipsnums);

		G.look("setUpTopImagessetUpTopImagessetUpTopImagessetUpTopImages");
		ArrayList<String> manyImageUrl = new ArrayList<String>();
		manyImageUrl.addAll(infoBean.getImgs());

		if (G.isListNullOrEmpty(manyImageUrl)) {
			return;
		}
		ll_images.removeAllViews();
		hasSetImage = true;
		ArrayList<String> imgs = new ArrayList<String>();
		int size = manyImageUrl.size();
		for (int i = 0; i < size; i++) {
			String imgUrl = manyImageUrl.get(i);

			// An empty URL or the literal text "null" ends the whole method, so any images after
			// it are not shown, and hasSetImage is already true.
			if (G.isEmpty(imgUrl) || "null".equals(imgUrl)) {
				return;
			}
			View itemView = LayoutInflater.from(context).inflate(
					R.layout.view_auction_image, null);
			ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_content);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();
			// The image URL ends in "=<width>_<height>", used to keep the aspect ratio at the
			// fixed display width. For example "...?s=800_600" with imageWidth 1040 gives a height
			// of 1040 * 600 / 800 = 780. The width is the text between the last "=" and the "_"
			// after it.
			if (!G.isEmpty(imgUrl) && imgUrl.indexOf("?") != -1) {
				// 图片地址中带有宽高: ...=宽_高
				String sizeStr = imgUrl.substring(imgUrl.lastIndexOf("=") + 1);
				int sep = sizeStr.indexOf("_");
				String hStr = sep == -1 ? "" : sizeStr.substring(sep + 1);
				String wStr = sep == -1 ? "" : sizeStr.substring(0, sep);

				if (!G.isEmpty(hStr) && !G.isEmpty(wStr)) {
					try {
						int width = Integer.parseInt(wStr);
						int height = Integer.parseInt(hStr);

						params.width = imageWidth;
						params.height = params.width * height / width;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// The layout params are replaced only for URLs that contain "?"; other images keep
				// the layout's own size.
				imageView.setLayoutParams(params);
			}

			// The tapped position and the full URL list go to the image viewer, so it opens on the
			// picture that was tapped.
			final int finalIndex = i;
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(context, ShowMoreImageActivity.class)
							.putExtra("index", finalIndex).putExtra("img", manyImageUrl));
				}
			});
			NetAide.setAsyncImage(imageView, imgUrl);
			ll_images.addView(itemView);
		}

	}

	/**
	 * Rebuilds the comment section from commList with at most ten top-level comments, each
	 * followed by its replies. Tapping a comment or a reply sets isReply and curComm to that item
	 * before opening mDialog.
	 */
	final void setUpComments() {
		tv_comnum.setText("商品评论");
		mLinearLayout.removeAllViews();
		if (G.isListNullOrEmpty(commList)) {
			ll_usercomment.setVisibility(View.GONE);
		} else {
			ll_usercomment.setVisibility(View.VISIBLE);
			for (final DengCommentBean bean : commList) {
				// The position comes from indexOf, which returns the first matching element's
				// index; for distinct entries this keeps the first ten.
				if (commList.indexOf(bean) == 10) {
					break;
				}
				View itemView = LayoutInflater.from(context).inflate(
						R.layout.item_comment_child, null);
				AuctionNewDetailsActivity$CommentViewHolder holder = new AuctionNewDetailsActivity$CommentViewHolder(itemView);
				ImageView iv_level = holder.iv_level;
				if (bean.newlevel != null) {
					iv_level.setBackgroundResource(RzBqUtils
							.getLevel(bean.newlevel.level));
					iv_level.setVisibility(View.VISIBLE);
				} else {
					iv_level.setVisibility(View.GONE);
				}

				ImageView iv_flag = holder.iv_flag;
				// A qualitype of 9999 means no badge; any other value picks its badge through
				// RzBqUtils.getRz.
				if (bean.qualitype == 9999) {
					iv_flag.setVisibility(View.GONE);
				} else {
					iv_flag.setVisibility(View.VISIBLE);
					iv_flag.setBackgroundResource(RzBqUtils.getRz(bean.qualitype));
				}

				NetAide.setAsyncImage(holder.iv_icon, bean.avatar_image);
				holder.tv_name.setText(bean.nickname);
				holder.tv_date.setText(bean.addtime);
				holder.tv_content.setText(bean.message);
				holder.tv_louhuifu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (!UserInfoSaver.isLogin(context)) {
							return;
						}

						isReply = true;
						curComm = bean;
						mDialog.show();
					}
				});

				// 拼接回复

				if (!G.isListNullOrEmpty(bean.sublist)) {
					holder.hui_comment_list.setVisibility(View.VISIBLE);
					holder.hui_comment_list.removeAllViews();
					for (final DengCommentBean subBean : bean.sublist) {
						View itemViewSub = LayoutInflater.from(context)
								.inflate(R.layout.item_comment_childsub, null);
						AuctionNewDetailsActivity$CommentViewHolder replyHolder = new AuctionNewDetailsActivity$CommentViewHolder(
								itemViewSub);

						SpannableStringBuilder style = null;
						// Each reply reads "nickname:message addtime". The part before the first
						// "给" or "回复", or before the message, is drawn dark and the time tail is
						// grey. For example nickname "A", message "给B回复:hi" and time "10:00" give
						// "A:给B回复:hi 10:00", with "A:" dark and "10:00" grey.
						String createCommentStr = subBean.nickname + ":"
								+ subBean.message + " " + subBean.addtime;

						if (!G.isEmpty(subBean.message)
								&& subBean.message.startsWith("给")) {
							style = new SpannableStringBuilder(createCommentStr);
							int end = createCommentStr.indexOf("给");
							if (end != -1) {
								style.setSpan(
										new ForegroundColorSpan(context
												.getResources().getColor(
														R.color.FF272727)), 0,
										end,
										Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							}

							// indexOf finds the first occurrence of the time text, so grey starts
							// there even if the same text also appears earlier in the line.
							int start = createCommentStr.indexOf(subBean.addtime);

							if (start != -1) {
								style.setSpan(new ForegroundColorSpan(context
										.getResources().getColor(
												R.color.color_555555)), start,
										createCommentStr.length(),
										Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							}

						} else if (!G.isEmpty(subBean.message)
								&& subBean.message.startsWith("回")) {
							style = new SpannableStringBuilder(createCommentStr);
							int end = createCommentStr.indexOf("回复");
							if (end != -1) {
								style.setSpan(
										new ForegroundColorSpan(context
												.getResources().getColor(
														R.color.FF272727)), 0,
										end,
										Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							}

							int start = createCommentStr.indexOf(subBean.addtime);

							if (start != -1) {
								style.setSpan(new ForegroundColorSpan(context
										.getResources().getColor(
												R.color.color_555555)), start,
										createCommentStr.length(),
										Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							}
						} else {
							style = new SpannableStringBuilder(createCommentStr);
							int end = createCommentStr.indexOf(subBean.message);
							if (end != -1) {
								style.setSpan(new ForegroundColorSpan(context
										.getResources().getColor(R.color.FF272727)),
										0, end,
										Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							}

							int start = createCommentStr.indexOf(subBean.addtime);

							if (start != -1) {
								style.setSpan(new ForegroundColorSpan(context
										.getResources().getColor(
												R.color.color_555555)), start,
										createCommentStr.length(),
										Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							}
						}

						replyHolder.tv_huifu.setText(style);
						replyHolder.tv_huifu
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										if (!UserInfoSaver.isLogin(context)) {
											return;
										}

										isReply = true;
										curComm = subBean;
										mDialog.show();
									}
								});

						holder.hui_comment_list.addView(itemViewSub);
					}
				} else {
					holder.hui_comment_list.setVisibility(View.GONE);
				}
				mLinearLayout.addView(itemView);

			}
		}
	}

	/**
	 * 获取详情
	 */
	final void getDetailsData() {
		String id = getIntent().getStringExtra("id");

		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}

		TDUtils.execute(new DetailsLoadRunnable(this, id));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The overflow icon opens the share panel rather than a menu, and only once setUpPages has
		// created shareHelper.
		MenuItem moreMenu = menu.add("").setIcon(R.drawable.ic_action_overflow);
		moreMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		moreMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (shareHelper != null) {
					shareHelper.show2share();
				}
				return false;
			}
		});
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auction_details);
		// The 10 dp ticker margin is computed before any ticker row is built.
		jumpViewTopMargin = DensityUtil.dip2px(context, 10.0f);
		getDefaultAddress();
		initViews();
		// Stays disabled until setLast applies the bid data, so a like cannot be sent for a lot
		// that has not been shown.
		ll_like.setClickable(false);
	}

	/**
	 * The order matters: views are bound and infoBean is read from the intent before anything uses
	 * them, and initChooseTitles creates mLinearLayout and moreComment before setUpComments or
	 * setUpPages can touch them. The requests are started afterwards.
	 */
	private void initViews() {

		MobclickAgent.onEvent(this, "paimaiPage_001");
		AutoFindId.findId(context);
		AuctionNoticeHelper.init();
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_red_24dp);
		// For example, a 1080-pixel-wide screen at density 3 gives 1080 - 60 = 1020 pixels.
		imageWidth = getResources().getDisplayMetrics().widthPixels
				- Utils.dip2px(context, 20.0f);
		distance = DensityUtil.dip2px(this, 35.5f);
		infoBean = (AuctionInfoBean) getIntent().getSerializableExtra(
				"infoBean");
		initChooseTitles();
		handler.sendEmptyMessage(2);
		getCommentList();
		getCZD();
		mDialog = new CommentDialogUtils(this, true);
		mDialog.setOkCallBack(new CommentDialogUtils.CallBack() {

			@Override
			public void ok(String msg) {
				publishComment(msg);
			}
		});

		tv_rules.setOnClickListener(new RulesClickListener(this));
	}

	/**
	 * Posts the dialog text as a comment; the task receives the message and this activity, which
	 * holds curComm and isReply for the reply target.
	 */
	final void publishComment(String msg) {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}

		G.showPd(context);
		TDUtils.execute(new AuctionNewDetailsActivity$32(this, msg));

	}

	/**
	 * Submits the order for a won lot; called directly or from the acknowledge button in the
	 * below-reserve dialog.
	 */
	final void ready2Commit() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}

		MDialogUtils.showPd(context);
		TDUtils.execute(new SetPriceRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards results to the share helper so that its share flow receives its callbacks.
		shareHelper.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved here and restored in onRestart, so returning from another screen keeps the reading
		// position.
		scrollY = srollContent.getScrollY();
	}

	/**
	 * Index into jumpComms of the comment that addChild shows next; setUpJumpViews resets it to 0.
	 */
	int curPostion = 0;

	// 这个是join集合
	List<DengCommentBean> jumpComms;

	/**
	 * Adds a batch of new comments to the ticker. The list passed in is reversed in place. The
	 * first batch becomes jumpComms itself (the same list object) and starts the animation on the
	 * handler; later batches are appended. Every added id is recorded in jumpsId.
	 */
	final void addNewCommentInfo(List<DengCommentBean> addComments) {
		if (G.isListNullOrEmpty(addComments)) {
			return;
		}

		// 倒序添加信息值

		Collections.reverse(addComments);

		if (jumpComms == null) {
			jumpComms = addComments;
			handler.post(new Runnable() {

				@Override
				public void run() {
					initAnimations();

				}
			});
		} else {
			jumpComms.addAll(addComments);
		}

		for (DengCommentBean bean : addComments) {
			jumpsId.add(bean.id);
		}
	}

	private boolean hasSetWebview = false;

	final void getCommentList() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}

		TDUtils.execute(new AuctionNewDetailsActivity$34(this));

	}

	List<String> jumpsId = new ArrayList<String>();

	double curMaxPrice = 0;

	boolean myFirstAuction = true;

	/**
	 * Starts the ticker over from a copy of DMcommList, rebuilding jumpsId to match it.
	 */
	final void setUpJoinComments() {
		jumpComms = new ArrayList<DengCommentBean>(DMcommList);
		jumpsId = new ArrayList<String>();
		for (DengCommentBean bean : jumpComms) {
			jumpsId.add(bean.id);
		}
		setUpJumpViews();
	}

	/**
	 * Fills the ticker with three transparent spacers and one hidden comment row, then starts the
	 * first animation after one second; initAnimations makes that fourth row visible.
	 */
	final void setUpJumpViews() {
		curPostion = 0;

		mFrameLayout.removeAllViews();
		addEmptyView(0);
		addEmptyView(1);
		addEmptyView(2);
		View newView = addChild();
		newView.setVisibility(View.INVISIBLE);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initAnimations();
			}
		}, 1000);
	}

	/**
	 * Each spacer is 30.5 dp high with the 10 dp top margin.
	 */
	private void addEmptyView(int position) {
		TextView emptyView = new TextView(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 30.5f));
		param.topMargin = jumpViewTopMargin;
		emptyView.setLayoutParams(param);
		emptyView.setTextSize(18);
		emptyView.setBackgroundColor(Color.TRANSPARENT);
		mFrameLayout.addView(emptyView);
	}

	/**
	 * Inflates one ticker row for jumpComms at curPostion, with its text, avatar and a background
	 * chosen by czid, and appends it to the ticker container.
	 */
	final View addChild() {
		View addView = View.inflate(context, R.layout.item_auction_detail,
				null);

		// 动画距离
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = jumpViewTopMargin;
		addView.setLayoutParams(lp);

		TextView tv_content = (TextView) addView
				.findViewById(R.id.tv_user_content);
		ImageView iv_icon = (ImageView) addView.findViewById(R.id.iv_content);
		LinearLayout ll_bg = (LinearLayout) addView.findViewById(R.id.ll_bg);

		DengCommentBean bean = jumpComms.get(curPostion);
		tv_content.setText(bean.message);

		int czid = bean.czid;
		setBeijing(czid, ll_bg);

		NetAide.setAsyncImage(iv_icon, bean.avatar_image);
		mFrameLayout.addView(addView);

		return addView;
	}

	/**
	 * czid values 1 to 4 map to fixed backgrounds, and 5 picks one at random through a single
	 * recursive call. Any other value leaves the layout's own background.
	 */
	private void setBeijing(int czid, LinearLayout ll_bg) {
		switch (czid) {
		case 1:
			ll_bg.setBackgroundResource(R.drawable.dd_jpg);
			break;
		case 2:
			ll_bg.setBackgroundResource(R.drawable.lb_jpg);
			break;

		case 3:
			ll_bg.setBackgroundResource(R.drawable.yl_jpg);
			break;

		case 4:
			ll_bg.setBackgroundResource(R.drawable.qm_jpg);
			break;

		case 5:
			// 随机数
			czid = randInt1To4();
			setBeijing(czid, ll_bg);
			break;

		default:
			break;
		}
	}

	int scrollY = 0;

	/**
	 * 初始化动画
	 */
	final void initAnimations() {
		TranslateAnimation transAnim;

		if (mFrameLayout.getChildAt(0) != null) {
			distance = mFrameLayout.getChildAt(0).getHeight();
		}

		G.look(" -distance - jumpViewTopMargin="
				+ (-distance - jumpViewTopMargin));

		transAnim = new TranslateAnimation(0, 0, 0, -100);

		transAnim.setAnimationListener(transAnimListener);
		transAnim.setDuration(1000);
		mFrameLayout.startAnimation(transAnim);

		if (mFrameLayout.getChildCount() == 4) {
			mFrameLayout.getChildAt(3).setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending messages 2 and sets stop.
		handler.removeMessages(2);
		stop = true;
	}

	/**
	 * Drives the ticker loop: each finished slide removes all rows but the last and queues
	 * animationLoop after 400 ms; each starting slide cancels any queued loop.
	 */
	private final Animation.AnimationListener transAnimListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {

			srollContent.setVisibility(View.VISIBLE);

			// The count is captured before the posted removal runs, so exactly childCount - 1
			// views are removed from the front: four rows leave only the newest one.
			final int childCount = mFrameLayout.getChildCount();

			runOnUiThread(new Runnable() {
				public void run() {
					for (int i = 0; i < childCount - 1; i++) {
						mFrameLayout.removeViewAt(0);
					}
				}
			});

			handler.postDelayed(animationLoop, 400);

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			handler.removeCallbacks(animationLoop);
		}

	};

	/**
	 * Source list that setUpJoinComments copies into the ticker.
	 */
	List<DengCommentBean> DMcommList;

	/**
	 * Reply target for mDialog; null means the next comment is posted at the top level.
	 */
	DengCommentBean curComm;

	private void getCZD() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}

		TDUtils.execute(new RecentCommentsRunnable(this));
	}

	final void getRecentCZD() {
		TDUtils.execute(new PollCommentsRunnable(this));
	}

	boolean isReply;

	/**
	 * Inflates the comment section into ll_comment and keeps its list container and its "more"
	 * link; the link stays hidden until setUpPages finds more than ten comments.
	 */
	private void initChooseTitles() {
		commentContent = View.inflate(context, R.layout.view_comment, null);
		mLinearLayout = (LinearLayout) commentContent
				.findViewById(R.id.linearLayout);
		moreComment = (TextView) commentContent.findViewById(R.id.tv_comment);
		moreComment.setVisibility(View.GONE);
		moreComment.setOnClickListener(new MoreCommentsClickListener(this));

		ll_comment.addView(commentContent);
	}

}
