/*
 * Shows one of several detail lists for a wine, winery or area inside a single screen, chosen by
 * the integer "flag" extra read in initViews. Price, honor and comment modes draw any list passed
 * in the intent and then run a request on a worker thread through TDUtils. The worker stores the
 * parsed result in a field and posts a code to the handler, which redraws the shared container on
 * the main thread. Area, grape-share and vintage-guide modes draw only from intent extras. The two
 * article modes draw only from a request. The sort dialog and menu item work on curLeft and
 * curRight, which pick the field and order sent with the price request.
 */
package com.android.redwine.activitys.twoldetails;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.AreaDetailsActivity;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.CommonWebViewDetailsActivity;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.xuetang.UblogDetailActivity;
import com.android.redwine.beans.AreaDetailsInfoBean;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.FamousCommentInfoBean;
import com.android.redwine.beans.HonorsInfoBean;
import com.android.redwine.beans.RScoreInfoBean;
import com.android.redwine.beans.RScoreInnerInfoBean;
import com.android.redwine.beans.SticPriceInfoBean;
import com.android.redwine.beans.Ublogbean;
import com.android.redwine.beans.UserCommentInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonDetailsActivity extends BaseActivity {

	@FindId(R.id.ll_nfzn)
	private LinearLayout ll_nfzn;
	@FindId(R.id.ll_chooseipf)
	private LinearLayout ll_chooseipf;
	@FindId(R.id.ll_ipf)
	private LinearLayout ll_ipf;
	@FindId(R.id.sc)
	private ScrollView sc;
	/**
	 * Shared target of every list mode: each set* method clears it first, so only the latest
	 * mode's rows are shown.
	 */
	private LinearLayout container;
	private AreaDetailsInfoBean details;

	/**
	 * Results filled on worker threads and read by the handler's set* calls after the matching
	 * message code arrives.
	 */
	List<FamousCommentInfoBean> famouss;
	List<HonorsInfoBean> honors;
	List<SticPriceInfoBean> prices;
	List<UserCommentInfoBean> comments;
	/**
	 * Display text of the chosen sort field and order; they are compared against the string
	 * resources jg and asc to build the request arguments.
	 */
	String curLeft;
	String curRight;
	MenuItem sortMenuItem;
	Dialog dialog;

	/**
	 * Made while the activity is built on the main thread, so it is bound to the main looper and
	 * every redraw it starts runs on the UI thread. Codes map to results: 0 prices, 1 honors, 2
	 * famous comments, 3 user comments, 5 articles.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				setSComment(famouss);
				G.dismissProgressDialog();
				break;
			case 1:
				setHonors();
				G.dismissProgressDialog();
				break;
			// Code 0, sent only by getData, shows the sort item once it is made (a menu made after
			// the prices shows it itself), so the item shows only in price mode.
			case 0:// 刷新价格排序
				G.dismissProgressDialog();
				if (sortMenuItem != null) sortMenuItem.setVisible(true);
				setPrices();
				break;
			case 3:
				setUserDrinkComment();
				G.dismissProgressDialog();
				break;
			case 5:
				setArticleList();
				break;
			}
		};
	};

	/**
	 * Fetches all articles for the area id in the "chaid" extra. It shows no progress dialog. Any
	 * exception is swallowed and code 5 is still sent, so setArticleList then draws whatever uList
	 * holds, which is the initial empty list if the first fetch fails.
	 */
	private void getAreaArtcle() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Careas", "getAreaArticles");
						args.put("aid", getEString("chaid"));
						args.put("pagenum", "1");
						// Integer.MAX_VALUE as the page size asks for every article in one page
						// ("2147483647").
						args.put("pagesize", "" + Integer.MAX_VALUE);
						uList = MJsonUtils.getCommonList(Ublogbean.class, NetAide.getJSONByPara(args));
					} catch (Exception e) {
					}
					handler.sendEmptyMessage(5);

				}
			});
		}
	}

	/**
	 * Requests the price list for the wine in the "wid" extra, sorted by the current dialog
	 * choice, and posts code 0 on success. On failure NetExceptionManager reports the error and no
	 * message is sent, so the previous list stays on screen.
	 */
	final void getData() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Wine", "searchDomesticPrice");
					args.put("wid", getEString("wid"));
					args.put("pagenum", "1");
					args.put("pagesize", "1000");
					// With the defaults set in onCreate, curRight is asc and curLeft is jg, so the
					// request asks for field=price, order=asc. Choosing xl then desc gives
					// field=sells, order=desc.
					args.put("order", (curRight.equals(getString(R.string.asc)) ? "asc" : "desc"));
					args.put("field", (curLeft.equals(getString(R.string.jg)) ? "price" : "sells"));
					prices = MJsonUtils.getCommonList(SticPriceInfoBean.class, NetAide.getJSONByPara(args));
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					NetExceptionManager.showException(context, e);
				}
			}
		});
	}

	/**
	 * Requests the honor list filtered by the wid, chaid and htype extras and posts code 1. The
	 * list from the intent stays on screen until this arrives.
	 */
	private void getHornorData() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Wine", "searchHonorDynamicInfo");
					args.put("wid", getEString("wid"));
					args.put("chaid", getEString("chaid"));
					args.put("pagenum", "1");
					args.put("pagesize", "1000");
					args.put("htype", getEString("htype"));
					honors = MJsonUtils.getCommonList(HonorsInfoBean.class, NetAide.getJSONByPara(args));
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					NetExceptionManager.showException(context, e);
				}
			}
		});
	}

	/**
	 * Requests famous comments for the wine and posts code 2. On failure it only dismisses the
	 * progress dialog, through the thread-safe variant because this runs off the main thread.
	 */
	private void getSComment() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Wine", "getAtMeWeiboComment");
					args.put("wid", getEString("wid"));
					famouss = MJsonUtils.getCommonList(FamousCommentInfoBean.class, NetAide.getJSONByPara(args));
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});
	}

	/**
	 * Same pattern as getSComment for ordinary users' comments, posting code 3.
	 */
	private void getUserDrinkComment() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Wine", "getUserWeiboComment");
					args.put("wid", getEString("wid"));
					comments = MJsonUtils.getCommonList(UserCommentInfoBean.class, NetAide.getJSONByPara(args));
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});
	}

	/**
	 * Winery counterpart of getAreaArtcle: it sends the same "chaid" extra as "chaid" to a
	 * different action and shares uList and code 5.
	 */
	private void getWineryArtcle() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Careas", "getWineryArticles");
						args.put("chaid", getEString("chaid"));
						args.put("pagenum", "1");
						args.put("pagesize", "" + Integer.MAX_VALUE);
						uList = MJsonUtils.getCommonList(Ublogbean.class, NetAide.getJSONByPara(args));
					} catch (Exception e) {
					}
					handler.sendEmptyMessage(5);

				}
			});
		}
	}

	/**
	 * Builds the sort dialog once, in price mode only. The left column picks the field, the right
	 * column the order. The current choices start highlighted.
	 */
	private void initDialog() {
		List<String> lefts = new ArrayList<String>();
		lefts.add(getString(R.string.jg));
		lefts.add(getString(R.string.xl));
		List<String> rights = new ArrayList<String>();
		rights.add(getString(R.string.asc));
		rights.add(getString(R.string.desc));

		dialog = new Dialog(context, R.style.dialogstyle_black);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_paixu, null);
		// Dialog width is the screen width less 40dp, so it leaves a margin on each side.
		dialog.setContentView(view, new ViewGroup.LayoutParams(DensityUtil.getWidthInPx(context) - DensityUtil.dip2px(context, 40), ViewGroup.LayoutParams.WRAP_CONTENT));

		final LinearLayout ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
		final LinearLayout ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
		ll_left.removeAllViews();
		ll_right.removeAllViews();
		for (final String s : lefts) {
			final TextView tv = new TextView(context);
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setPadding(0, DensityUtil.dip2px(context, 8), 0, DensityUtil.dip2px(context, 8));
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(getColorByBase(R.color.color444444));
			tv.setText(s);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			if (s.equals(curLeft)) {
				tv.setBackgroundColor(getColorByBase(R.color.colorhui));
			}
			// A left tap only moves the highlight and records curLeft; no request is sent until an
			// order is picked on the right.
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < ll_left.getChildCount(); i++) {
						ll_left.getChildAt(i).setBackgroundColor(getColorByBase(android.R.color.transparent));
					}
					v.setBackgroundColor(getColorByBase(R.color.colorhui));
					curLeft = s;
				}
			});
			ll_left.addView(tv);
		}
		for (final String s : rights) {
			final TextView tv = new TextView(context);
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setPadding(0, DensityUtil.dip2px(context, 8), 0, DensityUtil.dip2px(context, 8));
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(getColorByBase(R.color.color444444));
			tv.setText(s);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// A right tap records the order, refetches prices with both current choices and closes
			// the dialog. Choosing a field and then an order therefore needs two taps.
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < ll_left.getChildCount(); i++) {
						ll_right.getChildAt(i).setBackgroundColor(getColorByBase(android.R.color.transparent));
					}
					v.setBackgroundColor(getColorByBase(R.color.colorhui));
					curRight = s;
					getData();
					dialog.dismiss();
				}
			});
			if (s.equals(curRight)) {
				tv.setBackgroundColor(getColorByBase(R.color.colorhui));
			}
			ll_right.addView(tv);
		}
	}

	@SuppressWarnings("unchecked")
	private void initViews() {
		AutoFindId.findId(context);
		container = (LinearLayout) findViewById(R.id.container);
		Toolbar toolbar = (Toolbar) findViewById(R.id.id_toolbar);
		toolbar.setTitle(getEString("title"));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		int flag = getIntent().getIntExtra("flag", 0);
		switch (flag) {
		// Price mode needs the dialog before the first fetch, because the sort item opens it once
		// prices arrive.
		case 1:// 专业报价
			initDialog();
			getData();
			break;
		case 2:// 所获荣誉
			// Modes 2 to 4 draw the list passed in the intent at once, then replace it with fresh
			// data from the request.
			honors = (List<HonorsInfoBean>) getIntent().getSerializableExtra("list");
			setHonors();
			getHornorData();
			break;
		case 3:
			famouss = (List<FamousCommentInfoBean>) getIntent().getSerializableExtra("list");
			setSComment(famouss);
			getSComment();
			break;
		case 4:
			comments = (List<UserCommentInfoBean>) getIntent().getSerializableExtra("list");
			setUserDrinkComment();
			getUserDrinkComment();
			break;
		case 5:
			setUpAreaInfo();// 地区的信息
			break;
		case 6:
			setUpPBYY();
			break;
		case 7:
			toolbar.setTitle("年份指南");
			ll_nfzn.setVisibility(View.VISIBLE);
			setUpYears();
			break;
		case 8: // 酒庄文章
			getWineryArtcle();// 请求网络获取
			break;
		case 9: // 产区文章
			getAreaArtcle();// 请求网络获取
			break;
		}
	}

	/**
	 * Row bound in setUpPBYY: a label with a country flag, a percentage and a divider.
	 */
	static final class AttrViewHolder {
		@FindId(R.id.tv)
		TextView tv;
		@FindId(R.id.tv_content)
		TextView tv_content;
		@FindId(R.id.line)
		View line;

		public AttrViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}

	}

	/**
	 * Row bound in setUserDrinkComment: avatar, name, date and text.
	 */
	static final class CommentViewHolder {
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_date)
		TextView tv_date;
		@FindId(R.id.tv_content)
		TextView tv_content;
		@FindId(R.id.iv_head)
		ImageView iv_head;

		public CommentViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**
	 * Tab in the vintage guide: a label plus an indicator view shown when the tab is selected.
	 */
	static final class HengViewHolder {
		@FindId(R.id.tv)
		TextView tv;
		@FindId(R.id.view)
		View view;

		public HengViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**
	 * Row used both for honors and for articles: title, date and image.
	 */
	static final class HonorViewHolder {
		@FindId(R.id.titile)
		TextView titile;
		@FindId(R.id.tv_date)
		TextView tv_date;
		@FindId(R.id.tv_iv)
		ImageView tv_iv;

		public HonorViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}

	}

	/**
	 * Vintage row: year, score text and a bar whose width is set after layout inside pb.
	 */
	static final class IPFViewHolder {
		@FindId(R.id.tv_year)
		TextView tv_year;
		@FindId(R.id.progress)
		ImageView progress;

		@FindId(R.id.tv_percent)
		TextView tv_percent;
		@FindId(R.id.pb)
		LinearLayout pb;

		public IPFViewHolder(View view) {
			AutoFindId.findIdByView(this, view);

		}
	}

	/**
	 * Row of the price list.
	 */
	static final class PriceViewHolder {
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_shopname)
		TextView tv_shopname;
		@FindId(R.id.tv_price)
		TextView tv_price;
		@FindId(R.id.iv_flag)
		ImageView iv_flag;
		@FindId(R.id.tv_xl)
		TextView tv_xl;

		public PriceViewHolder(View view) {
			AutoFindId.findIdByView(this, view);

		}
	}

	/**
	 * Row of the famous-comment list.
	 */
	static final class SCommentViewHolder {
		@FindId(R.id.iv_headIcon)
		ImageView head_icon;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_cc)
		TextView tv_cc;
		@FindId(R.id.tv_tag)
		TextView tv_tag;
		@FindId(R.id.tv_content)
		TextView tv_content;

		public SCommentViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}

	}

	/**
	 * Row of the area list: a dot icon, a label and a divider.
	 */
	static final class ViewHolder {
		@FindId(R.id.iv_flag)
		ImageView iv_flag;
		@FindId(R.id.line)
		View line;
		@FindId(R.id.tv)
		TextView tv;

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**
	 * Holds every vintage tab made by setUpRb, so a tap can clear the others before it marks
	 * itself.
	 */
	private List<HengViewHolder> holderList = new ArrayList<HengViewHolder>();

	/**
	 * Puts every tab into the unselected look: hidden indicator and gray text.
	 */
	final void resetChooseGrape() {
		for (int i = 0; i < holderList.size(); i++) {
			holderList.get(i).view.setVisibility(View.INVISIBLE);
			holderList.get(i).tv.setTextColor(getResources().getColor(R.color.tvgray));
		}
	}

	/**
	 * Draws honors with a 1px divider between rows and none after the last. Each row opens the
	 * honor's detail by id.
	 */
	final void setHonors() {
		container.removeAllViews();
		if (!G.isListNullOrEmpty(honors)) {
			for (final HonorsInfoBean bean : honors) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_honor, null);
				HonorViewHolder holder = new HonorViewHolder(view);
				holder.titile.setText(bean.honordy_name);
				holder.tv_date.setText(bean.gg_time);
				container.addView(view);
				if (honors.indexOf(bean) != honors.size() - 1) {
					View hview = new View(context);
					hview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
					hview.setBackgroundColor(RUtils.getColor(context, R.color.line_gray));
					container.addView(hview);
				}
				NetAide.setAsyncImage(holder.tv_iv, bean.hondy_image, R.drawable.empty_photo);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(context, HonorDetailsActivity.class).putExtra("id", bean.honorid));

					}
				});
			}
		} else {
			findViewById(R.id.none).setVisibility(View.GONE);
		}
	}

	@SuppressLint("SetTextI18n")
	final void setLLIpf(final List<RScoreInnerInfoBean> list, final boolean isLeft) {
		ll_ipf.removeAllViews();
		if (!G.isListNullOrEmpty(list)) {
			// Newest year first: for 2015 and 2018, b - a puts 2018 ahead. A year that does not
			// parse makes the pair compare equal.
			Collections.sort(list, new Comparator<RScoreInnerInfoBean>() {
				@Override
				public int compare(RScoreInnerInfoBean bean, RScoreInnerInfoBean bean2) {
					int a = 0, b = 0;
					try {
						a = Integer.valueOf(bean.year);
						b = Integer.valueOf(bean2.year);
					} catch (Exception e) {
						e.printStackTrace();
						return 0;
					}
					return b - a;
				}
			});
			for (final RScoreInnerInfoBean bean : list) {
				try {
					View view = LayoutInflater.from(context).inflate(R.layout.item_ipf, null);
					final IPFViewHolder holder = new IPFViewHolder(view);
					holder.tv_year.setText(bean.year);
					// Shows for example "<B>8.5'</B>/10", the apostrophe and bold taken as
					// written.
					holder.tv_percent.setText(Html.fromHtml("<B>" + (isLeft ? bean.rscroe + "'" : bean.bscroe + "'") + "</B>" + "/10"));
					// Posted because pb has no width until it is laid out. After layout, a pb
					// width of 600 and a score of 8.5 give a bar 600 × 8.5 / 10 = 510px wide. A
					// score that does not parse leaves the bar at its layout size.
					holder.pb.post(new Runnable() {
						@Override
						public void run() {
							try {
								int width = holder.pb.getWidth();
								Double a = Double.parseDouble((isLeft ? bean.rscroe : bean.bscroe));
								Double b = Double.parseDouble("10");
								int w = (int) (width * (a / b));
								try {
									holder.progress.setLayoutParams(new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					ll_ipf.addView(view);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			findViewById(R.id.none1).setVisibility(View.GONE);
		}

	}

	/**
	 * Draws the price list in the order the server returned it, with dividers between rows. Each
	 * row opens the buy link in a web view titled with the goods name.
	 */
	final void setPrices() {
		container.removeAllViews();
		if (!G.isListNullOrEmpty(prices)) {
			for (final SticPriceInfoBean bean : prices) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_prices, null);
				PriceViewHolder holder = new PriceViewHolder(view);
				holder.tv_name.setText(bean.shopname);
				try {
					// The shop icon is looked up in two steps: shop name to string resource, then
					// that string to a drawable id. If either lookup throws, the row keeps the
					// name without an icon.
					String re = getString(AutoFindId.getStringId(bean.shopname));
					holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(AutoFindId.getDrawableId(re), 0, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!G.isEmpty(bean.mallname)) {
					holder.tv_shopname.setText(bean.mallname);
				} else {
					holder.tv_shopname.setVisibility(View.GONE);
				}
				holder.tv_price.setText("￥" + bean.price);
				// The flag image comes from the promote text compared with the none and tg
				// strings. Any other value hides the flag but keeps its space.
				if (!bean.promote.equals(getString(R.string.none))) {
					if (bean.promote.contains(getString(R.string.none))) {
						holder.iv_flag.setImageResource(R.drawable.price_biao);
					} else if (bean.promote.contains(getString(R.string.tg))) {
						holder.iv_flag.setImageResource(R.drawable.price_flag2);
					} else {
						holder.iv_flag.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.iv_flag.setVisibility(View.INVISIBLE);
				}
				holder.tv_xl.setText(getString(R.string.xl) + ":" + bean.sells);
				container.addView(view);
				if (prices.indexOf(bean) != prices.size() - 1) {
					View hview = new View(context);
					hview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
					hview.setBackgroundColor(RUtils.getColor(context, R.color.line_gray));
					container.addView(hview);
				}
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(context, CommonWebViewDetailsActivity.class).putExtra("title", bean.mgoodsname).putExtra("url", bean.buylink));
					}
				});
			}
		} else {
			findViewById(R.id.none3).setVisibility(View.GONE);
		}
	}

	/**
	 * Draws famous comments from the given list with dividers. The text is not clipped, because
	 * the max line count is raised to the largest int.
	 */
	final void setSComment(final List<FamousCommentInfoBean> list) {
		container.removeAllViews();
		if (!G.isListNullOrEmpty(list)) {
			for (FamousCommentInfoBean bean : list) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_ss_comment, null);
				SCommentViewHolder holder = new SCommentViewHolder(view);
				NetAide.setAsyncImage(holder.head_icon, bean.avatar_image);
				holder.tv_name.setText(bean.nickname);
				holder.tv_cc.setText(bean.gloria);
				// Both the "abc" and "def" placeholders in the tv string are replaced with the
				// same year value.
				holder.tv_tag.setText(getString(R.string.tv).replace("abc", G.getTextIfNull(bean.year)).replace("def", G.getTextIfNull(bean.year)));
				holder.tv_content.setText(bean.content);
				holder.tv_content.setMaxLines(Integer.MAX_VALUE);
				container.addView(view);
				if (list.indexOf(bean) != list.size() - 1) {
					View hview = new View(context);
					hview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
					hview.setBackgroundColor(RUtils.getColor(context, R.color.line_gray));
					container.addView(hview);
				}
			}
		} else {
			findViewById(R.id.none4).setVisibility(View.GONE);
		}
	}

	/**
	 * Lists sub-areas from the "list" extra and changes the title only if the list is non-empty. A
	 * row opens AreaDetailsActivity only when canExpand is true; otherwise its right-hand part is
	 * hidden but keeps its space.
	 */
	private void setUpAreaInfo() {
		@SuppressWarnings("unchecked")
		List<AreaInfoBean> list = (List<AreaInfoBean>) getIntent().getSerializableExtra("list");
		if (G.isListNullOrEmpty(list)) {
			return;
		}
		getSupportActionBar().setTitle(getString(R.string.name));
		container.removeAllViews();
		container.setPadding(0, 0, 0, 0);
		for (final AreaInfoBean bean : list) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_attr, null);
			ViewHolder holder = new ViewHolder(view);
			holder.iv_flag.setImageResource(R.drawable.county_dot5);
			holder.tv.setText(bean.carea_name + " " + bean.carea_ename);
			container.addView(view);
			if (bean.canExpand()) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context, AreaDetailsActivity.class).putExtra("cid", bean.cid).putExtra("cname", bean.carea_name).putExtra("ename", bean.carea_ename));
					}
				});
			} else {
				view.findViewById(R.id.ll_right).setVisibility(View.INVISIBLE);
			}
			// The last row hides its own divider, because these rows carry their own line rather
			// than a separate view.
			if (list.indexOf(bean) == list.size() - 1) {
				holder.line.setVisibility(View.GONE);
			}
		}

	}

	@SuppressWarnings("unchecked")
	private void setUpPBYY() {
		container.removeAllViews();
		container.setPadding(0, 0, 0, 0);
		Map<Object, Object> maps = (Map<Object, Object>) getIntent().getSerializableExtra("maps");
		if (maps == null || maps.isEmpty()) {
			findViewById(R.id.none6).setVisibility(View.GONE);
			return;
		}
		Set<Map.Entry<Object, Object>> entrys = maps.entrySet();
		@SuppressWarnings({ "rawtypes", "unchecked" })
		List<Map.Entry<Object, Object>> entryList = Arrays.asList(entrys.toArray(new Map.Entry[entrys.size()]));
		Collections.sort(entryList, new Comparator<Map.Entry<Object, Object>>() {
			@Override
			public int compare(Map.Entry<Object, Object> me1, Map.Entry<Object, Object> me2) {
				try {
					double x = Double.parseDouble(me1.getValue().toString());
					double y = Double.parseDouble(me2.getValue().toString());
					// Values are parsed as doubles and the difference is scaled by 10000 before
					// truncating: 35.5 against 20.25 gives (20.25 - 35.5) × 10000 = -152500, so
					// 35.5 sorts first. Differences smaller than 0.0001 compare equal.
					return (int) ((y - x) * 10000);
				} catch (Exception e) {
					e.printStackTrace();
					return 0;
				}
			}
		});
		int index = 0;
		for (Map.Entry<Object, Object> we : entryList) {
			try {
				View view = LayoutInflater.from(context).inflate(R.layout.item_pbyy, null);
				AttrViewHolder holder = new AttrViewHolder(view);
				holder.tv.setText(we.getKey().toString() + "葡萄酒");
				PictureSelector.setCountryFlag(holder.tv, we.getKey().toString(), false);
				holder.tv_content.setText(we.getValue() + "%");
				container.addView(view);
				index++;
				// index counts rows actually added, so the divider is hidden on the row whose
				// count reaches the map's size.
				if (index == entrys.size()) {
					holder.line.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("SetTextI18n")
	private void setUpRb(final RScoreInfoBean bean, final List<RScoreInnerInfoBean> list, final boolean isLeft) {
		if (!G.isListNullOrEmpty(list)) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_heng, null);
			final HengViewHolder holder = new HengViewHolder(view);
			holder.tv.setText(bean.getName().indexOf("葡萄酒") != -1 ? bean.getName() : bean.getName() + "葡萄酒");
			holder.tv.setTag(bean.getName());
			if (isLeft) {
				holder.view.setVisibility(View.VISIBLE);
				holder.tv.setTextColor(getResources().getColor(R.color.red));
				setLLIpf(list, isLeft);
			} else {
				holder.view.setVisibility(View.INVISIBLE);
				holder.tv.setTextColor(getResources().getColor(R.color.tvgray));
			}
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					resetChooseGrape();
					setLLIpf(list, isLeft);
					holder.view.setVisibility(View.VISIBLE);
					holder.tv.setTextColor(getResources().getColor(R.color.red));
				}
			});
			holderList.add(holder);
			ll_chooseipf.addView(view);
		} else {
			findViewById(R.id.none1).setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the AreaDetailsInfoBean from the "list" extra and builds up to two tabs, rscroe first
	 * as the selected one and bscroe second.
	 */
	private void setUpYears() {
		ll_chooseipf.removeAllViews();
		details = (AreaDetailsInfoBean) getIntent().getSerializableExtra("list");
		RScoreInfoBean bean = details.rscroe;
		RScoreInfoBean bean2 = details.bscroe;
		if (bean == null && bean2 == null) {
			findViewById(R.id.none1).setVisibility(View.GONE);
			return;
		}
		if (bean != null) {
			setUpRb(bean, bean.getList(), true);
		}
		if (bean2 != null) {
			setUpRb(bean2, bean2.getList(), false);
		}
	}

	/**
	 * Shows user comments inside sc, and hides sc when there are none. Tapping an avatar opens
	 * that user's page, unless the uid belongs to the signed-in user.
	 */
	final void setUserDrinkComment() {
		container.removeAllViews();
		sc.setVisibility(View.VISIBLE);
		RUtils.getDrawable(context, R.drawable.head_null).getIntrinsicHeight();
		if (!G.isListNullOrEmpty(comments)) {
			for (final UserCommentInfoBean bean : comments) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_at_me_weibo, null);
				CommentViewHolder holder = new CommentViewHolder(view);
				NetAide.setAsyncImage(holder.iv_head, bean.getAvatar_image());
				holder.tv_name.setText(bean.getNickname());
				holder.iv_head.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (UserInfoSaver.isMine(bean.getUid()))
							return;
						startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid", bean.getUid()).putExtra("name", bean.getNickname()));
					}
				});
				holder.tv_date.setText(bean.getCtime());
				holder.tv_content.setText(bean.getContent());
				holder.tv_content.setMaxLines(Integer.MAX_VALUE);
				container.addView(view);
				if (comments.indexOf(bean) != comments.size() - 1) {
					View hview = new View(context);
					hview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
					hview.setBackgroundColor(RUtils.getColor(context, R.color.line_gray));
					container.addView(hview);
				}
			}
		} else {
			sc.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_details);
		curLeft = getString(R.string.jg);
		curRight = getString(R.string.asc);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Hidden until a price list has arrived. Only price mode creates the dialog and fetches
		// prices, so the dialog exists whenever the item can be tapped.
		sortMenuItem = menu.add("排序").setIcon(MImageUtils.changeDrawableColor(context, R.drawable.paixu, Color.WHITE));
		sortMenuItem.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		sortMenuItem.setVisible(prices != null);
		sortMenuItem.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				dialog.show();
				return true;
			}
		});
		return true;
	}

	/**
	 * Shared by both article requests. It starts empty, so setArticleList shows the empty case
	 * when a fetch fails before assigning it.
	 */
	List<Ublogbean> uList = new ArrayList<Ublogbean>();

	/**
	 * Draws articles using the honor row layout, with dividers between rows. A tap opens
	 * UblogDetailActivity with the article id under "blogid".
	 */
	protected void setArticleList() {
		container.removeAllViews();
		if (!G.isListNullOrEmpty(uList)) {
			for (final Ublogbean ublogbean : uList) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_honor, null);
				HonorViewHolder holder = new HonorViewHolder(view);
				holder.titile.setText(ublogbean.title);
				holder.tv_date.setText(ublogbean.add_time);
				container.addView(view);
				if (uList.indexOf(ublogbean) != uList.size() - 1) {
					View hview = new View(context);
					hview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
					hview.setBackgroundColor(RUtils.getColor(context, R.color.line_gray));
					container.addView(hview);
				}
				NetAide.setAsyncImage(holder.tv_iv, ublogbean.image, R.drawable.empty_photo);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context, UblogDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("blogid", ublogbean.id);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
		} else {
			findViewById(R.id.none).setVisibility(View.GONE);
		}
	}

}
