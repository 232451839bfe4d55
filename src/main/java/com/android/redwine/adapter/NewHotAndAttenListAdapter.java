/*
 * Feeds a ListView with a mixed list of WeiBoInfoBean items: items with istopic 0 are drawn as
 * posts, and all others as topic cards. getView fills a fresh holder per call. Post rows get text
 * with smileys and topic/@ spans, a voice clip with a circular progress ring, up to three inline
 * comments, up to three liker avatars, a wine image with origin text, and a share button. Shared
 * state matters: one AudioPlayer field serves every row, a main-thread Handler turns message 0
 * into notifyDataSetChanged, and the share dialog's views, captured bitmap and file path live in
 * adapter fields that each new dialog overwrites. The constructor creates the QQ, Weibo and WeChat
 * clients that the three share senders later use, and onResponse receives Weibo share results.
 */
package com.android.redwine.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.ShowImageActivity;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.activitys.WineScanOrderActivity;
import com.android.redwine.activitys.message.ZanWeiboUserListActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.activitys.topic.TakePartInTopicActivity;
import com.android.redwine.activitys.topic.TopicDetailsActivityff;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.beans.ScanUserBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.fragments.SnailMineFragment;
import com.android.redwine.services.CommonService;
import com.android.redwine.ui.MyClickTextListener;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.atutils.MyatFind;
import com.android.redwine.utils.topicutils.MyTopicFind;
import com.quatatec.circlewavedemo.SuperCircleView;
import com.gauss.audio.AudioPlayer;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class NewHotAndAttenListAdapter extends BaseAdapter implements IWeiboHandler.Response {
	/**
	 * Backing list held by reference. add and getList act on this same object and getCount reads
	 * its size, so changes through either appear after the next notifyDataSetChanged.
	 */
	private List<WeiBoInfoBean> list;
	Activity context;
	private int iconWidth;// 赞的用户头像宽度
	int height;
	int width;
	/** 赞的用户头像间隔 **/
	private int iconDistance;
	RatingBar app_shareratingbar;
	private ImageView iv_share_badge;

	RatingBar app_topshareratingbar;
	/** 屏幕宽度 **/
	private int imageWidth;

	/**
	 * Width in px of a decoded drawable. It is used as the side of the round avatar shown during
	 * playback, and with an offset added as the side of the progress ring around it.
	 */
	private int circlesize;
	TextView tv_shareyear;
	TextView tv_topshareyear;

	TextView tv_toppingjiancontent;
	private ImageView iv_share_logo_h;
	RoundImageView iv_tophead;
	ImageView iv_topwinedialog;
	LinearLayout ll_bgsharecard;
	private ImageView iv_winedialog;
	ImageView iv_qrcode;
	LinearLayout ll_headbg;
	LinearLayout ll_topheadbg;
	TextView tv_sharerating;
	TextView tv_shareprice;
	TextView tv_topwinename;
	TextView tv_topename;
	TextView tv_topcountry_area;
	TextView tv_topsharerating;
	TextView tv_topshareprice;
	Animation contentAnim;

	RoundImageView iv_head;
	LinearLayout ll_share_channel1;

	LinearLayout ll_share_channel2;

	LinearLayout ll_share_channel3;

	LinearLayout ll_share_channel4;

	LinearLayout ll_share_channel5;
	LinearLayout ll_share;

	private MShareHelper shareHelper;

	LinearLayout ll_top;
	LinearLayout ll_content;
	/**
	 * Path of the captured share card file. Each new dialog resets it to null, the first channel
	 * click in that dialog sets it, and the QQ and WeChat senders read it.
	 */
	String shareImagePath;

	Tencent mTencent;
	IWeiboShareAPI mWeibo;
	IWXAPI api;
	/** 用于截图分享 **/
	Bitmap shareBm;
	LinearLayout ll_bg;

	TextView tv_pingjiancontent;
	TextView tv_appname;
	TextView tv_ename;
	TextView tv_country;
	TextView tv_name;

	LinearLayout ll_takephoto;

	private boolean isScanorder = false;

	/**
	 * One player shared by all rows. Every place that replaces it calls stop() on the previous
	 * instance first, and row, avatar, detail and wine clicks stop it before opening another
	 * screen.
	 */
	AudioPlayer splayer = null;
	/**
	 * Bound to the looper of the thread that constructs the adapter. Message 0 runs
	 * notifyDataSetChanged, which lets dealPraiseAction queue a redraw instead of calling it
	 * inline from the praise callback.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				NewHotAndAttenListAdapter.this.notifyDataSetChanged();
			}
		};
	};
	/**
	 * When false, getView skips attaching the avatar click listener for rows bound after the
	 * change.
	 */
	private boolean isHeadClick = true;

	@SuppressWarnings("deprecation")
	public NewHotAndAttenListAdapter(Activity context, List<WeiBoInfoBean> list) {
		this.list = list;
		this.context = context;
		this.imageWidth = DensityUtil.getWidthInPx(context);
		// Decodes the full bitmap only to read its width, which sizes each liker avatar as a
		// square in getDiggView.
		iconWidth = BitmapFactory.decodeResource(context.getResources(), 2131230732).getWidth();
		iconDistance = DensityUtil.dip2px(context, 3);

		shareHelper = new MShareHelper(context);
		circlesize = BitmapFactory.decodeResource(context.getResources(), 2131232702).getWidth(); // 圆圈正常大小
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		mWeibo = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		if (mWeibo.isWeiboAppInstalled()) {
			mWeibo.registerApp();
		}

		api = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID);
		api.registerApp(WXEntryActivity.APP_ID);
	}

	/**
	 * Appends in place to the same list that getList returns, then redraws. moreItems must not be
	 * null.
	 */
	public void add(List<WeiBoInfoBean> moreItems) {
		list.addAll(moreItems);
		NewHotAndAttenListAdapter.this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public List<WeiBoInfoBean> getList() {
		return list;
	}

	public AudioPlayer getSplayer() {
		return splayer;
	}

	final void clearAnimation(View pbCircle, View headRound, View playButton) {
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		// Paired with C.logTotalTime at the end of the post branch; topic rows return without
		// reaching that call.
		C.initStartTime("getView");
		final WeiBoInfoBean data = list.get(position);
		NewHotAndAttenListAdapter$ViewHolder holder;
		// The row view is reused when one is passed in, but the holder is rebuilt on each call
		// instead of being stored on the view. Every visibility and listener below must therefore
		// be set on both outcomes of each branch, or the previous item's state shows through.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(2131427943,
					null);
		}
		holder = new NewHotAndAttenListAdapter$ViewHolder(convertView);
		// istopic 0 selects the post frame; any other value hides it and shows the topic card.
		if (data.istopic == 0) {
			holder.fl_weibo.setVisibility(View.VISIBLE);
			holder.ll_topic.setVisibility(View.GONE);

			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.iv_content.getLayoutParams();
			// Image height is 4/5 of the screen width; for example, 1080 px wide gives 1080 * 4 /
			// 5 = 864 px.
			layoutParams.height = imageWidth * 4 / 5;
			holder.iv_content.setLayoutParams(layoutParams);
			if (G.isEmpty(data.content)) {
				holder.tv_content.setVisibility(View.GONE);
				holder.tv_zhankai.setVisibility(View.GONE);
			} else {
				holder.tv_content.setVisibility(View.VISIBLE);

				// When topic ids are present, MyTopicFind builds the spans (third argument true);
				// otherwise only @-mentions are marked by MyatFind. Both receive text already
				// converted by SmileUtils.
				if (!G.isEmpty(data.topicids)) {// 包含#的要匹配出来
					MyTopicFind.setAtSpannable(holder.tv_content,
							SmileUtils.getSmiledText(context, data.content), true);

				} else {
					MyatFind.setAtSpannable(holder.tv_content,
							SmileUtils.getSmiledText(context, data.content));
				}
				// setIndex ties the expand control to this post id, and the listener gets the same
				// id plus the content view it toggles.
				holder.tv_zhankai.setIndex(data.weibo_id);
				holder.tv_zhankai.setOnClickListener(new MyClickTextListener(data.weibo_id, holder.tv_content));
				// getLineCount reflects the new text only after layout, so the check is posted.
				// The toggle shows only when the text exceeds two lines and isShow() is true.
				holder.tv_content.post(new Runnable() {
					@Override
					public void run() {
						boolean s = holder.tv_content.getLineCount() > 2 && holder.tv_zhankai.isShow();
						holder.tv_zhankai.setVisibility(s ? View.VISIBLE : View.GONE);
					}
				});

			}

			holder.tv_place.setText(data.address);

			holder.iv_digg.setBackgroundResource(data.isDigg() ? 2131231423 : 2131231784);

			NetAide.setAsyncImage(holder.iv_icon, data.avatar_image);

			holder.tv_name.setText(data.nickname);

			holder.date.setText(data.ctime);
			holder.disance.setText(data.distance);
			holder.disance.setVisibility(View.GONE);

			G.look("data.ulevel==" + data.ulevel);
			// ulevel must be non-null here because its level field is read directly; the badge
			// background is chosen by SnailMineFragment from that number.
			holder.tv_level.setBackgroundResource(SnailMineFragment.getBackgroundByLevel(data.ulevel.level));
			// A zero like count hides the number with INVISIBLE, which keeps its space in the row.
			// When shown, liked posts use a fixed red and others use a color resource.
			if (data.diggnums != 0) {
				holder.tv_zannums.setTextColor(data.isDigg() ? Color.parseColor("#E71C4F")
						: context.getResources().getColor(2131099828));
				holder.tv_zannums.setText(data.diggnums + "");// 赞数字
				holder.tv_zannums.setVisibility(View.VISIBLE);
			} else {
				holder.tv_zannums.setVisibility(View.INVISIBLE);
			}

			// When inline comments exist, the comment block below rewrites this text from
			// commentlist.size() for three or more, or hides it for fewer.
			holder.tv_comms.setText("查看全部" + data.commentnums + "条评论");
			holder.tv_drinknum.setVisibility(View.VISIBLE);
			holder.tv_drinknum.setText(data.scanusertotal + "");// 喝着单,关注

			holder.ll_drinknum.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any clip still playing is stopped before the scan-order screen opens for
					// this wine id.
					if (splayer != null) {
						clearAnimation(holder.pbcircle, holder.head_round, holder.iv_play);
						splayer.stop();
					}
					context.startActivity(new Intent(context, WineScanOrderActivity.class).putExtra("wid", data.wid));
				}
			});

			// 动态设置圆圈大小
			FrameLayout.LayoutParams layoutParamsCircle = (FrameLayout.LayoutParams) holder.pbcircle.getLayoutParams();
			// The ring side is circlesize + DensityUtil.px2dip(context, 50), while the avatar
			// below is exactly circlesize, so the ring is always larger than the head it
			// surrounds.
			layoutParamsCircle.height = circlesize + DensityUtil.px2dip(context, 50);
			layoutParamsCircle.width = circlesize + DensityUtil.px2dip(context, 50);
			holder.pbcircle.setLayoutParams(layoutParamsCircle);

			FrameLayout.LayoutParams layoutHead = (FrameLayout.LayoutParams) holder.head_round.getLayoutParams();
			layoutHead.width = circlesize;
			layoutHead.height = circlesize;
			holder.head_round.setLayoutParams(layoutHead);
			// The play control shows only when a non-empty recording URL exists. The click handler
			// below reads data.audio.recording without its own null check and relies on this gate.
			if (data.audio != null && !G.isEmpty(data.audio.recording)) {
				holder.fl_play.setVisibility(View.VISIBLE);
			} else {
				holder.fl_play.setVisibility(View.GONE);
			}
			holder.iv_play.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The cache file name comes from the URL. A clip downloaded once is therefore
					// played from C.DIR_PATH on later clicks with no new download.
					String url = data.audio.recording;
					String fileName = C.DIR_PATH + G.urlToFileName(url);
					final File file = new File(fileName);
					if (file.exists()) {
						if (splayer != null) {
							splayer.stop();
						}
						splayer = new AudioPlayer(file.getPath());
						splayer.play();
						// For recordtime seconds the button is disabled and replaced by the
						// avatar. For example, recordtime 8 restores both after 8000 ms, the same
						// length as the ring animation.
						holder.iv_play.setEnabled(false);
						holder.iv_play.postDelayed(new Runnable() {
							@Override
							public void run() {
								holder.iv_play.setEnabled(true);
							}
						}, data.audio.recordtime * 1000);
						NetAide.setAsyncImage(holder.head_round, data.avatar_image);
						holder.iv_play.setVisibility(View.INVISIBLE);
						holder.head_round.setVisibility(View.VISIBLE);
						holder.head_round.postDelayed(new Runnable() {

							@Override
							public void run() {
								holder.head_round.setVisibility(View.INVISIBLE);
								holder.iv_play.setVisibility(View.VISIBLE);

							}
						}, data.audio.recordtime * 1000);
						playAnimation(holder.pbcircle, data.audio.recordtime);
					} else {
						// 先去下载
						G.showPd(context);

						// On success the downloaded file is played with the same steps as the
						// cached path. On failure there is only a toast and the progress dialog
						// closes, leaving nothing playing.
						HttpUtils xUtils = new HttpUtils();
						xUtils.download(url, fileName, new RequestCallBack<File>() {

							@Override
							public void onFailure(HttpException error, String msg) {
								G.toast(context, "网络连接失败!");
								G.dismissProgressDialog();
							}

							@Override
							public void onSuccess(ResponseInfo<File> responseInfo) {
								G.dismissProgressDialog();
								File file = responseInfo.result;
								if (splayer != null) {
									splayer.stop();
								}
								splayer = new AudioPlayer(file.getPath());
								splayer.play();
								holder.iv_play.setEnabled(false);
								holder.iv_play.postDelayed(new Runnable() {
									@Override
									public void run() {
										holder.iv_play.setEnabled(true);
									}
								}, data.audio.recordtime * 1000);
								NetAide.setAsyncImage(holder.head_round, data.avatar_image);
								holder.iv_play.setVisibility(View.INVISIBLE);
								holder.head_round.setVisibility(View.VISIBLE);
								holder.head_round.postDelayed(new Runnable() {

									@Override
									public void run() {
										holder.head_round.setVisibility(View.INVISIBLE);
										holder.iv_play.setVisibility(View.VISIBLE);

									}
								}, data.audio.recordtime * 1000);
								playAnimation(holder.pbcircle, data.audio.recordtime);
							}
						});
					}
				}

			});

			if (isHeadClick) {
				holder.iv_icon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clicks are ignored when not logged in, and also on the user's own
						// avatar; only other users' pages are opened.
						if (!UserInfoSaver.isLogin(context)) {
							return;
						}
						if (!UserInfoSaver.isMine(data.uid)) {
							if (splayer != null) {
								clearAnimation(holder.pbcircle, holder.head_round, holder.iv_play);
								splayer.stop();
							}
							context.startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid",
									data.uid));
						}

					}
				});
			}

			// Hidden by default and shown again below only when the first wine reports hasTaste().
			holder.iv_hastaste.setVisibility(View.GONE);

			final ArrayList<Hotcomment> commentlist = data.commentlist;
			if (!G.isListNullOrEmpty(commentlist)) {
				holder.ll_usercomment.setVisibility(View.VISIBLE);
				// Old comment views are removed first because the reused row view may still hold
				// another post's comments.
				holder.ll_comments.removeAllViews();
				if (commentlist.size() >= 3) {
					holder.tv_comms.setText("查看全部" + commentlist.size() + "条评论");
					holder.tv_comms.setVisibility(View.VISIBLE);
				} else {
					holder.tv_comms.setVisibility(View.GONE);
				}

				// Only comments whose indexOf position is below 3 are rendered, and the loop
				// breaks at the first one that is not.
				for (Hotcomment hc : commentlist) {
					if (commentlist.indexOf(hc) < 3) {
						TextView comment = new TextView(context);
						LinearLayout.LayoutParams commentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						comment.setLayoutParams(commentParams);
						comment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						comment.setTextColor(RUtils.getColor(context, 2131099681));
						comment.setPadding(0, DensityUtil.dip2px(context, 5), 0, 0);
						comment.setGravity(Gravity.CENTER_VERTICAL);
						// Each line is built as the colored nickname, an optional reply prefix
						// with a colored target name, then " :" and the smiley-converted content.
						comment.setText(Html.fromHtml(G.getHtmlColor(hc.nickname,
								RUtils.getColor(context, 2131099683))));
						Spannable text = SmileUtils.getSmallSmiledText(context, hc.content);
						if (!G.isEmpty(hc.fnickname)) {
							comment.append("回复 ");
							comment.append(Html.fromHtml(G.getHtmlColor(hc.fnickname,
									RUtils.getColor(context, 2131099683))));
						}

						comment.append(" :");
						comment.append(text);
						// 设置 @匹配规则
						Spannable wordtoSpan = SmileUtils.getSmallSmiledText(context, comment.getText());// 再次转换一次
						MyatFind.setAtSpannable(comment, wordtoSpan);

						holder.ll_comments.addView(comment);
					} else {
						break;
					}

				}
			} else {
				holder.ll_usercomment.setVisibility(View.GONE);
			}
			holder.ll_like.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!UserInfoSaver.isLogin(context)) {
						return;
					}
					// Only logged-in users can like. dealPraiseAction updates this row's holder
					// directly rather than rebinding it.
					dealPraiseAction(data, holder);

				}

			});
			// Image choice order: the first post image if any. Otherwise the first wine's image,
			// falling back to data.image. The area is hidden when there is no wine, or when that
			// wine's wid is 999999999. getShowImageUrl follows the same order.
			final List<String> images = data.images;
			if (G.isListNullOrEmpty(images)) {
				final ArrayList<WineInfoBean> wines = data.wineinfo;
				if (!G.isListNullOrEmpty(wines)) {
					WineInfoBean filterWine = wines.get(0);
					if (!filterWine.wid.equals("999999999")) {

						holder.iv_content.setVisibility(View.VISIBLE);
						holder.fl_hasImage.setVisibility(View.VISIBLE);

						if (!G.isEmpty(filterWine.image)) {

							NetAide.setAsyncImage(holder.iv_content, filterWine.image);
						} else {
							NetAide.setAsyncImage(holder.iv_content, data.image);
						}
					} else {
						holder.iv_content.setVisibility(View.GONE);
						holder.fl_hasImage.setVisibility(View.GONE);
					}

				} else {
					holder.iv_content.setVisibility(View.GONE);
					holder.fl_hasImage.setVisibility(View.GONE);
				}

			} else {
				holder.iv_content.setVisibility(View.VISIBLE);
				holder.fl_hasImage.setVisibility(View.VISIBLE);
				NetAide.setAsyncImage(holder.iv_content, images.get(0));

			}

			final ArrayList<WineInfoBean> wines = data.wineinfo;
			if (!G.isListNullOrEmpty(wines)) {
				WineInfoBean filterWine = wines.get(0);
				// The taste marker hidden above returns only for a wine that reports hasTaste().
				if (filterWine.hasTaste()) {
					holder.iv_hastaste.setVisibility(View.VISIBLE);
				}
				if (!"999999999".equals(filterWine.wid)) {
					if (data.watermark == 1) {// 水印显示
						holder.tv_winename.setText(filterWine.winename);
						holder.tv_ename.setText(filterWine.wename);
						// Each missing origin part becomes "-----". Country A, area B and winery C
						// give "A·B·C"; country A alone gives "A·-----" and then "A·----------".
						String country = "-----";
						String area = "-----";
						String winrey = "-----";
						String flagName = "";
						if (!G.isListNullOrEmpty(filterWine.country)) {
							country = filterWine.country.get(0).carea_name + "·";
							flagName = filterWine.country.get(0).carea_name;
						}
						if (!G.isListNullOrEmpty(filterWine.area)) {

							area = country + filterWine.area.get(0).carea_name + "·";

						} else {
							area = country + area;

						}
						if (!G.isListNullOrEmpty(filterWine.winery)) {
							winrey = area + filterWine.winery.get(0).carea_name;
						} else {
							winrey = area + winrey;
						}

						// The shown text is the origin followed by two spaces, a star and wcid
						// with an apostrophe. flagName is the bare country name, or empty with no
						// country, and PictureSelector uses it for the flag.
						holder.tv_country_area.setText(" " + winrey + "  ★" + filterWine.wcid + "'");
						PictureSelector.setCountryFlag(holder.tv_country_area, flagName, false);
						holder.tv_winename.setVisibility(View.VISIBLE);
						holder.tv_ename.setVisibility(View.VISIBLE);
						holder.tv_country_area.setVisibility(View.VISIBLE);
					} else {// 不显示
						holder.tv_country_area.setVisibility(View.GONE);
						holder.ll_share.setVisibility(View.GONE);
						holder.tv_winename.setVisibility(View.GONE);
						holder.tv_ename.setVisibility(View.GONE);
					}
					holder.ll_drinknum.setVisibility(View.VISIBLE);// 显示关注小布局
					holder.ll_share.setVisibility(View.VISIBLE);

				} else {
					holder.tv_winename.setVisibility(View.GONE);
					holder.tv_ename.setVisibility(View.GONE);
					holder.tv_country_area.setVisibility(View.GONE);
					holder.ll_drinknum.setVisibility(View.GONE);
					holder.ll_share.setVisibility(View.GONE);
				}

			} else {
				holder.ll_drinknum.setVisibility(View.GONE);
				holder.ll_share.setVisibility(View.GONE);
				holder.tv_winename.setVisibility(View.GONE);
				holder.tv_ename.setVisibility(View.GONE);
				holder.tv_country_area.setVisibility(View.GONE);
			}

			// Sharing needs a data.wid other than 999999999 and at least one wine; the dialog is
			// built from the first wine.
			holder.ll_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!data.wid.equals("999999999")) {
						final ArrayList<WineInfoBean> wines = data.wineinfo;
						if (!G.isListNullOrEmpty(wines)) {
							WineInfoBean wineInfoBean = wines.get(0);
							showShareContentDialog(wineInfoBean, data);
						} else {
							G.toastInThread(context, "该微博不能分享");
						}
					} else {
						G.toastInThread(context, "该微博不能分享");
					}
				}
			});

			// A row click stops any playing clip and opens the post details by weibo_id.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (splayer != null) {
						clearAnimation(holder.pbcircle, holder.head_round, holder.iv_play);
						splayer.stop();
					}
					context.startActivity(new Intent(context, WeiboDetailsActivity.class)
							.putExtra("weiboId", data.weibo_id));

				}
			});

			// Clickable only when the post has wine info. Otherwise the listener left by a
			// previous item on this reused view is removed and clicks are turned off.
			if (!G.isListNullOrEmpty(wines)) {
				holder.iv_content.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						WineInfoBean filterWine = wines.get(0);
						// For wid 999999999 the image opens full screen through getShowImageUrl
						// instead of wine details.
						if (data.wid.equals("999999999")) {
							context.startActivity(new Intent(context, ShowImageActivity.class).putExtra("url",
									getShowImageUrl(data)));
							return;
						}
						// canTaste is true only when the post's author uid equals the logged-in
						// user's uid.
						boolean canTaste = data.uid.equals(UserInfoSaver.getUid());
						if (splayer != null) {
							splayer.stop();
							clearAnimation(holder.pbcircle, holder.head_round, holder.iv_play);
						}
						context.startActivity(new Intent(context, WineDetailsActivity.class)
								.putExtra("pid", filterWine.md5wid).putExtra("wname", filterWine.winename)
								.putExtra("wename", filterWine.wename).putExtra("uid", data.uid)
								.putExtra("hastaste", filterWine.hasTaste()).putExtra("weibo_id", data.weibo_id)
								.putExtra("data", data).putExtra("canTaste", canTaste));

					}

				});
			} else {
				holder.iv_content.setOnClickListener(null);
				holder.iv_content.setClickable(false);
			}
			// Rebuilds the liker avatars for this post on every bind.
			dealDiggList(holder.ll_zans, data.digglist, data);
			C.logTotalTime("getView");

		} else {
			// Topic card branch: fills title, hot marker, short description, counters and image,
			// and routes row and button clicks by topic title.
			holder.fl_weibo.setVisibility(View.GONE);
			holder.ll_topic.setVisibility(View.VISIBLE);

			holder.tv_toptitle.setText(data.title);
			if (data.ishot == 1) {
				holder.iv_remen.setVisibility(View.VISIBLE);
			} else {
				holder.iv_remen.setVisibility(View.GONE);
			}

			holder.tv_topcontent.setText(data.shortdesc);
			// Counters are added only when non-zero. For example, viewnums 12 with weibonums 0
			// gives only the views part, and both zero leave an empty line.
			String s = "";
			if (data.viewnums != 0) {
				s = "围观次数:" + data.viewnums + "次";
			}
			if (data.weibonums != 0) {
				s = s + " 参与次数:" + data.weibonums + "次";
			}
			holder.tv_topicfrom.setText(s + "");
			NetAide.setAsyncImage(holder.iv_topic, data.listimg);

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, TopicDetailsActivityff.class)
							.putExtra("topic", data.title));
				}
			});

			holder.canyutopic_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, TakePartInTopicActivity.class)
							.putExtra("topic", data.title));
				}
			});

		}

		return convertView;
	}

	/**
	 * Sends the like for this post through CommonRequest.doPraise. All visible changes happen in
	 * startPraise; the other three callbacks are empty.
	 */
	final void dealPraiseAction(final WeiBoInfoBean bean, final NewHotAndAttenListAdapter$ViewHolder holder) {

		CommonRequest.doPraise(context, bean.weibo_id, false, new CommonRequest.PraiseLinstener() {
			@Override
			public void cancelPraiseSuccess() {
			}

			@Override
			public void praiseFinish() {
			}

			@Override
			public void praiseSuccess() {
			}

			@Override
			public void startPraise() {
				// The count text below reads bean.diggnums after diggSuccess() has run on the
				// bean.
				bean.diggSuccess();
				AnimationDrawable drawable = new AnimationDrawable();
				// Builds 29 frames of 50 ms each, about 1.45 s in total. All frames use the same
				// drawable looked up by name, and the animation plays once.
				for (int i = 1; i <= 29; i++) {
					drawable.addFrame(
							context.getResources().getDrawable(AutoFindId.getDrawableId("guanzhu1")), 50);
				}
				drawable.setOneShot(true);
				holder.iv_digg.setBackgroundDrawable(drawable);

				drawable.run();

				holder.tv_zannums.setText(bean.diggnums + "");
				holder.tv_zannums.setVisibility(View.VISIBLE);
				holder.tv_zannums.setTextColor(Color.parseColor("#E71C4F"));
				List<ScanUserBean> diggUsers = bean.digglist;
				// A null digglist is replaced by a new list stored back on the bean, so the code
				// below can add to bean.digglist directly.
				if (bean.digglist != null) {
					diggUsers = bean.digglist;
				} else {
					diggUsers = new ArrayList<ScanUserBean>();
					bean.digglist = diggUsers;
				}
				ScanUserBean scanUserBean = null;

				boolean isScan = false;
				boolean isformost = false;
				// Finds the current user among the likers and raises their diggnum by one. If the
				// user is already first, the comparison is with their own new count, so it is
				// false and they stay in place.
				for (int i = 0; i < diggUsers.size(); i++) {
					G.look("forforforfor");
					scanUserBean = diggUsers.get(i);
					if (UserInfoSaver.isMine(scanUserBean.uid)) {
						scanUserBean.diggnum = scanUserBean.diggnum + 1;
						isScan = true;

						// 判断是不是第一个
						if (scanUserBean.diggnum > diggUsers.get(0).diggnum) {
							isformost = true;
						} else {
							bean.digglist.set(i, scanUserBean);
							handler.sendEmptyMessage(0);
						}
						break;
					}

				}
				// A user not yet in the list is appended with a count of 1, using the stored uid
				// and avatar.
				if (!isScan) {
					ScanUserBean sb = new ScanUserBean();
					sb.uid = UserInfoSaver.getUid();
					sb.diggnum = 1;
					sb.avatar_image = UserInfoSaver.getHeadIcon();
					if (!bean.digglist.contains(sb)) {
						bean.digglist.add(sb);
					}

					handler.sendEmptyMessage(0);

				}
				// Moves the user to the front in place: they are removed, a temporary list [user,
				// rest...] is built, and bean.digglist is cleared and refilled, so the bean keeps
				// the same list object. For example, [A:5, B:3, me:5→6] becomes [me:6, A:5, B:3].
				if (isformost) {
					bean.digglist.remove(scanUserBean);
					List<ScanUserBean> arr = new ArrayList<ScanUserBean>();
					arr.add(0, scanUserBean);
					arr.addAll(bean.digglist);
					bean.digglist.removeAll(bean.digglist);
					bean.digglist.addAll(arr);
					// The avatar row is emptied here; the queued redraw rebuilds it through
					// getView and dealDiggList.
					holder.ll_zans.removeAllViews();
					for (ScanUserBean user : bean.digglist) {
						G.look("scanUserBean nickname=" + user.nickname);
					}

					handler.sendEmptyMessage(0);
				}
			}
		});
	}

	/**
	 * Follows the same image order as getView and returns an empty string wherever getView hides
	 * the image.
	 */
	final String getShowImageUrl(final WeiBoInfoBean data) {
		final List<String> images = data.images;
		if (G.isListNullOrEmpty(images)) {
			final ArrayList<WineInfoBean> wines = data.wineinfo;
			if (!G.isListNullOrEmpty(wines)) {
				WineInfoBean filterWine = wines.get(0);
				if (filterWine.wid.equals("999999999")) {
					return "";
				}
				if (!G.isEmpty(filterWine.image)) {
					return filterWine.image;
				} else {
					return data.image;
				}
			} else {
				return "";
			}

		} else {
			return images.get(0);
		}
	}

	/**
	 * Sweeps the ring over recordtime seconds and hides it after the same delay. The ring is made
	 * visible just before the animator starts.
	 */
	final void playAnimation(final SuperCircleView view, int recordtime) {
		view.disableSegmented();
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
		int durationtime = recordtime * 1000;
		valueAnimator.setDuration(durationtime);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// The animated value 0..100 is scaled to degrees; for example, 50 gives 50 / 100 *
				// 360 = 180.
				int value = Integer.valueOf(String.valueOf(valueAnimator.getAnimatedValue()));
				float floatValue = value;
				float fraction = floatValue / 100.0F;
				int finaVal = (int) (fraction * 360);
				view.setProgress(finaVal);
			}
		});

		view.setVisibility(View.VISIBLE);
		valueAnimator.start();

		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.INVISIBLE);
			}
		}, durationtime);
	}

	public void setIsHeadClick(boolean isHeadClick) {
		this.isHeadClick = isHeadClick;
	}

	public void setScaneOrder(boolean isScanorder) {
		this.isScanorder = isScanorder;
	}

	/**
	 * Only code 0 shows a toast and calls CommonService.share2getExp. Codes 1 and 2 are only
	 * logged, and any other code is ignored.
	 */
	@Override
	public void onResponse(BaseResponse response) {
		switch (response.errCode) {
		case 0:
			G.toast(context, "微博分享成功");
			CommonService.share2getExp();
			break;
		case 1:
			G.look("微博分享取消");
			break;
		case 2:
			G.look("微博分享失败:" + response.errMsg);

			break;
		}
	}

	/**
	 * Requires contentAnim to be loaded first, as getCommonDialog does just before calling it. The
	 * top block becomes visible when this animation starts. When it ends, a second animation is
	 * attached to ll_share, and its end listener reveals ll_share and ll_bgsharecard.
	 */
	private Animation contentAnimation() {

		contentAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				ll_top.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Animation topAnim = AnimationUtils.loadAnimation(context, R.anim.anim_0x7f010018);
				ll_share.setAnimation(topAnim);
				topAnim.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ll_share.setVisibility(View.VISIBLE);
						ll_bgsharecard.setVisibility(View.VISIBLE);
					}
				});
			}
		});

		return contentAnim;
	}

	/**
	 * Hides every existing child instead of removing it, then appends one new view per liker. It
	 * returns at the first liker whose indexOf is above 2, so at most indexes 0–2 are added. An
	 * empty or null list returns right after hiding.
	 */
	private void dealDiggList(LinearLayout ll_digglayout, List<ScanUserBean> digglist, WeiBoInfoBean weiBoInfoBean) {
		int childCount = ll_digglayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ll_digglayout.getChildAt(i).setVisibility(View.GONE);
		}
		if (G.isListNullOrEmpty(digglist)) {
			return;
		}

		for (final ScanUserBean scanUserBean : digglist) {

			int index = digglist.indexOf(scanUserBean);
			if (index > 2) {
				G.look("return");
				return;
			}

			ll_digglayout.addView(getDiggView(scanUserBean, digglist, weiBoInfoBean));
		}
	}

	/**
	 * Index 0 shows the top badge, and every later avatar gets a left margin of iconDistance (3
	 * dp). The avatar at index 2 opens the full liker list for the post; the others open that
	 * user's page.
	 */
	private View getDiggView(final ScanUserBean sUserBean, List<ScanUserBean> digglist, final WeiBoInfoBean bean) {
		View view = LayoutInflater.from(context).inflate(2131427885, null);
		ImageView iv_diggtop = (ImageView) view.findViewById(2131297143);
		RoundImageView iv_headicon = (RoundImageView) view.findViewById(2131297153);
		FrameLayout.LayoutParams headparam = (FrameLayout.LayoutParams) iv_headicon.getLayoutParams();
		// Each avatar is square, with side iconWidth.
		headparam.height = headparam.width = iconWidth;
		FrameLayout fl_diggitem = (FrameLayout) view.findViewById(2131296787);
		LinearLayout.LayoutParams fl_diggitemparam = (LinearLayout.LayoutParams) fl_diggitem.getLayoutParams();
		iv_headicon.setLayoutParams(headparam);
		TextView tv_num = (TextView) view.findViewById(2131298617);
		int index = digglist.indexOf(sUserBean);

		if (index == 0) {
			iv_diggtop.setVisibility(View.VISIBLE);
		} else {
			iv_diggtop.setVisibility(View.GONE);
			fl_diggitemparam.leftMargin = iconDistance;
		}
		fl_diggitem.setLayoutParams(fl_diggitemparam);
		NetAide.setAsyncImage(iv_headicon, sUserBean.avatar_image);
		tv_num.setText(sUserBean.diggnum + "");
		if (index != 2) {
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!UserInfoSaver.isLogin(context)) {
						return;
					}

					if (!UserInfoSaver.isMine(sUserBean.uid)) {
						context.startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid",
								sUserBean.uid));
					}

				}
			});
		} else {
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ZanWeiboUserListActivity.class).putExtra("weiboId",
							bean.weibo_id));

				}
			});
		}

		return view;
	}

	// 返回验证角标的资源id
	public static int getValidationRId(int index) {
		// Covers indexes -5 through 12. Any other value returns 0, which is not a valid Android
		// resource id.
		int rId = 0;
		switch (index) {
		case -5:
			rId = 2131231506;
			break;
		case -4:
			rId = 2131233889;
			break;
		case -3:
			rId = 2131232047;
			break;
		case -2:
			rId = 2131233423;
			break;
		case -1:
			rId = 2131233424;
			break;
		case 0:
			rId = 2131233289;
			break;
		case 1:
			rId = 2131233288;
			break;
		case 2:
			rId = 2131233286;
			break;
		case 3:
			rId = 2131233287;
			break;
		case 4:
			rId = 2131233285;
			break;
		case 5:
			rId = 2131232043;
			break;
		case 6:
			rId = 2131232044;
			break;
		case 7:
			rId = 2131232045;
			break;
		case 8:
			rId = 2131233515;
			break;
		case 9:
			rId = 2131231233;
			break;
		case 10:
			rId = 2131231234;
			break;
		case 11:
			rId = 2131231235;
			break;
		case 12:
			rId = 2131231236;
			break;

		default:
			break;
		}
		return rId;
	}

	final void showShareContentDialog(final WineInfoBean bean, final WeiBoInfoBean data) {
		// Builds the dialog from a fixed layout with the first wine and the post, then shows it.
		Dialog dialog = getCommonDialog(2131427830, bean, data);
		dialog.show();
	}

	/**
	 * Builds a full-screen dialog (setLayout -1, -1 is MATCH_PARENT in both directions) holding
	 * two copies of the wine card: the tv_top* and iv_top* views, and their plain counterparts.
	 * Both copies are filled from the same wine. The looked-up views are stored in adapter fields,
	 * so they refer only to the most recently built dialog.
	 */
	public Dialog getCommonDialog(int layout, final WineInfoBean wineInfoBean, final WeiBoInfoBean mUserInfoBean) {// 参数设置显示样式
		Dialog dialog = new Dialog(context, 2131755430);
		dialog.setContentView(layout);
		dialog.getWindow().setLayout(-1, -1);
		dialog.setCanceledOnTouchOutside(true);
		// Reset so the first channel click in this dialog captures a fresh image instead of
		// reusing a file from an earlier dialog.
		shareImagePath = null;

		iv_winedialog = (ImageView) dialog.findViewById(2131297235);
		iv_topwinedialog = (ImageView) dialog.findViewById(2131297209);
		ll_bgsharecard = (LinearLayout) dialog.findViewById(2131297356);
		NetAide.setAsyncImage(iv_topwinedialog, getShowImageUrl(mUserInfoBean));
		NetAide.setAsyncImage(iv_winedialog, getShowImageUrl(mUserInfoBean));
		ll_share_channel1 = (LinearLayout) dialog.findViewById(2131297611);
		ll_share_channel2 = (LinearLayout) dialog.findViewById(2131297612);
		ll_share_channel3 = (LinearLayout) dialog.findViewById(2131297613);
		ll_share_channel4 = (LinearLayout) dialog.findViewById(2131297614);
		ll_share_channel5 = (LinearLayout) dialog.findViewById(2131297615);
		// 酒名
		tv_topwinename = (TextView) dialog.findViewById(2131298838);
		// 洋名
		tv_topename = (TextView) dialog.findViewById(2131298828);
		// 国家地区
		tv_topcountry_area = (TextView) dialog.findViewById(2131298827);
		// 评分
		tv_topsharerating = (TextView) dialog.findViewById(2131298834);
		tv_topshareprice = (TextView) dialog.findViewById(2131298833);

		tv_topshareyear = (TextView) dialog.findViewById(2131298835);
		app_topshareratingbar = (RatingBar) dialog.findViewById(2131296322);
		ll_bg = (LinearLayout) dialog.findViewById(2131297355);
		ll_top = (LinearLayout) dialog.findViewById(2131297653);
		iv_qrcode = (ImageView) dialog.findViewById(2131297168);

		tv_appname = (TextView) dialog.findViewById(2131298321);
		ll_content = (LinearLayout) dialog.findViewById(2131297393);
		ll_share = (LinearLayout) dialog.findViewById(2131297617);
		// 评价
		ll_headbg = (LinearLayout) dialog.findViewById(2131297450);
		app_shareratingbar = (RatingBar) dialog.findViewById(2131296321);
		tv_sharerating = (TextView) dialog.findViewById(2131298755);
		tv_shareprice = (TextView) dialog.findViewById(2131298754);

		tv_shareyear = (TextView) dialog.findViewById(2131298756);
		tv_name = (TextView) dialog.findViewById(2131298901);
		tv_ename = (TextView) dialog.findViewById(2131298460);
		tv_country = (TextView) dialog.findViewById(2131298404);
		tv_country = (TextView) dialog.findViewById(2131298404);

		// 酒评评论内容
		tv_pingjiancontent = (TextView) dialog.findViewById(2131298680);
		// 用户头像
		iv_head = (RoundImageView) dialog.findViewById(2131297123);
		// 上面的评语
		tv_toppingjiancontent = (TextView) dialog.findViewById(2131298832);
		// 上面的头像
		iv_tophead = (RoundImageView) dialog.findViewById(2131297206);
		ll_topheadbg = (LinearLayout) dialog.findViewById(2131297656);
		iv_share_logo_h = (ImageView) dialog.findViewById(2131297120);
		iv_share_badge = (ImageView) dialog.findViewById(2131297177);
		// The review text and head areas start hidden in both copies, and nothing in this method
		// shows them again.
		tv_pingjiancontent.setVisibility(View.GONE);
		ll_headbg.setVisibility(View.GONE);
		tv_toppingjiancontent.setVisibility(View.GONE);
		ll_topheadbg.setVisibility(View.GONE);
		// With a winename, it leads and wename forms the second line, with the origin on its own
		// line. Without one, wename moves up to the name line, the origin string takes the second
		// line, and the origin views are hidden.
		if (wineInfoBean != null) {
			if (!G.isEmpty(wineInfoBean.winename)) {
				tv_name.setText(wineInfoBean.winename);
				tv_topwinename.setText(wineInfoBean.winename);
				if (!G.isEmpty(wineInfoBean.wename)) {
					tv_ename.setText(wineInfoBean.wename);
					tv_topename.setText(wineInfoBean.wename);
				} else {
					tv_ename.setVisibility(View.GONE);
					tv_topename.setVisibility(View.GONE);
				}
				String countryString = "-----";
				String areaString = "-----";
				String wineryString = "-----";
				String flagName = "";
				if (!G.isListNullOrEmpty(wineInfoBean.country)) {
					countryString = wineInfoBean.country.get(0).carea_name + "·";
					flagName = wineInfoBean.country.get(0).carea_name;
				}
				if (!G.isListNullOrEmpty(wineInfoBean.area)) {
					areaString = countryString + wineInfoBean.area.get(0).carea_name + "·";
				} else {
					areaString = countryString + areaString;
				}
				if (!G.isListNullOrEmpty(wineInfoBean.winery)) {
					wineryString = areaString + wineInfoBean.winery.get(0).carea_name;
				} else {
					wineryString = areaString + wineryString;
				}
				tv_country.setText(wineryString);
				PictureSelector.setCountryFlag(tv_country, flagName, false);
				tv_topcountry_area.setText(wineryString);
				PictureSelector.setCountryFlag(tv_topcountry_area, flagName, false);
			} else {
				if (!G.isEmpty(wineInfoBean.wename)) {
					tv_name.setText(wineInfoBean.wename);
					tv_topwinename.setText(wineInfoBean.wename);
				} else {
					tv_name.setVisibility(View.GONE);
					tv_topwinename.setVisibility(View.GONE);
				}
				String countryString = "-----";
				String areaString = "-----";
				String wineryString = "-----";
				String flagName = "";
				if (!G.isListNullOrEmpty(wineInfoBean.country)) {
					countryString = wineInfoBean.country.get(0).carea_name + "·";
					flagName = wineInfoBean.country.get(0).carea_name;
				}
				if (!G.isListNullOrEmpty(wineInfoBean.area)) {
					areaString = countryString + wineInfoBean.area.get(0).carea_name + "·";
				} else {
					areaString = countryString + areaString;
				}
				if (!G.isListNullOrEmpty(wineInfoBean.winery)) {
					wineryString = areaString + wineInfoBean.winery.get(0).carea_name;
				} else {
					wineryString = areaString + wineryString;
				}
				tv_ename.setText(wineryString);
				PictureSelector.setCountryFlag(tv_ename, flagName, false);
				tv_topename.setText(wineryString);
				PictureSelector.setCountryFlag(tv_topename, flagName, false);
				tv_country.setVisibility(View.GONE);
				tv_topcountry_area.setVisibility(View.GONE);
			}

		}
		// wcid must parse as a float. The text shows it to one decimal with an apostrophe, and the
		// stars show half of it; for example, "8.6" gives 4.3 stars.
		if (!G.isEmpty(wineInfoBean.wcid)) {
			tv_topsharerating
					.setText(G.floatParseOnePoint(Float.parseFloat(wineInfoBean.wcid)) + "'");
			tv_sharerating.setText(G.floatParseOnePoint(Float.parseFloat(wineInfoBean.wcid)) + "'");
			app_shareratingbar.setRating(Float.parseFloat(wineInfoBean.wcid) / 2);
			app_topshareratingbar.setRating(Float.parseFloat(wineInfoBean.wcid) / 2);
		}
		tv_topshareprice.setVisibility(View.GONE);
		tv_shareprice.setVisibility(View.GONE);
		tv_shareyear.setVisibility(View.GONE);
		tv_topshareyear.setVisibility(View.GONE);
		// contentAnim must be assigned before contentAnimation() attaches its listener to it.
		contentAnim = AnimationUtils.loadAnimation(context, R.anim.anim_0x7f010013);

		ll_top.startAnimation(contentAnimation());

		ll_share_channel1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ll_content is captured once per dialog. While shareImagePath is set, every channel
				// reuses that file and bitmap.
				if (G.isEmpty(shareImagePath)) {

					shareBm = MImageUtils.getBitmapFromView(ll_content);
					shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), shareBm);
				}
				// Channel 1 sends to the WeChat timeline scene, channel 2 to a chat session,
				// channel 3 to Weibo, channel 4 to QQ, and channel 5 only saves the image.
				shareCardToWX(api, SendMessageToWX.Req.WXSceneTimeline);
			}
		});

		ll_share_channel2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (G.isEmpty(shareImagePath)) {

					shareBm = MImageUtils.getBitmapFromView(ll_content);
					shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), shareBm);
				}
				shareCardToWX(api, SendMessageToWX.Req.WXSceneSession);
			}
		});

		ll_share_channel3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (G.isEmpty(shareImagePath)) {
					shareBm = MImageUtils.getBitmapFromView(ll_content);
					shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), shareBm);
				}
				shareCard2Weibo(mWeibo);
			}
		});

		ll_share_channel4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (G.isEmpty(shareImagePath)) {

					shareBm = MImageUtils.getBitmapFromView(ll_content);
					shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), shareBm);
				}
				shareCardQQ(mTencent);
			}
		});

		ll_share_channel5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (G.isEmpty(shareImagePath)) {
					shareBm = MImageUtils.getBitmapFromView(ll_content);
					shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), shareBm);
					// The media refresh notice is sent only when this click makes the capture. If
					// another channel captured first, only the toast appears.
					C.noticeImageRefresh(context, new File(shareImagePath));

				}
				G.toast(context, "已经保存到本地");

			}
		});

		return dialog;
	}

	/**
	 * Checks the Weibo environment on the calling thread, then shows the progress dialog. On a
	 * TDUtils worker it checks again, registers, wraps shareBm as an image message and sends it.
	 * The dialog is dismissed on both the normal and the exception path.
	 */
	protected void shareCard2Weibo(final IWeiboShareAPI weiboApi) {
		boolean enable = weiboApi.checkEnvironment(true);
		if (!enable) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// When the second check fails, nothing is sent, but the progress dialog still
					// closes below.
					boolean checkEnvironment = weiboApi.checkEnvironment(true);
					if (checkEnvironment) {
						weiboApi.registerApp();
						// 初始化微博的分享消息
						WeiboMessage weiboMessage = new WeiboMessage();
						ImageObject imageObject = new ImageObject();
						imageObject.setImageObject(shareBm);
						weiboMessage.mediaObject = imageObject;

						// 初始化从第三方到微博的消息请求
						SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
						// 用transaction唯一标识一个请求
						request.transaction = String.valueOf(System.currentTimeMillis());
						request.message = weiboMessage;

						// 发送请求消息到微博，唤起微博分享界面
						weiboApi.sendRequest(request);
					}
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					G.toastInThread(context, context.getString(2131690053));
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});

	}

	/**
	 * Shares the local file at shareImagePath as an image-only QQ message, using the same string
	 * resource as both title and app name. Only onComplete calls CommonService.share2getExp.
	 */
	protected void shareCardQQ(Tencent mTencent) {
		final Bundle params = new Bundle();
		params.putString(QQShare.SHARE_TO_QQ_TITLE, context.getString(2131689510));
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareImagePath);
		params.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(2131689510));
		mTencent.shareToQQ(context, params, new IUiListener() {

			@Override
			public void onCancel() {
				Log.e("shareToQQ", "onCancel");
			}

			@Override
			public void onComplete(Object response) {
				Log.e("shareToQQ:", "onComplete");
				CommonService.share2getExp();

			}

			@Override
			public void onError(UiError e) {
				Log.e("shareToQQ:", "onError code:" + e.errorCode + ", msg:" + e.errorMessage + ",detail:"
						+ e.errorDetail);
			}
		});
	}

	/**
	 * Does nothing when no network is available. Otherwise, on a worker thread, it sends the file
	 * at shareImagePath with a small thumbnail to the scene given by wechatMomentsFlag. Any
	 * exception shows a toast and closes the progress dialog.
	 */
	protected void shareCardToWX(final IWXAPI api, final int wechatMomentsFlag) {
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						String filePath = shareImagePath;

						WXImageObject imageObj = new WXImageObject();
						imageObj.setImagePath(filePath);
						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = imageObj;
						Bitmap bitmap = BitmapFactory.decodeFile(shareImagePath);
						// The thumbnail is always 50 px wide by 100 px high, whatever the source
						// aspect. The decoded full bitmap is recycled once the thumbnail exists.
						Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 50, 100, true);
						bitmap.recycle();
						msg.thumbData = MImageUtils.bitmapToByteArray(thumb, true);
						// 构造一个Req
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// The transaction id is built from the scene flag, and the same flag
						// selects the target scene.
						req.transaction = WXEntryActivity.buildTransaction(wechatMomentsFlag);
						req.message = msg;
						req.scene = wechatMomentsFlag;
						api.sendReq(req);
						G.dismissProgressDialogInThread();
					} catch (Exception e) {
						G.toastInThread(context, context.getString(2131690053));
						e.printStackTrace();
						G.dismissProgressDialogInThread();
					}

				}
			});

		}
	}

}
