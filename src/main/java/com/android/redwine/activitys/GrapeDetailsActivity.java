/*
 * Shows the detail page for one grape variety named by the intent extras cname, ename and gid.
 * onCreate inflates the layout and calls initViews, which binds the annotated fields, sets up the
 * toolbar and speech, then calls getData. getData passes a Runnable to TDUtils.execute. That
 * Runnable fetches and parses the variety into the shared field details, then sends handler
 * message 0 on success or 1 on failure. Message 0 flips the ViewFlipper and runs setUpPage, which
 * fills each section from details. Message 1 shows an error page whose retry calls getData again.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.redwine.R;
import com.android.redwine.activitys.twoldetails.CommonDetailsActivity;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.ColorInfoBean;
import com.android.redwine.beans.DishInfoBean;
import com.android.redwine.beans.GrapeDetailsInfoBean;
import com.android.redwine.beans.GrapeInfoBean;
import com.android.redwine.beans.SmellInfoBean;
import com.android.redwine.ui.RLScrollView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.LoadingPageHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TipsSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class GrapeDetailsActivity extends BaseActivity {

	/**
	 * Assigned in getData's Runnable and read by every setUp method and by doClick, so it is only
	 * dereferenced after handler message 0 has been sent.
	 */
	GrapeDetailsInfoBean details;

	/** Views */
	@FindId(R.id.tv_color)
	private TextView tv_color;
	/**
	 * Marker that setUpColors centres horizontally under the colour swatch that matches the
	 * variety's colour.
	 */
	@FindId(R.id.selector)
	ImageView selector;
	@FindId(R.id.tv_gname)
	private TextView tv_gname;
	@FindId(R.id.tv_wgname)
	private TextView tv_wgname;
	@FindId(R.id.tv_bname)
	private TextView tv_bname;
	@FindId(R.id.tv_country)
	private TextView tv_country;
	@FindId(R.id.iv_grape)
	private ImageView iv_grape;
	/**
	 * Despite its id, this is the container that setUpSmell fills with smell rows.
	 */
	@FindId(R.id.llFixedSpaceFooterLayout)
	private LinearLayout rg;
	@FindId(R.id.linearLayout)
	private LinearLayout rg_dish;
	@FindId(R.id.tv_listen)
	private TextView tv_listen;
	/**
	 * Bound to tv_demo; setUpBname puts the description text here, and doClick lifts its line
	 * limit.
	 */
	@FindId(R.id.tv_demo)
	TextView tv_nzfs;

	@FindId(R.id.jt_level)
	private TextView jt_level;
	@FindId(R.id.sd_level)
	private TextView sd_level;
	@FindId(R.id.fzd_level)
	private TextView fzd_level;
	@FindId(R.id.iv_jt)
	private ImageView iv_jt;
	@FindId(R.id.iv_sd)
	private ImageView iv_sd;
	@FindId(R.id.iv_fzd)
	private ImageView iv_fzd;
	@FindId(R.id.btn_pbyy)
	private TextView btn_pbyy;

	@FindId(R.id.sv)
	private RLScrollView sv;
	@FindId(R.id.frag_pbyy)
	private LinearLayout frag_pbyy;
	@FindId(R.id.frag_pj)
	private LinearLayout frag_pj;
	@FindId(R.id.frag_nzfs)
	private LinearLayout frag_nzfs;
	@FindId(R.id.frag_xq)
	private LinearLayout frag_xq;
	@FindId(R.id.ll_hnpz)
	private LinearLayout ll_hnpz;
	@FindId(R.id.frag_hnpz)
	private LinearLayout frag_hnpz;
	@FindId(R.id.frag_dxcq)
	private LinearLayout frag_dxcq;
	@FindId(R.id.ll_dxcq)
	private LinearLayout ll_dxcq;
	@FindId(R.id.ll_color)
	private LinearLayout ll_color;
	@FindId(R.id.frag_color)
	private LinearLayout frag_color;
	@FindId(R.id.frag_dish)
	private LinearLayout frag_dish;
	@FindId(R.id.ll_listen)
	private LinearLayout ll_listen;
	@FindId(R.id.btn_pd)
	private ImageView btn_pd;
	@FindId(R.id.ll_pbyy)
	private LinearLayout ll_pbyy;
	@FindId(R.id.btn_listen)
	private ImageView btn_listen;

	/**
	 * Each successful load calls showNext once, switching from the loading child to the content
	 * child.
	 */
	@FindId(R.id.vf)
	ViewFlipper vf;

	@FindId(R.id.tool_bar)
	private android.support.v7.widget.Toolbar tool_bar;

	/**
	 * Holder for dish and smell rows: a name with an icon on the right.
	 */
	static final class HengViewHolder {
		@FindId(R.id.tv_name)
		TextView tv;
		@FindId(R.id.iv_hritem_right)
		ImageView right;

		public HengViewHolder(View parent) {
			AutoFindId.findIdByView(this, parent);
		}

	}

	/**
	 * Holder for the usage rows built in setUpPBYY: name, percentage text and a divider.
	 */
	static final class AttrViewHolder {
		@FindId(R.id.tv_name)
		TextView tv;
		@FindId(R.id.line)
		View line;
		@FindId(R.id.tv_content)
		TextView tv_content;

		public AttrViewHolder(View parent) {
			AutoFindId.findIdByView(this, parent);
		}

	}

	/**
	 * Holder for area and blended-grape rows: a leading flag icon, a name and a divider that the
	 * caller may hide.
	 */
	static final class ViewHolder {
		@FindId(R.id.tv_name)
		TextView tv;
		@FindId(R.id.line)
		View line;
		@FindId(R.id.iv_flag)
		ImageView iv_flag;

		public ViewHolder(View parent) {
			AutoFindId.findIdByView(this, parent);
		}

	}

	/**
	 * AutoFindId.findId must run first, because the setText calls below use the annotated fields
	 * it binds; getData comes last so the request starts only after the views exist.
	 */
	private void initViews() {
		AutoFindId.findId(context);

		Toolbar toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
		toolbar.setTitle(getEString("cname"));
		toolbar.setSubtitle(getEString("ename"));

		initSpeech();
		tv_gname.setText(getEString("cname"));
		tv_wgname.setText(getEString("ename"));

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
		getData();
	}

	/**
	 * Adds at most five rows. For 7 areas, indexes 0 to 4 are added and the loop breaks at 4,
	 * hiding that row's divider after the loop. For 3 areas, all rows are added and the third
	 * hides its own divider as the last item.
	 */
	private void setUpAreaInfo() {
		List<AreaInfoBean> area = details.area;
		View lineToHide = null;
		if (!G.isListNullOrEmpty(area)) {
			// Cleared so that a retry after an error page does not duplicate rows.
			ll_dxcq.removeAllViews();
			for (final AreaInfoBean bean : area) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View child = inflater.inflate(R.layout.item_hr_empty, null);
				ViewHolder holder = new ViewHolder(child);
				holder.iv_flag.setImageResource(R.mipmap.ic_redarrow);
				holder.tv.setText(bean.carea_name + " " + bean.carea_ename);

				ll_dxcq.addView(child);

				// judge click listener
				if (bean.canExpand()) {
					child.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (bean.catype.equals("2")) {// 大区
								startActivity(new Intent(context, AreaDetailsActivity.class)
										.putExtra("cid", bean.cid).putExtra("cname", bean.carea_name)
										.putExtra("ename", bean.carea_ename));
							} else if (bean.catype.equals("1")) {// 产国
								startActivity(new Intent(context, CountryDetailsActivity.class)
										.putExtra("cid", bean.cid).putExtra("cname", bean.carea_name)
										.putExtra("cename", bean.carea_ename));
							}
						}
					});
				} else {
					// INVISIBLE rather than GONE, so the row keeps the arrow's space and lines up
					// with clickable rows.
					child.findViewById(R.id.iv_hritem_right).setVisibility(View.INVISIBLE);
				}

				int index = area.indexOf(bean);
				if (index == area.size() - 1) {
					holder.line.setVisibility(View.GONE);
				} else if (index == 4) {
					lineToHide = holder.line;
					break;
				}
			}
		} else {
			// The same variable is reused to hide the whole area section when there is no list.
			lineToHide = findViewById(R.id.frag_dxcq);
		}

		if (lineToHide != null) {
			lineToHide.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the name, country and description block; the country line becomes origin, then two
	 * spaces, then onarea when onarea is present.
	 */
	private void setUpBname() {
		tv_bname.setText(details.bnname);

		PictureSelector.setCountryFlag(tv_country, details.origin, false);
		tv_country.setText(details.origin);
		if (!G.isEmpty(details.onarea)) {
			tv_country.append("  " + details.onarea);
		}

		// getLineCount is only meaningful after the TextView has been laid out, so the check runs
		// in a posted Runnable.
		tv_nzfs.post(new Runnable() {
			@Override
			public void run() {

				if (!G.isEmpty(details.message)) {
					tv_nzfs.setText(details.message);
					// If the full text fits in three lines, both expand buttons are hidden because
					// there is nothing more to show.
					if (tv_nzfs.getLineCount() <= 3) {
						findViewById(R.id.btnToFullScreen).setVisibility(View.GONE);
						findViewById(R.id.btn_pd).setVisibility(View.GONE);
					}
				} else {

					findViewById(R.id.frag_nzfs).setVisibility(View.GONE);
				}

			}
		});

	}

	/**
	 * Uses only the first colour entry. Its name is looked up in the colorlevels array, and that
	 * position picks the swatch child of ll_color.
	 */
	private void setUpColors() {
		List<String> colorlevels = Arrays.asList(getResources().getStringArray(R.array.colorlevels));
		List<ColorInfoBean> cinfo = details.color;
		if (!G.isListNullOrEmpty(cinfo)) {
			final ColorInfoBean bean = cinfo.get(0);

			try {
				tv_color.setText(bean.cate_name);
				int index = colorlevels.indexOf(bean.cate_name);
				G.look("index:" + index);
				final View childAt = ll_color.getChildAt(index);
				// A name missing from colorlevels gives index -1, getChildAt returns null, and the
				// marker is left where it is.
				if (childAt == null) {
					return;
				}

				// Posted so widths are known. For a swatch at left 100 with width 40, the centre
				// is 120; with a 20-wide selector, it is laid out from 110 to 130.
				selector.post(new Runnable() {
					@Override
					public void run() {
						int center = childAt.getLeft() + childAt.getWidth() / 2;
						center = center - selector.getWidth() / 2;
						selector.layout(center, selector.getTop(), center + selector.getWidth(), selector.getBottom());
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void setUpDish() {
		// Cleared before the check, so a reload never stacks old dish rows; unlike areas, every
		// dish is shown with no cap.
		rg_dish.removeAllViews();
		List<DishInfoBean> dishes = details.dishes;
		if (!G.isListNullOrEmpty(dishes)) {
			for (final DishInfoBean bean : dishes) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View child = inflater.inflate(R.layout.item_hr, null);
				HengViewHolder holder = new HengViewHolder(child);
				holder.tv.setText(bean.cate_name);
				PictureSelector.setFoodFlag(holder.right, bean.cate_name);
				rg_dish.addView(child);
			}
		} else {
			findViewById(R.id.frag_dish).setVisibility(View.GONE);
		}

	}

	/**
	 * Builds up to five clickable rows for the grapes in this variety, using the same divider and
	 * five-row rule as setUpAreaInfo.
	 */
	private void setUpFixGrape() {
		List<GrapeInfoBean> grape = details.grape;
		View lineToHide = null;
		if (!G.isListNullOrEmpty(grape)) {
			ll_hnpz.removeAllViews();
			for (final GrapeInfoBean bean : grape) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View child = inflater.inflate(R.layout.item_hr_empty, null);
				ViewHolder holder = new ViewHolder(child);
				try {
					// An empty colorid becomes 0 and matches no case, so the layout's default icon
					// stays; a non-numeric value throws, is caught, and the row is still added.
					int cl = G.isEmpty(bean.colorid) ? 0 : Integer.parseInt(bean.colorid);
					switch (cl) {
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
				holder.tv.setText(bean.cnname + " " + bean.enname);

				// Opens another instance of this same activity for the chosen grape, passing the
				// extras that initViews and getData read.
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context, GrapeDetailsActivity.class).putExtra("cname", bean.cnname)
								.putExtra("ename", bean.enname).putExtra("gid", bean.gid));
					}
				});
				ll_hnpz.addView(child);

				int index = grape.indexOf(bean);
				if (index == grape.size() - 1) {
					holder.line.setVisibility(View.GONE);
				} else if (index == 4) {
					lineToHide = holder.line;
					break;
				}
			}
		} else {
			lineToHide = findViewById(R.id.frag_hnpz);
		}

		if (lineToHide != null) {
			lineToHide.setVisibility(View.GONE);
		}
	}

	/**
	 * Lists the usage percentages sorted from highest to lowest, at most five rows.
	 */
	private void setUpPBYY() {
		ll_pbyy.removeAllViews();

		Map<String, String> widemap = details.widemap;

		if (widemap != null && !widemap.isEmpty()) {
			Set<Entry<String, String>> entrySet = widemap.entrySet();
			@SuppressWarnings("unchecked")
			List<Entry<String, String>> al = Arrays.asList(entrySet.toArray(new Entry[entrySet.size()]));
			Collections.sort(al, new Comparator<Entry>() {

				@Override
				public int compare(Entry entry1, Entry entry2) {
					try {
						Double lv = Double.parseDouble(entry1.getValue().toString());
						Double nv = Double.parseDouble(entry2.getValue().toString());
						// The difference is scaled by 10000 and cut to int, so larger values sort
						// first. For "40" against "25.5", the result is (25.5-40)*10000 = -145000,
						// so 40 comes first. Values closer than 0.0001 compare as equal, and an
						// unparseable value also yields 0.
						return (int) ((nv - lv) * 10000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return 0;
				}
			});
			int index = 0;
			for (Entry<String, String> number : al) {
				try {

					LayoutInflater inflater = LayoutInflater.from(context);
					View child = inflater.inflate(R.layout.item_attr, null);
					AttrViewHolder holder = new AttrViewHolder(child);
					holder.tv.setText(number.getKey().toString());
					PictureSelector.setCountryFlag(holder.tv, number.getKey().toString(), false);
					// The stored value is shown as-is with a percent sign appended, e.g. "35"
					// becomes "35%".
					holder.tv_content.setText(number.getValue() + "%");
					ll_pbyy.addView(child);
					index++;
					// The divider is hidden on the last entry and also on the fifth, where the
					// loop stops; a row that throws is skipped without advancing index.
					if (index == entrySet.size()) {
						holder.line.setVisibility(View.INVISIBLE);
					}
					if (index == 5) {
						holder.line.setVisibility(View.INVISIBLE);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			findViewById(R.id.frag_pbyy).setVisibility(View.GONE);
		}
	}

	/**
	 * Runs from handler message 0, after details has been assigned; each section hides its own
	 * frame when its data is missing.
	 */
	final void setUpPage() {
		// 基本信息
		setUpBname();
		// 颜色信息
		setUpColors();
		// 香气
		setUpSmell();
		// 菜色搭配
		setUpDish();
		// 口感醇厚
		setUpTaste();
		// 主要大洲产区
		setUpAreaInfo();
		// 所含品种
		setUpFixGrape();
		// 普遍用于
		setUpPBYY();

		// 设置葡萄图片
		NetAide.setAsyncImage(iv_grape, details.image);
	}

	/**
	 * Same pattern as setUpDish but with smell icons; all entries are shown and an empty list
	 * hides the frag_xq section.
	 */
	private void setUpSmell() {
		rg.removeAllViews();
		List<SmellInfoBean> smell = details.smell;
		if (!G.isListNullOrEmpty(smell)) {
			for (final SmellInfoBean bean : smell) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View child = inflater.inflate(R.layout.item_hr, null);
				HengViewHolder holder = new HengViewHolder(child);
				holder.tv.setText(bean.cate_name);
				PictureSelector.setSmellFlag(holder.right, bean.cate_name);
				rg.addView(child);
			}
		} else {
			findViewById(R.id.frag_xq).setVisibility(View.GONE);
		}
	}

	/**
	 * Fills three bottom-up ClipDrawables whose level, on the 0 to 10000 scale, sets how much of
	 * each picture is revealed.
	 */
	private void setUpTaste() {

		List<String> jtlevels = Arrays.asList(getResources().getStringArray(R.array.jtlevels));
		List<String> sdlevels = Arrays.asList(getResources().getStringArray(R.array.sdlevels));

		final ClipDrawable jtCD = new ClipDrawable(

				RUtils.getDrawable(context, R.mipmap.grape_red), Gravity.BOTTOM, ClipDrawable.VERTICAL);
		iv_jt.setBackgroundDrawable(jtCD);
		final ClipDrawable sdCD = new ClipDrawable(

				RUtils.getDrawable(context, R.mipmap.red_wine_picture5), Gravity.BOTTOM, ClipDrawable.VERTICAL);
		iv_sd.setBackgroundDrawable(sdCD);
		final ClipDrawable fzdCD = new ClipDrawable(

				RUtils.getDrawable(context, R.mipmap.wine_3x), Gravity.BOTTOM, ClipDrawable.VERTICAL);
		iv_fzd.setBackgroundDrawable(fzdCD);
		List<SmellInfoBean> taste = details.taste;
		if (!G.isListNullOrEmpty(taste)) {

			try {
				SmellInfoBean bean1 = taste.get(0);
				sd_level.setText(bean1.cate_name);
				int l = sdlevels.indexOf(bean1.cate_name);
				// Level is (index+1)*2000, so the five steps map to 2000 to 10000. The second name
				// in sdlevels gives 4000, which reveals 40%. A name not found gives index -1, so
				// the level is 0 and nothing fills.
				final int sdInt = (l + 1) * 2000;
				sdCD.setLevel(0);
				showGrapeAnimator(sdCD, sdInt);

				// Entries are used by position: 0 for sd, 1 for jt, 2 for fzd. With fewer than
				// three entries, get throws and the later bars stay empty while earlier animations
				// keep running.
				bean1 = taste.get(1);
				jt_level.setText(bean1.cate_name);
				l = jtlevels.indexOf(bean1.cate_name);
				final int jtInt = (l + 1) * 2000;
				jtCD.setLevel(0);
				showGrapeAnimator(jtCD, jtInt);

				bean1 = taste.get(2);
				fzd_level.setText(bean1.cate_name);
				// The third value is looked up in sdlevels, not jtlevels, so its name must appear
				// in that array to fill.
				l = sdlevels.indexOf(bean1.cate_name);
				final int fzdInt = (l + 1) * 2000;
				fzdCD.setLevel(0);
				showGrapeAnimator(fzdCD, fzdInt);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			findViewById(R.id.frag_pj).setVisibility(View.GONE);
		}
	}

	/**
	 * Raises the level by max/20 every 50 ms until it reaches max, so a bar fills in about one
	 * second. For max 4000, it rises 200 per step over 20 steps. Max 0 stops at the first check.
	 */
	private void showGrapeAnimator(final ClipDrawable sdCD, final int max) {
		final int iCount = 20;
		final int interval = 50;
		final int increment = max / iCount;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int lv = sdCD.getLevel();
				if (lv < max) {
					sdCD.setLevel(lv + increment);
					handler.postDelayed(this, interval);
				}
			}
		}, interval);
	}

	/**
	 * Created with no Looper argument while the activity is being constructed, so it handles
	 * messages on the thread that built the activity; this is how results from getData's Runnable
	 * reach the views.
	 */
	final Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				vf.showNext();
				// The flipper is advanced before the page is filled, so the content child becomes
				// visible on each successful load.
				setUpPage();
				break;
			case 1:
				LoadingPageHelper.showErrorPage(context, new Runnable() {
					@Override
					public void run() {
						getData();
					}
				});
				break;

			default:
				break;
			}
		}

	};
	/**
	 * Created in initSpeech and released in onDestroy; doClick recreates it if it is still null.
	 */
	TextToSpeech mSpeech;

	/**
	 * 获取数据
	 */
	final void getData() {
		// With no network, nothing is requested and the error page with its retry is shown.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// Requests the grapeVarietyInfo action with the gid extra; the page data
						// is read from the response's "data" object.
						HttpArgs httpArgs = new HttpArgs("Careas", "grapeVarietyInfo");
						httpArgs.put("gid", getEString("gid"));
						String jsonByPara = NetAide.getJSONByPara(httpArgs);
						JSONObject data = new JSONObject(jsonByPara).getJSONObject("data");

						details = MJsonUtils.getJsonBean(GrapeDetailsInfoBean.class, data);

						try {
							// The "widely" object is converted separately into a HashMap. If that
							// fails, the error is only printed and the page still loads, leaving
							// widemap as the bean mapping set it.
							details.widemap = new HashMap<String, String>(G.getMapForJson(data.getJSONObject("widely")));
						} catch (Exception e) {
							e.printStackTrace();
						}

						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						// Any failure in the request or parsing shows the exception and switches
						// to the error page with retry.
						NetExceptionManager.showException(context, e);
						handler.sendEmptyMessage(1);
					}
				}
			});
		} else
			handler.sendEmptyMessage(1);
	}

	/**
	 * Warns with a dialog when the TTS package is missing and TipsSaver.getTips() returns true. It
	 * then binds a TextToSpeech to that package, which speaks the English name once as soon as
	 * English is available.
	 */
	private void initSpeech() {

		if (!G.checkAppExist(context, G.TTS_PACKAGE) && TipsSaver.getTips()) {
			MDialogUtils.showDialog(context, getString(R.string.tips), getString(R.string.needYouPay), new Runnable() {
				@Override
				public void run() {
					G.toShowWeb(context, context.getResources().getString(R.string.googleTTSDownLoad));
				}
			}, true);

		}
		mSpeech = new TextToSpeech(this, new OnInitListener() {

			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					// 设置使用的语音
					try {
						// Speaking is skipped when the English voice data is missing or
						// unsupported; only a log line records it.
						int i = mSpeech.setLanguage(Locale.ENGLISH);
						if (i != TextToSpeech.LANG_MISSING_DATA && i != TextToSpeech.LANG_NOT_SUPPORTED) {
							mSpeech.speak(getEString("ename"), TextToSpeech.QUEUE_FLUSH, null);
						} else {
							Log.e("lanageTag", "not use");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}, G.TTS_PACKAGE);

	}

	/**
	 * Both expand buttons remove the three-line limit but hide only the button that was clicked.
	 */
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.btn_pd:
		case R.id.btnToFullScreen:// 显示更多
		{
			tv_nzfs.setMaxLines(Integer.MAX_VALUE);
			view.setVisibility(View.GONE);
		}
			break;
		case R.id.ll_listen: {
			if (mSpeech == null) {
				initSpeech();
			}
			G.look("mSpeech==" + mSpeech);
			// Speaks with QUEUE_FLUSH, so repeated taps restart the name instead of queueing it.
			mSpeech.speak(getEString("ename"), TextToSpeech.QUEUE_FLUSH, null);

			break;
		}
		case R.id.btn_pbyy: {
			// Passes the whole usage map, not just the five rows shown; this needs details to be
			// loaded first.
			startActivity(new Intent(context, CommonDetailsActivity.class).putExtra("flag", 6)
					.putExtra("title", getString(R.string.pbyy)).putExtra("maps", details.widemap));
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grapedetails);
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSpeech != null) {
			mSpeech.stop();
			mSpeech.shutdown();
		}
	}

}
