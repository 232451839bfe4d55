/*
 * Shows one wine's detail page. A background load fills wineDetails, and setUpPage then renders
 * the header, price, rating and every section: tags, grapes, colour/smell/taste, dishes, comments,
 * honours, IPF scores, shop prices and the top-100 lists. doClick routes taps to recorded-note
 * playback, year switching, collecting, spoken English names and the list and editor screens.
 * Sharing goes through the QQ, Weibo and WeChat clients created in initShare, either as a link
 * with a small thumbnail from getByteData or as a card built by getCommonDialog. With the
 * "scanner" extra the page shows the user's own photo, hides community sections and offers
 * publishing. Receivers registered in initViews and released in onDestroy update shared flags when
 * other screens broadcast.
 */
package com.android.redwine.activitys;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.redwine.R;
import com.android.redwine.activitys.newpaijiu.RecordTasteActivity;
import com.android.redwine.activitys.scan.EditPictureActivity;
import com.android.redwine.activitys.twoldetails.CommonDetailsActivity;
import com.android.redwine.activitys.twoldetails.IPFDetailsActivity;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.ColorInfoBean;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.beans.DishInfoBean;
import com.android.redwine.beans.FamousCommentInfoBean;
import com.android.redwine.beans.GrapeInfoBean;
import com.android.redwine.beans.HonorsInfoBean;
import com.android.redwine.beans.IPFDataInfoBean;
import com.android.redwine.beans.LevelInfoBean;
import com.android.redwine.beans.ProscoreInfoBean;
import com.android.redwine.beans.SmellInfoBean;
import com.android.redwine.beans.SticPriceInfoBean;
import com.android.redwine.beans.TOP100;
import com.android.redwine.beans.UserCommentInfoBean;
import com.android.redwine.beans.WineDetailsInfoBean;
import com.android.redwine.beans.WineResultInfoBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.constans.BLocationHelper;
import com.android.redwine.constans.C;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.IdStringMap;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.ThreeDes;
import com.android.redwine.utils.TipsSaver;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.baidu.location.BDLocation;
import com.quatatec.circlewavedemo.SuperCircleView;
import com.gauss.player.SoundPlayer;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 酒款详情
 */
public class WineDetailsActivity extends BaseActivity implements IWeiboHandler.Response {


	/**
	 * Broadcast action handled by recordReceiver; receiving it switches btn_comment to opening the
	 * existing tasting note.
	 */
	public static final String RECORDRECEIVER = "com.record.receiver";
	/**
	 * Broadcast action handled by refreshUploadFilenameReceiver, which rereads the stored photo
	 * path into uploadFilename.
	 */
	public static final String REFRESHFILTERIMAGE = "com.refresh.filter.image";
	/**
	 * Broadcast action handled by tasteReceiver, which sets hastast to 1 so the flag is forwarded
	 * as "hasTaste" when publishing.
	 */
	public static final String REFRESHHASTAST = "com.refresh.taste";

	/**
	 * Summary shown on the share card. In scanner mode it comes from the "wineresult" extra;
	 * tapping btn_share rebuilds it from wineDetails.
	 */
	WineResultInfoBean resultInfoBean;
	/**
	 * Full record for the page. Most methods here dereference it without a null check, so they
	 * must only run after a load has set it.
	 */
	WineDetailsInfoBean wineDetails;
	@FindId(R.id.app_ratingbar)
	private RatingBar app_ratingbar;// 酒品评级
	@FindId(R.id.btn_honor)
	private TextView btn_honor; // 酒款动态
	@FindId(R.id.btn_ipf)
	private TextView btn_ipf;

	@FindId(R.id.frag_grape)
	private LinearLayout frag_grape; // 葡萄品种
	@FindId(R.id.frag_honor)
	private LinearLayout frag_honor; // 酒款动态
	@FindId(R.id.frag_ipf)
	private LinearLayout frag_ipf; // IPF目录
	@FindId(R.id.frag_nzfs)
	LinearLayout frag_nzfs; // 酿造方式
	@FindId(R.id.frag_peican)
	private LinearLayout frag_peican; // 配餐
	@FindId(R.id.frag_scomment)
	private LinearLayout frag_scomment; // 名家酒评
	@FindId(R.id.frag_se)
	private LinearLayout frag_se; // 酒色
	@FindId(R.id.frag_shopping)
	private LinearLayout frag_shopping; // 本地价格
	@FindId(R.id.frag_top100)
	LinearLayout frag_top100;
	@FindId(R.id.frag_rp)
	LinearLayout frag_rp;
	@FindId(R.id.frag_wei) // 酒味
	private LinearLayout frag_wei;
	@FindId(R.id.frag_wine_comment) // 用户酒评
	private LinearLayout frag_wine_comment;
	@FindId(R.id.frag_xiang) // 酒香
	private LinearLayout frag_xiang;
	@FindId(R.id.goto_pingjianRatingbar)
	private RatingBar goto_pingjianRatingbar; // 去评级
	@FindId(R.id.iv_collection)
	ImageView iv_collection; // 收藏
	@FindId(R.id.iv_pinjian)
	private ImageView iv_pinjian; // 评级
	@FindId(R.id.iv_wine)
	ImageView iv_wine; // 酒款图片
	@FindId(R.id.ll_grape)
	private LinearLayout ll_grape; // 葡萄品种
	@FindId(R.id.ll_peican) // 配餐
			private LinearLayout ll_peican;

	@FindId(R.id.ll_drinkdate) // 适饮年份
	private LinearLayout ll_drinkdate;
	@FindId(R.id.ll_prices)
	private LinearLayout ll_prices;

	@FindId(R.id.ll_scomment)
	private LinearLayout ll_scomment;

	@FindId(R.id.ll_se)
	private LinearLayout ll_se; // 酒色
	@FindId(R.id.ll_xiang)
	private LinearLayout ll_xiang; // 酒香
	@FindId(R.id.ll_honors)
	private LinearLayout ll_honors; // 酒款动态
	@FindId(R.id.ll_ipf)
	private LinearLayout ll_ipf; // IPF
	@FindId(R.id.ll_wei)
	private LinearLayout ll_wei; // 酒味
	@FindId(R.id.ll_wine_comment)
	private LinearLayout ll_wine_comment; // 用户酒评
	@FindId(R.id.ll_rp)
	private LinearLayout ll_rp; // RP100条目
	@FindId(R.id.ll_top100)
	private LinearLayout ll_top100; // top100
	@FindId(R.id.local_price)
	private TextView local_price;
	@FindId(R.id.more_btn_ipf)
	private TextView more_btn_ipf;
	@FindId(R.id.more_honor)
	private TextView more_honor;
	@FindId(R.id.more_rphonor)
	private TextView more_rphonor;

	@FindId(R.id.more_usercomment)
	private TextView more_usercomment;
	@FindId(R.id.tv_drink_date)
	private TextView tv_drink_date;
	@FindId(R.id.tv_ewname)
	private TextView tv_ewname;
	@FindId(R.id.tv_price)
	private TextView tv_price;
	@FindId(R.id.tv_rating)
	private TextView tv_rating;// value
	@FindId(R.id.tv_wendu)
	private TextView tv_wendu;
	@FindId(R.id.tv_year)
	private TextView tv_year;

	@FindId(R.id.btn_scomment)
	private TextView btn_scomment; //
	@FindId(R.id.btn_top100)
	private TextView btn_top100; //
	@FindId(R.id.btn_rptitle)
	private TextView btn_rptitle; //
	@FindId(R.id.btn_usercomment)
	private TextView btn_usercomment;
	@FindId(R.id.more_tophonor)
	private TextView more_tophonor;
	@FindId(R.id.more_topwiner)
	private TextView more_topwiner; // 喝过的酒友

	@FindId(R.id.more_winer)
	private TextView more_winer; // 喝过的酒友
	/**
	 * Target thumbnail size in pixels for getByteData, used both for the disk-cache decode and for
	 * the in-sample-size calculation on the network path.
	 */
	private final int SCALE_WIDTH = 30;
	private final int SCALE_HEIGHT = 40;
	@FindId(R.id.ll_sxw)
	private LinearLayout ll_sxw;
	@FindId(R.id.btn_listen)
	private ImageView btn_listen;
	@FindId(R.id.ll_listen)
	private LinearLayout ll_listen;
	@FindId(R.id.tv_wname)
	TextView tv_wname;
	@FindId(R.id.tv_listen)
	private TextView tv_listen;
	@FindId(R.id.iv_lvjing)
	private ImageView iv_lvjing;
	@FindId(R.id.iv_record)
	private ImageView iv_record;
	// 全文
	@FindId(R.id.tv_nzfs)
	TextView tv_nzfs;
	@FindId(R.id.btn_pd)
	private ImageView btn_pd;
	@FindId(R.id.btn_coll)
	private LinearLayout btn_coll;
	@FindId(R.id.btn_rtn)
	private LinearLayout btn_rtn;
	@FindId(R.id.rl_total)
	private LinearLayout rl_total;
	@FindId(R.id.fl_play)
	FrameLayout fl_play;
	@FindId(R.id.iv_play)
	ImageView iv_play;
	@FindId(R.id.pbcircle)
	SuperCircleView pbcircle;
	@FindId(R.id.head_round)
	RoundImageView head_round;
	@FindId(R.id.tv_showrecord)
	TextView tv_showrecord;
	@FindId(R.id.btn_comment)
	private LinearLayout btn_comment; // 写酒评
	@FindId(R.id.tv_showgototaste)
	TextView tv_showgototaste;
	@FindId(R.id.ll_measure)
	private LinearLayout ll_measure;
	@FindId(R.id.ll_needmeasure)
	private LinearLayout ll_needmeasure;
	@FindId(R.id.btn_list)
	private LinearLayout btn_list;
	@FindId(R.id.ll_tag) // 酒款列表标签
	private LinearLayout ll_tag;
	@FindId(R.id.ll_scan)
	private FloatingActionButton ll_scan;
	/**
	 * Local path of the scanned photo. When it is non-empty it wins over the stored path and the
	 * server image in the share dialog, and setUpPage loads it into iv_wine in scanner mode.
	 */
	String uploadFilename;
	SoundPlayer splayer;
	/**
	 * URL of the recorded audio note. doClick also turns it into the cache file name under
	 * C.DIR_PATH, so the same URL maps to the same file.
	 */
	String audioURL;
	/**
	 * Length of the audio note in seconds. The play button is re-enabled, the avatar hidden and
	 * the ring animation ended after this many seconds.
	 */
	int recordtime;
	/**
	 * Star value. It is doubled when forwarded as "score" to the publishing screen, so 4.5 stars
	 * becomes 9.0.
	 */
	float rateing;
	/**
	 * One animation instance shared by every dialog tap; contentAnimation reattaches its listener
	 * before each use.
	 */
	Animation contentAnim;
	@FindId(R.id.ll_wendu)
	private LinearLayout ll_wendu; // 温度
	@FindId(R.id.ll_pd)
	private LinearLayout ll_pd;
	@FindId(R.id.btn_share)
	private LinearLayout btn_share;
	@FindId(R.id.ll_tonote)
	private LinearLayout ll_tonote;
	@FindId(R.id.iv_share)
	private ImageView iv_share;
	@FindId(R.id.ll_xingxing)
	private LinearLayout ll_xingxing;
	@FindId(R.id.viewFlipper)
	ViewFlipper viewFlipper;
	@FindId(R.id.tv_topyear)
	private TextView tv_topyear;
	/**
	 * Card bitmap for picture shares. shareCard2Weibo attaches it only when it is not null, while
	 * shareCardToWX wraps it directly.
	 */
	Bitmap shareBm;
	LinearLayout ll_takephoto;
	int width;
	int height;

	/**
	 * Builds a full-screen share dialog that closes on an outside tap. It binds the card views
	 * into fields, which replaces any views from an earlier dialog. It fills two copies of the
	 * card (plain and "top") from resultInfoBean, wineDetails and tastecontent, then wires the
	 * five share channels. It dereferences wineDetails, so it needs a finished load.
	 */
	public Dialog getCommonDialog(int layoutId) {
		Dialog dialog = new Dialog(context, R.style.SimpleDialog);
		dialog.setContentView(layoutId);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setCanceledOnTouchOutside(true);

		iv_winedialog = (ImageView) dialog.findViewById(R.id.iv_winedialog);
		iv_topwinedialog = (ImageView) dialog.findViewById(R.id.iv_topwinedialog);
		ll_bgsharecard = (LinearLayout) dialog.findViewById(R.id.ll_bgsharecard);
		// Picture choice order: the uploadFilename field first, then the server image if the
		// stored "uploadFileName" is empty, otherwise the stored file. The middle branch needs
		// resultInfoBean to be set.
		if (!G.isEmpty(uploadFilename)) {
			NetAide.setAsyncImage(iv_topwinedialog, "file://" + uploadFilename);
			NetAide.setAsyncImage(iv_winedialog, "file://" + uploadFilename);
		} else if (G.isEmpty(getEString("uploadFileName"))) {
			NetAide.setAsyncImage(iv_topwinedialog,
					resultInfoBean.image);
			NetAide.setAsyncImage(iv_winedialog,
					resultInfoBean.image);
		} else {
			NetAide.setAsyncImage(iv_topwinedialog, "file://" + getEString("uploadFileName"));
			NetAide.setAsyncImage(iv_winedialog, "file://" + getEString("uploadFileName"));
		}
		ll_share_channel1 = (LinearLayout) dialog.findViewById(R.id.ll_share_channel1);
		ll_share_channel2 = (LinearLayout) dialog.findViewById(R.id.ll_share_channel2);
		ll_share_channel3 = (LinearLayout) dialog.findViewById(R.id.ll_share_channel3);
		ll_share_channel4 = (LinearLayout) dialog.findViewById(R.id.ll_share_channel4);
		ll_share_channel5 = (LinearLayout) dialog.findViewById(R.id.ll_share_channel5);

		tv_topwinename = (TextView) dialog.findViewById(R.id.tv_topwinename);
		tv_topename = (TextView) dialog.findViewById(R.id.tv_topename);
		tv_topcountry_area = (TextView) dialog.findViewById(R.id.tv_topcountry_area);
		tv_topsharerating = (TextView) dialog.findViewById(R.id.tv_topsharerating);
		tv_topshareprice = (TextView) dialog.findViewById(R.id.tv_topshareprice);
		tv_topshareyear = (TextView) dialog.findViewById(R.id.tv_topshareyear);
		app_topshareratingbar = (RatingBar) dialog.findViewById(R.id.app_topshareratingbar);
		ll_bg=(LinearLayout) dialog.findViewById(R.id.ll_bg);
		ll_top= (LinearLayout)dialog.findViewById(R.id.ll_top);
		 
		iv_qrcode=(ImageView) dialog.findViewById(R.id.iv_qrcode);
		tv_appname=(TextView) dialog.findViewById(R.id.tv_appname);
		ll_content=(LinearLayout) dialog.findViewById(R.id.ll_content);
		ll_share=(LinearLayout) dialog.findViewById(R.id.ll_share);
		ll_headbg=(LinearLayout) dialog.findViewById(R.id.ll_headbg);
		app_shareratingbar = (RatingBar) dialog.findViewById(R.id.app_shareratingbar);

		tv_sharerating = (TextView) dialog.findViewById(R.id.tv_sharerating);
		tv_shareprice = (TextView) dialog.findViewById(R.id.tv_shareprice);
		tv_shareyear = (TextView) dialog.findViewById(R.id.tv_shareyear);
		tv_name = (TextView) dialog.findViewById(R.id.tv_name);
		tv_ename = (TextView) dialog.findViewById(R.id.tv_ename);
		tv_country = (TextView) dialog.findViewById(R.id.tv_country);
		tv_country = (TextView) dialog.findViewById(R.id.tv_country);

		tv_pingjiancontent = (TextView) dialog.findViewById(R.id.tv_pingjiancontent);
		iv_head = (RoundImageView) dialog.findViewById(R.id.iv_head);
		tv_toppingjiancontent = (TextView) dialog.findViewById(R.id.tv_toppingjiancontent);
		iv_tophead = (RoundImageView) dialog.findViewById(R.id.iv_tophead);
		ll_topheadbg = (LinearLayout) dialog.findViewById(R.id.ll_topheadbg);
		iv_share_logo_h = (ImageView) dialog.findViewById(R.id.iv_share_logo_h);
		iv_share_badge = (ImageView) dialog.findViewById(R.id.iv_share_badge);

		// The tasting text is followed by a blank line, today's English date and the user's
		// nickname. With no text, both text blocks and their avatar rows are hidden.
		if (!G.isEmpty(tastecontent)) {
			tv_pingjiancontent.setText(tastecontent + "\n\n" + DUtils.getCurrentEnglishDate() + " " + UserInfoSaver.getNickName());
			NetAide.setAsyncImage(iv_head, UserInfoSaver.getHeadIcon());
			tv_pingjiancontent.setVisibility(View.VISIBLE);
			ll_headbg.setVisibility(View.VISIBLE);
			tv_toppingjiancontent.setText(tastecontent + "\n\n" + DUtils.getCurrentEnglishDate() + " " + UserInfoSaver.getNickName());
			NetAide.setAsyncImage(iv_tophead, UserInfoSaver.getHeadIcon());
			tv_toppingjiancontent.setVisibility(View.VISIBLE);
			ll_topheadbg.setVisibility(View.VISIBLE);
		} else {
			tv_pingjiancontent.setVisibility(View.GONE);
			ll_headbg.setVisibility(View.GONE);
			tv_toppingjiancontent.setVisibility(View.GONE);
			ll_topheadbg.setVisibility(View.GONE);
		}
		if (resultInfoBean != null) {
			// With a Chinese name, line one holds it, line two holds the English name (or is
			// hidden), and line three holds the origin with its country flag.
			if (!G.isEmpty(resultInfoBean.winename)) {
				tv_name.setText(resultInfoBean.winename);
				tv_topwinename.setText(resultInfoBean.winename);
				if (!G.isEmpty(resultInfoBean.wename)) {
					tv_ename.setText(resultInfoBean.wename);
					tv_topename.setText(resultInfoBean.wename);
				} else {
					tv_ename.setVisibility(View.GONE);
					tv_topename.setVisibility(View.GONE);
				}
				// Origin is country, region and winery joined by a middle dot, for example country
				// "A", region "B", winery "C" gives "A·B·C".
				tv_country.setText(resultInfoBean.country + "\u00b7" + resultInfoBean.carea_name + "\u00b7" + resultInfoBean.wineryname);
				PictureSelector.setCountryFlag(tv_country, resultInfoBean.country, false);
				tv_topcountry_area.setText(resultInfoBean.country + "\u00b7" + resultInfoBean.carea_name + "\u00b7" + resultInfoBean.wineryname);
				PictureSelector.setCountryFlag(tv_topcountry_area, resultInfoBean.country, false);
			} else {
				// Without a Chinese name the English name moves to line one, the origin moves to
				// line two, and line three is hidden.
				if (!G.isEmpty(resultInfoBean.wename)) {
					tv_name.setText(resultInfoBean.wename);
					tv_topwinename.setText(resultInfoBean.wename);
				} else {
					tv_name.setVisibility(View.GONE);
					tv_topwinename.setVisibility(View.GONE);
				}
				tv_ename.setText(resultInfoBean.country + "\u00b7" + resultInfoBean.carea_name + "\u00b7" + resultInfoBean.wineryname);
				PictureSelector.setCountryFlag(tv_ename, resultInfoBean.country, false);
				tv_topename.setText(resultInfoBean.country + "\u00b7" + resultInfoBean.carea_name + "\u00b7" + resultInfoBean.wineryname);
				PictureSelector.setCountryFlag(tv_topename, resultInfoBean.country, false);
				tv_country.setVisibility(View.GONE);
				tv_topcountry_area.setVisibility(View.GONE);
			}
			// crpice records whether a price line was shown; the bracketed price year appears only
			// when a price does.
			boolean crpice = false;
			if(!G.isEmpty(resultInfoBean.wcid))
			{
				// The score uses a ten-point scale halved for five stars. For example, wcid "9.2"
				// shows "9.2'" (as formatted by floatParseOnePoint) and 4.6 stars.
				tv_sharerating.setText(G.floatParseOnePoint(Float.parseFloat(resultInfoBean.wcid)) + "'");
				app_shareratingbar.setRating(Float.parseFloat(resultInfoBean.wcid)/2f);
			}
			// A single price is shown only when it is non-zero, so "0" hides the line. A range
			// such as "120-180" contains "-" and is shown as it is.
			if(!G.isEmpty(wineDetails.strprice)&&wineDetails.strprice.indexOf("-")==-1&&Float.valueOf(wineDetails.strprice)!=0) {
				tv_shareprice.setText("" + "\uffe5" + wineDetails.strprice);
				crpice = true;
			}else if(!G.isEmpty(wineDetails.strprice)&&wineDetails.strprice.indexOf("-")!=-1){
				tv_shareprice.setText("" + "\uffe5" + wineDetails.strprice);
				crpice = true;
			} else {
				tv_shareprice.setVisibility(View.GONE);
			}
			tv_shareyear.setVisibility(View.GONE);
			if (!G.isEmpty(wineDetails.priceyear)) {
				if(crpice) {
					tv_shareyear.setVisibility(View.VISIBLE);
					tv_shareyear.setText("(" + wineDetails.priceyear + ")");
				}
			} else {
				tv_shareyear.setVisibility(View.GONE);
			}
			// Repeats the rating, price and year rules for the top copy of the card. The top year
			// reuses crpice from the plain copy.
			if(!G.isEmpty(resultInfoBean.wcid))
			{
				tv_topsharerating.setText(G.floatParseOnePoint(Float.parseFloat(resultInfoBean.wcid)) + "'");
				app_topshareratingbar.setRating(Float.parseFloat(resultInfoBean.wcid)/2f);
			}
			if(!G.isEmpty(wineDetails.strprice)&&wineDetails.strprice.indexOf("-")==-1&&Float.valueOf(wineDetails.strprice)!=0) {
				tv_topshareprice.setText("" + "\uffe5" + wineDetails.strprice );
			}else if(!G.isEmpty(wineDetails.strprice)&&wineDetails.strprice.indexOf("-")!=-1){
				tv_topshareprice.setText("" + "\uffe5" + wineDetails.strprice);
			} else {
				tv_topshareprice.setVisibility(View.GONE);
			}
			tv_topshareyear.setVisibility(View.GONE);
			if (!G.isEmpty(wineDetails.priceyear)) {
				if(crpice) {
					tv_topshareyear.setVisibility(View.VISIBLE);
					tv_topshareyear.setText("(" + wineDetails.priceyear + ")");
				}
			} else {
				tv_topshareyear.setVisibility(View.GONE);
			}
		}
		// Loaded again for each dialog, so the listener set in contentAnimation always belongs to
		// the current ll_top.
		contentAnim = AnimationUtils.loadAnimation(context, R.anim.ac_tran_rfl_enter_order);
		ll_top.startAnimation(contentAnimation());
		// Channel 1 starts the scanner-mode publishing flow instead of an external share. It sets
		// autoPublishWeibo and swaps the star row and share icon for ll_sxw.
		ll_share_channel1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_top.startAnimation(contentAnimation());
				if (getIntent().getBooleanExtra("scanner", false)) {
					autoPublishWeibo = true;
					ll_sxw.setVisibility(View.VISIBLE);
					ll_xingxing.setVisibility(View.GONE);
					iv_share.setVisibility(View.GONE);
				}
			}
		});
		ll_share_channel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_top.startAnimation(contentAnimation());
				// Scene 0 is a WeChat friend chat; shareToWx maps any other value to the timeline.
				shareToWx(api, 0);
			}
		});
		ll_share_channel3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_top.startAnimation(contentAnimation());
				shareToWx(api, 1);
			}
		});
		ll_share_channel4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_top.startAnimation(contentAnimation());
				// Shares the wine page link to QQ chat with the server image and the description
				// from getShareDesc.
				share2QQ(mTencent);
			}
		});
		ll_share_channel5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_top.startAnimation(contentAnimation());
				// Weibo share of name, description and link; share2Weibo returns at once if the
				// Weibo environment check fails.
				share2Weibo(mWeibo);
			}
		});
		return dialog;
	}
	LinearLayout ll_share_channel1;
	LinearLayout ll_share_channel2;
	LinearLayout ll_share_channel3;
	LinearLayout ll_share_channel4;
	LinearLayout ll_share_channel5;
	RatingBar app_shareratingbar;
	RatingBar app_topshareratingbar;
	TextView tv_name;
	TextView tv_ename;
	TextView tv_country;
	RoundImageView iv_head;
	RoundImageView iv_tophead;
	ImageView iv_qrcode;
	TextView tv_sharerating;
	TextView tv_shareprice,tv_topshareprice;
	TextView tv_shareyear,tv_topshareyear;
	LinearLayout ll_bgsharecard;
	LinearLayout ll_headbg;
	LinearLayout ll_topheadbg;
	TextView tv_pingjiancontent;
	TextView tv_appname;
	TextView tv_topwinename;
	TextView tv_topename;
	TextView tv_topcountry_area, tv_toppingjiancontent, tv_topsharerating;
	LinearLayout ll_bg,ll_top,ll_content,ll_share;

	private ImageView iv_share_logo_h;
	private ImageView iv_share_badge;

	private ImageView iv_winedialog;
	ImageView iv_topwinedialog;

	Handler handler = new WineDetailsActivity$4(this);
	/**
	 * Click dispatcher keyed by view id. Several branches do nothing unless preconditions hold,
	 * such as login, the "scanner" extra or the "canTaste" extra.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.iv_play:
				// A local copy of the field, so the download callback and the re-entry into
				// doClick use the same URL.
				String audioURL = this.audioURL;
				String fileName = C.DIR_PATH + G.urlToFileName(audioURL);
				File file = new File(fileName);
				// A cached file plays immediately. Otherwise it is downloaded to the same path and
				// this branch runs again on success.
				if (file.exists()) {
					splayer = new SoundPlayer(file.getPath());
					splayer.startPlay();
					// Disabled for the length of the note to block overlapping players, for
					// example recordtime 12 gives 12000 ms.
					iv_play.setEnabled(false);
					iv_play.postDelayed(new Runnable() {
						@Override
						public void run() {
							iv_play.setEnabled(true);
						}
					}, recordtime * 1000);
					// In scanner mode the note is the user's own, so their avatar is shown;
					// otherwise the recorder's avatar from wineDetails.audio is shown.
					if (getIntent().getBooleanExtra("scanner", false))
						NetAide.setAsyncImage(head_round, UserInfoSaver.getHeadIcon());
					else
						NetAide.setAsyncImage(head_round, wineDetails.audio.avatar_image);
					iv_play.setVisibility(View.INVISIBLE);
					head_round.setVisibility(View.VISIBLE);
					head_round.postDelayed(new Runnable() {
						@Override
						public void run() {
							head_round.setVisibility(View.GONE);
							iv_play.setVisibility(View.VISIBLE);
							iv_play.setEnabled(true);
						}
					}, recordtime * 1000);
					//画圈
					playAnimation(pbcircle, recordtime);
				} else {
					G.showPd(context);
					//下载
					new HttpUtils().download(audioURL, fileName, new RequestCallBack<File>() {
						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							G.dismissPd();
							doClick(iv_play);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							G.dismissPd();
							G.toast(context, "下载音频失败，请重试");
						}
					});

				}

				break;
			case R.id.btn_rtn:
				finish();
				break;

			case R.id.btn_pd:
			case R.id.ll_pd:
				// Expands the brewing text to its full length and hides whichever expand control
				// was tapped.
				tv_nzfs.setMaxLines(Integer.MAX_VALUE);
				v.setVisibility(View.GONE);
				break;
			case R.id.tv_year:
			case R.id.tv_topyear:
				// The first entry is a marker string; the rest run from the current year down to
				// 1970 inclusive. Date.getYear counts from 1900, hence the addition.
				final List<String> lisyears = new ArrayList<String>();
				Date date = new Date();
			    lisyears.add("N.shenqingrenzheng.");
				int todayYear = (date.getYear() + 1900);
				for (int i = todayYear; i >= 1970; i--) {
					lisyears.add(String.valueOf(i));
				}
				MDialogUtils.showChooseDialog(context, lisyears.toArray(new String[0]), new MDialogUtils.ChooseDialogCallBack() {
					@Override
					public void choosed(String result) {
						// Picking the marker reloads with an empty year; any other pick reloads
						// for that vintage.
						if ("N.shenqingrenzheng.".equals(result)) {
							getDataByYear("");
						} else {
							getDataByYear(result);
						}
					}
				});
				break;
			case R.id.btn_scomment:
				startActivity(new Intent(context,
						CommonDetailsActivity.class).putExtra("list",
						wineDetails.famouswine).putExtra("wid",
						wineDetails.wid).putExtra("title", getString(R.string.constant_scomment)).putExtra(
						"flag", 3));
				break;
			case R.id.ll_listen:
				// Creates the speech engine only on first use and speaks the English name with any
				// queued speech flushed.
				if (mSpeech == null) {
					initSpeech();
				}
				mSpeech.setLanguage(Locale.US);
				if (wineDetails != null && !G.isEmpty(wineDetails.wename) && mSpeech != null)
					mSpeech.speak(wineDetails.wename, TextToSpeech.QUEUE_FLUSH, null);
				break;
			// Tapping does nothing when the user is not logged in.
			case R.id.btn_coll:
				// 添加收藏
				if (!UserInfoSaver.isLogin(context))
					break;
				// Passes the current state (true when collect is non-zero), and CollectRunnable
				// receives that flag.
				collect(wineDetails.collect == 0 ? false : true);
				G.look("wineDetails.collect==" + wineDetails.collect);
				break;
			case R.id.more_honor:
				String wcid = "";
				ArrayList<WineryInfoBean> winery = wineDetails.winery;
				// chaid is the first winery's cid, or an empty string when the winery list is
				// empty.
				if (!G.isListNullOrEmpty(winery))
					wcid = winery.get(0).cid;
				startActivity(new Intent(context, CommonDetailsActivity.class)
						.putExtra("wid", wineDetails.wid)
						.putExtra("list", wineDetails.dynamic)
						.putExtra("chaid", wcid)
						.putExtra("title", getString(R.string.constant_honor))
						.putExtra("flag", 2));
				break;
			case R.id.btn_list:
			// The list button and the "more" link both open the user comment list, flag 4.
			case R.id.more_usercomment:
				// 用户酒评
				startActivity(new Intent(context, CommonDetailsActivity.class)
						.putExtra("list", wineDetails.userComment)
						.putExtra("wid", wineDetails.wid).putExtra("title", "用户酒评")
						.putExtra("flag", 4));
				break;
			case R.id.iv_share:
				// Setting shareCard keeps the card background visible when the dialog animation
				// ends.
				shareCard = true;
				showShareContentDialog();
				break;
			case R.id.ll_scan:
				WineResultInfoBean wineresult = (WineResultInfoBean) getIntent().getSerializableExtra("wineresult");
				// Copies the current price into the intent's wineresult before forwarding it, so
				// the publishing screen sees the loaded price.
				wineresult.price = wineDetails.strprice;
				startActivity(new Intent(context, NewPublishNoteActivity.class)
						.putExtra("uploadFileName", uploadFilename)
						.putExtra("wineresult", wineresult)
						.putExtra("autoPublishWeibo", autoPublishWeibo)
						.putExtra("eweiboid", eweiboid)
						.putExtra("audioURL", this.audioURL)
						.putExtra("ewid", ewid)
						.putExtra("recordtime", recordtime)
						.putExtra("picurl", context.getIntent().getStringExtra("picurl"))
						.putExtra("score", rateing * 2)
						.putExtra("hasTaste", hastast)
						.putExtra("scan", true));
				break;
			case R.id.more_topwiner:
			case R.id.more_winer:
				// 喝过此酒的用户
				startActivity(new Intent(context, WineScanOrderActivity.class).putExtra("wid",
						wineDetails.wid));
				break;
			case R.id.iv_record:
				// If publishing has already happened, the record screen opens with the post ids;
				// otherwise publishWeibo(3) runs first with a progress dialog.
				if (autoPublishWeibo) {
					Intent intent = new Intent(context, RecordTasteActivity.class);
					intent.putExtra("from", 1);
					intent.putExtra("eweiboid", eweiboid);
					intent.putExtra("ewid", ewid);
					startActivity(intent);
				} else {
					publishWeibo(3);
				}
				break;
			case R.id.iv_lvjing:
				context.startActivity(new Intent(context, EditPictureActivity.class).putExtra("wineresult",
						getIntent().getSerializableExtra("wineresult")).putExtra("uploadFileName",
						getEString("uploadFileName")).putExtra("picurl", context.getIntent().getStringExtra("picurl")).putExtra("weiboid", eweiboid));
				break;
			case R.id.btn_share:
				// Rebuilds the share summary from the first entry of the country, area and winery
				// lists; empty lists leave those fields unset.
				resultInfoBean = new WineResultInfoBean();
				resultInfoBean.image = "" + wineDetails.getMaster_image();
				resultInfoBean.winename = wineDetails.winename;
				resultInfoBean.wename = wineDetails.wename;
				if (!G.isListNullOrEmpty(wineDetails.country))
					resultInfoBean.country = wineDetails.country.get(0).carea_name;
				if (!G.isListNullOrEmpty(wineDetails.area))
					resultInfoBean.carea_name = wineDetails.area.get(0).carea_name;
				if (!G.isListNullOrEmpty(wineDetails.winery))
					resultInfoBean.wineryname = wineDetails.winery.get(0).carea_name;
				resultInfoBean.wcid = wineDetails.wcid;
				resultInfoBean.wid = wineDetails.wid;
				showShareContentDialog();
				break;
			case R.id.local_price:
				// 本地价格
				startActivity(new Intent(context, CommonDetailsActivity.class)
						.putExtra("wid", wineDetails.wid).putExtra("title", getString(R.string.constant_shopping))
						.putExtra("flag", 1));
			case R.id.ll_tonote:
				break;
			case R.id.iv_wine:
				// In scanner mode the picture is the user's photo, so the viewer is not opened.
				// Request code 110 returns collect changes to onActivityResult.
				if (!getIntent().getBooleanExtra("scanner", false)) {
					ArrayList<String> imgs = new ArrayList<String>();
					imgs.add("" + wineDetails.getMaster_image());
					startActivityForResult(new Intent(context, SingleImageDetailsActivity.class).putExtra("imgs", imgs).putExtra("wineDetails", wineDetails), 110);
				}
				break;
			case R.id.more_btn_ipf:
				// IPF 目录
				startActivity(new Intent(context, IPFDetailsActivity.class)
						.putExtra("list",
								wineDetails.proscore)
						.putExtra("title", getString(R.string.constant_ipf))
						.putExtra("wid", wineDetails.wid));
				break;
			case R.id.btn_comment:
				// Works only for a logged-in user whose intent allows tasting. exexists 1 means a
				// note already exists and switches the button to showing it.
				if (UserInfoSaver.isLogin() && getIntent().getBooleanExtra("canTaste", false)) {
					// 是否匹酒
					if (wineDetails.exexists == 1) {
						setShowNote();
					} else {
						setWeiNote();
					}
				}
				break;
		}
	}

	/**
	 * Entry lists rendered by setTop100 and setRp100.
	 */
	List<TOP100> top100list = new ArrayList<TOP100>();
	List<TOP100> rp100list = new ArrayList<TOP100>();

	Tencent mTencent;
	IWeiboShareAPI mWeibo;
	IWXAPI api;
	/**
	 * Set when scanner mode reaches the publishing flow; forwarded to the note screen and checked
	 * by iv_record.
	 */
	boolean autoPublishWeibo = false;
	/**
	 * 0 until a taste broadcast arrives, then 1; forwarded as "hasTaste".
	 */
	int hastast = 0;
	/**
	 * Sends the wine page link to WeChat, where 0 means a friend chat and any other value means
	 * the timeline. It returns silently when offline.
	 */
	private void shareToWx(final IWXAPI api, final int timelineSupported) {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		// Runs on a worker because getByteData may open a network stream. Exceptions are only
		// printed, so a failed share shows no message.
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					G.dismissPd();
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = getShareUrl();
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = (G.isEmpty(wineDetails.winename) ? wineDetails.wename
							: wineDetails.winename);
					msg.description = getShareDesc();
					msg.thumbData = getByteData();
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The timestamp suffix makes each request's transaction id distinct.
					req.transaction = "webpage" + System.currentTimeMillis();
					req.message = msg;
					req.scene = timelineSupported == 0 ? SendMessageToWX.Req.WXSceneSession
							: SendMessageToWX.Req.WXSceneTimeline;
					api.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	String tastecontent;
	/**
	 * Post and entry ids used by the record, edit-photo and publishing screens.
	 */
	String eweiboid, ewid;
	/**
	 * Local image file used by the QQ card shares.
	 */
	String shareImagePath;
	/**
	 * Current English-name text size in sp; checkTvLineCount lowers it by 2 per pass.
	 */
	private int tvsize = 14;

	/**
	 * Weibo share result: code 0 shows a toast and calls CommonService.share2getExp, 1 (cancel)
	 * and 2 (failure) are only logged, and other codes are ignored.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
		case 0:
			G.toast(context, "微博分享成功");
			CommonService.share2getExp();
			break;
		case 1:
			G.look("微博分享取消");
			break;
		case 2:
			G.look("微博分享失败:" + baseResp.errMsg);
			break;
		}
	}
/**
 * Row holder for the tag and grape lists: flag icon, label, count and divider. The label is fixed
 * at 14 sp.
 */
private class ViewHolder {
	ImageView iv_flag;
	TextView tv;
	TextView tv_nums;
	View line;

	public ViewHolder(View v) {
		iv_flag = (ImageView) v.findViewById(R.id.iv_flag);
		tv = (TextView) v.findViewById(R.id.tv);
		tv_nums = (TextView) v.findViewById(R.id.tv_nums);
		line = v.findViewById(R.id.line);
		tv.setTextSize(14);
	}
}
	@SuppressWarnings("deprecation")
	final void getData() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new WineDetailsLoadTask(this));
	}
	/**
	 * Flips the ViewFlipper back one child before reloading the details for the chosen vintage.
	 */
	final void getDataByYear(final String wyear) {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		viewFlipper.showPrevious();
		TDUtils.execute(new WineDetailsYearLoadTask(this, wyear));
	}
	/**
	 * The comment button opens the note editor for this wine.
	 */
	private void setWeiNote() {
		btn_comment.setOnClickListener(new WineDetailsNoteClickListener(WineDetailsActivity.this));
	}
	// 显示酒评
	private void setShowNote() {
		// Replaces btn_comment's click handling so later taps open the tasting note.
		btn_comment.setOnClickListener(new WineDetailsTasteClickListener(WineDetailsActivity.this));
	}
	/**
	 * Rebuilds the tag list from the first entry of country, winery, area and level, in that
	 * order, skipping empty lists. Each row opens its own screen.
	 */
	private void setUpTag() {
		ll_tag.removeAllViews();
		List<CountryInfoBean> country = wineDetails.country;
		View line = null;
		if (!G.isListNullOrEmpty(country)) {
			final CountryInfoBean cb = country.get(0);
			View root = LayoutInflater.from(context).inflate(
					R.layout.item_winecustom, null);
			ViewHolder holder = new ViewHolder(root);
			PictureSelector.setCountryFlag(holder.iv_flag,
					cb.carea_name, false);
			holder.tv.setText(cb.carea_name + " " + cb.carea_ename);
			line = holder.line;
			ll_tag.addView(root);
			root.setOnClickListener(new CountryClickListener(this, cb));
		}
		List<WineryInfoBean> winery = wineDetails.winery;
		if (!G.isListNullOrEmpty(winery)) {
			final WineryInfoBean wb = winery.get(0);
			View root = LayoutInflater.from(context).inflate(
					R.layout.item_winecustom, null);
			ViewHolder holder = new ViewHolder(root);
			holder.iv_flag.setImageResource(R.drawable.ic_vinery_logo);
			holder.tv.setText(wb.carea_name + " " + wb.carea_ename);
			final String cid = wb.cid;
			// A winery with zero wines hides the count; otherwise both the row and the count open
			// the winery.
			if (wb.winenums == 0) {
				holder.tv_nums.setVisibility(View.GONE);
			} else {
				holder.tv_nums.setText("" + wb.winenums);
				holder.tv_nums.setVisibility(View.VISIBLE);
			}
			ll_tag.addView(root);
			line = holder.line;
			root.setOnClickListener(new WineryClickListener(this, wb));
			holder.tv_nums.setOnClickListener(new WineryClickListener(this, wb));
		}
		List<AreaInfoBean> area = wineDetails.area;
		if (!G.isListNullOrEmpty(area)) {
			final AreaInfoBean ab = area.get(0);

			View root = LayoutInflater.from(context).inflate(
					R.layout.item_winecustom, null);
			ViewHolder holder = new ViewHolder(root);
			holder.iv_flag.setImageResource(R.drawable.ic_region_logo);
			holder.tv.setText(ab.carea_name + " " + ab.carea_ename);
			ll_tag.addView(root);
			line = holder.line;
			// Only areas that can expand are clickable; the rest hide their right arrow.
			if (ab.canExpand()) {
				root.setOnClickListener(new WineDetailsAreaClickListener(this, ab));
			} else {
				root.findViewById(R.id.right).setVisibility(View.INVISIBLE);
			}

		}
		List<LevelInfoBean> level = wineDetails.level;
		if (!G.isListNullOrEmpty(level)) {
			final LevelInfoBean lb = level.get(0);

			View root = LayoutInflater.from(context).inflate(
					R.layout.item_winecustom, null);
			ViewHolder holder = new ViewHolder(root);
			holder.iv_flag.setImageResource(R.drawable.ic_appellation_logo);
			holder.tv.setText(lb.scname + " " + lb.sename);
			ll_tag.addView(root);
			// The level row is always the last tag, so its divider is hidden.
			holder.line.setVisibility(View.GONE);
			line = holder.line;
			root.setOnClickListener(new LevelClickListener(this, lb));
		}
		// The last row added has its divider hidden even when the level row is absent, so no
		// divider follows the final tag.
		if (null != line)
			line.setVisibility(View.INVISIBLE);
	}
	/**
	 * Number of user comments last rendered, shown in the section title.
	 */
	private int userCommentNumber = 0;
	/**
	 * Renders at most three user comments with 1-pixel dividers between them and hides the section
	 * when the list is empty. For example, five comments give three rows and two dividers.
	 */
	private void setUserDrinkComment() {
		ll_wine_comment.removeAllViews();
		List<UserCommentInfoBean> userComment = wineDetails.userComment;
		if (!G.isListNullOrEmpty(userComment)) {
			userCommentNumber = userComment.size();
			btn_usercomment.setText("共" + userCommentNumber + "条评论");
			for (final UserCommentInfoBean info : userComment) {
				View v = LayoutInflater.from(context).inflate(
						R.layout.item_winedetail_usernote, null);
				CommentViewHolder holder = new CommentViewHolder(v);
				NetAide.setAsyncImage(holder.iv_head, info.getAvatar_image());
				holder.tv_name.setText(info.getNickname());
				holder.tv_date.setText(info.getCtime());
				holder.tv_content.setText(info.getContent());
				ll_wine_comment.addView(v);
				holder.iv_head.setOnClickListener(new WineDetailsUserClickListener(this, info));
				// The loop stops after index 2, before a divider is added, so the third row has no
				// trailing line.
				if (userComment.indexOf(info) == 2) {
					break;
				}
				if (userComment.indexOf(info) != userComment.size() - 1) {
					View line = new View(context);
					line.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1));
					line.setBackgroundColor(RUtils.getColor(context,
							R.color.color_c7));
					ll_wine_comment.addView(line);
				}
			}
		} else {
			frag_wine_comment.setVisibility(View.GONE);
		}
	}
	/**
	 * Fills the colour, smell and taste rows and hides each empty section. When all three are
	 * empty the whole block is hidden.
	 */
	private void setSeXiangWei() {
		ll_se.removeAllViews();
		boolean toGone = true;
		List<ColorInfoBean> color = wineDetails.color;
		if (!G.isListNullOrEmpty(color)) {
			toGone = false;
			for (ColorInfoBean ccb : color) {
				View root = LayoutInflater.from(context).inflate(
						R.layout.item_winedetail_color, null);
				HengViewHolder holder = new HengViewHolder(root);
				holder.tv.setText(ccb.cate_name);
				// The colour name is looked up as a string resource, and that string names the
				// drawable for the swatch.
				String key = getString(AutoFindId.getStringId(ccb.cate_name));


				G.look("setSeXiangWei key="+key);
				holder.right.setBackgroundDrawable(ContextCompat.getDrawable(this,AutoFindId.getDrawableId(key)));
				G.look("AutoFindId.getDrawableId(key)="+AutoFindId.getDrawableId(key));

				ll_se.addView(root);

			}
		} else {
			frag_se.setVisibility(View.GONE);
		}
		ll_xiang.removeAllViews();
		List<SmellInfoBean> smell = wineDetails.smell;
		if (!G.isListNullOrEmpty(smell)) {
			toGone = false;
			for (SmellInfoBean sib : smell) {
				View root = LayoutInflater.from(context).inflate(
						R.layout.item_winedetail_rightiv, null);
				HengViewHolder holder = new HengViewHolder(root);
				holder.tv.setText(sib.cate_name);

				PictureSelector.setSmellFlag(holder.right, sib.cate_name);
				ll_xiang.addView(root);
			}
		} else {
			frag_xiang.setVisibility(View.GONE);
		}
		ll_wei.removeAllViews();
		List<SmellInfoBean> taste = wineDetails.taste;
		if (!G.isListNullOrEmpty(taste)) {
			toGone = false;
			for (SmellInfoBean sib : taste) {
				View root = LayoutInflater.from(context).inflate(
						R.layout.item_winedetail_peican, null);
				HengViewHolder holder = new HengViewHolder(root);
				// Each taste is prefixed by the IdStringMap value of its parent id. Every entry
				// but the last ends in "/", so three tastes read like "aX/bY/cZ".
				holder.tv.setText((taste.get(taste.size() - 1) == sib) ? IdStringMap
						.getValue(sib.parent_id) + sib.cate_name : IdStringMap
						.getValue(sib.parent_id) + sib.cate_name + "/");

				ll_wei.addView(root);
			}
		} else {
			frag_wei.setVisibility(View.GONE);
		}
		if (toGone) {
			ll_sxw.setVisibility(View.GONE);
		}
	}
	/**
	 * Uses only the first proscore entry's yearly data; with no proscore the IPF section is
	 * hidden.
	 */
	private void setIPF() {
		List<ProscoreInfoBean> proscore = wineDetails.proscore;
		if (!G.isListNullOrEmpty(proscore)) {
			List<IPFDataInfoBean> list = proscore.get(0).getData();
			setLLIpf(list);

		} else {
			frag_ipf.setVisibility(View.GONE);
		}
	}
	/**
	 * Draws up to five IPF rows. Each row shows the score, in bold, over the maximum, plus a bar
	 * sized to that percentage.
	 */
	private void setLLIpf(List<IPFDataInfoBean> list) {
		ll_ipf.removeAllViews();
		if (!G.isListNullOrEmpty(list)) {
			for (final IPFDataInfoBean idib : list) {
				try {
					View root = LayoutInflater.from(context).inflate(
							R.layout.item_winedetail_ipf, null);
					final IPFViewHolder holder = new IPFViewHolder(root);
					holder.tv_year.setText(idib.year);
					// scion holds score and maximum split by "/". For example "92/100" shows
					// "92'/100", and the bar is 92% of the progress bar width.
					final String[] ipfs = idib.scion.split("/");
					holder.tv_percent.setText(Html.fromHtml("<B>" + ipfs[0]
							+ "'</B>/" + ipfs[1]));
					// Posted because the progress bar's width is known only after layout.
					holder.pb.post(new Runnable() {
						@Override
						public void run() {
							ViewGroup.LayoutParams lp = holder.iv
									.getLayoutParams();
							int maxpb = holder.pb.getWidth();
							lp.width = (int) (maxpb * (Float
									.parseFloat(ipfs[0]) / 100));
							holder.iv.setLayoutParams(lp);
						}
					});
					ll_ipf.addView(root);
					root.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							startActivity(new Intent(context,
									IPFDetailsActivity.class).putExtra("list", wineDetails.proscore)
									.putExtra("title", getString(R.string.constant_ipf)).putExtra("wid", wineDetails.wid));

						}
					});
					// Stops after the fifth row.
					if (list.indexOf(idib) == 4) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Lists dishes separated by "、" and shows the serving temperature and the drinking window.
	 * Each of the last two is hidden when empty or the literal string "null".
	 */
	private void setPWD() {
		ll_peican.removeAllViews();
		List<DishInfoBean> dishes = wineDetails.dishes;
		if (!G.isListNullOrEmpty(dishes)) {
			for (DishInfoBean db : dishes) {
				View root = LayoutInflater.from(context).inflate(
						R.layout.item_winedetail_peican, null);
				HengViewHolder holder = new HengViewHolder(root);
				holder.tv.setText((dishes.get(dishes.size() - 1) == db) ? G
						.getTextIfNull(db.cate_name) : G
						.getTextIfNull(db.cate_name) + "、");
				ll_peican.addView(root);
			}
		} else {
			frag_peican.setVisibility(View.GONE);
		}
		if (!G.isEmpty(wineDetails.temper)
				&& !"null".equals(wineDetails.temper)) {
			tv_wendu.setText(wineDetails.temper + "℃");
			ll_wendu.setVisibility(View.VISIBLE);
		} else {
			ll_wendu.setVisibility(View.GONE);
		}
		if (!G.isEmpty(wineDetails.readyd_rink)
				&& !"null".equals(wineDetails.readyd_rink)) {
			// Drinking window text, for example "2018-2025" followed by the year character.
			tv_drink_date.setText(wineDetails.readyd_rink + "年");
			ll_drinkdate.setVisibility(View.VISIBLE);
		} else {
			ll_drinkdate.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows at most two critic comments with a divider between them and hides the section when
	 * there are none.
	 */
	private void setSComment() {
		ll_scomment.removeAllViews();
		List<FamousCommentInfoBean> famouswine = wineDetails.famouswine;
		if (!G.isListNullOrEmpty(famouswine)) {
			for (FamousCommentInfoBean fcb : famouswine) {
				View root = LayoutInflater.from(context).inflate(
						R.layout.item_winedetail_scomment, null);
				SCommentViewHolder holder = new SCommentViewHolder(root);
				NetAide.setAsyncImage(holder.head_icon, fcb.avatar_image);
				holder.tv_name.setText(fcb.nickname);
				holder.tv_cc.setText(fcb.gloria);
				// The resu_show template has "abc" replaced by eyear and "def" by year; null
				// values become empty text through getTextIfNull.
				holder.tv_tag.setText(getString(R.string.resu_show)
						.replace("abc", G.getTextIfNull(fcb.eyear))
						.replace("def", G.getTextIfNull(fcb.year)));
				holder.tv_content.setText(fcb.content);
				ll_scomment.addView(root);
				if (famouswine.indexOf(fcb) == 1)
					break;
				if (famouswine.indexOf(fcb) != famouswine.size() - 1) {
					View line = new View(context);
					line.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1));
					line.setBackgroundColor(RUtils.getColor(context,
							R.color.color_c7));
					ll_scomment.addView(line);
				}
			}
		} else {
			frag_scomment.setVisibility(View.GONE);
		}
	}
	/**
	 * Lists every grape with an icon chosen from its colour id and hides the section when the list
	 * is empty.
	 */
	private void setUpGrape() {
		ll_grape.removeAllViews();
		List<GrapeInfoBean> grape = wineDetails.grape;
		if (!G.isListNullOrEmpty(grape)) {
			findViewById(R.id.frag_grape).setVisibility(View.VISIBLE);
			for (final GrapeInfoBean gib : grape) {
				View root = LayoutInflater.from(context).inflate(
						R.layout.item_winecustom, null);
				ViewHolder holder = new ViewHolder(root);
				try {
					// An empty colorid becomes 0. Ids outside 24–28 keep the layout's default
					// icon, and a non-numeric id is caught and skipped.
					int paraseInt = G.isEmpty(gib.colorid) ? 0 : Integer.parseInt(gib.colorid);
					switch (paraseInt) {
						case 24:
							holder.iv_flag.setImageResource(AutoFindId.getDrawableId("nmlgrapes"));
							break;
						case 25:
							holder.iv_flag.setImageResource(AutoFindId.getDrawableId("nmgrapes"));
							break;
						case 26:
							holder.iv_flag.setImageResource(AutoFindId.getDrawableId("jsgrapes"));
							break;
						case 27:
							holder.iv_flag.setImageResource(AutoFindId.getDrawableId("bshgrapes"));
							break;
						case 28:
							holder.iv_flag.setImageResource(AutoFindId.getDrawableId("szgrapes"));
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.tv.setText(gib.cnname + " " + gib.enname);

				ll_grape.addView(root);
				root.setOnClickListener(new WineDetailsGrapeClickListener(this, gib));
				// The divider under the last grape is hidden.
				if(grape.indexOf(gib)==grape.size()-1)
				{
					holder.line.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			findViewById(R.id.frag_grape).setVisibility(View.GONE);
		}
	}
	/**
	 * Shows up to five honour rows, each with title, date and a picture that uses a 4:3
	 * placeholder, and hides the section when the list is empty.
	 */
	private void setHonors() {
		ll_honors.removeAllViews();
		List<HonorsInfoBean> dynamic = wineDetails.dynamic;
		if (!G.isListNullOrEmpty(dynamic)) {
			for (final HonorsInfoBean hib : dynamic) {
				View root = LayoutInflater.from(context).inflate(
						R.layout.item_winedetail_honor, null);
				HonorViewHolder holder = new HonorViewHolder(root);
				holder.titile.setText(hib.honordy_name);
				holder.tv_date.setText(hib.gg_time);
				ll_honors.addView(root);
				if (dynamic.indexOf(hib) != dynamic.size() - 1) {
					View line = new View(context);
					line.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1));
					line.setBackgroundColor(RUtils.getColor(context,
							R.color.color_c7));
					ll_honors.addView(line);
				}
				NetAide.setAsyncImage(holder.tv_iv, hib.hondy_image,
						R.drawable.ratio_4_3);
				root.setOnClickListener(new WineDetailsHonorClickListener(this, hib));
				if (dynamic.indexOf(hib) == 4) {
					break;
				}
			}
		} else {
			frag_honor.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows up to five shop price rows with shop icon, mall name, price, promotion badge and
	 * monthly sales; a row opens WineDetailsBuyClickListener.
	 */
	private void setPrices() {
		ll_prices.removeAllViews();
		List<SticPriceInfoBean> sticprice = wineDetails.sticprice;
		if (!G.isListNullOrEmpty(sticprice)) {
			for (final SticPriceInfoBean spb : sticprice) {
				View root = LayoutInflater.from(context).inflate(
						R.layout.item_winedetail_price, null);
				PriceViewHolder holder = new PriceViewHolder(root);
				holder.tv_name.setText(spb.shopname);
				try {
					// The shop name is turned into a string resource and that string into a
					// drawable name; a missing mapping is caught and leaves no icon.
					holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(
							AutoFindId.getDrawableId(getString(AutoFindId
									.getStringId(spb.shopname))), 0, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!G.isEmpty(spb.mallname))
					holder.tv_shopname.setText(spb.mallname);
				else
					holder.tv_shopname.setVisibility(View.GONE);
				holder.tv_price.setText("￥" + spb.price);
				// The other-platform tag hides the badge. Without the promote text, the supply
				// text shows the 2:1 badge and anything else hides it. With the promote text the
				// layout's badge stays.
				if (spb.promote.equals(getString(R.string.otherplatform))) {
					holder.iv_flag.setVisibility(View.INVISIBLE);
				} else if (!spb.promote.contains(getString(R.string.promote))) {
					if (spb.promote.contains(getString(R.string.supplay))) {
						holder.iv_flag.setImageResource(R.drawable.ratio_2_1);
					} else {
						holder.iv_flag.setVisibility(View.INVISIBLE);
					}
				}
				holder.tv_xl.setText(getString(R.string.monthsell) + ":"
						+ spb.sells);
				ll_prices.addView(root);
				if (sticprice.indexOf(spb) != sticprice.size() - 1) {
					View line = new View(context);
					line.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1));
					line.setBackgroundColor(RUtils.getColor(context,
							R.color.color_c7));
					ll_prices.addView(line);
				}
				root.setOnClickListener(new WineDetailsBuyClickListener(this, spb));
				if (sticprice.indexOf(spb) == 4) {
					break;
				}
			}
		} else {
			frag_shopping.setVisibility(View.GONE);
		}
	}
	/**
	 * Shares a thumbnail and a text of name, description and link to Weibo. The progress dialog is
	 * dismissed once the thumbnail is built, before the request is sent.
	 */
	private void share2Weibo(final IWeiboShareAPI mWeiboShareAPI) {
		if (!mWeiboShareAPI.checkEnvironment(true)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				WeiboMultiMessage msg = new WeiboMultiMessage();
				ImageObject imageObject = new ImageObject();
				msg.imageObject = imageObject;
				imageObject.thumbData = getByteData();
				G.dismissPd();
				TextObject textObject = new TextObject();
				textObject.text = (!G.isEmpty(wineDetails.winename) ? wineDetails.winename
						: wineDetails.wename)
						+ "  "
						+ getShareDesc() + "...\n" + getShareUrl();
				msg.textObject = textObject;
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				request.transaction = "multimessage" + System.currentTimeMillis();
				request.multiMessage = msg;
				mWeiboShareAPI.sendRequest(request);
			}
		});
	}
	/**
	 * Encrypts {"pid": wid} with ThreeDes and URL-encodes it into the share link. If anything
	 * throws, the link carries the plain wid with app version and device model instead.
	 */
	final String getShareUrl() {
		try {
			JSONObject jo = new JSONObject();
			jo.put("pid", wineDetails.wid);
			String inputparam = ThreeDes.encode(jo.toString());
			return "https://share.vintage.example/winewx.php?m=Wine"
					+ "&a=wineInfo&inputparam="
					+ URLEncoder.encode(inputparam, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "https://share.vintage.example/winewx.php?m=Wine"
					+ "&a=wineInfo&inputparam=" + wineDetails.wid + "&v=v24"
					+ "&pm=" + Build.MODEL + "&sy=" + Build.VERSION.RELEASE
					+ "&vc=" + UserInfoSaver.getVersionCode() + "&vn="
					+ UserInfoSaver.getVersionName();
		}
	}
	/**
	 * Joins the first country, area and winery names by newlines, ending with "...". For example
	 * "A", "B", "C" gives "A\nB\nC...", and missing lists are skipped.
	 */
	final String getShareDesc() {
		String des = "";
		if (!G.isListNullOrEmpty(wineDetails.country)) {
			des = wineDetails.country.get(0).carea_name;
		}
		if (!G.isListNullOrEmpty(wineDetails.area))
			des += "\n" + wineDetails.area.get(0).carea_name;
		if (!G.isListNullOrEmpty(wineDetails.winery))
			des += "\n" + wineDetails.winery.get(0).carea_name + "...";
		return des;
	}
	private void share2QQZone(final Tencent mTencent) {
		Bundle params = new Bundle();
		// req_type 1 is the QQ zone image-and-text share, which takes imageUrl as a list.
		params.putInt("req_type", 1);
		params.putString("title",
				!G.isEmpty(wineDetails.winename) ? wineDetails.winename
						: wineDetails.wename);
		ArrayList<String> images = new ArrayList<String>();
		images.add("" + wineDetails.getMaster_image());
		params.putStringArrayList("imageUrl", images);
		params.putString("targetUrl", getShareUrl());
		params.putString("summary", getShareDesc());
		params.putString("appName",
				getString(R.string.custom_app_name));
		mTencent.shareToQzone(context, params, new IUiListener() {

			@Override
			public void onCancel() {

			}

			@Override
			public void onComplete(Object o) {
				G.toast(context, "QQ空间分享成功");
			}

			@Override
			public void onError(UiError arg0) {

			}

		});
	}

	/**
	 * Sends title, server image, link and description to QQ chat; only success shows a toast.
	 */
	private void share2QQ(Tencent mTencent) {
		Bundle params = new Bundle();
		params.putString("title",
				!G.isEmpty(wineDetails.winename) ? wineDetails.winename
						: wineDetails.wename);
		params.putString("imageUrl", "" + wineDetails.getMaster_image());
		params.putString("targetUrl",
				getShareUrl());
		params.putString("summary", getShareDesc());
		params.putString("appName",
				getString(R.string.custom_app_name));
		mTencent.shareToQQ(context, params, new IUiListener() {
			@Override
			public void onCancel() {

			}
			@Override
			public void onComplete(Object o) {
				G.toast(context, "QQ分享成功");
			}

			@Override
			public void onError(UiError arg0) {

			}
		});
	}
	@SuppressWarnings("deprecation")
	private void collect(final boolean yes) {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new CollectRunnable(this, yes));
	}
	private void resetCollectionStatus() {
		// Collect 0 shows the empty icon and any other value shows the filled one.
		iv_collection.setImageResource((wineDetails.collect == 0) ? R.drawable.ic_notcollected : R.drawable.ic_collected);
	}

	/**
	 * Replaces the shared animation's listener each time. The top card becomes visible when the
	 * animation starts, and at the end the card background is hidden unless the share started from
	 * iv_share.
	 */
	private Animation contentAnimation() {
		contentAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				ll_top.setVisibility(View.VISIBLE);
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				if (!shareCard) {
					ll_bgsharecard.setVisibility(View.GONE);
				}
			}
		});
		return contentAnim;
	}

	/**
	 * Creates the QQ, Weibo and WeChat clients used by the share methods. It must run before any
	 * share tap. Weibo is registered only if its app is installed.
	 */
	private void initShare() {
		// QQ
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		// 微博
		mWeibo = WeiboShareSDK
				.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		if (mWeibo.isWeiboAppInstalled()) {
			mWeibo.registerApp();
		}
		// 微信
		api = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID);
		api.registerApp(WXEntryActivity.APP_ID);// 注册到微信
	}
	/**
	 * Switches the comment button to showing the saved note when a record broadcast arrives.
	 */
	private BroadcastReceiver recordReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent i) {
			setShowNote();
		}
	};
	private BroadcastReceiver tasteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			hastast = 1;
		}
	};
	/**
	 * Picks up a new photo path saved by another screen, such as the photo editor.
	 */
	private BroadcastReceiver refreshUploadFilenameReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent i) {
			uploadFilename = getEString("uploadFileName");
		}
	};
	TextToSpeech mSpeech;
	/**
	 * The install prompt appears only when the engine package is missing and tips are still on;
	 * "不再提示" turns tips off for good. The market link is tried first, and with no store app the
	 * web page opens instead. The engine is then created for that package.
	 */
	private void initSpeech() {
		if (!G.checkAppExist(context, G.TTS_PACKAGE)) {
			if (TipsSaver.getTips()) {
				MDialogUtils.showDialog(context, getString(R.string.tipss), getString(
						R.string.quedingxiazai), new Runnable() {
					@Override
					public void run() {
						{
							int nRet = -1;
							Uri uri = Uri.parse("market://details?id=" + G.TTS_PACKAGE);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							try {
								startActivity(intent);
								G.look("start succ");
								nRet = 0;
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
								G.look("no market to download");
								nRet = -1;
							}
							// 没有商店就下载
							if (nRet != 0) {
								Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
										"http://android.myapp.com/myapp/detail.htm?apkName=" + G.TTS_PACKAGE));
								context.startActivity(webIntent);
							}
						}
					}
				}, true);
			}
		}
		// The engine is created even when the package is missing or the prompt was dismissed. On a
		// successful init it selects US English and only logs when that language is unavailable.
		mSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				G.look("mSpeech init" + status);
				if (status == TextToSpeech.SUCCESS) {
					int result = mSpeech.setLanguage(Locale.US);
					if (result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
						G.look("此语言不支持");
					}
				}
			}
		}, G.TTS_PACKAGE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_winedetail);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initViews();
		initShare();
	}
	private void initViews() {
		// Binds every @FindId field, logs the page event and starts the details load before the
		// scanner-mode setup.
		AutoFindId.findId(context);
		MobclickAgent.onEvent(WineDetailsActivity.this, "squareLookJiupingDetailsPage_002");
		getData();
		// In scanner mode the activity fetches a location, reads the scan result, posts with
		// publishWeibo(1) unless already published, and loads the stored photo path.
		if (getIntent().getBooleanExtra("scanner", false)) {
			getLocation();
			resultInfoBean = (WineResultInfoBean) getIntent()
					.getSerializableExtra("wineresult");
			if (!autoPublishWeibo) {
				publishWeibo(1);
			}
			uploadFilename = getEString("uploadFileName");
			ll_scan.setVisibility(View.VISIBLE);
		} else {
			ll_scan.setVisibility(View.GONE);
		}
		// Each receiver registered here is unregistered in onDestroy; the pairs must stay matched.
		registerReceiver(recordReceiver, new IntentFilter(RECORDRECEIVER));
		registerReceiver(refreshUploadFilenameReceiver, new IntentFilter(
				REFRESHFILTERIMAGE));
		registerReceiver(tasteReceiver, new IntentFilter(REFRESHHASTAST));
		// The ring is the play background's intrinsic width plus px2dip(context, 50), and the
		// avatar matches that width exactly.
		Drawable drawable = context.getResources().getDrawable(R.drawable.bg_play);
		int width = drawable.getIntrinsicWidth();// 等于xml图片宽度
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pbcircle
				.getLayoutParams();
		params.height = width + DensityUtil.px2dip(context, 50);
		params.width =width + DensityUtil.px2dip(context, 50);
		pbcircle.setLayoutParams(params);
		FrameLayout.LayoutParams hparams = (FrameLayout.LayoutParams) head_round.getLayoutParams();
		hparams.height = width ;
		hparams.width =width;
		head_round.setLayoutParams(hparams);
	}
	/**
	 * Type 1 runs without a progress dialog, as during the automatic post in scanner mode; any
	 * other type shows one. It returns silently when offline.
	 */
	private void publishWeibo(final int type) {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		if (type != 1)
			G.showPd(context);
		TDUtils.execute(new WineDetailsActivity$30(this, type));
	}
	private void getLocation() {
		BLocationHelper.getLocation(context, new BLocationHelper.BLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A location is kept only when both latitude and longitude are non-zero; otherwise
				// curLocation keeps its previous value.
				if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
					curLocation = location;
				}
			}
		});
	}
	BDLocation curLocation;
	/**
	 * Renders the page from wineDetails, so it must run after a load has set it. Scanner mode
	 * hides the community sections; otherwise those sections are built.
	 */
	final void setUpPage() {
		boolean hasPrice = true;
		// For a logged-in user without "canTaste" the comment button is disabled and shows the
		// not-tasted icon.
		if (UserInfoSaver.isLogin()) {
			if (getIntent().getBooleanExtra("canTaste", false)) {
				// 是否匹酒
				if (wineDetails.exexists == 1) {
					setShowNote();
				} else {
					setWeiNote();
				}
			} else {
				btn_comment.setEnabled(false);
				iv_pinjian.setBackgroundResource(R.drawable.pijiu_undo);
			}
		}
		resetCollectionStatus();
		if (getIntent().getBooleanExtra("scanner", false)) {
			NetAide.setAsyncImage(iv_wine, "file://" + uploadFilename);
		} else {
			NetAide.setAsyncImage(iv_wine, "" + wineDetails.getMaster_image());
		}
		if (G.isEmpty(wineDetails.winename)) {
			tv_wname.setVisibility(View.GONE);
		} else {
			tv_wname.setVisibility(View.VISIBLE);
			// The Chinese name and price year are joined with no space, for example "X" and "2015"
			// give "X2015".
			tv_wname.setText(G.getTextIfNull(wineDetails.winename + wineDetails.priceyear));
		}
		tv_ewname.setText(wineDetails.wename);
		tv_ewname.post(new Runnable() {
			@Override
			public void run() {
				G.look("tv_ewname.getHeight():" + tv_ewname.getHeight());
				// A height under 90 px (height/45 at most 1) is treated as one line and centred
				// vertically; the size check then shrinks text past two lines.
				if (tv_ewname.getHeight() / 45 <= 1) {
					tv_ewname.setGravity(Gravity.CENTER_VERTICAL);
				}
				checkTvLineCount();
			}
		});
		G.isListNullOrEmpty(wineDetails.winery);
		G.look("wineDetails.strprice==" + wineDetails.strprice);
		// A single non-zero price shows with its year, and a range containing "-" shows the same
		// way. Empty or "0" hides the price, moves the year to the top label and marks hasPrice
		// false.
		if (!G.isEmpty(wineDetails.strprice) && wineDetails.strprice.indexOf("-") == -1 && Float.valueOf(wineDetails.strprice) != 0) {
			tv_price.setText("￥" + wineDetails.strprice);
			if (G.isEmpty(wineDetails.priceyear)) {
				tv_year.setVisibility(View.GONE);
			} else {
				tv_year.setText("(" + wineDetails.priceyear + ")");
			}
		} else if (G.isEmpty(wineDetails.strprice) || wineDetails.strprice.indexOf("-") == -1) {
			tv_price.setVisibility(View.GONE);
			tv_year.setVisibility(View.GONE);
			if (!G.isEmpty(wineDetails.priceyear)) {
				tv_topyear.setText("(" + wineDetails.priceyear + ")");
			} else {
				tv_topyear.setVisibility(View.GONE);
			}
			hasPrice = false;
		} else {
			tv_price.setText("￥" + wineDetails.strprice);
			if (G.isEmpty(wineDetails.priceyear)) {
				tv_year.setVisibility(View.GONE);
			} else {
				tv_year.setText("(" + wineDetails.priceyear + ")");
			}
		}
		try {
			// For example, wcid "8.6" shows "8.6'" and 4.3 stars. Empty, "null" or zero hides
			// both, and a non-numeric value is caught.
			if (!G.isEmpty(wineDetails.wcid) && !"null".equals(wineDetails.wcid) && Float.valueOf(wineDetails.wcid) != 0) {
				tv_rating.setText(wineDetails.wcid);
				Float rating = Float.valueOf(wineDetails.wcid);
				tv_rating.setText(rating + "'");
				app_ratingbar.setRating(rating / 2f);
			} else {
				tv_rating.setVisibility(View.GONE);
				app_ratingbar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setUpTag();
		// Both tasks are posted in this order, so the line count is read after
		// WineDetailsBrewayTask has run. Seven lines or fewer remove the expand controls.
		tv_nzfs.post(new WineDetailsBrewayTask(this));
		tv_nzfs.post(new Runnable() {
			@Override
			public void run() {
				int lineCount = tv_nzfs.getLineCount();
				G.look("tv_nzfs.getLineCount():" + tv_nzfs.getLineCount());
				if (lineCount <= 7) {
					frag_nzfs.setOnClickListener(null);
					btn_pd.setVisibility(View.GONE);
					ll_pd.setOnClickListener(null);
				}
			}
		});
		// The drinkers link is shown unless the total is "0", for example "12" gives "(12)". It
		// moves to the top link when no price is shown.
		if (!hasPrice) {
			more_winer.setVisibility(View.GONE);
			if (G.isEmpty(wineDetails.scanusertotal) || !"0".equals(wineDetails.scanusertotal)) {
				more_topwiner.setVisibility(View.VISIBLE);
				more_topwiner.setText("喝过的酒友(" + wineDetails.scanusertotal + ")");
			} else {
				more_topwiner.setVisibility(View.GONE);
			}
		} else if (G.isEmpty(wineDetails.scanusertotal) || !"0".equals(wineDetails.scanusertotal)) {
			more_winer.setVisibility(View.VISIBLE);
			more_winer.setText("喝过的酒友(" + wineDetails.scanusertotal + ")");
		} else {
			more_winer.setVisibility(View.GONE);
		}
		setUpGrape();
		setSeXiangWei();
		setPWD();
		if (getIntent().getBooleanExtra("scanner", false)) {
			ll_measure.setVisibility(View.GONE);
			frag_wine_comment.setVisibility(View.GONE);
			frag_honor.setVisibility(View.GONE);
			frag_ipf.setVisibility(View.GONE);
			frag_shopping.setVisibility(View.GONE);
			frag_scomment.setVisibility(View.GONE);
			tv_showrecord.setVisibility(View.VISIBLE);
			ll_xingxing.setVisibility(View.VISIBLE);
			iv_lvjing.setVisibility(View.VISIBLE);
		} else {
			setUserDrinkComment();
			setHonors();
			setIPF();
			setPrices();
			setSComment();
			iv_lvjing.setVisibility(View.GONE);
			iv_record.setVisibility(View.GONE);
			iv_share.setVisibility(View.GONE);
			ll_xingxing.setVisibility(View.GONE);
			tv_showrecord.setVisibility(View.GONE);
			ll_measure.setVisibility(View.VISIBLE);
		}
		// The record hint and the go-taste hint both hide themselves 3 seconds after rendering.
		tv_showrecord.postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_showrecord.setVisibility(View.GONE);
			}
		}, 3000);
		tv_showgototaste.postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_showgototaste.setVisibility(View.GONE);
			}
		}, 3000);
		// The play control appears only for another user's recording, where the audio exists and
		// the page is not in scanner mode.
		if (wineDetails.audio != null && !getIntent().getBooleanExtra("scanner", false)) {
			if (!G.isEmpty(wineDetails.audio.recording)) {
				audioURL = wineDetails.audio.recording;
				recordtime = wineDetails.audio.recordtime;
				fl_play.setVisibility(View.VISIBLE);
			}
		} else {
			fl_play.setVisibility(View.GONE);
		}
		goto_pingjianRatingbar.setOnRatingBarChangeListener(new WineDetailsRatingListener(this));
		initSpeech();
	}
	private class HonorViewHolder {
		TextView titile, tv_date;
		ImageView tv_iv;
		public HonorViewHolder(View v) {
			titile = (TextView) v.findViewById(R.id.tv_title);
			tv_date = (TextView) v.findViewById(R.id.tv_date);
			tv_iv = (ImageView) v.findViewById(R.id.tv_iv);
		}
	}
	/**
	 * Runs GetTop100ListRunnable on a worker, and does nothing when offline.
	 */
	protected void getGCTOP100() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new GetTop100ListRunnable(this));
	}
	/**
	 * Runs GetRp100ListRunnable on a worker, and does nothing when offline.
	 */
	protected void getRP100() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new GetRp100ListRunnable(this));
	}
	/**
	 * Shows one row per top-100 entry with year, score and rank. Ranks "1" to "3" get badges and
	 * the rest hide the badge. The title counts the entries.
	 */
	final void setTop100() {

		if (!G.isListNullOrEmpty(top100list)) {
			frag_top100.setVisibility(View.VISIBLE);
			ll_top100.removeAllViews();
			btn_top100.setText("葡萄酒观察家百大(入选" + top100list.size() + "次)");
			for (final TOP100 ten : top100list) {
				View root = LayoutInflater.from(context).inflate(
						R.layout.item_wine100_details, null);
				TOP100ViewHolder holder = new TOP100ViewHolder(root);
				holder.tv_year.setText(ten.year + "年");
				holder.tv_score.setText("#" + ten.score + "分");
				holder.tv_rank.setText("第" + ten.rank + "名");
				holder.tv_ruxuan_year.setText(ten.wyear + "年份");
				switch (ten.rank) {
					case "1":
						holder.iv_rank.setBackgroundResource(R.drawable.list_num1);
						break;
					case "2":
						holder.iv_rank.setBackgroundResource(R.drawable.list_num2);
						break;
					case "3":
						holder.iv_rank.setBackgroundResource(R.drawable.list_num3);
						break;
					default:
						holder.iv_rank.setVisibility(View.INVISIBLE);
						break;
				}
				// Each entry is given this wine's id, image, names and first winery so its click
				// listener can open the wine without this page's data.
				ten.fwid = wineDetails.fwid;
				ten.master_image = "" + wineDetails.getMaster_image();
				ten.winename = wineDetails.winename;
				ten.wename = wineDetails.wename;
				if (!G.isListNullOrEmpty(wineDetails.winery))
					ten.carea_name = wineDetails.winery.get(0).carea_name;
				root.setOnClickListener(new Top100ClickListener(this, ten));
				ll_top100.addView(root);
			}
		} else {
			frag_top100.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows only the first entry's yearlist, one row per perfect-score vintage, each labelled 100
	 * points. An empty first entry returns early and leaves the section visible but empty.
	 */
	final void setRp100() {
		if (!G.isListNullOrEmpty(rp100list)) {
			G.look("rp100list="+rp100list.size());
			frag_rp.setVisibility(View.VISIBLE);
			ll_rp.removeAllViews();
			if(rp100list.get(0)==null||G.isListNullOrEmpty(rp100list.get(0).yearlist))
			{
				return;
			}
			btn_rptitle.setText("RP100分葡萄酒(满分" + rp100list.get(0).yearlist.size() + "次)");
			for (TOP100.Yearlist list : rp100list.get(0).yearlist) {
				View root = LayoutInflater.from(context).inflate(
						R.layout.item_rp100, null);
				final TOP100ViewHolder holder = new TOP100ViewHolder(root);
				holder.tv_year.setText(list.wyear + "年");
				holder.tv_score.setText("#" + 100 + "分");
				ll_rp.addView(root);
			}
		} else {
			frag_rp.setVisibility(View.GONE);
		}
	}
	private class SCommentViewHolder {
		ImageView head_icon;
		TextView tv_name;
		TextView tv_cc;
		TextView tv_tag;
		TextView tv_content;
		public SCommentViewHolder(View v) {
			head_icon = (ImageView) v.findViewById(R.id.head_icon);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			tv_cc = (TextView) v.findViewById(R.id.tv_cc);
			tv_tag = (TextView) v.findViewById(R.id.tv_tag);
			tv_content = (TextView) v.findViewById(R.id.tv_content);
		}
	}

	private class PriceViewHolder {
		TextView tv_name;
		TextView tv_shopname;
		TextView tv_price;
		ImageView iv_flag;
		TextView tv_xl;
		public PriceViewHolder(View v) {
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			tv_shopname = (TextView) v.findViewById(R.id.tv_shopname);
			tv_price = (TextView) v.findViewById(R.id.tv_price);
			iv_flag = (ImageView) v.findViewById(R.id.iv_flag);
			tv_xl = (TextView) v.findViewById(R.id.tv_xl);
		}
	}
	class IPFViewHolder {
		TextView tv_percent;
		ImageView iv;
		ProgressBar pb;
		TextView tv_year;

		public IPFViewHolder(View v) {
			tv_percent = (TextView) v.findViewById(R.id.tv_percent);
			iv = (ImageView) v.findViewById(R.id.iv);
			pb = (ProgressBar) v.findViewById(R.id.pb);
			tv_year = (TextView) v.findViewById(R.id.tv_year);
		}
	}
	private class CommentViewHolder {
		ImageView iv_head;
		TextView tv_name;
		TextView tv_date;
		TextView tv_content;

		public CommentViewHolder(View v) {
			iv_head = (ImageView) v.findViewById(R.id.iv_head);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			tv_date = (TextView) v.findViewById(R.id.tv_date);
			tv_content = (TextView) v.findViewById(R.id.tv_content);
		}
	}
	private class HengViewHolder {
		TextView tv;
		ImageView right;

		public HengViewHolder(View v) {
			tv = (TextView) v.findViewById(R.id.tv);
			right = (ImageView) v.findViewById(R.id.right);
		}
	}
	private class TOP100ViewHolder {
		TextView tv_year;
		TextView tv_score;
		TextView tv_rank;
		TextView tv_ruxuan_year;
		ImageView iv_rank;

		public TOP100ViewHolder(View v) {
			tv_year = (TextView) v.findViewById(R.id.tv_year);
			tv_score = (TextView) v.findViewById(R.id.tv_score);
			tv_rank = (TextView) v.findViewById(R.id.tv_rank);
			tv_ruxuan_year = (TextView) v.findViewById(R.id.tv_ruxuan_year);
			iv_rank = (ImageView) v.findViewById(R.id.iv_rank);
		}
	}

	/**
	 * Shifts the drinking window by the vintage offset. For example, readyd_rink "2018-2025",
	 * wyear "2015" and last "2017" give offsets 3 and 10 and show "2020-2027". The critic comments
	 * are then redrawn.
	 */
	final void caculateYear(String last) {
		if (!G.isEmpty(wineDetails.readyd_rink)) {
			String[] split = wineDetails.readyd_rink.split("-");
			int originY = Integer.parseInt(wineDetails.wyear);
			int targetYear = Integer.parseInt(last);
			int minus = Integer.parseInt(split[0]) - originY;
			int minus1 = Integer.parseInt(split[1]) - originY;
			tv_drink_date.setText(targetYear + minus + "-" + (targetYear + minus1));
			setSComment();
		}
	}

	/**
	 * The sweep runs from 0 to 360 degrees over i seconds, e.g. 12 s gives 12000 ms. The view hides after the
	 * same duration.
	 */
	final void playAnimation(final SuperCircleView target, final int i) {
		target.disableSegmented();
		ValueAnimator va = ValueAnimator.ofInt(0, 100);
		long duration = i * 1000;
		va.setDuration(duration);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// The 0–100 range only drives timing; the sweep uses the animated fraction, so
				// halfway gives 180 degrees.
				target.setProgress((int) (valueAnimator.getAnimatedFraction() * 360));
			}
		});
		target.setVisibility(View.VISIBLE);
		va.start();
		target.postDelayed(new Runnable() {
			@Override
			public void run() {
				target.setVisibility(View.GONE);
			}
		}, duration);
	}
	// 酒名超过两行时逐步缩小字号
	final void checkTvLineCount() {
		if (tv_ewname.getLineCount() > 2) {
			// Each pass lowers the size by 2 sp, 14 then 12 then 10, and re-measures after the
			// next layout until the name fits in two lines.
			tv_ewname.setTextSize(TypedValue.COMPLEX_UNIT_SP, tvsize -= 2);
			G.look("tvsize:" + tvsize);
			tv_ewname.post(new Runnable() {
				@Override
				public void run() {
					checkTvLineCount();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		if(mSpeech != null) {
			mSpeech.stop();
			mSpeech.shutdown();
		}
		if(splayer!=null)
			splayer.stopPlay();
		unregisterReceiver(recordReceiver);
		unregisterReceiver(refreshUploadFilenameReceiver);
		unregisterReceiver(tasteReceiver);
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		G.look("--------");
		// Only successful results with data are handled. Code 110 from the image viewer updates
		// collect state, count and icon, and 1100 switches the comment button to showing the note.
		if (arg1 == Activity.RESULT_OK && arg2 != null) {
			switch (arg0) {
			case 110:
				boolean collected = arg2.getBooleanExtra("collect", false);
				if (collected) {
					wineDetails.setCollect(1);
					wineDetails.setWcollect(arg2.getStringExtra("count"));
					iv_collection.setImageResource(R.drawable.collected);
				} else {
					wineDetails.setCollect(0);
					wineDetails.setWcollect(arg2.getStringExtra("count"));
					iv_collection.setImageResource(R.drawable.shoucang_done);
				}
				break;
			case 1100:
				setShowNote();
				break;
			}
		}
		super.onActivityResult(arg0, arg1, arg2);
	}
	@Override
	protected void onPause() {
		// Calls splayer.stopPlay() as onDestroy does, so leaving the screen ends playback.
		if (splayer != null) {
			splayer.stopPlay();
		}
		super.onPause();
	}
	/**
	 * Sends only the card bitmap to Weibo with no text, and returns at once if the Weibo
	 * environment check fails.
	 */
	protected void shareCard2Weibo(final IWeiboShareAPI mWeiboShareAPI) {
		if (!mWeiboShareAPI.checkEnvironment(true)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				WeiboMultiMessage msg = new WeiboMultiMessage();
				ImageObject imageObject = new ImageObject();
				msg.imageObject = imageObject;
				if (shareBm != null) {
					imageObject.setImageObject(shareBm);
				}
				G.dismissPd();
				msg.textObject = null;
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				request.transaction = "multimessage" + System.currentTimeMillis();
				request.multiMessage = msg;
				mWeiboShareAPI.sendRequest(request);
			}
		});
	}
	protected void shareCardQQ(Tencent mTencent) {
		Bundle params = new Bundle();
		params.putString("title",
				getString(R.string.custom_app_name));
		params.putString("imageLocalUrl", shareImagePath);
		// req_type 5 is QQ's picture-only share, which reads the local file from imageLocalUrl.
		params.putInt("req_type", 5);
		params.putString("appName",
				getString(R.string.custom_app_name));
		mTencent.shareToQQ(context, params, new IUiListener() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onComplete(Object o) {
				G.toast(context, "QQ分享成功");
			}
			@Override
			public void onError(UiError arg0) {

			}
		});
	}
	/**
	 * Shares the card picture at shareImagePath to QQ zone with the app name as title; only
	 * success shows a toast.
	 */
	protected void shareCardQQZone(Tencent mTencent) {
		Bundle params = new Bundle();
		params.putString("title",
				getString(R.string.custom_app_name));
		params.putString("imageLocalUrl", shareImagePath);
		params.putInt("req_type", 5);
		params.putString("appName",
				getString(R.string.custom_app_name));
		mTencent.shareToQzone(context, params, new IUiListener() {

			@Override
			public void onCancel() {

			}

			@Override
			public void onComplete(Object o) {
				G.toast(context, "QQ空间分享成功");
			}

			@Override
			public void onError(UiError arg0) {

			}

		});
	}
	/**
	 * True when the share dialog came from iv_share, so the card background stays after the
	 * animation.
	 */
	private boolean shareCard = false;
	/**
	 * Sends shareBm as a WeChat picture with a thumbnail from getByteData, where 0 means a friend
	 * chat and any other value the timeline.
	 */
	protected void shareCardToWX(final IWXAPI api, final int i) {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					G.dismissPd();
					WXImageObject imageObject = new WXImageObject(shareBm);
					WXMediaMessage msg = new WXMediaMessage(imageObject);
					msg.thumbData = getByteData();
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = "img" + System.currentTimeMillis();
					req.message = msg;
					req.scene = i == 0 ? SendMessageToWX.Req.WXSceneSession
							: SendMessageToWX.Req.WXSceneTimeline;
					api.sendReq(req);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Builds a new dialog on every call and shows it at once.
	 */
	private void showShareContentDialog() {
		getCommonDialog(R.layout.dialog_share).show();
	}

	/**
	 * Returns PNG thumbnail bytes of the server image. A cached file is decoded straight at 30×40;
	 * otherwise the image is downloaded, compressed and re-decoded with a sample size for 30×40.
	 * Any failure returns a one-byte array.
	 */
	final byte[] getByteData() {
		try {
			File file = NetAide.getBitmapUtils().getBitmapFileFromDiskCache(
					"" + wineDetails.getMaster_image());
			if (file == null || !file.exists()) {
				URL fileUrl = new URL(
						"" + wineDetails.getMaster_image());
				InputStream is = fileUrl.openStream();
				final BitmapFactory.Options opt = new BitmapFactory.Options();
				Bitmap thumb;
				try {
					thumb = BitmapFactory.decodeStream(is, null, opt);// 获取资源图片
				} finally {
					is.close();
				}
				G.look("opt.outHeight:" + opt.outHeight);
				G.look("opt.outWidth:" + opt.outWidth);
				opt.inSampleSize = BitmapDecoder.calculateInSampleSize(opt, SCALE_WIDTH,
						SCALE_HEIGHT);
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				thumb.compress(Bitmap.CompressFormat.PNG, 100, output);
				byte[] data = output.toByteArray();
				Bitmap sampled = BitmapFactory.decodeByteArray(data, 0,
						data.length, opt);
				G.look("data.length:" + data.length);
				output = new ByteArrayOutputStream();
				sampled.compress(Bitmap.CompressFormat.PNG, 100, output);
				thumb.recycle();
				sampled.recycle();
				return (output.toByteArray());
			} else {
				G.look("f.getPath():" + file.getPath());
				Bitmap thumb = BitmapDecoder.decodeSampledBitmapFromFile(file.getPath(), new BitmapSize(
						SCALE_WIDTH, SCALE_HEIGHT), null);
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				thumb.compress(Bitmap.CompressFormat.PNG, 100, output);
				return (output.toByteArray());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new byte[1];
	}

}
