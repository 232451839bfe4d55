/*
 * Builds the photo editing screen shown after a scan result: it decodes the uploaded photo, offers
 * tone-curve filters, a brightness slider and draggable watermark overlays, and saves the composed
 * frame. initViews loads baseBitmap and then, on a background thread, a small thumbnail that both
 * bottom strips need before the tabs are enabled. Filters go through getFilterImage into
 * lastBitmap, and getBrightnessImage then draws lastBitmap with curBrightness, so the two effects
 * never stack. Watermarks and wine-info texts become SingleTouchView children of fram_content. The
 * done button renders fram_content to a file and then finishes, or uploads the file first when a
 * weibo id extra is present.
 */
package com.android.redwine.activitys.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.RedWineApplication;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.WatermarkInfoBean;
import com.android.redwine.beans.WatermarkInfoBean.Gra;
import com.android.redwine.beans.WineResultInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.ui.SingleTouchView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.NetExceptionManager.MNoResponseException;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.ViewUtils;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Single activity that owns all editing state; every bitmap swap and view change below runs on the
 * main thread, and only decoding, thumbnail filtering and uploading run through TDUtils.execute.
 */
public class EditPictureActivity extends BaseActivity {
	/**
	 * Loaded from an asset in initViews and applied by changeFont to every text view in an
	 * inflated wine-info layout.
	 */
	private Typeface wineInfoTypeface;
	/**
	 * Milliseconds a new overlay stays invisible before it is positioned and shown.
	 */
	private static final int SHOW_DELAY = 500;
	/**
	 * Milliseconds after showing, or after the last finger lift, before an overlay's editable
	 * state is switched off by DelayedDismissRunnable.
	 */
	private static final int DISMISS_DELAY = 3000;

	@FindId(R.id.iv_image)
	ImageView iv_image;
	@FindId(R.id.ll_wmcontent)
	private LinearLayout ll_wmcontent;

	/**
	 * Scan result passed in under the "wineresult" extra; when it is null, dealWineInfo returns at
	 * once and no wine text is drawn.
	 */
	private WineResultInfoBean resultInfoBean;
	@FindId(R.id.ll_lvjing)
	LinearLayout ll_lvjing;
	@FindId(R.id.ll_nav)
	LinearLayout ll_nav;

	@FindId(R.id.ll_watermark)
	LinearLayout ll_watermark;
	@FindId(R.id.progressbar)
	ProgressBar progressbar;

	/**
	 * 75dp thumbnail of baseBitmap, null until the background decode in initViews finishes; the
	 * watermark and filter strips both draw it, so neither strip is built before then.
	 */
	Bitmap smallBitmap;

	/**
	 * Full-size working image decoded near 540x540; all filtering and brightness output is sized
	 * from it, and the smart-optimize toggle replaces it.
	 */
	Bitmap baseBitmap;

	@FindId(R.id.fram_content)
	FrameLayout fram_content;

	@FindId(R.id.ctv_sy)
	CheckedTextView ctv_sy;
	@FindId(R.id.ctv_ld)
	CheckedTextView ctv_ld;
	@FindId(R.id.ctv_lj)
	CheckedTextView ctv_lj;

	@FindId(R.id.sb)
	private SeekBar sb;

	@FindId(R.id.hsv)
	private HorizontalScrollView hsv;
	@FindId(R.id.rl_bg)
	private RelativeLayout rl_bg;
	@FindId(R.id.ctv_znyh)
	private CheckedTextView ctv_znyh;

	/**
	 * Filter names in strip order. Index 0, "无", is the no-filter entry: getFilterImage returns
	 * its input unchanged for it, and initFilterImages uses the thumbnail directly.
	 */
	String[] LVJINGS = { "无", "高贵", "高雅", "海水", "加冰", "经典", "冷调", "梦幻", "蜜豆",
			"年份", "欧式", "深邃", "时光", "甜蜜", "小资", "优雅" };

	/**
	 * Category name to watermark list. Insertion order is kept, so the tabs appear in put order
	 * and the first category put is the one selected on start.
	 */
	private Map<String, List<WatermarkInfoBean>> watermarkMap = new LinkedHashMap<String, List<WatermarkInfoBean>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout must be set before initViews, because the field lookup there searches this
		// content view.
		setContentView(2131427446);
		// Paired with the unregister in onDestroy.
		registerFinishReceiver();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
	}

	private void initViews() {
		// Fills the @FindId fields used below, so it comes before anything that touches them.
		AutoFindId.findId(context);
		wineInfoTypeface = Typeface.createFromAsset(getAssets(),
				"wineInfo.TTF");
		initWatermarkMap();

		resultInfoBean = (WineResultInfoBean) getIntent()
				.getSerializableExtra("wineresult");
		// baseBitmap must exist before the frame sizing below, which reads its width and height.
		initBaseBitmap();
		G.look("baseBitmap.getWidth()" + baseBitmap.getWidth());
		G.look("baseBitmap.getHeight()" + baseBitmap.getHeight());

		RelativeLayout.LayoutParams fram_contentParams = (RelativeLayout.LayoutParams) fram_content
				.getLayoutParams();

		// The frame and the image view get the same height computed from the bitmap's dimensions,
		// so overlays placed in the frame line up with the picture.
		fram_contentParams.height = ViewUtils.getPicHeightByWinWidth(context,
				baseBitmap.getWidth(), baseBitmap.getHeight());

		fram_content.setLayoutParams(fram_contentParams);

		FrameLayout.LayoutParams iv_imageParams = (FrameLayout.LayoutParams) iv_image
				.getLayoutParams();
		iv_imageParams.height = ViewUtils.getPicHeightByWinWidth(context,
				baseBitmap.getWidth(), baseBitmap.getHeight());
		iv_image.setLayoutParams(iv_imageParams);

		iv_image.setImageBitmap(baseBitmap);

		sb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// 进度条中点对应原始亮度
				curBrightness = progress - 50;
				// Brightness is always applied to the filtered image, never to the previous
				// brightness output, so dragging back and forth does not accumulate; for example,
				// progress 80 gives an offset of 30 on each color channel.
				iv_image.setImageBitmap(getBrightnessImage(getLastBitmap()));
			}
		});
		// The three tabs stay disabled until the thumbnail exists, since the strips they reveal
		// need smallBitmap.
		ctv_sy.setClickable(false);
		ctv_ld.setClickable(false);
		ctv_lj.setClickable(false);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				// Thumbnail size target: 75dp in pixels, matching the 75dp watermark tiles built
				// in checkedWatermarkNav.
				final int size = DensityUtil.dip2px(context, 75);
				smallBitmap = BitmapDecoder.decodeSampledBitmapFromByteArray(
						MImageUtils.bitmapToByteArray(baseBitmap, false),
						new BitmapSize(size, size), Config.ARGB_8888);
				// Hops back to the main thread, because the views changed here may only be touched
				// there.
				handler.post(new Runnable() {

					@Override
					public void run() {
						// The watermark nav is built first; it also applies the first entry of the
						// first category to the photo.
						initWaterMarkNav();
						ll_watermark.setVisibility(View.VISIBLE);
						progressbar.setVisibility(View.GONE);
						ctv_sy.setClickable(true);
						ctv_ld.setClickable(true);
						ctv_lj.setClickable(true);
						initFilterImages();
					}
				});
			}
		});
	}

	/**
	 * 不同方位的对齐水印集合
	 */
	private void initWatermarkMap() {
		// Each list is a new ArrayList, so the same drawable appearing under two categories is
		// held by separate bean objects. A drawable of 0 means "no watermark" when the tile is
		// clicked.
		List<WatermarkInfoBean> watermarks = null;
		watermarks = new ArrayList<WatermarkInfoBean>();
		// Drawable 0: selecting this tile removes every overlay instead of adding one.
		watermarks.add(new WatermarkInfoBean(0, Gra.TOP_MIDDLE).setLayoutId(0));
		watermarks.add(new WatermarkInfoBean(2131231364, Gra.TOP_MIDDLE).setLayoutId(0)
				.setPsd(2131231369)
				.setTopMargin(50));
		watermarks.add(new WatermarkInfoBean(2131233343, Gra.TOP_MIDDLE)
				.setLayoutId(0).setPsd(2131233344).setTopMargin(50));
		watermarks.add(new WatermarkInfoBean(2131231001, Gra.TOP_MIDDLE)
				.setLayoutId(0).setPsd(2131231002).setTopMargin(30));
		watermarks.add(new WatermarkInfoBean(2131232279, Gra.TOP_LEFT).setLayoutId(0)
				.setPsd(2131232280).setTopMargin(40).setLeftMargin(40));
		watermarks.add(new WatermarkInfoBean(2131233328, Gra.TOP_LEFT)
				.setLayoutId(0).setPsd(2131233329).setTopMargin(40)
				.setLeftMargin(40));
		watermarks.add(new WatermarkInfoBean(2131231907, Gra.TOP_LEFT).setLayoutId(0)
				.setPsd(2131231908).setTopMargin(40));
		watermarkMap.put("热门", watermarks);

		watermarks = new ArrayList<WatermarkInfoBean>();
		watermarks.add(new WatermarkInfoBean(2131231364, Gra.TOP_MIDDLE)
				.setLayoutId(0).setPsd(2131231369).setTopMargin(50));
		watermarks.add(new WatermarkInfoBean(2131231365, Gra.TOP_MIDDLE).setLayoutId(0)
				.setPsd(2131231366).setTopMargin(50));
		watermarks.add(new WatermarkInfoBean(2131231367, Gra.TOP_MIDDLE).setLayoutId(0)
				.setPsd(2131231368).setTopMargin(50));
		watermarkMap.put("Decanter", watermarks);

		watermarks = new ArrayList<WatermarkInfoBean>();
		watermarks.add(new WatermarkInfoBean(2131231001, Gra.TOP_MIDDLE)
				.setLayoutId(0).setPsd(2131231002).setTopMargin(30));
		watermarks.add(new WatermarkInfoBean(2131233328, Gra.TOP_LEFT).setLayoutId(0)
				.setPsd(2131233329).setTopMargin(40).setLeftMargin(40));
		watermarks.add(new WatermarkInfoBean(2131231949, Gra.BOTTOM_LEFT).setLayoutId(0)
				.setPsd(2131231950).setLeftMargin(25).setBottomMargin(120));
		watermarks.add(new WatermarkInfoBean(2131232279, Gra.TOP_LEFT).setLayoutId(0)
				.setPsd(2131232280).setTopMargin(40).setLeftMargin(40));
		watermarkMap.put("喝酒日常", watermarks);

		watermarks = new ArrayList<WatermarkInfoBean>();
		watermarks.add(new WatermarkInfoBean(2131233343, Gra.TOP_MIDDLE)
				.setLayoutId(0).setPsd(2131233344).setTopMargin(50));
		watermarks.add(new WatermarkInfoBean(2131233144, Gra.TOP_MIDDLE).setLayoutId(0)
				.setPsd(2131233145).setTopMargin(50));
		watermarks.add(new WatermarkInfoBean(2131232229, Gra.TOP_RIGHT).setLayoutId(0)
				.setPsd(2131232230).setTopMargin(30).setRightMargin(40));
		watermarkMap.put("高逼格", watermarks);

		watermarks = new ArrayList<WatermarkInfoBean>();
		watermarks.add(new WatermarkInfoBean(2131232270, Gra.BOTTOM_RIGHT)
				.setLayoutId(0).setPsd(2131232271).setBottomMargin(40).setRightMargin(40));
		watermarks.add(new WatermarkInfoBean(2131232124, Gra.TOP_MIDDLE).setLayoutId(0)
				.setPsd(2131232125).setTopMargin(50));
		watermarks.add(new WatermarkInfoBean(2131231907, Gra.TOP_LEFT).setLayoutId(0)
				.setPsd(2131231908).setTopMargin(40));
		watermarkMap.put("晒晒酒", watermarks);

		watermarks = new ArrayList<WatermarkInfoBean>();
		watermarks.add(new WatermarkInfoBean(2131233863, Gra.TOP_MIDDLE).setLayoutId(0)
				.setPsd(2131233864).setTopMargin(50));
		watermarks.add(new WatermarkInfoBean(2131233865, Gra.TOP_MIDDLE).setLayoutId(0)
				.setPsd(2131233866).setTopMargin(50));
		watermarks.add(new WatermarkInfoBean(2131233878, Gra.TOP_MIDDLE).setLayoutId(0)
				.setPsd(2131233879).setTopMargin(50));
		watermarks.add(new WatermarkInfoBean(2131233867, Gra.TOP_MIDDLE).setLayoutId(0)
				.setPsd(2131233868).setTopMargin(50));
		watermarks.add(new WatermarkInfoBean(2131233876, Gra.TOP_MIDDLE).setLayoutId(0)
				.setPsd(2131233877).setTopMargin(50));
		watermarks.add(new WatermarkInfoBean(2131233861, Gra.TOP_MIDDLE).setLayoutId(0)
				.setPsd(2131233862).setTopMargin(50));
		watermarkMap.put("环游世界", watermarks);
	}

	/**
	 * Has no message cases; it is only used to post runnables to the main thread, and it is
	 * created there because the activity's fields are initialized on that thread.
	 */
	final Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			default:
				break;
			}
		};
	};

	/**
	 * Returns true only when price parses as a number equal to zero, such as "0" or "0.00". A null
	 * or non-numeric price throws inside the try, is caught, and yields false, so such a price
	 * text is still shown.
	 */
	private boolean isPriceZero() {
		try {
			if (Float.parseFloat(resultInfoBean.price) == 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Creates one tab per category key and selects the first, which immediately fills the tile row
	 * through checkedWatermarkNav.
	 */
	final void initWaterMarkNav() {
		// Cleared first so a second call does not duplicate tabs.
		ll_nav.removeAllViews();
		int gap = DensityUtil.dip2px(context, 2);
		int rightPadding = DensityUtil.dip2px(context, 8);
		int position = 0;
		for (final String name : watermarkMap.keySet()) {
			final TextView tv = new TextView(context);
			tv.setCompoundDrawablePadding(gap);
			tv.setTextColor(Color.BLACK);

			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.rightMargin = rightPadding;
			tv.setLayoutParams(lp);

			tv.setText(name);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every child of ll_nav is a TextView created by this method, so the cast
					// holds; all indicators are cleared before the clicked tab gets one.
					for (int i = 0; i < ll_nav.getChildCount(); i++) {
						TextView t = (TextView) ll_nav.getChildAt(i);
						t.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
					tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
							2131230911);
					checkedWatermarkNav(name);
				}
			});
			// Only the first tab starts with the indicator and loads its tiles.
			if (position == 0) {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						2131230911);
				checkedWatermarkNav(name);
			}
			ll_nav.addView(tv);
			position++;
		}
	}

	/**
	 * Rebuilds the tile row for one category. Each tile stacks the thumbnail, the watermark
	 * preview and, as the last child, a selection overlay; resetWaterChoose depends on that
	 * overlay being the last child.
	 */
	final void checkedWatermarkNav(String name) {
		ll_wmcontent.removeAllViews();
		// Returns the row to its start so the first tile, which is auto-applied below, is visible.
		hsv.scrollTo(0, 0);
		int gap = DensityUtil.dip2px(context, 5);
		int widthAndHeight = DensityUtil.dip2px(context, 75);
		List<WatermarkInfoBean> list = watermarkMap.get(name);
		for (final WatermarkInfoBean bean : list) {
			final FrameLayout contentView = new FrameLayout(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					widthAndHeight, widthAndHeight);
			lp.leftMargin = gap;
			contentView.setLayoutParams(lp);

			ImageView iv = new ImageView(context);
			FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(vp);
			iv.setScaleType(ScaleType.FIT_XY);
			iv.setImageBitmap(smallBitmap);
			contentView.addView(iv);

			ImageView iv2 = new ImageView(context);
			FrameLayout.LayoutParams vp2 = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			iv2.setLayoutParams(vp2);
			iv2.setScaleType(ScaleType.CENTER_CROP);
			iv2.setBackgroundResource(bean.getPsd());
			contentView.addView(iv2);

			final ImageView iv3 = new ImageView(context);
			FrameLayout.LayoutParams vp3 = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			iv3.setLayoutParams(vp3);
			iv3.setBackgroundResource(2131230912);
			contentView.addView(iv3);
			iv3.setVisibility(View.GONE);

			contentView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A drawable of 0 clears the overlays, and any other value replaces them with
					// that watermark. The clearing has to come before dealWineInfo, because
					// clearWaterMark also removes the wine-info overlays, which are
					// SingleTouchViews too.
					if (bean.getDrawable() != 0) {
						dealWatermark(bean);
					} else {
						clearWaterMark();
					}
					dealWineInfo(bean);
					resetWaterChoose(iv3);
				}
			});
			// The first tile of the list is applied and marked selected as soon as the category
			// opens.
			if (list.indexOf(bean) == 0) {
				if (bean.getDrawable() != 0) {
					dealWatermark(bean);
				} else {
					clearWaterMark();
				}
				dealWineInfo(bean);
				iv3.setVisibility(View.VISIBLE);
			}
			ll_wmcontent.addView(contentView);
		}
	}

	/**
	 * Hides the selection overlay, the last child, on every tile and then shows the given one, so
	 * exactly one tile is marked.
	 */
	final void resetWaterChoose(ImageView iv) {
		for (int i = 0; i < ll_wmcontent.getChildCount(); i++) {
			FrameLayout fl = (FrameLayout) ll_wmcontent.getChildAt(i);
			View mv = fl.getChildAt(fl.getChildCount() - 1);
			mv.setVisibility(View.GONE);
		}
		iv.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes every SingleTouchView from the frame, which covers both the watermark image and the
	 * wine-info overlays, and leaves the base image view in place.
	 */
	final void clearWaterMark() {
		G.look("fram_content.getChildCount():"
				+ fram_content.getChildCount());
		// The views are collected first and removed afterwards, because removing them while
		// walking by index would shift later children and skip some.
		List<View> viewList = new ArrayList<View>();
		for (int i = 0; i < fram_content.getChildCount(); i++) {
			if (fram_content.getChildAt(i) instanceof SingleTouchView) {
				viewList.add(fram_content.getChildAt(i));
			}
		}
		for (View view : viewList) {
			fram_content.removeView(view);
		}
		viewList.clear();
	}

	/**
	 * 处理水印
	 */
	final void dealWatermark(final WatermarkInfoBean bean) {
		clearWaterMark();
		final SingleTouchView view = new SingleTouchView(context);
		final DelayedDismissRunnable runnable = new DelayedDismissRunnable(view);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		view.setImageResource(bean.getDrawable());
		fram_content.addView(view);
		view.setVisibility(View.INVISIBLE);

		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				view.setPictureLocation(bean);
				view.setVisibility(View.VISIBLE);
				view.setEditable(true);
				// The pending dismiss is cancelled before reposting, so only one timer is ever
				// pending per overlay.
				view.removeCallbacks(runnable);
				view.postDelayed(runnable, DISMISS_DELAY);
			}
		}, SHOW_DELAY);
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A finger down makes the overlay editable again, and a finger up restarts the
				// 3000 ms dismiss countdown. Returning false lets the view's own touch handling
				// still run.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					view.setEditable(true);
					break;
				case MotionEvent.ACTION_UP:
					view.removeCallbacks(runnable);
					view.postDelayed(runnable, DISMISS_DELAY);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Holds the overlay it was made for, so each overlay's timer can be cancelled through
	 * removeCallbacks on that same view.
	 */
	private class DelayedDismissRunnable implements Runnable {
		private final SingleTouchView singleTouchView;

		public DelayedDismissRunnable(SingleTouchView singleTouchView) {
			this.singleTouchView = singleTouchView;
		}

		@Override
		public void run() {
			singleTouchView.setEditable(false);
		}
	}

	/**
	 * 处理水印的酒信息
	 */
	final void dealWineInfo(WatermarkInfoBean bean) {
		if (resultInfoBean == null) {
			return;
		}
		// Clears the previous style's layout so only the current one is measured and snapshotted.
		rl_bg.removeAllViews();
		switch (bean.getLayoutId()) {
		case 2131427834:
			View view_style1 = View.inflate(context, bean.getLayoutId(), null);
			Style1ViewHolder holder_style1 = new Style1ViewHolder(view_style1);
			rl_bg.addView(view_style1);
			// The font is set before the text so the snapshot taken later already uses the
			// wine-info typeface.
			changeFont(view_style1);
			holder_style1.line1.setText(resultInfoBean.winename);
			holder_style1.line2.setText(resultInfoBean.wename);
			// A zero price drops the price part. For example, price "128" gives the street address
			// followed by " | ￥128", while "0" gives only the address.
			if (isPriceZero()) {
				holder_style1.line3.setText(UserInfoSaver.getStreetAddress());
			} else {
				holder_style1.line3.setText(UserInfoSaver.getStreetAddress()
						+ " | ￥" + resultInfoBean.price);
			}
			// Each call snapshots one line after layout and adds it as a separate draggable
			// overlay.
			showWatermark(holder_style1.line1);
			showWatermark(holder_style1.line2);
			showWatermark(holder_style1.line3);
			break;
		case 2131427835:
			View view_style2 = View.inflate(context, bean.getLayoutId(), null);
			Style2ViewHolder holder_style2 = new Style2ViewHolder(view_style2);
			rl_bg.addView(view_style2);
			changeFont(view_style2);

			holder_style2.line1.setText(resultInfoBean.winename);
			holder_style2.line2.setText(resultInfoBean.wename);
			holder_style2.country.setText(resultInfoBean.country);
			// The country text gets its flag through PictureSelector, with the final argument
			// false.
			PictureSelector.setCountryFlag(holder_style2.country,
					resultInfoBean.country, false);
			if (isPriceZero()) {
				// A zero price hides the price view instead of showing "￥0".
				holder_style2.price.setVisibility(View.GONE);
			} else {
				holder_style2.price.setText("￥" + resultInfoBean.price);
			}
			holder_style2.place.setText(UserInfoSaver.getStreetAddress());
			showWatermark(holder_style2.line1);
			showWatermark(holder_style2.line2);
			// line3 is a LinearLayout in this holder, so the whole row holding country, price and
			// place is snapshotted as one overlay.
			showWatermark(holder_style2.line3);
			break;
		case 2131427836:
			View view_style3 = View.inflate(context, bean.getLayoutId(), null);
			Style3ViewHolder holder_style3 = new Style3ViewHolder(view_style3);
			rl_bg.addView(view_style3);

			changeFont(view_style3);
			holder_style3.line1.setText(resultInfoBean.winename);
			holder_style3.line2.setText(resultInfoBean.wename);
			holder_style3.country.setText(resultInfoBean.country);
			if (isPriceZero()) {
				holder_style3.price.setVisibility(View.GONE);
			} else {
				holder_style3.price.setText("￥" + resultInfoBean.price);
			}
			holder_style3.place.setText(UserInfoSaver.getStreetAddress());
			PictureSelector.setCountryFlag(holder_style3.country,
					resultInfoBean.country, false);
			showWatermark(holder_style3.line1);
			showWatermark(holder_style3.line2);
			showWatermark(holder_style3.line3);
			break;
		case 2131427837:
			View view_style4 = View.inflate(context, bean.getLayoutId(), null);
			Style4ViewHolder holder_style4 = new Style4ViewHolder(view_style4);
			rl_bg.addView(view_style4);
			changeFont(view_style4);
			// Name and vintage are joined with a single space, for example "X 2010".
			holder_style4.line1.setText(resultInfoBean.winename + " "
					+ resultInfoBean.wyear);
			holder_style4.line2.setText(UserInfoSaver.getStreetAddress());

			showWatermark(holder_style4.line1);
			showWatermark(holder_style4.line2);
			break;
		case 2131427838:
			rl_bg.removeAllViews();
			View view_style5 = View.inflate(context, bean.getLayoutId(), null);
			Style5ViewHolder holder_style5 = new Style5ViewHolder(view_style5);
			rl_bg.addView(view_style5);
			changeFont(view_style5);
			holder_style5.line1.setText(resultInfoBean.winename);
			holder_style5.line2.setText(resultInfoBean.wename);

			showWatermark(holder_style5.line1);
			showWatermark(holder_style5.line2);
			break;
		case 2131427839:
			View view_style6 = View.inflate(context, bean.getLayoutId(), null);
			Style6ViewHolder holder_style6 = new Style6ViewHolder(view_style6);
			rl_bg.addView(view_style6);
			changeFont(view_style6);
			// These styles stack each character on its own line through getverticalWords.
			holder_style6.line1.setText(getverticalWords(resultInfoBean.wineryname));
			holder_style6.line2.setText(getverticalWords(resultInfoBean.carea_name));
			holder_style6.line3.setText(getverticalWords(resultInfoBean.country));
			holder_style6.line4.setText(getverticalWords(resultInfoBean.winename));
			
			showWatermark(holder_style6.line1);
			showWatermark(holder_style6.line2);
			showWatermark(holder_style6.line3);
			showWatermark(holder_style6.line4);
			break;
		case 2131427840:
			View view_style7 = View.inflate(context, bean.getLayoutId(), null);
			Style7ViewHolder holder_style7 = new Style7ViewHolder(view_style7);
			rl_bg.addView(view_style7);
			changeFont(view_style7);
			holder_style7.line1.setText(getverticalWords(resultInfoBean.wineryname));
			holder_style7.line2.setText(getverticalWords(resultInfoBean.carea_name));
			holder_style7.line3.setText(getverticalWords(resultInfoBean.country));
			holder_style7.line4.setText(getverticalWords(resultInfoBean.winename));
			
			showWatermark(holder_style7.line1);
			showWatermark(holder_style7.line2);
			showWatermark(holder_style7.line3);
			showWatermark(holder_style7.line4);
			break;
		case 2131427841:
			View view_style8 = View.inflate(context, bean.getLayoutId(), null);
			Style8ViewHolder holder_style8 = new Style8ViewHolder(view_style8);
			rl_bg.addView(view_style8);
			changeFont(view_style8);
			holder_style8.line1.setText(resultInfoBean.winename+" "+resultInfoBean.wyear);
			holder_style8.line2.setText(resultInfoBean.wename);
			// Country, region and winery are joined with " | " separators in a single line.
			holder_style8.line3.setText(resultInfoBean.country+" | "+resultInfoBean.carea_name+" | "+resultInfoBean.wineryname);
			holder_style8.line4.setText(UserInfoSaver.getStreetAddress());

			showWatermark(holder_style8.line1);
			showWatermark(holder_style8.line2);
			showWatermark(holder_style8.line3);
			showWatermark(holder_style8.line4);
			break;
		case 2131427842:
			View view_style9 = View.inflate(context, bean.getLayoutId(), null);
			Style9ViewHolder holder_style9 = new Style9ViewHolder(view_style9);
			rl_bg.addView(view_style9);
			changeFont(view_style9);
			holder_style9.line1.setText(UserInfoSaver.getStreetAddress());
			holder_style9.line2.setText(resultInfoBean.winename+" "+resultInfoBean.wyear);
			holder_style9.line3.setText(resultInfoBean.wename);
			if (isPriceZero()) {
				holder_style9.line4.setVisibility(View.GONE);
			} else {
				// The spaces around the price pad the snapshot's edges.
				holder_style9.line4.setText(" ￥" + resultInfoBean.price + " ");
			}
			showWatermark(holder_style9.line1);
			showWatermark(holder_style9.line2);
			showWatermark(holder_style9.line3);
			showWatermark(holder_style9.line4);
			break;
		}
	}
	/**
	 * 改变字体
	 */
	private void changeFont(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				View child = vg.getChildAt(i);
				if (child instanceof TextView) {
					((TextView) child).setTypeface(wineInfoTypeface);
				} else if (child instanceof ViewGroup) {
					changeFont(child);
				}
			}
		}
	}

	/**
	 * 根据水印位置显示
	 */
	private void showWatermark(final View childview) {
		childview.post(new Runnable() {
			@Override
			public void run() {
				G.look("v.getLeft():" + childview.getLeft());
				G.look("v.getTop():" + childview.getTop());
				G.look("v.getWidth():" + childview.getWidth());
				G.look("v.getHeight():" + childview.getHeight());
				final SingleTouchView watermarkView = new SingleTouchView(
						context);
				final DelayedDismissRunnable runnable = new DelayedDismissRunnable(
						watermarkView);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				watermarkView.setLayoutParams(lp);
				// Snapshot of the text view as a bitmap, taken at the moment of this post.
				watermarkView.setImageBitamp(MImageUtils
						.getBitmapFromView(childview));
				fram_content.addView(watermarkView);
				watermarkView.setVisibility(View.INVISIBLE);

				watermarkView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Center of the source view in its parent's coordinates; for example, left
						// 20, width 100, top 40 and height 30 give (70, 55).
						PointF next = new PointF(childview.getLeft() + childview.getWidth() / 2, childview.getTop() + childview.getHeight() / 2);
						watermarkView.setCenterPoint(next);
						watermarkView.setVisibility(View.VISIBLE);
						watermarkView.setEditable(true);
						watermarkView.removeCallbacks(runnable);
						watermarkView.postDelayed(runnable, DISMISS_DELAY);
					}
				}, SHOW_DELAY);
				watermarkView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Same edit and dismiss timing as the watermark image in dealWatermark.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							watermarkView.setEditable(true);
							break;
						case MotionEvent.ACTION_UP:
							watermarkView.removeCallbacks(runnable);
							watermarkView.postDelayed(runnable, DISMISS_DELAY);
							break;
						}
						return false;
					}
				});
			}
		});
	}
	/**
	 * 生成垂直文字
	 */
	private String getverticalWords(String str){
		if(G.isEmpty(str)){
			return "";
		}
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<str.length();i++){
			sb.append(str, i, i+1);
			if(i!=str.length()-1){
				sb.append("\n");
			}
		}
		return sb.toString();
	}
	/**
	 * Decodes the uploaded file near 540x540 in RGB_565 and applies the "优雅" curve as the default
	 * look. When filtering throws, the unfiltered decode is kept instead.
	 */
	private void initBaseBitmap(){
		Bitmap bitmap = BitmapDecoder
				.decodeSampledBitmapFromFile(getEString("uploadFileName"),
						new BitmapSize(540, 540),
						Config.RGB_565);
		try {
			baseBitmap = getFilterImage("优雅", bitmap);
			// Recycled only after filtering succeeds, since in the catch branch this same bitmap
			// becomes baseBitmap.
			bitmap.recycle();
		} catch (Exception e) {
			baseBitmap = bitmap;
			e.printStackTrace();
		}
	}
	/** 调整过程的基准图 */
	private Bitmap lastBitmap;

	/** Bumped on every strip rebuild; only the newest worker adds thumbnails. */
	private int filterGeneration;

	/**
	 * 用来记录滤镜效果字符
	 */
	String curFilterString = "无";

	/**
	 * 初始化滤镜
	 */
	final void initFilterImages() {
		ll_lvjing.removeAllViews();
		// A toggle that rebuilds the strip while an earlier worker still runs bumps the
		// generation; that worker's pending posts then fail the check below and add nothing.
		final int generation = ++filterGeneration;
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					Bitmap f = null;
					for (int i = 0; i < LVJINGS.length; i++) {
						final String filterName = LVJINGS[i];
						if(i==0){
							f = smallBitmap;
						}else{
							f = getFilterImage(filterName, smallBitmap);
						}
						final Bitmap bitmap = f;
						
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (generation == filterGeneration) {
									ll_lvjing.addView(getImageView(filterName,
											bitmap));
								}
							}
						});
					}
				} catch (Exception e) {
					// Any failure, such as a missing curve asset, stops the rest of the strip, but
					// the tiles already posted stay.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 用来记录滤镜亮度
	 */
	int curBrightness = 0;

	/**
	 * 获取一个设置亮度的图片
	 */
	final Bitmap getBrightnessImage(Bitmap bitmap) {
		Bitmap outBitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
				baseBitmap.getHeight(), Config.ARGB_8888);
		ColorMatrix cMatrix = new ColorMatrix();
		int add = curBrightness;
		float[] mat = new float[] { 1, 0, 0, 0, add, 0, 1, 0, 0, add, 0, 0, 1,
				0, add, 0, 0, 0, 1, 0 };
		cMatrix.set(mat);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
		new Canvas(outBitmap).drawBitmap(bitmap, 0, 0, paint);
		return outBitmap;
	}

	/**
	 * 获取一个带滤镜的图片
	 */
	final Bitmap getFilterImage(String str, Bitmap bitmap) throws IOException {
		C.initStartTime(str+"getFilterImage");
		Bitmap outBitmap = bitmap;
		if (str != null && !str.equals("无")) {
			G.look("str:" + str);
			G.look("getString(AutoFindId.getStringId(str):"
					+ getString(AutoFindId.getStringId(str)));
			GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
			InputStream is = getAssets().open(
					getString(AutoFindId.getStringId(str)) + ".acv");
			curve.setFromCurveFileInputStream(is);
			is.close();
			GPUImage gpuImage = new GPUImage(context);
			gpuImage.setImage(bitmap);
			gpuImage.setFilter(curve);
			outBitmap = gpuImage.getBitmapWithFilterApplied();
			C.logTotalTime(str+"getFilterImage");
		}
		return outBitmap;
	}

	/**
	 * Source image for brightness changes: the filtered image when there is one, otherwise the
	 * base.
	 */
	final Bitmap getLastBitmap() {
		return lastBitmap != null ? lastBitmap : baseBitmap;
	}

	/**
	 * Always filters from baseBitmap, not from the previous result, so switching filters never
	 * stacks them; the current brightness is then reapplied on top.
	 */
	final void dealImage() {
		try {
			lastBitmap = getFilterImage(curFilterString, baseBitmap);
			iv_image.setImageBitmap(getBrightnessImage(lastBitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one strip item from a 45dp round thumbnail with the filter name under it. "无" starts
	 * in the selected label color because curFilterString is "无" whenever the strip is rebuilt.
	 */
	final View getImageView(final String name, Bitmap bitmap) {
		int photoSize = DensityUtil.dip2px(context, 45);
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = DensityUtil.dip2px(context, 8);
		layout.setLayoutParams(lp);
		layout.setOrientation(LinearLayout.VERTICAL);

		RoundImageView iv = new RoundImageView(context);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				photoSize, photoSize);
		iv.setLayoutParams(lp1);
		iv.setImageBitmap(bitmap);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(iv);

		TextView tv = new TextView(context);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp2);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setTextColor(getColorByBase(2131099846));
		tv.setPadding(0, DensityUtil.dip2px(context, 8), 0, 0);
		tv.setText(name);
		layout.addView(tv);
		if(name.equals("无")){
			tv.setTextColor(getColorByBase(2131099683));
		}
		
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the filter already applied does nothing, which avoids redoing the GPU
				// filter.
				if (curFilterString.equals(name)) {
					return;
				}
				curFilterString = name;
				dealImage();
				// Recolors labels by comparing their text with the new name; this assumes every
				// child of ll_lvjing is a ViewGroup, which getImageView guarantees.
				for (int i = 0; i < ll_lvjing.getChildCount(); i++) {
					ViewGroup vg = (ViewGroup) ll_lvjing.getChildAt(i);
					for (int j = 0; j < vg.getChildCount(); j++) {
						View childAt = vg.getChildAt(j);
						if (childAt instanceof TextView) {
							TextView t = (TextView) childAt;
							if (t.getText().toString().equals(curFilterString)) {
								t.setTextColor(getColorByBase(2131099683));
							} else {
								t.setTextColor(getColorByBase(2131099846));
							}
						}
					}
				}
			}
		});
		return layout;
	}

	public void doClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_done:
			// Disabled at once so a second tap cannot start a second save, and enabled again at
			// the end of the posted task.
			v.setClickable(false);
			for (int i = 0; i < fram_content.getChildCount(); i++) {
				View childAt = fram_content.getChildAt(i);
				if (childAt instanceof SingleTouchView) {
					SingleTouchView st = (SingleTouchView) childAt;
					// Editing is switched off on every overlay before the frame is captured.
					st.setEditable(false);
				}
			}
			// Posted so the editable changes are applied before fram_content is rendered to a
			// bitmap.
			fram_content.post(new Runnable() {

				@Override
				public void run() {
					Bitmap bitmapFromView = MImageUtils
							.getBitmapFromView(fram_content);
					String bitmapToFileName = TakePhotoUtil.bitmapToFileName(
							C.getDownloadPath(), bitmapFromView);
					C.noticeImageRefresh(context,
							new File(bitmapToFileName));
					G.look("fileName:" + bitmapToFileName);
					// Other screens are told about the new file unless the caller passed "nosend"
					// as true.
					if (!getIntent().getBooleanExtra("nosend", false)) {
						sendBroadcast(new Intent("com.refresh.filter.image")
								.putExtra("filterImagename", bitmapToFileName));
						sendBroadcast(new Intent("com.refresh.image").putExtra(
								"filterImagename", bitmapToFileName));
					}
					// With a weibo id extra the file is uploaded and the screen closes only when
					// the server reports success; otherwise it closes right away.
					if (!G.isEmpty(getEString("weiboid"))) {
						updateWeiboImage(bitmapToFileName);
					} else {
						finish();
					}
					v.setClickable(true);
				}
			});

			break;
		case R.id.ctv_znyh:

			// Toggles the smart-optimize look: unchecking reloads the plain decode and recycles
			// the filtered base, and checking runs initBaseBitmap again. Either way the filter
			// choice resets to "无" and the strip is rebuilt, while curBrightness keeps its value
			// until the slider next moves.
			if (ctv_znyh.isChecked()) {
				ctv_znyh.setChecked(false);
				Bitmap bitmap = BitmapDecoder
						.decodeSampledBitmapFromFile(getEString("uploadFileName"),
								new BitmapSize(540, 540),
								Config.RGB_565);
				baseBitmap.recycle();
				baseBitmap = bitmap;
			} else {
				ctv_znyh.setChecked(true);
				initBaseBitmap();
			}
			lastBitmap = null;
			curFilterString = "无";
			initFilterImages();
			iv_image.setImageBitmap(baseBitmap);
			break;
		case R.id.ctv_ld:
			// The three tab cases keep exactly one tab checked and show only its panel;
			// ll_watermark becomes INVISIBLE rather than GONE, so it keeps its space.
			ctv_ld.setChecked(true);
			ctv_lj.setChecked(false);
			ctv_sy.setChecked(false);
			ll_lvjing.setVisibility(View.GONE);
			ll_watermark.setVisibility(View.INVISIBLE);
			sb.setVisibility(View.VISIBLE);
			break;
		case R.id.ctv_lj:
			ctv_lj.setChecked(true);
			ctv_ld.setChecked(false);
			ctv_sy.setChecked(false);
			sb.setVisibility(View.GONE);
			ll_lvjing.setVisibility(View.VISIBLE);
			ll_watermark.setVisibility(View.INVISIBLE);
			break;
		case R.id.ctv_sy:
			ctv_ld.setChecked(false);
			ctv_lj.setChecked(false);
			ctv_sy.setChecked(true);
			ll_lvjing.setVisibility(View.GONE);
			ll_watermark.setVisibility(View.VISIBLE);
			sb.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Uploads the saved image as a multipart form on a background thread. Without a network it
	 * returns silently, with the screen left open and no dialog shown.
	 */
	final void updateWeiboImage(final String fileName) {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					
					HttpPost httppost = new HttpPost(NetAide.NETURL
							+ "?m=Weibo&a=upWeibo&v=v24");
					HttpClient httpclient = NetAide.getNewHttpClient();
					MultipartEntity entity = new MultipartEntity();
					// Fixed client fields sent with every upload, next to the user id, weibo id
					// and device token.
					entity.addPart("from", new StringBody("2"));
					entity.addPart("uid",
							new StringBody(UserInfoSaver.getUid()));
					entity.addPart("weibo_id",
							new StringBody(getEString("weiboid")));
					entity.addPart("devicetoken",
							new StringBody(G.getDeviceId(RedWineApplication.getInstance())));
					File upload = new File(fileName);
					FileBody timg = new FileBody(upload);
					entity.addPart("image0", timg);
					entity.addPart("vc", new StringBody("160"));
					entity.addPart("vn", new StringBody("7.55"));
					httppost.setEntity(entity);
					HttpResponse response;
					response = httpclient.execute(httppost);
					// Only status 200 is parsed; any other status becomes MNoResponseException,
					// which goes to NetExceptionManager together with every other failure.
					if (response.getStatusLine().getStatusCode() == 200) {
						byte[] data = NetAide.getByte(response.getEntity()
								.getContent());

						String json = new String(data, "UTF-8");
						httppost.abort();
						G.look("json:" + json);
						JSONResult jsonResult = new JSONResult(json);
						// Success closes the screen; a failure shows the server's message and
						// keeps the user here to retry.
						if (jsonResult.isSuccess()) {
							finish();
						} else {
							G.toastInThread(context,
									jsonResult.getMsg());
						}
						G.dismissProgressDialogInThread();
					} else {
						throw new MNoResponseException();
					}
				} catch (Exception e) {
					NetAide.NetExceptionManager.showException(context, e);
				}
			}
		});
	}

	/**
	 * Each holder binds its fields from the inflated style layout by id through
	 * AutoFindId.findIdByView; the fields a style's layout lacks would stay unset.
	 */
	static final class Style1ViewHolder {
		@FindId(R.id.line1)
		TextView line1;
		@FindId(R.id.line2)
		TextView line2;
		@FindId(R.id.line3)
		TextView line3;

		public Style1ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}
	}

	/**
	 * In this holder and Style3ViewHolder, line3 is the row that contains country, price and
	 * place, and it is snapshotted as a single overlay.
	 */
	static final class Style2ViewHolder {
		@FindId(R.id.line1)
		TextView line1;
		@FindId(R.id.line2)
		TextView line2;
		@FindId(R.id.line3)
		LinearLayout line3;
		@FindId(R.id.country)
		TextView country;
		@FindId(R.id.price)
		TextView price;
		@FindId(R.id.place)
		TextView place;

		public Style2ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}
	}

	static final class Style3ViewHolder {
		@FindId(R.id.line1)
		TextView line1;
		@FindId(R.id.line2)
		TextView line2;
		@FindId(R.id.line3)
		LinearLayout line3;
		@FindId(R.id.country)
		TextView country;
		@FindId(R.id.price)
		TextView price;
		@FindId(R.id.place)
		TextView place;

		public Style3ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}
	}

	/**
	 * Used by the style whose first line joins name and vintage and whose second line shows the
	 * street address.
	 */
	static final class Style4ViewHolder {
		@FindId(R.id.line1)
		TextView line1;
		@FindId(R.id.line2)
		TextView line2;

		public Style4ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}
	}

	static final class Style5ViewHolder {
		@FindId(R.id.line1)
		TextView line1;
		@FindId(R.id.line2)
		TextView line2;

		public Style5ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}
	}
	/**
	 * Style6ViewHolder and Style7ViewHolder receive character-per-line text from getverticalWords
	 * in all four lines.
	 */
	static final class Style6ViewHolder {
		@FindId(R.id.line1)
		TextView line1;
		@FindId(R.id.line2)
		TextView line2;
		@FindId(R.id.line3)
		TextView line3;
		@FindId(R.id.line4)
		TextView line4;

		public Style6ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}
	}

	static final class Style7ViewHolder {
		@FindId(R.id.line1)
		TextView line1;
		@FindId(R.id.line2)
		TextView line2;
		@FindId(R.id.line3)
		TextView line3;
		@FindId(R.id.line4)
		TextView line4;

		public Style7ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}
	}

	static final class Style8ViewHolder {
		@FindId(R.id.line1)
		TextView line1;
		@FindId(R.id.line2)
		TextView line2;
		@FindId(R.id.line3)
		TextView line3;
		@FindId(R.id.line4)
		TextView line4;

		public Style8ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}
	}

	/**
	 * line4 holds the padded price and is hidden when isPriceZero is true.
	 */
	static final class Style9ViewHolder {
		@FindId(R.id.line1)
		TextView line1;
		@FindId(R.id.line2)
		TextView line2;
		@FindId(R.id.line3)
		TextView line3;
		@FindId(R.id.line4)
		TextView line4;

		public Style9ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}
	}
}
