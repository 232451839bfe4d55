/*
 * Shows one tasting note. The upper wine and author block is filled from the intent's "data"
 * WeiBoInfoBean, or from its "details" WineDetailsInfoBean when "data" is absent. The note itself
 * (score, text and color, smell and taste tags) is then fetched on a background thread. That
 * thread stores the result in details and sends message 0 to the main-thread handler, which fills
 * the page and reveals the share menu item. The fields bean, wineBean and details carry state
 * between these steps. Every share path (WeChat, Yixin, Weibo, QQ, QQ Zone, friend list) builds
 * its title, description, link and thumbnail from wineBean, so wineBean must be set first.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.ColorInfoBean;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.beans.ExamineInfoBean;
import com.android.redwine.beans.LevelInfoBean;
import com.android.redwine.beans.NoteDetailsInfoBean;
import com.android.redwine.beans.SmellInfoBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineDetailsInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.constans.ShareHelper;
import com.android.redwine.constans.ShareHelper.OnQQShareListner;
import com.android.redwine.constans.ShareHelper.OnQQZoneShareListener;
import com.android.redwine.constans.ShareHelper.OnWXShareListner;
import com.android.redwine.constans.ShareHelper.OnWeiBoShareListner;
import com.android.redwine.constans.ShareHelper.OnYXShareListener;
import com.android.redwine.constans.ShareHelper.SimpleShareContent;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.IdStringMap;
import com.android.redwine.utils.MHtmlUtils;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.ThreeDes;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.atutils.MyatFind;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import im.yixin.sdk.api.IYXAPI;

/**
 * 我的笔记 “笔记详情”页面
 * 
 * @see 类名称：MyNoteDetailsActivity
 */
public class MyNoteDetailsActivity extends BaseActivity{

	// 传入的 data
	WeiBoInfoBean bean;

	/**
	 * Root of the upper wine block; it is wrapped in a ViewHolder and hidden when the note's wid
	 * is the literal "999999999".
	 */
	@FindId(R.id.frag_top)
	private LinearLayout frag_top;

	// 评分条
	@FindId(R.id.ratingbar)
	private RatingBar ratingbar;
	// 评分值
	@FindId(R.id.tv_num)
	private TextView tv_num;

	// 推荐理由
	@FindId(R.id.tv_content)
	private TextView tv_content;
	// 颜色
	@FindId(R.id.ll_se)
	private LinearLayout ll_se;
	// 香鼻
	@FindId(R.id.ll_xiang)
	private LinearLayout ll_xiang;
	// 味道
	@FindId(R.id.ll_wei)
	private LinearLayout ll_wei;

	// 接口返回的笔记详情
	NoteDetailsInfoBean details;
	/**
	 * Wine used for sharing and for the menu check. It is the first entry of bean.wineinfo, or a
	 * copy built by setUpTopByDetails when no bean was passed; it stays null if neither source has
	 * data.
	 */
	WineInfoBean wineBean;

	/**
	 * Created on the main thread along with the activity, so handleMessage runs there. This lets
	 * the worker thread in getData hand off UI work by sending message 0.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only message 0, sent by getData after details is assigned, triggers the page build.
			if (msg.what == 0) {
				setUpPage();
				// menuItem is created hidden in onCreateOptionsMenu. It becomes visible only when
				// a wine is known and its wid is not the literal "999999999".
				if (wineBean != null && !wineBean.wid.equals("999999999"))
					menuItem.setVisible(true);
			}
		}

	};
	
	/**
	 * 优先从缓存中拿，然后再去用url加载
	 */
	final byte[] getByteData() throws IOException {
		// Looks up the image URL in the xUtils disk cache first, so an image already shown on the
		// page is not downloaded again.
		File file = NetAide.getBitmapUtils().getBitmapFileFromDiskCache(wineBean.image);
		Bitmap retMp;
		ByteArrayOutputStream os;
		if (file != null && file.exists()) {
			G.look("f.getPath():" + file.getPath());
			// Decodes the cached file already scaled down toward an 80x100 target, which keeps the
			// share thumbnail small.
			retMp = BitmapDecoder.decodeSampledBitmapFromFile(file.getPath(), new BitmapSize(80, 100),
					null);
			os = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 100 has no effect on the output size.
			retMp.compress(Bitmap.CompressFormat.PNG, 100, os);
		} else {
			InputStream is = new URL(wineBean.image).openStream();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Decoding the stream fills opt.outWidth and opt.outHeight with the full image size,
			// which calculateInSampleSize needs on the next lines.
			Bitmap mp = BitmapFactory.decodeStream(is, null, opt);
			is.close();
			G.look("opt.outHeight:" + opt.outHeight);
			G.look("opt.outWidth:" + opt.outWidth);
			// BitmapFactory treats inSampleSize as a divisor for each side; for example, 4 yields
			// a quarter of the width and the height.
			opt.inSampleSize = BitmapDecoder.calculateInSampleSize(opt, 80, 100);
			ByteArrayOutputStream os1 = new ByteArrayOutputStream();
			mp.compress(Bitmap.CompressFormat.PNG, 100, os1);
			byte[] da = os1.toByteArray();
			// The full bitmap is re-encoded and decoded again, because the stream was already
			// consumed; only this second decode applies inSampleSize.
			retMp = BitmapFactory.decodeByteArray(da, 0, da.length, opt);
			G.look("data.length:" + da.length);
			os = new ByteArrayOutputStream();
			retMp.compress(Bitmap.CompressFormat.PNG, 100, os);
			// 回收
			mp.recycle();
			retMp.recycle();
		}
		return os.toByteArray();
	}

	/**
	 * Does nothing when there is no network. Otherwise it shows a progress dialog and runs the
	 * request on TDUtils.
	 */
	private void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// Asks the "User" service for "getExamineList", which returns the note's
						// examine data under the "data" key.
						HttpArgs hArgs = new HttpArgs("User",
								"getExamineList");
						// An explicit "uid" from getEString takes priority; when it is empty, the
						// saved login uid is used.
						hArgs.put("uid",
								G.isEmpty(getEString("uid")) ? UserInfoSaver.getUid()
										: getEString("uid"));
						// pid comes from the passed note when present, or else from the "details"
						// extra's wid, the same fallback setUpTop uses.
						if (bean != null)
							hArgs.put("pid", bean.wid);
						else {
							WineDetailsInfoBean dd = (WineDetailsInfoBean) getIntent().getSerializableExtra("details");
							hArgs.put("pid", dd.wid);
						}
						hArgs.put("weibo_id", getEString("weibo_id"));
						hArgs.addDefalutPageInfo();
						String json = NetAide.getJSONByPara(hArgs);
						JSONObject jsonObject = new JSONObject(json);
						JSONObject data = jsonObject.getJSONObject("data");
						// details is written on the worker thread. The handler message on the next
						// line is what makes it safe for setUpPage to read it on the main thread.
						details = MJsonUtils.getJsonBean(
								NoteDetailsInfoBean.class, data);
						handler.sendEmptyMessage(0);
						G.dismissProgressDialogInThread();
						return;
					} catch (Exception e) {
						// Any network or JSON failure goes to NetExceptionManager; in that case no
						// message is sent and the page is not filled.
						NetExceptionManager.showException(context, e);
					}
				}
			});
		}
	}

	/**
	 * Builds up to three lines from the first country, area and winery. For example, country
	 * "France", area "Bordeaux" and winery "X" give "France\nBordeaux\nX...", while a missing
	 * country gives "\nBordeaux\nX...".
	 */
	final String getShareDesc() {
		String desc = "";
		if (!G.isListNullOrEmpty(wineBean.country))
			desc += wineBean.country.get(0).carea_name;
		if (!G.isListNullOrEmpty(wineBean.area))
			desc += "\n" + wineBean.area.get(0).carea_name;
		if (!G.isListNullOrEmpty(wineBean.winery))
			desc += "\n" + wineBean.winery.get(0).carea_name + "...";
		return desc;
	}

	/**
	 * The share link carries pid, uid and weibo_id as JSON, encoded with ThreeDes and then
	 * URL-encoded so it fits in one query parameter.
	 */
	final String getShareUrl() {
		try {
			JSONObject parms = new JSONObject();
			parms.put("pid", wineBean.wid);
			parms.put("uid",
					G.isEmpty(getEString("uid")) ? UserInfoSaver.getUid() : getEString("uid"));
			parms.put("weibo_id", bean.weibo_id);
			G.look("parms.toString():" + parms.toString());
			String url = "http://notes-app.example/winewx.php?m=Wine&a=mywine&inputparam="
					+ URLEncoder.encode(ThreeDes.encode(parms.toString()),
							"UTF-8");
			G.look("url:" + url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If any step above throws, the plain wineInfo link with only pid is returned instead.
		return "http://notes-app.example/winewx.php?m=Wine&a=wineInfo&pid=" + wineBean.wid;
	}

	/**
	 * Bundles the title, description, image and link for ShareHelper's Yixin path. The title uses
	 * the wine name and falls back to the foreign name when that is empty.
	 */
	final SimpleShareContent getSimpleShareContent() {
		SimpleShareContent ssc = new SimpleShareContent();
		ssc.description = getShareDesc();
		ssc.image = wineBean.image;
		ssc.title = G.isEmpty(wineBean.winename) ? wineBean.wename
				: wineBean.winename;
		ssc.url = getShareUrl();
		return ssc;
	}

	/**
	 * Underlines the three question labels (color, smell, taste) and makes each one open its
	 * explanation page in CommonWebViewDetailsActivity, passing the label as the title.
	 */
	private void initSeXiangWeiQuestion() {
		TextView tv;
		tv = (TextView) findViewById(2131298506);
		tv.setText(Html.fromHtml(MHtmlUtils.getHtmlUText("观色")));
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,
						CommonWebViewDetailsActivity.class).putExtra("url",
						"https://www.notes-app.example/shopping.php/Show/look").putExtra(
						"title", "观色"));
			}
		});
		tv = (TextView) findViewById(2131298912);
		tv.setText(Html.fromHtml(MHtmlUtils.getHtmlUText("闻香")));
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,
						CommonWebViewDetailsActivity.class).putExtra("url",
						"https://www.notes-app.example/shopping.php/Show/smell").putExtra(
						"title", "闻香"));
			}
		});
		tv = (TextView) findViewById(2131298698);
		tv.setText(Html.fromHtml(MHtmlUtils.getHtmlUText("品味")));
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,
						CommonWebViewDetailsActivity.class).putExtra("url",
						"https://www.notes-app.example/shopping.php/Show/taste").putExtra(
						"title", "品味"));
			}
		});

	}

	/**
	 * Registers one callback per share target on a new ShareHelper. sHelper must exist before the
	 * share menu item can open the dialog.
	 */
	private void initShareDialog() {
		sHelper = new ShareHelper(context);
		sHelper.setOnPrivateShare(new Runnable() {
			@Override
			public void run() {
				// 分享到好友
				if (UserInfoSaver.isLogin(context) && wineBean != null) {
					startActivity(new Intent(context, FriendListActivity.class)
							.putExtra("wname",
									G.getTextIfNull(wineBean.winename))
							.putExtra("wename", wineBean.wename)
							.putExtra("wid", wineBean.wid)
							.putExtra("image", wineBean.image)
							.putExtra("wryinfo", wineBean.winery));
				}
				CommonService.share2getExp();
			}
		});

		sHelper.setOnWXShareListner(
				new OnWXShareListner() {
					@Override
					public void wxPyShare(IWXAPI api) {
						// The WeChat callbacks differ only in scene: WXSceneTimeline for wxPyShare
						// and WXSceneSession for wxShare.
						shareToWx(api, SendMessageToWX.Req.WXSceneTimeline);
						CommonService.share2getExp();
					}

					@Override
					public void wxShare(IWXAPI api) {
						shareToWx(api, SendMessageToWX.Req.WXSceneSession);
						CommonService.share2getExp();
					}
				});

		sHelper.setonYXShareListner(
				new OnYXShareListener() {
					@Override
					public void yxPyShare(IYXAPI api) {
						// The Yixin callbacks pass 1 from yxPyShare and 0 from yxShare; these
						// calls do not invoke share2getExp.
						sHelper.share2Yx(1, getSimpleShareContent());
					}

					@Override
					public void yxShare(IYXAPI api) {
						sHelper.share2Yx(0, getSimpleShareContent());
					}
				});

		sHelper.setOnWeiboShareListener(
				new OnWeiBoShareListner() {
					@Override
					public void weiboShare(final IWeiboShareAPI api) {
						share2Weibo(api);
						CommonService.share2getExp();
					}
				});

		sHelper.setOnQQShareListener(
				new OnQQShareListner() {
					@Override
					public void qqShare(Tencent mTencent) {
						// share2getExp runs here as soon as share2QQ returns, and share2QQ's
						// onComplete calls it again when QQ reports success.
						share2QQ(mTencent);
						CommonService.share2getExp();
					}
				});
		sHelper.setQqZoneListener(
				new OnQQZoneShareListener() {
					@Override
					public void qqZoneShare(Tencent tencent) {
						// Unlike the QQ callback, this one leaves share2getExp to the Qzone
						// onComplete callback.
						share2QQZone(tencent);
					}
				});
	}

	private void initViews() {
		// The views that AutoFindId fills must be member fields of this activity, so it has to run
		// before any of them is used below.
		AutoFindId.findId(context);// 自动find id的view必须是成员变量，存"子"activity中

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.backup);
		initShareDialog();

		Drawable d = RUtils.getDrawable(context, R.drawable.rating_star_big_on);
		// Sets the bar's height to the star drawable's own height, so the stars are not clipped or
		// stretched.
		ratingbar.getLayoutParams().height = d.getIntrinsicHeight();

		bean = (WeiBoInfoBean) getIntent().getSerializableExtra("data");
		// setUpTop runs before wineBean is taken from bean. When bean is null, setUpTopByDetails
		// sets wineBean itself; otherwise the next lines override it.
		setUpTop(new ViewHolder(frag_top));
		if (bean != null && !G.isListNullOrEmpty(bean.wineinfo)) {
			wineBean = bean.wineinfo.get(0);
		} 

		// The request starts only after bean is read, because getData chooses pid from bean or
		// from the "details" extra.
		getData();
		initSeXiangWeiQuestion();
	}

	// 设置颜色香鼻味道
	private void setSeXiangWei() {
		// Each of the three sections clears its container first, so a second setUpPage call does
		// not duplicate the tags. An empty or null list hides that section's view instead.
		ExamineInfoBean de = details.getExamine();
		ll_se.removeAllViews();// 清空
		List<ColorInfoBean> color = de.getColor();
		if (!G.isListNullOrEmpty(color)) {
			for (ColorInfoBean colorInfoBean : color) {
				TextView tv = new TextView(context);
				tv.setPadding(DensityUtil.dip2px(context, 5), 0, 0, 0);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				tv.setTextColor(0xFF888888);
				tv.setText(colorInfoBean.cate_name);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				try {
					// Maps the color name to a string resource, reads that string, and maps it to
					// a drawable. Any lookup failure is caught, so the tag stays as text without
					// an icon.
					tv.setCompoundDrawablesWithIntrinsicBounds(AutoFindId.getDrawableId(getString(AutoFindId.getStringId(colorInfoBean.cate_name))), 0, 0, 0);
					tv.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ll_se.addView(tv);
			}
		} else {
			findViewById(2131296832).setVisibility(View.GONE);
		}

		ll_xiang.removeAllViews();// 清空
		List<SmellInfoBean> smell = de.getSmell();
		if (!G.isListNullOrEmpty(smell)) {
			for (SmellInfoBean smellInfoBean : smell) {
				TextView tv = new TextView(context);
				tv.setPadding(DensityUtil.dip2px(context, 5), 0, 0, 0);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				tv.setTextColor(0xFF888888);
				tv.setText(smellInfoBean.cate_name);
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				try {
					// PictureSelector adds the smell icon; a failure only skips the icon and the
					// padding.
					PictureSelector.setSmellFlag(tv, smellInfoBean.cate_name);
					tv.setCompoundDrawablePadding(DensityUtil.dip2px(context,
							5));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ll_xiang.addView(tv);
			}
		} else {
			findViewById(2131296843).setVisibility(View.GONE);
		}

		ll_wei.removeAllViews();// 清空
		List<SmellInfoBean> taste = de.getTaste();
		if (!G.isListNullOrEmpty(taste)) {
			for (SmellInfoBean t : taste) {
				G.look("t.cate_name:" + t.cate_name);
				TextView tv = new TextView(context);
				tv.setPadding(DensityUtil.dip2px(context, 5), 0, 0, 0);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				tv.setTextColor(0xFF888888);
				// Taste tags are prefixed with IdStringMap's text for their parent_id, and the
				// icon is chosen from the parent_id and the name together.
				tv.setText(IdStringMap.getValue(t.parent_id) + t.cate_name);
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				try {
					PictureSelector.setTasteFlag(tv, t.parent_id, t.cate_name);
					tv.setCompoundDrawablePadding(DensityUtil.dip2px(context,
							5));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ll_wei.addView(tv);
			}
		} else {
			findViewById(2131296838).setVisibility(View.GONE);
		}

	}

	/**
	 * Must run on the main thread after details is assigned; the handler is its caller.
	 */
	final void setUpPage() {
		// 评分 5颗星
		try {
			// The score appears to be on a ten-point scale shown with five stars, so "8.6" becomes
			// 4.3 stars. A score that does not parse leaves the stars unchanged but still shows
			// the raw text.
			Float val = Float.valueOf(details.getScore());
			ratingbar.setRating(val / 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_num.setText(details.getScore());

		// 时间
		try {
			TextView tv_date = (TextView) findViewById(R.id.tv_date);
			tv_date.setText(details.getUpdatetime());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 描述
		findViewById(2131296804).setVisibility(View.VISIBLE);
		if (!G.isEmpty(details.getContent())) {
			// The content is converted to emoticon spans first, and @-mention spans are then
			// applied to the result.
			MyatFind.setAtSpannable(tv_content,
					SmileUtils.getSmiledText(context, details.getContent()));
		} else {
			findViewById(2131296804).setVisibility(View.GONE);
		}
		// 设置颜色香鼻味道
		setSeXiangWei();
		findViewById(2131296805).setVisibility(View.VISIBLE);
	}

	// 上部信息
	private void setUpTop(ViewHolder vh) {
		// A passed note whose wid is the literal "999999999" hides the whole wine block, but the
		// author row is still filled below.
		if (bean != null && bean.wid.equals("999999999")) {
			findViewById(R.id.frag_top).setVisibility(View.GONE);// 去掉酒信息
		} 
		if (bean == null) {
			// Without a passed note, the block is built from the "details" extra instead.
			setUpTopByDetails(vh);
			return ;
		}
		// 头像-昵称-时间
		NetAide.setAsyncImage(vh.iv_headicon, bean.avatar_image);
		vh.tv_name.setText(bean.nickname);
		vh.tv_date.setText(bean.addtime);
		// 酒信息
		List<WineInfoBean> winfo = bean.wineinfo;
		// A note with no wine entries shows only the author row.
		if (G.isListNullOrEmpty(winfo)) {
			return;
		} else {
			WineInfoBean wineInfoBean = winfo.get(0);
			NetAide.setAsyncImage(vh.iv_wine, wineInfoBean.image);

			// 草馬果
			vh.tv_status.setText(wineInfoBean.isCaoMaioGuo() ? getString(R.string.cao_ma_guo) : "");
			vh.tv_rating.setText(wineInfoBean.wcid);
			vh.tv_winename.setText(wineInfoBean.winename);
			vh.tv_wineename.setText(wineInfoBean.wename);
			// Only the first winery is used. Its name goes into both the brand and the address
			// labels.
			List<WineryInfoBean> window = wineInfoBean.winery;
			if (!G.isListNullOrEmpty(window)) {
				WineryInfoBean wineryInfoBean = window.get(0);
				vh.tv_pinpai.setText(wineryInfoBean.carea_name);
				vh.tv_addr.setText(wineryInfoBean.carea_name);
			}

			List<CountryInfoBean> cinfo = wineInfoBean.country;
			if (!G.isListNullOrEmpty(cinfo)) {
				CountryInfoBean wineryInfoBean = cinfo.get(0);
				vh.tv_country.setText(wineryInfoBean.carea_name);
				// 图片
				PictureSelector.setCountryFlag(vh.tv_country,
						wineryInfoBean.carea_name, false);

			}
			List<AreaInfoBean> ainfo = wineInfoBean.area;
			if (!G.isListNullOrEmpty(ainfo)) {
				AreaInfoBean wineryInfoBean = ainfo.get(0);
				vh.tv_place.setText(wineryInfoBean.carea_name);
			}
			List<LevelInfoBean> linfo = wineInfoBean.level;
			if (!G.isListNullOrEmpty(linfo)) {
				LevelInfoBean wineryInfoBean = linfo.get(0);
				vh.tv_level.setText(G
						.getTextIfNull(wineryInfoBean.scname));
			} else
				vh.tv_level.setText("------");

		}
	}

	// 上部信息
	private void setUpTopByDetails(ViewHolder vh) {
		// Returns silently when this extra is also missing, which leaves wineBean null, the top
		// block unfilled and sharing unavailable.
		WineDetailsInfoBean details = (WineDetailsInfoBean) getIntent().getSerializableExtra("details");
		if (details == null) {
			return ;
		}
		// Copies the wine fields that sharing and the menu check read, so this path behaves like
		// the one with a passed note.
		wineBean = new WineInfoBean();
		wineBean.area = details.area;
		wineBean.country = details.country;
		wineBean.level = details.level;
		wineBean.winery = details.winery;
		wineBean.wid = details.wid;
		wineBean.winename = details.winename;
		wineBean.wename = details.wename;
		wineBean.image = details.image;
		
		// 头像-昵称-时间
		NetAide.setAsyncImage(vh.iv_headicon, UserInfoSaver.getHeadIcon());
		vh.tv_name.setText(UserInfoSaver.getNickName());
		vh.tv_date.setText(details.add_time);
		// 酒信息
		NetAide.setAsyncImage(vh.iv_wine, details.getMaster_image());
		// 草馬果
		vh.tv_status.setText(getString(R.string.cao_ma_guo));
		vh.tv_rating.setText(details.wcid);
		vh.tv_winename.setText(details.winename);
		vh.tv_wineename.setText(details.wename);
		List<WineryInfoBean> window = details.winery;
		if (!G.isListNullOrEmpty(window)) {
			WineryInfoBean wineryInfoBean = window.get(0);
			vh.tv_pinpai.setText(wineryInfoBean.carea_name);
			vh.tv_addr.setText(wineryInfoBean.carea_name);
		}

		List<CountryInfoBean> cinfo = details.country;
		if (!G.isListNullOrEmpty(cinfo)) {
			CountryInfoBean wineryInfoBean = cinfo.get(0);
			vh.tv_country.setText(wineryInfoBean.carea_name);
			// 图片
			PictureSelector.setCountryFlag(vh.tv_country, wineryInfoBean.carea_name, false);

		}
		List<AreaInfoBean> ainfo = details.area;
		if (!G.isListNullOrEmpty(ainfo)) {
			AreaInfoBean wineryInfoBean = ainfo.get(0);
			vh.tv_place.setText(wineryInfoBean.carea_name);
		}
		List<LevelInfoBean> linfo = details.level;
		if (!G.isListNullOrEmpty(linfo)) {
			LevelInfoBean wineryInfoBean = linfo.get(0);
			vh.tv_level.setText(G.getTextIfNull(wineryInfoBean.scname));
		} else
			vh.tv_level.setText("------");
	}

	// 下部分享==================================================分享QQ 【QQ】
	final void share2QQ(Tencent mTencent)
	{
		Bundle params = new Bundle();
		// Fills Tencent's shareToQQ bundle from wineBean, with the encrypted note link as
		// targetUrl.
		params.putString("title", G.isEmpty(wineBean.winename) ? wineBean.wename
				: wineBean.winename);
		params.putString("imageUrl", wineBean.image);
		params.putString("targetUrl", getShareUrl());
		params.putString("summary", getShareDesc());
		params.putString("appName", getString(R.string.app_name));
		mTencent.shareToQQ(context, params, new IUiListener() {
			@Override
			public void onError(UiError arg0) {
				Log.e("shareToQQ:",
						"onError code:" + arg0.errorCode + ", msg:"
								+ arg0.errorMessage + ", detail:"
								+ arg0.errorDetail);
			}

			@Override
			public void onComplete(Object obj) {
				Log.e("shareToQQ:", "onComplete");
				CommonService.share2getExp();
			}

			@Override
			public void onCancel() {
				Log.e("shareToQQ", "onCancel");
			}
		});
	}

	// qqzone ================================================
	final void share2QQZone(Tencent tencent) {
		Bundle params = new Bundle();
		// 图文分享
		params.putInt("req_type", 1);
		params.putString("title", G.isEmpty(wineBean.winename) ? wineBean.wename : wineBean.winename);
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(wineBean.image);
		params.putStringArrayList("imageUrl", imageUrls);
		params.putString("targetUrl", getShareUrl());
		params.putString("summary", getShareDesc());
		params.putString("appName", getString(R.string.app_name));
		tencent.shareToQzone(context, params,
				new IUiListener() {
					@Override
					public void onError(UiError arg0) {

					}

					@Override
					public void onComplete(Object arg0) {
						CommonService.share2getExp();
					}

					@Override
					public void onCancel() {

					}
				});
	}

	// 分享到微博
	final void share2Weibo(final IWeiboShareAPI api) {
		// Returns quietly without the Weibo app, before any dialog is shown. The check repeats
		// inside the worker thread.
		if (!api.isWeiboAppInstalled())
			return;
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (api.isWeiboAppInstalled()) {
						api.registerApp(); // 将应用注册到微博客户端
						TextObject textObject = new TextObject();
						String country = "";
						if (!G
								.isListNullOrEmpty(wineBean.country))
							country += wineBean.country.get(0).carea_name;
						String area = "";
						if (!G.isListNullOrEmpty(wineBean.area))
							area = wineBean.area.get(0).carea_name;

						// 用于传递网页信息
						WebpageObject mediaObject = new WebpageObject();
						mediaObject.actionUrl = getShareUrl();
						mediaObject.title = G
								.isEmpty(wineBean.winename) ? wineBean.wename
								: wineBean.winename;
						// The description is country and area on two lines followed by "...". Both
						// can be empty strings, which leaves just "\n...".
						mediaObject.description = country + '\n' + area + "...";
						// The timestamp makes each web object's identify value unique per share.
						mediaObject.identify = System.currentTimeMillis()
								+ "identify";
						// getByteData may download over the network, which is why this whole
						// method runs on TDUtils instead of the main thread.
						mediaObject.thumbData = getByteData();

						textObject.text = country + "   [" + wineBean.winename + "]";

						WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
						weiboMessage.textObject = textObject;
						weiboMessage.mediaObject = mediaObject;

						SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
						request.transaction = String.valueOf(System
								.currentTimeMillis());
						request.multiMessage = weiboMessage;
						G.look("开始分享");
						api.sendRequest(request);
					}
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					// Any failure, including image loading, shows the err_weibo toast and closes
					// the dialog.
					G.toastInThread(context, getString(R.string.err_weibo));
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});
	}

	// 微信分享【Weixin】
	final void shareToWx(final IWXAPI api, final int scene) {
		// Returns without feedback when there is no network; otherwise the thumbnail is built off
		// the main thread.
		if (!NetAide.isNetworkAvailable(context))
			return;
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = getShareUrl();
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = G.isEmpty(wineBean.winename) ? wineBean.wename
							: wineBean.winename;
					msg.description = getShareDesc();
					msg.thumbData = getByteData();
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The timestamp makes each request's transaction unique.
					req.transaction = System.currentTimeMillis() + "text";
					req.message = msg;
					req.scene = scene;
					api.sendReq(req);
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});
	}

	/**
	 * Only one view id is handled. It opens WineDetailsActivity for the note's first wine, passing
	 * md5wid as pid and allowing tasting. Failures such as a missing bean or an empty wine list
	 * are caught, so the tap does nothing.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case 2131297748:
			try {
				context.startActivity(new Intent(context,
						WineDetailsActivity.class)
						.putExtra("pid", bean.md5wid)
						.putExtra("wname", bean.wineinfo.get(0).winename)
						.putExtra("wename", bean.wineinfo.get(0).wename).putExtra("canTaste", true));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_note_details);
		initViews();
	}

	/**
	 * Set in onCreateOptionsMenu and made visible later by the handler once wine data is known.
	 */
	MenuItem menuItem;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_my_note_details, menu);
		// The share item starts hidden, and each tap opens the ShareHelper dialog when sHelper
		// exists.
		menuItem = menu.findItem(R.id.menu_item_share);
		menuItem.setVisible(false);
		menuItem.setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem arg0) {
						if (sHelper != null)
							sHelper.show2share();
						return true;
					}
				});

		return true;
	}

	/**
	 * Created in initShareDialog during initViews; the share menu item checks it for null before
	 * use.
	 */
	ShareHelper sHelper;

	static final class ViewHolder {
		// 详情-头像
		@FindId(R.id.iv_headicon)
		ImageView iv_headicon;
		// 用户名
		@FindId(R.id.tv_name)
		TextView tv_name;
		// 时间
		@FindId(R.id.tv_date)
		TextView tv_date;
		// 酒信息
		@FindId(R.id.iv_wine)
		ImageView iv_wine;
		// 品牌
		@FindId(R.id.tv_pinpai)
		TextView tv_pinpai;
		// 地址
		@FindId(R.id.tv_addr)
		TextView tv_addr;
		// 国家
		@FindId(R.id.tv_country)
		TextView tv_country;
		// 产地
		@FindId(R.id.tv_place)
		TextView tv_place;
		// 级别
		@FindId(R.id.tv_level)
		TextView tv_level;
		@FindId(R.id.tv_status)
		TextView tv_status;
		@FindId(R.id.tv_rating)
		TextView tv_rating;
		@FindId(R.id.tv_winename)
		TextView tv_winename;
		@FindId(R.id.tv_wineename)
		TextView tv_wineename;

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

}
