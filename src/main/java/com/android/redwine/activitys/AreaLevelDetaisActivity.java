/*
 * Shows the detail page of one area level, fetched by the values read through getEString under
 * "cid" and "rid". getData runs the request on a worker thread, stores the parsed bean in details
 * and messages the main-thread Handler: 0 flips the ViewFlipper and builds the page, 1 shows an
 * error page whose retry calls getData again. The page holds a history radio strip with a moving
 * pointer, a vertical stack of level tiles cut from red and grey background images, and two
 * expandable text blocks. A TextToSpeech engine reads the "ename" value from a toolbar item, and
 * onDestroy releases it.
 */
package com.android.redwine.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.redwine.R;
import com.android.redwine.beans.AreaLevelDetailsInfoBean;
import com.android.redwine.beans.HistoryInfoBean;
import com.android.redwine.beans.ScaleInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.LoadingPageHelper;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TipsSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AreaLevelDetaisActivity extends BaseActivity
{
	@FindId(R.id.vf)
	ViewFlipper vf;
	@FindId(R.id.tv_content)
	TextView tv_content;
	@FindId(R.id.tv_gs)
	TextView tv_gs;
	@FindId(R.id.tv_require)
	TextView tv_require;
	@FindId(R.id.iv)
	ImageView iv;
	@FindId(R.id.rg)
	private RadioGroup rg;
	@FindId(R.id.tv_qycontent)
	private TextView tv_qycontent;
	@FindId(R.id.ll_area_level)
	private LinearLayout ll_area_level;
	/**
	 * Created in initSpeech, or lazily on the first menu click if still null; stopped and shut
	 * down in onDestroy.
	 */
	TextToSpeech mSpeech;
	MenuItem listenItem;
	/**
	 * Starts true so the menu item is enabled if the menu is built before onInit reports; onInit
	 * then overwrites the flag and, if the item already exists, its enabled state.
	 */
	boolean listenAvailable = true;
	/**
	 * Written on the worker thread before message 0 is sent and read only on the main thread after
	 * that message arrives.
	 */
	AreaLevelDetailsInfoBean details;
	/**
	 * Built in a field initializer with the no-argument constructor, so it runs on the looper of
	 * the thread creating the activity; what 0 means success and 1 means failure.
	 */
	final Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					vf.showNext();
					setUpPage();
					break;
				case 1:
					// The retry runnable repeats the whole fetch.
					LoadingPageHelper.showErrorPage(context, new Runnable()
					{
						@Override
						public void run()
						{
							getData();
						}
					});
					break;
			}
		}
	};

	final void getData()
	{
		// With no network nothing is fetched and no message is sent, so the flipper keeps showing
		// its first child.
		if (NetAide.isNetworkAvailable(context))
		{
			TDUtils.execute(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						NetAide.HttpArgs args = new NetAide.HttpArgs("Scale", "scaleSearch");
						args.put("cid", getEString("cid"));
						args.put("rid", getEString("rid"));
						args.addDefalutPageInfo();
						String data = NetAide.getJSONByPara(args);
						JSONObject j_data = new JSONObject(data).getJSONObject("data");
						// details is assigned before message 0 is sent, so setUpPage never sees
						// the previous value.
						details = MJsonUtils.getJsonBean(AreaLevelDetailsInfoBean.class, j_data);
						handler.sendEmptyMessage(0);
					}
					catch (Exception e)
					{
						// Any failure, whether in the request, the JSON parse or a missing "data"
						// object, is shown and then routed to message 1.
						NetAide.NetExceptionManager.showException(context, e);
						handler.sendEmptyMessage(1);
					}
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_details);
		initViews();
	}

	final void initSpeech()
	{
		// A missing TTS package only triggers an optional download prompt; the engine below is
		// still created with that package name.
		if (!G.checkAppExist(context, G.TTS_PACKAGE))
		{
			if (TipsSaver.getTips())
			{
				MDialogUtils.showDialog(context, getString(R.string.sure_txt), getString(R.string.down_tips_txt),
						new Runnable()
						{
							@Override
							public void run()
							{
								String xundaUrl = context.getResources().getString(R.string.xundatts_url);
								G.toShowWeb(context, xundaUrl);
							}
						}, true);
			}
		}
		mSpeech = new TextToSpeech(this, new OnInitListener()
		{
			@Override
			public void onInit(int status)
			{
				if (status == TextToSpeech.SUCCESS)
				{
					int result;
					try
					{
						result = mSpeech.setLanguage(Locale.ENGLISH);
						// The item is disabled when English data is missing or unsupported; other
						// results such as LANG_AVAILABLE keep it enabled.
						listenAvailable = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
						// onInit can fire before onCreateOptionsMenu has created the item, in
						// which case only the flag is set.
						if (listenItem != null)
						{
							listenItem.setEnabled(listenAvailable);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}, G.TTS_PACKAGE);
	}

	private void initViews()
	{
		// Binding runs first because every later step, including the network callback, uses the
		// annotated view fields.
		AutoFindId.findId(context);
		Toolbar tb_main = (Toolbar) findViewById(R.id.tb_main);
		tb_main.setTitle(getEString("cname"));
		tb_main.setSubtitle(getEString("ename"));
		setSupportActionBar(tb_main);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_n);
		initSpeech();
		getData();
	}

	private void setUpAreaLevel()
	{
		// Exactly one level gives one large tile with no click handling; several levels give
		// clickable tiles; an empty or null list hides the whole level section.
		final List<ScaleInfoBean> list = details.scale;
		if (!G.isListNullOrEmpty(list))
		{
			final View arrows = findViewById(R.id.iv_arrows);
			final int size = list.size();
			ll_area_level.removeAllViews();
			if (list.size() == 1)
			{
				Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.level_single_bg);
				final TextView tv = new TextView(context);
				tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				tv.setTextColor(Color.WHITE);
				tv.setGravity(Gravity.CENTER);
				tv.setText(list.get(0).acronym);
				tv.setBackgroundDrawable(new BitmapDrawable(getResources(), b));
				tv_qycontent.setText(list.get(0).scname + "  " + list.get(0).sename);
				ll_area_level.addView(tv);
			}
			else
			{
				// Both calls append one slice per level, so bmList, greyBmList and tvList share
				// indexes: slice i backs tile i.
				setBmList(size);
				setGreyBmList(size);
				Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.grey_corners_all_bg);
				final int w = b.getWidth();
				final int h = b.getHeight();
				final int margin = DensityUtil.dip2px(context, 10);
				final int h0 = DensityUtil.dip2px(context, 20);
				for (int i = 0; i < size; i++)
				{
					final int position = i;
					final ScaleInfoBean bean = list.get(i);
					try
					{
						final TextView tv = new TextView(this.context);
						tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						tv.setTextColor(Color.WHITE);
						// The first tile gets the taller slice, so its text is pushed to the
						// bottom with 12dp of padding.
						if (i == 0)
						{
							tv.setGravity(Gravity.BOTTOM | Gravity.CENTER);
							tv.setPadding(0, 0, 0, DensityUtil.dip2px(this.context, 12));
						}
						else
						{
							tv.setGravity(Gravity.CENTER);
						}
						tv.setText(list.get(i).acronym);
						if (!G.isListNullOrEmpty(greyBmList))
						{
							tv.setBackgroundDrawable(new BitmapDrawable(getResources(), greyBmList.get(i)));
						}
						tv.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								showLevelArrow(v, arrows, bean, size, position);
							}
						});
						// The index string is the tile's identity; showLevelArrow compares tags to
						// decide which tile turns red.
						tv.setTag(String.valueOf(i));
						tvList.add(tv);
						ll_area_level.addView(tv);
						// A 10dp spacer follows each tile, the same gap m that the slicing skips
						// between slices.
						View v = new View(this.context);
						v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, margin));
						ll_area_level.addView(v);
						// The tile whose id equals the requested "rid" is selected after layout,
						// since showLevelArrow needs the tile's measured top and height.
						if (bean.id.equals(getEString("rid")))
						{
							final int indexOf = list.indexOf(bean);
							tv.post(new Runnable()
							{
								@Override
								public void run()
								{
									showLevelArrow(tv, arrows, bean, size, indexOf);
								}
							});
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		else
		{
			findViewById(R.id.ll_area_level_title).setVisibility(View.GONE);
		}
	}

	private List<Bitmap> greyBmList = new ArrayList<>(), bmList = new ArrayList<>();
	private List<TextView> tvList = new ArrayList<>();

	// Cuts the background into one slice per level; the first slice is taller than the rest
	private void setBmList(int size)
	{

		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.red_corners_all_bg);
		final int w = b.getWidth();
		final int h = b.getHeight();
		final int m = DensityUtil.dip2px(context, 10);
		// h0 splits the height left after the gaps evenly and adds 20dp. Example at density 1 with
		// h=400 and size=3: (400-20)/3=126, plus 20 gives 146.
		final int h0 = (h - m * (size - 1)) / size + DensityUtil.dip2px(context, 20);
		for (int i = 0; i < size; i++)
		{
			int y = 0;
			int h1 = 0;
			if (i == 0)
			{
				y = 0;
				h1 = h0;
			}
			else
			{
				// y is reset to 0 each pass, so this is a plain assignment. Continuing the
				// example, each later slice is (400-146-20)/2=117 high, so slice 1 starts at
				// 146+10=156 and slice 2 at 146+20+117=283, ending exactly at 400.
				y += (h0) + (m * i) + ((i - 1) * ((h - h0 - m * (size - 1)) / (size - 1)));
				h1 = ((h - h0 - m * (size - 1)) / (size - 1));
			}
			// createBitmap throws when y+h1 passes the bitmap height; that slice is logged and not
			// added.
			try
			{
				final Bitmap b2 = Bitmap.createBitmap(b, 0, y, w, h1);
				bmList.add(b2);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the same geometry as setBmList on the grey image, so grey and red slices line up one to
	 * one.
	 */
	private void setGreyBmList(int size)
	{
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.grey_corners_all_bg);
		final int w = b.getWidth();
		final int h = b.getHeight();
		final int m = DensityUtil.dip2px(context, 10);
		final int h0 = (h - m * (size - 1)) / size + DensityUtil.dip2px(context, 20);
		for (int i = 0; i < size; i++)
		{
			int y = 0;
			int h1 = 0;
			if (i == 0)
			{
				y = 0;
				h1 = h0;
			}
			else
			{
				y += (h0) + (m * i) + ((i - 1) * ((h - h0 - m * (size - 1)) / (size - 1)));
				h1 = ((h - h0 - m * (size - 1)) / (size - 1));
			}
			try
			{
				final Bitmap b2 = Bitmap.createBitmap(b, 0, y, w, h1);
				greyBmList.add(b2);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void setUpHistory()
	{
		// The drawable is used only for its intrinsic size, which sets each radio button's width
		// and height.
		final Drawable d = RUtils.getDrawable(context, R.drawable.arrows_down);
		List<HistoryInfoBean> his = details.history;
		if (!G.isListNullOrEmpty(his))
		{
			rg.removeAllViews();
			for (final HistoryInfoBean bean : his)
			{
				RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.btn_radio, null);
				String name = bean.scname;
				// Long names get line breaks. Example "ABCDEFGHIJKL" (12 chars) becomes
				// "ABCD\nEFGHIJKL" (13 chars), which is over 11, so it becomes "ABCD\nEFGHI\nJKL".
				if (name.length() > 5)
				{
					name = name.substring(0, 4) + "\n" + name.substring(4);
					if (name.length() > 11)
					{
						name = name.substring(0, 10) + "\n" + name.substring(10);
					}
				}
				rb.setText(name);
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(d.getIntrinsicWidth(),
						d.getIntrinsicHeight());
				params.gravity = Gravity.CENTER_VERTICAL;
				params.leftMargin = DensityUtil.dip2px(context, 10);
				params.rightMargin = DensityUtil.dip2px(context, 10);
				rb.setLayoutParams(params);
				rb.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked)
					{
						if (isChecked)
						{
							iv.setVisibility(View.VISIBLE);
							// Posted so both views have their final widths; left puts the
							// pointer's center under the button's center.
							iv.post(new Runnable()
							{
								@Override
								public void run()
								{
									int[] location = new int[2];
									buttonView.getLocationOnScreen(location);
									int left = location[0] + buttonView.getWidth() / 2 - iv.getWidth() / 2;
									iv.layout(left, iv.getTop(), left + iv.getWidth(), iv.getBottom());
								}
							});
							tv_content.setVisibility(View.VISIBLE);
							tv_content.setText(bean.message);
						}
					}
				});
				rg.addView(rb);
				// Checking the first entry after addView fires the listener, so the first message
				// and the pointer appear without a tap.
				if (his.indexOf(bean) == 0)
				{
					rg.check(rb.getId());
				}
			}
		}
	}

	final void setUpPage()
	{
		setUpHistory();
		setUpAreaLevel();
		// Posted so getLineCount reflects laid-out text; three lines or fewer hide the "more"
		// toggle, and an empty message hides the whole block.
		tv_gs.post(new Runnable()
		{

			@Override
			public void run()
			{
				if (!G.isEmpty(details.message))
				{
					tv_gs.setText(details.message);
					if (tv_gs.getLineCount() <= 3)
					{
						findViewById(R.id.tv_gs_more).setVisibility(View.GONE);
					}
				}
				else
				{
					findViewById(R.id.ll_gs).setVisibility(View.GONE);
				}
			}
		});
		// Same rule for the requirement text and its toggle.
		tv_require.post(new Runnable()
		{

			@Override
			public void run()
			{
				if (!G.isEmpty(details.askdesc))
				{
					tv_require.setText(details.askdesc);
					if (tv_require.getLineCount() <= 3)
					{
						findViewById(R.id.tv_require_more).setVisibility(View.GONE);
					}
				}
				else
				{
					findViewById(R.id.ll_require).setVisibility(View.GONE);
				}
			}
		});

	}

	final void showLevelArrow(final View v, final View arrows, ScaleInfoBean bean, final int size, final int position)
	{
		arrows.setVisibility(View.VISIBLE);
		String tag = v.getTag().toString();
		// Every tile is repainted: the one whose tag matches the tapped tile gets its red slice,
		// all others their grey slice.
		for (int i = 0; i < tvList.size(); i++)
		{
			if (!G.isEmpty(tvList.get(i).getTag().toString())
					&& tvList.get(i).getTag().toString().equals(tag))
			{
				tvList.get(i).setBackgroundDrawable(new BitmapDrawable(getResources(), bmList.get(i)));
			}
			else
			{
				tvList.get(i).setBackgroundDrawable(new BitmapDrawable(getResources(), greyBmList.get(i)));
			}
		}
		// top centers the arrow vertically on the tile, using the tile's position within its
		// parent.
		final int top = v.getTop() + (v.getHeight() / 2 - arrows.getHeight() / 2);
		// The new position is applied in a posted layout call, after the arrow has been made
		// visible and measured.
		arrows.post(new Runnable()
		{
			@Override
			public void run()
			{
				arrows.layout(arrows.getLeft(), top, arrows.getRight(), top + arrows.getHeight());
			}
		});
		tv_qycontent.setText(bean.scname + "  " + bean.sename);
	}

	public void doClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.tv_gs_more:
				// Lifting the line limit shows the full text; hiding the toggle means it cannot be
				// collapsed again.
				tv_gs.setMaxLines(Integer.MAX_VALUE);
				v.setVisibility(View.GONE);
				break;
			case R.id.tv_require_more:
				tv_require.setMaxLines(Integer.MAX_VALUE);
				v.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		listenItem = menu.add("试听读音");
		Drawable listen_icon = MImageUtils.changeDrawableColor(context, R.drawable.listen, Color.WHITE);
		listenItem.setIcon(listen_icon);
		listenItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Uses whatever onInit has reported so far; a later onInit updates this item directly.
		listenItem.setEnabled(listenAvailable);
		listenItem.setOnMenuItemClickListener(new OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				if (mSpeech == null)
				{
					initSpeech();
				}
				// QUEUE_FLUSH drops any utterance still playing, so repeated taps restart the
				// name.
				mSpeech.speak(getEString("ename"), TextToSpeech.QUEUE_FLUSH, null);
				return true;
			}
		});
		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mSpeech != null)
		{
			// stop ends current speech before shutdown releases the engine; initSpeech is only
			// re-run from the menu click, so nothing recreates it here.
			mSpeech.stop();
			mSpeech.shutdown();
		}
	}
}
