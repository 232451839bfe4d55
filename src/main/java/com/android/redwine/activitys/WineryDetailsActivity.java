/*
 * Shows a winery's detail screen. onCreate binds the annotated views, sets the toolbar from the
 * "cname" and "ename" values, and, when the network is available, queues two background tasks.
 * WineryDetailsHandler, created with this activity, drives the rest: message 0 reveals the
 * correction menu item, flips the ViewFlipper and calls setUpPage; message 5 calls setArticleList;
 * message 1 shows an error page whose retry calls getData. setUpPage reads every section from the
 * shared `details` bean and hides sections that have no data. The listen row speaks the English
 * name through a TextToSpeech engine, and onDestroy shuts that engine down.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.redwine.R;
import com.android.redwine.activitys.twoldetails.CommonDetailsActivity;
import com.android.redwine.activitys.twoldetails.HonorDetailsActivity;
import com.android.redwine.activitys.twoldetails.WineryGrapeDetailsActivity;
import com.android.redwine.adapter.WineryPagerAdapter;
import com.android.redwine.beans.HistoryInfoBean;
import com.android.redwine.beans.HonorsInfoBean;
import com.android.redwine.beans.ScaleInfoBean;
import com.android.redwine.beans.Ublogbean;
import com.android.redwine.beans.WineryDetailsInfoBean;
import com.android.redwine.beans.WineryHalfWineInfoBean;
import com.android.redwine.beans.WineryHalfWineInnerInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TipsSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields marked with FindId are never assigned in this class's own code; initViews calls
 * AutoFindId.findId(context) before it touches any of them, so that call has to stay ahead of all
 * view access.
 */
public class WineryDetailsActivity extends BaseActivity {
	@FindId(R.id.btn_pd)
	private ImageView btn_pd;

	@FindId(R.id.ll_point)
	private LinearLayout ll_point;
	@FindId(R.id.vf)
	ViewFlipper vf;
	@FindId(R.id.vp)
	private ViewPager vp;
	@FindId(R.id.rg)
	private RadioGroup rg;
	@FindId(R.id.btn_honor)
	private TextView btn_honor;
	@FindId(R.id.tv_listen)
	private TextView tv_listen;
	@FindId(R.id.tv_honor)
	private TextView more_honor;
	@FindId(R.id.frag_honor)
	private LinearLayout frag_honor;
	@FindId(R.id.line)
	private View line;
	@FindId(R.id.rl_field1)
	private LinearLayout rl_field1;
	@FindId(R.id.right1)
	private TextView right1;
	@FindId(R.id.rl_field2)
	private LinearLayout rl_field2;
	@FindId(R.id.right2)
	private TextView right2;
	@FindId(R.id.rl_field3)
	private LinearLayout rl_field3;
	@FindId(R.id.right3)
	private TextView right3;
	@FindId(R.id.rl_field4)
	private LinearLayout rl_field4;
	@FindId(R.id.right4)
	private TextView right4;
	@FindId(R.id.rl_field5)
	private LinearLayout rl_field5;
	@FindId(R.id.right5)
	private TextView right5;
	@FindId(R.id.rl_field6)
	private LinearLayout rl_field6;
	@FindId(R.id.right6)
	private TextView right6;
	@FindId(R.id.rl_field7)
	private LinearLayout rl_field7;
	@FindId(R.id.right7)
	private TextView right7;

	@FindId(R.id.ll_ptj_details)
	private LinearLayout ll_ptj_details;
	@FindId(2131297802)
	private TextView more_daibiaowine;
	@FindId(R.id.ll_ptj)
	private LinearLayout ll_ptj;
	@FindId(R.id.ll_honors)
	private LinearLayout ll_honors;
	@FindId(R.id.rl_vp)
	private RelativeLayout rl_vp;
	@FindId(R.id.iv)
	ImageView iv;
	@FindId(R.id.tv_content)
	TextView tv_content;
	@FindId(R.id.tv)
	private TextView tv;

	@FindId(R.id.tv_more)
	private TextView tv_morewenzhang;
	@FindId(R.id.frag_jiu)
	private LinearLayout frag_jiu;
	@FindId(R.id.ll_wenzhang)
	private LinearLayout ll_wenzhang;
	@FindId(R.id.frag_wenzhang)
	private LinearLayout frag_wenzhang;

	@FindId(R.id.tv_nzfs)
	TextView tv_nzfs;
	@FindId(R.id.tv_yyz)
	private TextView tv_yyz;
	@FindId(R.id.frag_qy)
	private LinearLayout frag_qy;
	@FindId(R.id.frag_yyz)
	private LinearLayout frag_yyz;
	@FindId(R.id.frag_nzfs)
	private LinearLayout frag_nzfs;
	@FindId(R.id.frag_xgcq)
	private LinearLayout frag_xgcq;
	@FindId(R.id.ll_xgcq)
	private LinearLayout ll_xgcq;
	@FindId(R.id.ll_pd)
	private LinearLayout ll_pd;
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	@FindId(R.id.tv_wineryname)
	private TextView tv_wineryname;
	@FindId(R.id.tv_wineryename)
	private TextView tv_wineryename;
	@FindId(R.id.ll_listen)
	private LinearLayout ll_listen;
	@FindId(R.id.btn_listen)
	private ImageView btn_listen;

	/**
	 * Stays null until initSpeech creates it, and stays null if the activity is already destroyed
	 * at that point; doClick retries creation on demand, and onDestroy stops and releases it.
	 */
	TextToSpeech mSpeech;
	/**
	 * Bound to this activity; its handleMessage calls setUpPage, setArticleList and getData, so
	 * all page filling runs through it.
	 */
	final Handler handler = new WineryDetailsHandler(this);
	/**
	 * Null until loaded. setUpPage and the setUp helpers dereference it without a check, so it
	 * must be set before the handler processes message 0.
	 */
	WineryDetailsInfoBean details;
	/**
	 * Starts empty, so setArticleList hides the articles section if nothing was added to it.
	 */
	List<Ublogbean> uList = new ArrayList<>();
	/**
	 * Null until onCreateOptionsMenu runs, which is why the handler checks it before showing it.
	 */
	MenuItem item;

	/**
	 * Package-private so the handler's error-page retry can call it. Without a network it does
	 * nothing, so no task is queued at all.
	 */
	final void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new WineryDetailsActivity$6(this));
		}
	}

	/**
	 * Uses the same network guard as getData; with no network the articles section keeps its
	 * layout state.
	 */
	private void getWineryArtcle() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new WineryDetailsActivity$3(this));
		}
	}

	/**
	 * Called from setUpPage after the details load, and again from doClick whenever mSpeech is
	 * still null.
	 */
	private void initSpeech() {
		// The install prompt is skipped once the activity is destroyed, because a dialog cannot be
		// shown for a dead window. The engine is created whenever the activity is not destroyed,
		// even when the package is absent.
		if (!G.checkAppExist(context, G.TTS_PACKAGE) && TipsSaver.getTips() && !(context.isDestroyed())) {
			MDialogUtils.showDialog(context, getString(R.string.dialog_title1), getString(R.string.you_need_install), new WineryDetailsActivity$4(this), true);
		}
		if (context.isDestroyed()) {
			return;
		}
		// Passes G.TTS_PACKAGE as the engine to bind, together with an init listener.
		mSpeech = new TextToSpeech(this, new WineryDetailsActivity$5(this), G.TTS_PACKAGE);
	}

	/**
	 * Order matters: the views are found first, the toolbar texts are set next, and only then are
	 * the loads started, because their results are rendered into these views.
	 */
	private void initViews() {
		AutoFindId.findId(context);
		Toolbar tool = (Toolbar) findViewById(R.id.tool_bar);
		tool.setTitle(getEString("cname"));
		tool.setSubtitle(getEString("ename"));
		tv_wineryename.setText(getEString("ename"));
		tv_wineryname.setText(getEString("cname"));
		// The home-as-up calls below work only after setSupportActionBar, because
		// getSupportActionBar returns this toolbar only then.
		setSupportActionBar(tool);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
		getData();
		getWineryArtcle();
	}

	/**
	 * Resets every dot to normal and then highlights one; for example, with 3 images and position
	 * 1, dots 0 and 2 are normal and dot 1 is focused. The position must be below the child count,
	 * otherwise getChildAt returns null.
	 */
	final void selectPoint(int selectPosition) {
		for (int i = 0; i < ll_point.getChildCount(); i++) {
			ll_point.getChildAt(i).setBackgroundResource(R.drawable.point_normal);
		}
		View childAt = ll_point.getChildAt(selectPosition);
		childAt.setBackgroundResource(R.drawable.point_focused);
	}

	/**
	 * Rebuilds the honors list from details.dynamic, showing at most five rows, or hides the whole
	 * honors frame when the list is null or empty.
	 */
	private void setHonors() {
		ll_honors.removeAllViews();
		final List<HonorsInfoBean> dynamic = details.dynamic;
		if (!G.isListNullOrEmpty(dynamic)) {
			for (final HonorsInfoBean bean : dynamic) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_honors_details_layout, null);
				HonorViewHolder holder = new HonorViewHolder(view);
				holder.titile.setText(bean.honordy_name);
				holder.tv_date.setText(bean.gg_time);
				ll_honors.addView(view);
				NetAide.setAsyncImage(holder.tv_iv, bean.hondy_image, R.drawable.news_default_icon_p);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens HonorDetailsActivity and passes the honor's id under the key "id".
						startActivity(new Intent(context, HonorDetailsActivity.class).putExtra("id", bean.honorid));
					}
				});
				// indexOf finds the first equal element, so with 7 honors the loop adds indexes 0
				// to 4 and then stops.
				if (dynamic.indexOf(bean) == 4) {
					break;
				}
			}
		} else {
			findViewById(R.id.frag_honor).setVisibility(View.GONE);
		}
	}

	/**
	 * Adds one dot per carousel image, with 5dp on each side, so adjacent dots are 10dp apart. It
	 * runs only when there is more than one image.
	 */
	private void setPoint() {
		ll_point.removeAllViews();
		int size = details.chatueimage.size();
		for (int i = 0; i < size; i++) {
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(R.drawable.point_normal);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = DensityUtil.dip2px(context, 5);
			lp.rightMargin = DensityUtil.dip2px(context, 5);
			iv.setLayoutParams(lp);
			ll_point.addView(iv);
		}
	}

	/**
	 * Lists up to two wines from each group in details.half, and puts a 5dp spacer after every
	 * row. hasWine decides whether the "more" link gets a click handler.
	 */
	private void setUpBottomData() {
		ll_ptj.removeAllViews();
		final ArrayList<WineryHalfWineInfoBean> half = details.half;
		boolean hasWine = false;
		if (!G.isListNullOrEmpty(half)) {
			View view;
			for (WineryHalfWineInfoBean bean : half) {
				G.look(bean.name);
				List<WineryHalfWineInnerInfoBean> list = bean.getList();
				if (!G.isListNullOrEmpty(list)) {
					for (final WineryHalfWineInnerInfoBean infoBean : list) {
						G.look(infoBean.winename);
						view = LayoutInflater.from(context).inflate(R.layout.item_listview_details_firstlevel_item_layout, null);
						WineViewHolder holder = new WineViewHolder(view);
						NetAide.setAsyncImage(holder.iv, infoBean.moddle_image);
						// Records whether a name was shown; the score is hidden whenever it is
						// false.
						boolean look2 = false;
						if (G.isEmpty(infoBean.winename) || "null".equals(infoBean.winename)) {
						} else {
							holder.tv_name.setText(infoBean.winename);
							look2 = true;
						}
						// A score of "92" is shown as "92'". The score is hidden for "0", for the
						// literal "null", or when no name was shown.
						if (infoBean.score.equals("0") || infoBean.score.equals("null") || !look2) {
							holder.tv_score.setVisibility(View.GONE);
						} else {
							holder.tv_score.setText(infoBean.score + "'");
						}
						holder.tv_zyename.setText(infoBean.wename);
						// Hides the price when it is empty, the literal "null", or a single number
						// equal to zero; for example, "0.00" parses to 0.0f and is hidden. A range
						// such as "100-200" contains "-", so it skips parsing and is shown.
						if (G.isEmpty(infoBean.strprice) || "null".equals(infoBean.strprice) || (infoBean.strprice.indexOf("-") == -1 && Float.valueOf(infoBean.strprice) == 0.0f)) {
							holder.tv_price.setVisibility(View.GONE);
						} else {
							holder.tv_price.setText(infoBean.strprice);
							holder.tv_price.setVisibility(View.VISIBLE);
						}
						// A year of "2015" is shown as "(2015)"; an empty year leaves the text
						// view as the layout defines it.
						if (!G.isEmpty(infoBean.priceyear))
							holder.tv_year.setText("(" + infoBean.priceyear + ")");
						ll_ptj.addView(view);
						View v = new View(context);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 5));
						v.setLayoutParams(lp);
						ll_ptj.addView(v);
						// The listener gets the wine's inner bean for its click.
						view.setOnClickListener(new WineryDetailsActivity$9(this, infoBean));
						hasWine = true;
						// at most two wines per group
						if (list.indexOf(infoBean) == 1) {
							break;
						}
					}
				}
			}
		}
		// The link gets a handler only when at least one row was added, and it passes the whole
		// half list, including the wines not shown.
		if (hasWine) {
			more_daibiaowine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context, WineryGrapeDetailsActivity.class).putExtra("list", half));
				}
			});
		}
	}

	/**
	 * Acreage is always shown with the acres suffix. The other rows are hidden when their value is
	 * empty or the literal "null"; note the offset: field2 goes to row 2, behalfgrape to row 3,
	 * field3 to row 4, field4 to row 5, field5 to row 6 and field7 to row 7.
	 */
	private void setUpBottomDetails() {
		right1.setText(details.acreage + getString(R.string.acres));
		if (G.isEmpty(details.field2) || "null".equals(details.field2)) {
			rl_field2.setVisibility(View.GONE);
		} else {
			right2.setText(details.field2);
		}
		if (G.isEmpty(details.behalfgrape) || "null".equals(details.behalfgrape)) {
			rl_field3.setVisibility(View.GONE);
		} else {
			right3.setText(details.behalfgrape);
		}
		if (G.isEmpty(details.field3) || "null".equals(details.field3)) {
			rl_field4.setVisibility(View.GONE);
		} else {
			right4.setText(details.field3);
		}
		if (G.isEmpty(details.field4) || "null".equals(details.field4)) {
			rl_field5.setVisibility(View.GONE);
		} else {
			right5.setText(details.field4);
		}
		if (G.isEmpty(details.field5) || "null".equals(details.field5)) {
			rl_field6.setVisibility(View.GONE);
		} else {
			right6.setText(details.field5);
		}
		if (G.isEmpty(details.field7) || "null".equals(details.field7)) {
			rl_field7.setVisibility(View.GONE);
		} else {
			right7.setText(details.field7);
		}
	}

	/**
	 * 历史
	 */
	private void setUpHistory() {
		// The drawable's intrinsic width and height set the size of every year button.
		final Drawable image = RUtils.getDrawable(context, R.drawable.rounded_historical_event);
		final List<HistoryInfoBean> history = details.history;
		if (!G.isListNullOrEmpty(history)) {
			rg.removeAllViews();
			for (final HistoryInfoBean bean : history) {
				final RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_rb_year, null);
				String scname = bean.scname;
				// Long names are wrapped onto lines of four and then five characters. "ABCDEF"
				// becomes "ABCD\nEF"; a 13-character "ABCDEFGHIJKLM" first becomes
				// "ABCD\nEFGHIJKLM", which is 14 long, and then "ABCD\nEFGHI\nJKLM". Names of five
				// characters or fewer are left as they are.
				if (scname.length() > 5) {
					scname = scname.substring(0, 4) + "\n" + scname.substring(4);
					if (scname.length() > 11) {
						scname = scname.substring(0, 10) + "\n" + scname.substring(10);
					}
				}
				rb.setText(scname);
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(image.getIntrinsicWidth(), image.getIntrinsicHeight());
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
				layoutParams.leftMargin = DensityUtil.dip2px(context, 10);
				layoutParams.rightMargin = DensityUtil.dip2px(context, 10);
				rb.setLayoutParams(layoutParams);
				// Only the checked button reacts. The indicator move is posted so that it runs
				// after layout, when the widths are known.
				rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							iv.setVisibility(View.VISIBLE);
							// center the indicator under the checked button
							iv.post(new Runnable() {
								@Override
								public void run() {
									int[] ints = new int[2];
									buttonView.getLocationOnScreen(ints);
									// Example: a button at screen x 100 with width 80, and an
									// indicator 20 wide, gives x = 100 + 40 - 10 = 130.
									int x = ints[0] + buttonView.getWidth() / 2 - iv.getWidth() / 2;
									iv.layout(x, iv.getTop(), x + iv.getWidth(), iv.getBottom());
								}
							});
							tv_content.setVisibility(View.VISIBLE);
							tv_content.setText(bean.message);
						}
					}
				});
				rg.addView(rb);
				// Checking the first year fires its listener, so the first message is displayed
				// without a tap.
				if (history.indexOf(bean) == 0) {
					rg.check(rb.getId());
				}
			}
		} else {
			findViewById(R.id.frag_qy).setVisibility(View.GONE);
		}
	}

	/**
	 * Called by the handler on message 0. It fills each section from details, creates the speech
	 * engine, sets up the carousel, and finishes with regions, wines and the detail rows.
	 */
	final void setUpPage() {
		// Queued on tv_nzfs, so it runs after the current layout pass.
		tv_nzfs.post(new WineryDetailsActivity$7(this));
		// field1 is shown after G.ToDBC; when it is empty or null, the whole frag_yyz section is
		// hidden.
		if (!G.isEmptyOrNull(details.field1)) {
			tv_yyz.setText(G.ToDBC(details.field1));
		} else {
			findViewById(R.id.frag_yyz).setVisibility(View.GONE);
		}
		setUpHistory();
		setHonors();
		// Runs here, so any install prompt appears only after the details have loaded.
		initSpeech();
		if (!G.isListNullOrEmpty(details.chatueimage)) {
			vp.setAdapter(new WineryPagerAdapter(context, details.chatueimage));
			// With a single image, neither dots nor a page listener are added; with none, the
			// carousel area is hidden.
			if (details.chatueimage.size() > 1) {
				setPoint();
				selectPoint(0);
				vp.addOnPageChangeListener(new WineryDetailsActivity$8(this));
			}
		} else {
			findViewById(R.id.rl_vp).setVisibility(View.GONE);
		}
		setUpScale();
		setUpBottomData();
		setUpBottomDetails();
	}

	/**
	 * Lists the related regions and puts a 10dp spacer between rows but not after the last one, so
	 * 3 regions give row, spacer, row, spacer, row. An empty list hides frag_xgcq.
	 */
	private void setUpScale() {
		ll_xgcq.removeAllViews();
		final List<ScaleInfoBean> scale = details.scale;
		if (!G.isListNullOrEmpty(scale)) {
			ll_xgcq.removeAllViews();
			for (final ScaleInfoBean bean : scale) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_details_scale_layout, null);
				((TextView) view.findViewById(R.id.tv)).setText(bean.getScname() + " " + bean.getSename());
				ll_xgcq.addView(view);
				if (scale.indexOf(bean) != scale.size() - 1) {
					View v = new View(context);
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 10));
					v.setLayoutParams(lp);
					ll_xgcq.addView(v);
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the region's id, Chinese name and English name under "id",
						// "cname" and "ename".
						startActivity(new Intent(context, Winery2LevelDeatilsActivity.class).putExtra("id", bean.getId()).putExtra("cname", bean.getScname()).putExtra("ename", bean.getSename()));
					}
				});
			}
		} else {
			findViewById(R.id.frag_xgcq).setVisibility(View.GONE);
		}
	}

	/**
	 * Switches on the clicked view's id; ids not listed do nothing.
	 */
	public void doClick(View view) {
		switch (view.getId()) {
			case R.id.btn_pd:
			case R.id.ll_pd:
				// Removes the line limit so the text is fully expanded, and hides the tapped
				// control so expanding happens once.
				tv_nzfs.setMaxLines(Integer.MAX_VALUE);
				view.setVisibility(View.GONE);
				break;
			case R.id.tv_honor:
				// Passes the full honors list with htype "3", the winery id as "chaid" and flag 2.
				startActivity(new Intent(context, CommonDetailsActivity.class).putExtra("list", details.dynamic).putExtra("htype", "3").putExtra("chaid", details.cid).putExtra("title", getString(R.string.honor_dynamic)).putExtra("flag", 2));
				break;
			case R.id.tv_more:
				// Unlike the honors case, no list is passed, only the winery id and flag 8.
				startActivity(new Intent(context, CommonDetailsActivity.class).putExtra("chaid", details.cid).putExtra("title", "酒庄相关文章").putExtra("flag", 8));
				break;
			case R.id.right5:
				// field4 is used as the number handed to G.toCall.
				if (!G.isEmpty(details.field4))
					G.toCall(context, details.field4);
				break;
			case R.id.right6:
				if (!G.isEmpty(details.field5))
					startActivity(new Intent(context, CommonWebViewDetailsActivity.class).putExtra("url", details.field5).putExtra("title", getString(R.string.field5)));
				break;
			case R.id.ll_listen:
				// Retries engine creation if it is missing. QUEUE_FLUSH makes a repeated tap drop
				// the current speech and start over.
				if (mSpeech == null) initSpeech();
				if (mSpeech != null) {
					mSpeech.speak(getEString("ename"), TextToSpeech.QUEUE_FLUSH, null);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initViews, which looks up views in it.
		setContentView(R.layout.winery_details_layout);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		item = menu.add("纠错");
		// This stays hidden until the details have loaded (the handler shows it when they come later).
		item.setVisible(details != null);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Checks details again on click and, when it is present, passes the whole bean under
		// "winerybean"; otherwise it shows a toast.
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (details != null) {
					Intent intent = new Intent(context, PushWineryErrorActivity.class);
					intent.putExtra("winerybean", details);
					startActivity(intent);
				} else {
					G.toast(context, "获取内容失败");
				}
				return true;
			}
		});
		return true;
	}

	/**
	 * stop ends current speech before shutdown releases the engine; both are skipped if the engine
	 * was never created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSpeech != null) {
			mSpeech.stop();
			mSpeech.shutdown();
		}
	}

	/**
	 * Called by the handler on message 5. It shows up to five articles using the honors row
	 * layout; the section is made visible explicitly, and it is hidden when uList is empty.
	 */
	protected void setArticleList() {
		if (!G.isListNullOrEmpty(uList)) {
			frag_wenzhang.setVisibility(View.VISIBLE);
			ll_wenzhang.removeAllViews();
			for (final Ublogbean ublogbean : uList) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_honors_details_layout, null);
				HonorViewHolder holder = new HonorViewHolder(view);
				holder.titile.setText(ublogbean.title);
				holder.tv_date.setText(ublogbean.add_time);
				ll_wenzhang.addView(view);
				NetAide.setAsyncImage(holder.tv_iv, ublogbean.image, R.drawable.news_default_icon_p);
				// The listener receives the article bean for its click.
				view.setOnClickListener(new WineryDetailsActivity$2(this, ublogbean));
				// Same five-row cap as the honors list, counted by the first index where each bean
				// occurs.
				if (uList.indexOf(ublogbean) == 4) {
					break;
				}
			}
		} else {
			findViewById(R.id.frag_wenzhang).setVisibility(View.GONE);
		}
	}
}
