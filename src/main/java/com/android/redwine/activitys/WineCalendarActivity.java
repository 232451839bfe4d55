/*
 * Shows a wine-drinking calendar: a background task loads parsed calendar entries, and the handler
 * then builds the screen on the main thread. The entries are grouped into seven days starting
 * today, shown as a tappable week strip, with a detail area and a large dial for the selected day.
 * Each day holds entries per period (sTime 1 to 4, each covering 90 degrees and six hours), and an
 * entry's flower string decides whether drinking fits, plus its icons and colors. The shared
 * fields list, weekInfos, daysInfos, checkedVh and zanStatusMap tie these steps together, so
 * setUpInfo must run after list is loaded. Voting on the day and sharing to several platforms hang
 * off the same selected-day state.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.TimeChangedService;
import com.android.redwine.beans.WineCalendarInfoBean;
import com.android.redwine.constans.ShareHelper;
import com.android.redwine.ui.CalendarCirclePercentView;
import com.android.redwine.ui.ChildFirstScrollView;
import com.android.redwine.ui.CirclePercentView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.DownLoadCalendar;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.services.CommonService;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import im.yixin.sdk.api.IYXAPI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WineCalendarActivity extends BaseActivity {
	@FindId(2131296418)
	private ImageView btn_jin;
	@FindId(2131296509)
	private ImageView btn_wen;
	@FindId(2131298419)
	private TextView tv_date;
	@FindId(2131297679)
	private LinearLayout ll_week;
	@FindId(2131298445)
	private TextView tv_drink;
	@FindId(2131298447)
	private TextView tv_drinkhit;
	@FindId(2131298682)
	private TextView tv_place;
	@FindId(2131298428)
	private TextView tv_dayOfWeek;
	@FindId(2131298614)
	private TextView tv_moon;
	@FindId(2131296443)
	private ImageView btn_notice;
	@FindId(2131298262)
	private Toolbar mToolbar;
	@FindId(2131298069)
	ChildFirstScrollView scrollView;
	@FindId(2131296612)
	CalendarCirclePercentView cpv_big;
	@FindId(2131298761)
	private TextView tv_shike;
	@FindId(2131298808)
	private TextView tv_time0;
	@FindId(2131298813)
	private TextView tv_time3;
	@FindId(2131298814)
	private TextView tv_time6;
	@FindId(2131298815)
	private TextView tv_time9;
	@FindId(2131298809)
	private TextView tv_time12;
	@FindId(2131298810)
	private TextView tv_time15;
	@FindId(2131298811)
	private TextView tv_time18;
	@FindId(2131298812)
	private TextView tv_time21;
	@FindId(2131297109)
	private ImageView iv_flower;

	/**
	 * Entries of the currently selected day, assigned in dealCheckEvent; they were sorted by sTime
	 * in setUpBottomInfo, so position n holds period n+1, which the touch handler and
	 * setUpCurDayInfo rely on when indexing.
	 */
	List<WineCalendarInfoBean> daysInfos;
	/**
	 * Holder of the week item currently drawn as selected; dealCheckEvent restores its normal look
	 * before highlighting another.
	 */
	private ViewHolder checkedVh;
	/**
	 * All parsed calendar entries, replaced on the worker thread in getData and read by
	 * getTheDayInfo.
	 */
	List<WineCalendarInfoBean> list;
	/**
	 * Week item holders in day order, so index 0 is today's item, as used by the today button in
	 * doClick.
	 */
	private List<ViewHolder> vhs;
	/**
	 * Seven lists, one per day starting today; a day with no matching entries is an empty list.
	 */
	private List<List<WineCalendarInfoBean>> weekInfos;

	/**
	 * Created with the activity on the main thread, so its callbacks touch views safely from
	 * background results; message 0 from getData triggers the first build, and dealZanStatus and
	 * zanOrcai post vote updates through it.
	 */
	final Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				scrollView.setVisibility(View.VISIBLE);
				setUpInfo();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, since binding looks the annotated views up in
		// it.
		setContentView(2131427584);
		initViews();
	}

	/**
	 * Loads the calendar off the main thread; if the file is missing or parsing throws, no message
	 * is sent and the scroll view stays hidden.
	 */
	private void getData() {
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				list = new CopyOnWriteArrayList<WineCalendarInfoBean>();
				try {
					DownLoadCalendar downLoadCalendar = new DownLoadCalendar();
					if (!downLoadCalendar.fileExists()) {
						return;
					}
					list = downLoadCalendar.parseData();
					// Sent only after list holds the parsed data, because setUpInfo reads list
					// through initWeeksInfo.
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initViews() {
		AutoFindId.findId(context);
		mToolbar = (Toolbar) findViewById(2131298262);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(2131232603);
		// The bell icon mirrors the saved notice preference; doClick refreshes it with the same
		// choice.
		btn_notice.setBackgroundResource(UserInfoSaver.isCalendarNotice() ? 2131232394
				: 2131231215);
		// Hidden until the handler receives message 0 after data loads.
		scrollView.setVisibility(View.GONE);
		initTimeTitle(tv_shike, "时刻表");
		initTimeTitle(tv_time0, "0:00");
		initTimeTitle(tv_time3, "3:00");
		initTimeTitle(tv_time6, "6:00");
		initTimeTitle(tv_time9, "9:00");
		initTimeTitle(tv_time12, "12:00");
		initTimeTitle(tv_time15, "15:00");
		initTimeTitle(tv_time18, "18:00");
		initTimeTitle(tv_time21, "21:00");
		// Called last so that all views are bound and configured before the load can trigger
		// setUpInfo.
		getData();
	}

	/**
	 * Styles an hour label on the dial in light gray and makes it visible.
	 */
	private void initTimeTitle(TextView tv, String word) {
		tv.setTextColor(Color.parseColor("#C8C8C8"));
		tv.setVisibility(View.VISIBLE);
		tv.setText(word);
	}

	/**
	 * zanStatusMap is created before setUpBottomInfo because that selects the first day, which
	 * reaches setUpCurDayInfo and reads the map; recreating it here drops cached vote results on
	 * each build.
	 */
	final void setUpInfo() {
		zanStatusMap = Collections.synchronizedMap(new HashMap<String, String>());
		initWeeksInfo();
		setUpBottomInfo();
		// Runs after layout, so the dial's width is measured. It builds the circle outline
		// clockwise from the top: the right half for y from 0 down to width, then the left half
		// back up from width-1 to 1. Example: width 200 gives 201 + 199 = 400 points; the top
		// point has index 0 (0 degrees), the rightmost (200,100) has index 100 (about 90), and the
		// bottom (100,200) has index 200 (about 180).
		cpv_big.post(new Runnable() {

			@Override
			public void run() {
				int width = cpv_big.getWidth();
				Log.e("look", "width:" + width);
				points = new ArrayList<Point>();
				rightMap = new SparseIntArray();
				leftMap = new SparseIntArray();
				for (int i = 0; i <= width; i++) {
					int rightX = getRightX(width, i);
					points.add(new Point(rightX, i));
					rightMap.put(i, rightX);
				}
				// The left loop skips y = width and y = 0, so these rows map to the center x,
				// which is where the right loop placed the bottom and top points.
				leftMap.put(width, width / 2);
				for (int i = width - 1; i > 0; i--) {
					int leftX = getLeftX(width, i);
					points.add(new Point(leftX, i));
					leftMap.put(i, leftX);
				}
				leftMap.put(0, width / 2);
			}
		});

		// Only ACTION_MOVE updates the dial. Returning true for every action consumes ACTION_DOWN,
		// which the view needs to keep receiving the moves that follow.
		cpv_big.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int width2 = cpv_big.getWidth();
				int half = width2 / 2;
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					Log.e("look", "event.getX():" + event.getX());
					Log.e("look", "event.getY():" + event.getY());
					// Touch height is clamped to 0..width, the only rows the lookup tables hold;
					// SparseIntArray.get returns 0 for a missing key.
					int eY = (int) event.getY();
					if (eY > cpv_big.getWidth()) {
						eY = cpv_big.getWidth();
					}
					if (eY < 0) {
						eY = 0;
					}
					int x, y = eY;
					// The side of the circle comes from the touch x relative to the center, and
					// the row from the clamped y; together they pick a point that exists in
					// points.
					if (event.getX() > half) {
						x = rightMap.get(y);
					} else {
						x = leftMap.get(y);
					}
					int curAngle = getAngleByXY(x, y);
					cpv_big.setIconAngle(curAngle);
					cpv_big.invalidate();
					G.look("curAngle=" + curAngle);
					// Each period spans 90 degrees. Example: angle 200 gives 2, the third period
					// (12:00 to 18:00). The last left-side point has index size-1 and yields 360,
					// giving 4, which is clamped to the final period.
					int stime = curAngle / 90;
					G.look(" if前 stime=" + stime);
					if (stime > 3) {
						// 最后一个时段
						stime = 3;
					}
					G.look("stime=" + stime);
					WineCalendarInfoBean wineCalendarInfoBean = daysInfos
							.get(stime);
					// Passing false keeps the dial color of the day's current period while the
					// user drags.
					setCurDayInfoByBean(wineCalendarInfoBean, false);
					break;
				}
				return true;
			}
		});

		// The share helper is created only here, so sharing is not available before the data has
		// loaded.
		initShare();

	}

	/**
	 * rightMap and leftMap give, for each row y, the x of the circle's right and left edge; points
	 * is the clockwise outline that getAngleByXY searches.
	 */
	SparseIntArray rightMap, leftMap;
	List<Point> points;

	/**
	 * Treats the dial as a circle centered at (half, half) with radius half and returns the right
	 * edge x = half + sqrt(half² − dy²). Example: width 200, y 40 gives dy 60, radicand 6400,
	 * offset 80, x 180. With an odd width, y = width gives a negative radicand; Math.sqrt then
	 * returns NaN, which casts to 0, so x becomes half.
	 */
	final int getRightX(int width, int y) {
		int half = width / 2;
		int offSetY = Math.abs(half - y);
		double aXb = half * half - offSetY * offSetY;
		int offSetX = (int) Math.sqrt(aXb);
		int right = half + offSetX;
		return right;
	}

	/**
	 * Mirror of getRightX for the left edge: width 200, y 40 gives x = 100 − 80 = 20.
	 */
	final int getLeftX(int width, int y) {
		int half = width / 2;
		int offSetY = Math.abs(half - y);
		double aXb = half * half - offSetY * offSetY;
		int offSetX = (int) Math.sqrt(aXb);
		int right = half - offSetX;
		return right;
	}

	/**
	 * Searches the outline for the exact point and turns its position into a fraction of a full
	 * turn, index / (size − 1) × 360; it returns 0 when no point matches.
	 */
	final int getAngleByXY(int x, int y) {
		int ret = 0;
		for (Point point : points) {
			if (point.x == x && point.y == y) {
				double i = points.indexOf(point);
				double angle = 360 * (i / (points.size() - 1));
				return (int) angle;
			}
		}
		return ret;
	}

	/**
	 * Steps from now in whole days of milliseconds, so the seven lists follow calendar days
	 * starting today in local time.
	 */
	private void initWeeksInfo() {
		weekInfos = new ArrayList();
		long currentTimeMillis = System.currentTimeMillis();
		for (int i = 0; i < 7; i++) {
			List<WineCalendarInfoBean> theDayInfo = getTheDayInfo(currentTimeMillis
					+ 1000l * 60 * 60 * 24 * i);
			weekInfos.add(theDayInfo);
		}

	}

	/**
	 * Builds one week-strip item per day, in weekInfos order, so vhs and weekInfos share indexes.
	 */
	private void setUpBottomInfo() {
		ll_week.removeAllViews();
		vhs = new ArrayList<ViewHolder>();
		for (final List<WineCalendarInfoBean> list : weekInfos) {
			View inflate = LayoutInflater.from(context).inflate(
					2131427866, null);
			final ViewHolder holder = new ViewHolder(inflate);
			Collections.sort(list, new Comparator<WineCalendarInfoBean>() {

				@Override
				public int compare(WineCalendarInfoBean o1,
						WineCalendarInfoBean o2) {
					// Periods are compared as text, which matches numeric order for single-digit
					// values such as 1 to 4.
					return (o1.getsTime() + "").compareTo(o2.getsTime() + "");
				}
			});

			setBottomItem(holder, list);

			// 底部日期点击事件
			inflate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dealCheckEvent(holder, list);
				}
			});
			// 初始化默认显示首日
			int indexOf = weekInfos.indexOf(list);
			if (indexOf == 0) {
				dealCheckEvent(holder, list);
			}

			ll_week.addView(inflate);
			vhs.add(holder);
		}

	}

	/**
	 * Highlights the tapped day and makes it the current day. The previous item is redrawn from
	 * daysInfos before daysInfos is reassigned, so it still uses the old day's entries. For an
	 * empty day the old item loses its highlight, but checkedVh and daysInfos keep pointing at it.
	 */
	final void dealCheckEvent(ViewHolder holder, List<WineCalendarInfoBean> list) {
		WineCalendarInfoBean mostWineCalendarInfo = getMostWineCalendarInfo(list);
		if (checkedVh != null) {
			// 重置状态
			setBottomItem(checkedVh, daysInfos);
		}
		if (mostWineCalendarInfo != null) {
			int checkedFlowerByString = getCheckedFlowerByString(mostWineCalendarInfo
					.getFlower());
			holder.img.setBackgroundResource(checkedFlowerByString);

			List<CirclePercentView.Angle> angles = new ArrayList<CirclePercentView.Angle>();
			// A selected item shows a full ring instead of the arcs for fitting periods.
			angles.add(new CirclePercentView.Angle(0, 360));
			holder.cpv.setFull(true);
			holder.cpv.setAngles(angles);
			holder.cpv.reDraw();

			// daysInfos and checkedVh must be set before setUpCurDayInfo, which reads daysInfos.
			daysInfos = list;
			checkedVh = holder;
			setUpCurDayInfo();
		}
	}

	/**
	 * Draws a week item in its unselected state. Each fitting period adds a black arc from
	 * (sTime−1)×90 to sTime×90 degrees; for example, sTime 3 covers 180 to 270. An empty list
	 * leaves the item untouched.
	 */
	private void setBottomItem(ViewHolder holder,
			List<WineCalendarInfoBean> list) {
		WineCalendarInfoBean mostWineCalendarInfo = getMostWineCalendarInfo(list);
		if (mostWineCalendarInfo != null) {
			holder.tv_date.setText(mostWineCalendarInfo.getUseableTime());
			holder.tv_day.setText(mostWineCalendarInfo.getWeekEn());
			int imageByFlower = getFlowerByString(mostWineCalendarInfo
					.getFlower());
			holder.img.setBackgroundResource(imageByFlower);

			holder.cpv.setStrokeWidth(DensityUtil.dip2px(context, 2));
			holder.cpv.setColor("#ff" + "000000");
			holder.cpv.setFull(false);

			List<CirclePercentView.Angle> angles = new ArrayList<CirclePercentView.Angle>();
			for (WineCalendarInfoBean wineCalendarInfoBean : list) {
				if (isFitDrink(wineCalendarInfoBean.getFlower())) {
					int startAngle = (wineCalendarInfoBean.getsTime() - 1) * 90;
					int endAngle = wineCalendarInfoBean.getsTime() * 90;
					angles.add(new CirclePercentView.Angle(startAngle, endAngle));
				}
			}

			holder.cpv.setAngles(angles);
			holder.cpv.reDraw();
		}
	}

	/**
	 * Picks the representative entry for a day, which is the first entry whose flower also appears
	 * on another entry with a different id. Example: flowers root, flower, flower, leaf return the
	 * second entry. It returns null for a null or empty list, and the loop is quadratic in the
	 * day's size.
	 */
	private WineCalendarInfoBean getMostWineCalendarInfo(
			List<WineCalendarInfoBean> list) {
		// 取第一个花日与其他时段相同的作为代表
		if (!G.isListNullOrEmpty(list)) {
			for (WineCalendarInfoBean wineCalendarInfoBean : list) {
				for (WineCalendarInfoBean calendarInfoBean : list) {
					if (wineCalendarInfoBean.getId() != calendarInfoBean
							.getId()) {
						if (wineCalendarInfoBean.getFlower().equals(
								calendarInfoBean.getFlower())) {
							return wineCalendarInfoBean;
						}
					}
				}
			}
			// 如果都不同,则返回第一个
			return list.get(0);
		}

		return null;
	}

	/**
	 * 根据花日返回对应图标
	 */
	private int getFlowerByString(String drawable) {
		// Any other value, including "无", gets the fallback icon.
		if (drawable.equals("花日")) {
			return 2131231079;
		} else if (drawable.equals("果日")) {
			return 2131231081;
		} else if (drawable.equals("根日")) {
			return 2131231073;
		} else if (drawable.equals("叶日")) {
			return 2131231075;
		} else {
			return 2131231077;
		}
	}

	/**
	 * Same mapping as getFlowerByString, but returns the highlighted icons used for the selected
	 * week item.
	 */
	private int getCheckedFlowerByString(String drawable) {
		if (drawable.equals("花日")) {
			return 2131231080;
		} else if (drawable.equals("果日")) {
			return 2131231082;
		} else if (drawable.equals("根日")) {
			return 2131231074;
		} else if (drawable.equals("叶日")) {
			return 2131231076;
		} else {
			return 2131231078;
		}
	}

	/**
	 * True when the selected day's date matches today's first entry, and false when today has no
	 * entries; setUpCurDayInfo uses it to pick the today button icon.
	 */
	private boolean isToday() {
		if (weekInfos.get(0).isEmpty()) {
			return false;
		}
		String uceableTime1 = daysInfos.get(0).getCreate_time();
		String uceableTime2 = weekInfos.get(0).get(0).getCreate_time();
		return uceableTime1.equals(uceableTime2);
	}

	/**
	 * Shows the entry for the current clock period of the selected day, even when that day is not
	 * today; for example, at 14:00 any chosen day shows its third period. The dial icon points at
	 * the current time.
	 */
	private void setUpCurDayInfo() {
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int stime = getStime(hour);
		// stime runs from 1 to 4, hence the −1 for the list position.
		WineCalendarInfoBean wineCalendarInfoBean = daysInfos.get(stime - 1);
		int angle = getAngle();
		cpv_big.setIconAngle(angle);
		setCurDayInfoByBean(wineCalendarInfoBean, true);

		View editCal = findViewById(2131296418);
		editCal.setBackgroundResource(isToday() ? 2131231970
				: 2131231971);

		// zan cai
		String json = zanStatusMap.get(wineCalendarInfoBean.getCreate_time());
		// A cached response is replayed; if it fails to parse, control falls through to reset the
		// vote area and query the server again.
		if (json != null) {
			try {
				dealZanStatus(wineCalendarInfoBean.getCreate_time(), json);
				return;
			} catch (Exception e) {
			}
		}
		resetZanStatus(wineCalendarInfoBean);
	}

	/**
	 * Fills the detail area from one entry. The dial arcs come from daysInfos, the whole selected
	 * day, not just this entry. ischangeColor is true only from setUpCurDayInfo, so dragging
	 * changes the text but not the dial color.
	 */
	final void setCurDayInfoByBean(WineCalendarInfoBean wineCalendarInfoBean,
			boolean ischangeColor) {
		String date = wineCalendarInfoBean.getCreate_time();
		G.look(date);
		String flower = wineCalendarInfoBean.getFlower();
		G.look("setCurDayInfoByBean flower=" + flower);
		iv_flower.setBackgroundResource(getImageByFlower(flower));
		boolean fitDrink = isFitDrink(flower);
		String drinkString = fitDrink ? "适宜饮酒" : "不适宜饮酒";
		// The label is substituted only after the icon and the fitness check have used the raw
		// value; getColorByFlower below gets the substituted label and falls to its default either
		// way.
		if ("无".equals(flower)) {
			flower = "空日";
		}
		tv_drink.setText(flower + "·" + drinkString);
		tv_drinkhit.setText(drinkString);
		tv_drinkhit.setTextColor(Color
				.parseColor(getBigWordColor(wineCalendarInfoBean)));
		tv_place.setText(UserInfoSaver.getCity());
		try {
			// The entry date is stored as yyyy-MM-dd and shown as yyyy.MM.dd; a parse failure
			// leaves the previous date text in place.
			String timeFormatCalendarYearMonthDay = DUtils.format(
					DUtils.parse(date, "yyyy-MM-dd"), "yyyy.MM.dd");
			tv_date.setText(timeFormatCalendarYearMonthDay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_dayOfWeek.setText(wineCalendarInfoBean.getWeekCh());
		tv_moon.setText(wineCalendarInfoBean.getConstellation());
		List<CalendarCirclePercentView.Angle> angles = new ArrayList<CalendarCirclePercentView.Angle>();
		for (WineCalendarInfoBean wineCalendarInfoBeanT : daysInfos) {
			if (isFitDrink(wineCalendarInfoBeanT.getFlower())) {
				int startAngle = (wineCalendarInfoBeanT.getsTime() - 1) * 90;
				int endAngle = wineCalendarInfoBeanT.getsTime() * 90;
				angles.add(new CalendarCirclePercentView.Angle(startAngle, endAngle));
			}
		}

		cpv_big.setAngles(angles);
		if (ischangeColor) {
			cpv_big.setColor(getColorByFlower(flower));
		}
		cpv_big.reDraw();
	}

	/**
	 * Unknown values return "#ff000000", which Color.parseColor reads as opaque black in #AARRGGBB
	 * form.
	 */
	private String getColorByFlower(String drawable) {
		if (drawable.equals("花日")) {
			return "#FFD200";
		} else if (drawable.equals("果日")) {
			return "#D0021B";
		} else if (drawable.equals("根日")) {
			return "#99540F";
		} else if (drawable.equals("叶日")) {
			return "#90C221";
		} else {
			return "#" + "ff" + "000000";
		}
	}

	/**
	 * 获取当前时间对应的旋转角度
	 */
	private int getAngle() {
		Calendar calendar = Calendar.getInstance();
		long currentTimeMillis = System.currentTimeMillis();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long dTimeMillis = calendar.getTimeInMillis();
		long offSetTime = currentTimeMillis - dTimeMillis;
		double rate = offSetTime / (24.0 * 60 * 60 * 1000);
		return (int) (rate * 360.0);
	}

	/**
	 * 获取当前所属时段
	 */
	private int getStime(int hour) {
		int stime = 1;
		if (hour < 6) {
			stime = 1;
		} else if (hour < 12) {
			stime = 2;
		} else if (hour < 18) {
			stime = 3;
		} else {
			stime = 4;
		}
		return stime;
	}

	/**
	 * Collects the entries whose create_time equals the given day and stamps them with the Chinese
	 * weekday, the English weekday and the MM/dd label; this changes the shared beans in list.
	 */
	private List<WineCalendarInfoBean> getTheDayInfo(long currentTimeMillis) {
		String sysFormatCalendarYearMonthDay = DUtils.format(currentTimeMillis, "yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTimeMillis);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		String weekDay = getWeekDay(dayOfWeek);
		String weekDayEnglish = getWeekDayEnglish(dayOfWeek);
		String timeFormatCalendarMonthDay = DUtils.format(currentTimeMillis, "MM/dd");

		List<WineCalendarInfoBean> theDayList = new ArrayList<WineCalendarInfoBean>();
		for (WineCalendarInfoBean wineCalendarInfoBean : list) {
			if (wineCalendarInfoBean.getCreate_time().equals(
					sysFormatCalendarYearMonthDay)) {
				wineCalendarInfoBean.setWeekCh(weekDay);
				wineCalendarInfoBean.setWeekEn(weekDayEnglish);
				wineCalendarInfoBean.setUseableTime(timeFormatCalendarMonthDay);
				theDayList.add(wineCalendarInfoBean);
			}
		}

		return theDayList;
	}

	/**
	 * Follows Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday; any other value
	 * gives an empty string.
	 */
	public static String getWeekDay(int dayOfWeek) {
		switch (dayOfWeek) {
		case 1:
			return "周日";
		case 2:
			return "周一";
		case 3:
			return "周二";
		case 4:
			return "周三";
		case 5:
			return "周四";
		case 6:
			return "周五";
		case 7:
			return "周六";
		}
		return "";
	}

	// sun mon tue wed thu fri sat
	private String getWeekDayEnglish(int dayOfWeek) {
		switch (dayOfWeek) {
		case 1:
			return "Sun";
		case 2:
			return "Mon";
		case 3:
			return "Tue";
		case 4:
			return "Wed";
		case 5:
			return "Thu";
		case 6:
			return "Fri";
		case 7:
			return "Sat";
		}
		return "";
	}

	/**
	 * Only flower days and fruit days count as fit for drinking; this decides the arcs, the text
	 * colors and the share titles.
	 */
	public static boolean isFitDrink(String flower) {
		return flower.equals("花日") || flower.equals("果日");
	}

	/**
	 * Large detail-area icon for each flower value, with a fallback for everything else.
	 */
	public static int getImageByFlower(String drawable) {
		if (drawable.equals("花日")) {
			return 2131231961;
		} else if (drawable.equals("果日")) {
			return 2131231963;
		} else if (drawable.equals("根日")) {
			return 2131231989;
		} else if (drawable.equals("叶日")) {
			return 2131231973;
		} else {
			return 2131231959;
		}
	}

	/**
	 * Fitting days show the hint in their flower color, other days in the same gray as the hour
	 * labels.
	 */
	private String getBigWordColor(WineCalendarInfoBean wineCalendarInfoBean) {
		if (isFitDrink(wineCalendarInfoBean.getFlower())) {
			return getColorByFlower(wineCalendarInfoBean.getFlower());
		} else {
			return "#C8C8C8";
		}
	}

	/**
	 * The share item does nothing while sHelper is still null, which holds until setUpInfo has
	 * run.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add("分享");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (sHelper != null) {
					sHelper.show2share();
				}
				return true;
			}
		});
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on to the share helper so the share SDK callbacks can complete.
		sHelper.onActivityResult(requestCode, resultCode, data);
	}

	ShareHelper sHelper;

	/**
	 * Routes each platform's share request from the helper to the builders below: WeChat session
	 * to a mini-program card, WeChat timeline to a webpage card, the two Yixin scenes 0 and 1 to
	 * share2Yx, and QQ, Qzone and Weibo to their own methods.
	 */
	private void initShare() {
		sHelper = new ShareHelper(context);
		sHelper.setOnPrivateShare(new Runnable() {

			@Override
			public void run() {
				G.toast(context, "此分享方式暂不可用！");
			}
		});
		sHelper.setOnWXShareListner(new ShareHelper.OnWXShareListner() {

			@Override
			public void wxShare(final IWXAPI api) {
				shareToWx(api, SendMessageToWX.Req.WXSceneSession);
			}

			@Override
			public void wxPyShare(final IWXAPI api) {
				// Work is moved to a worker thread because building the message fetches thumbnail
				// bytes through sHelper and may throw while parsing the title date; the progress
				// dialog is dismissed on both paths.
				if (NetAide.isNetworkAvailable(context)) {
					G.showPd(context);
					TDUtils.execute(new Runnable() {
						@Override
						public void run() {
							try {
								WXWebpageObject miniProgramObj = new WXWebpageObject();
								miniProgramObj.webpageUrl = getShareUrl();

								WXMediaMessage msg = new WXMediaMessage(
										miniProgramObj);
								msg.title = getShareTitle();
								msg.description = getShareDesc();
								msg.thumbData = getByteData();

								SendMessageToWX.Req req = new SendMessageToWX.Req();
								req.transaction = WXEntryActivity.buildTransaction(1);
								req.message = msg;
								req.scene = SendMessageToWX.Req.WXSceneTimeline;
								api.sendReq(req);
								G.dismissProgressDialogInThread();
							} catch (Exception e) {
								e.printStackTrace();
								G.dismissProgressDialogInThread();
							}
						}
					});
				}
			}
		});
		sHelper.setonYXShareListner(new ShareHelper.OnYXShareListener() {

			@Override
			public void yxShare(IYXAPI api) {
				sHelper.share2Yx(0,
						getSimpleShareContent());
			}

			@Override
			public void yxPyShare(IYXAPI api) {
				sHelper.share2Yx(1,
						getSimpleShareContent());
			}
		});
		sHelper.setOnQQShareListener(new ShareHelper.OnQQShareListner() {

			@Override
			public void qqShare(Tencent tencent) {
				share2QQ(tencent);
			}
		});

		sHelper.setQqZoneListener(new ShareHelper.OnQQZoneShareListener() {

			@Override
			public void qqZoneShare(Tencent tencent) {
				share2QQZone(tencent);
			}
		});

		sHelper.setOnWeiboShareListener(new ShareHelper.OnWeiBoShareListner() {
			@Override
			public void weiboShare(IWeiboShareAPI api) {
				share2Weibo(api);
			}
		});
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case 2131296443:
			// 切换状态
			if (UserInfoSaver.isCalendarNotice()) {
				UserInfoSaver.saveCalendarNotice(false);
				G.look("提醒功能已关闭");
				Intent intent = new Intent(context, TimeChangedService.class);
				stopService(intent);
			} else {
				UserInfoSaver.saveCalendarNotice(true);
				G.look("提醒功能已开启");
				Intent intent = new Intent(context, TimeChangedService.class);
				startService(intent);
			}
			btn_notice
					.setBackgroundResource(UserInfoSaver.isCalendarNotice() ? 2131232394
							: 2131231215);
			break;
		case 2131296509:
			Intent intent = new Intent(context, CalendarDiscribeActivity.class);
			startActivity(intent);
			break;
		case 2131296418:
			// Returns the selection to the first day, which is today.
			dealCheckEvent(vhs.get(0), weekInfos.get(0));
			break;
		case 2131296514:
			// Voting is ignored when the user is not logged in. The vote targets the selected
			// day's date, with 1 as a like and 0 as a dislike.
			if (!UserInfoSaver.isLogin(context)) {
				return;
			}
			G.look("zan click!!!");
			zanOrcai(daysInfos.get(0).getCreate_time(), 1);
			break;
		case 2131296385:
			if (!UserInfoSaver.isLogin(context)) {
				return;
			}
			G.look("cai click!!!");
			zanOrcai(daysInfos.get(0).getCreate_time(), 0);
			break;
		}
	}

	@FindId(2131299308)
	TextView zanbg;
	@FindId(2131299302)
	TextView zan;
	@FindId(2131296525)
	TextView caibg;
	@FindId(2131296524)
	TextView cai;
	@FindId(2131299310)
	TextView zannum;
	@FindId(2131296526)
	TextView cainum;
	@FindId(2131299309)
	TextView zanhit;
	@FindId(2131296514)
	ImageView btn_zan;
	@FindId(2131296385)
	ImageView btn_cai;
	/**
	 * Per-date cache of vote responses keyed by create_time. It is synchronized because
	 * dealZanStatus writes it from worker threads while setUpCurDayInfo reads it on the main
	 * thread.
	 */
	private Map<String, String> zanStatusMap;

	/**
	 * Puts the vote area into its question state with the buttons shown but not clickable; only
	 * the server reply in dealZanStatus can enable them.
	 */
	private void resetZanStatus(WineCalendarInfoBean wineCalendarInfoBean) {
		zannum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		zannum.setText("yes");
		cainum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		cainum.setText("no");
		zanbg.setVisibility(View.GONE);
		zan.setVisibility(View.GONE);
		caibg.setVisibility(View.GONE);
		cai.setVisibility(View.GONE);
		btn_zan.setVisibility(View.VISIBLE);
		btn_zan.setClickable(false);
		btn_cai.setVisibility(View.VISIBLE);
		btn_cai.setClickable(false);
		zanhit.setText("你觉得今天适宜喝酒吗？");
		getZanStatus(wineCalendarInfoBean.getCreate_time());
	}

	/**
	 * Asks the server for the user's vote status on the date; without a network the buttons stay
	 * unclickable.
	 */
	private void getZanStatus(final String date) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("User",
								"getUserClickBio");
						httpArgs.put("days", date);
						httpArgs.put("uid", UserInfoSaver.getUid());
						String jsonByPara = NetAide.getJSONByPara(httpArgs);
						dealZanStatus(date, jsonByPara);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Called from a worker thread by getZanStatus and on the main thread from the cache. A success
	 * reply only enables the vote buttons; any other reply is cached and read as counts. Each
	 * posted update first checks that the same date is still selected, so a late reply for a
	 * previous day is dropped.
	 */
	final void dealZanStatus(final String date, String jsonByPara)
			throws JSONException {
		JSONResult jsonResult = new JSONResult(jsonByPara);
		if (jsonResult.isSuccess()) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (!date.equals(daysInfos.get(0).getCreate_time())) {
						return;
					}
					btn_zan.setClickable(true);
					btn_cai.setClickable(true);
				}
			});
			return;
		} else {
			zanStatusMap.put(date, jsonByPara);
		}

		JSONObject jSONObject2 = jsonResult.getObj();
		JSONObject jSONObject3 = jSONObject2.getJSONObject("data");
		final int tums = jSONObject3.getInt("tums"); // 赞
		final int stepnums = jSONObject3.getInt("stepnums");// 踩
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!date.equals(daysInfos.get(0).getCreate_time())) {
					return;
				}
				zannum.setVisibility(View.VISIBLE);
				cainum.setVisibility(View.VISIBLE);
				zanbg.setVisibility(View.VISIBLE);
				zan.setVisibility(View.VISIBLE);
				caibg.setVisibility(View.VISIBLE);
				cai.setVisibility(View.VISIBLE);
				btn_zan.setVisibility(View.INVISIBLE);
				btn_zan.setClickable(false);
				btn_cai.setVisibility(View.INVISIBLE);
				btn_cai.setClickable(false);
				zanhit.setText("问题投票统计结果");
				zannum.setText(tums + "");
				cainum.setText(stepnums + "");
				final int count1 = tums;
				final int count2 = stepnums;
				final double total = count1 + count2;
				final double num1 = count1;
				final double num2 = count2;
				// Drawable levels run from 0 to 10000, so the bars show each side's share of the
				// votes: 3 likes and 1 dislike give 7500 and 2500. With no votes the total is 0,
				// the ratio is NaN, and the cast yields level 0 for both bars.
				zan.getBackground().setLevel((int) (10000 * (num1 / total)));
				cai.getBackground().setLevel((int) (10000 * (num2 / total)));
			}
		});
	}

	/**
	 * 点赞投票
	 * 
	 * @param date
	 * @param which
	 *            0 or 1
	 */
	private void zanOrcai(final String date, final int which) {
		// 1 赞 0 踩
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("User",
								"pushBioComment");
						httpArgs.put("days", date);
						httpArgs.put("uid", UserInfoSaver.getUid());
						httpArgs.put("type_id", which + "");
						String jsonByPara = NetAide.getJSONByPara(httpArgs);

						JSONResult jsonResult = new JSONResult(jsonByPara);
						if (jsonResult.isSuccess()) {
							JSONObject jSONObject2 = jsonResult.getObj();
							JSONObject jSONObject3 = jSONObject2
									.getJSONObject("data");
							final int tums = jSONObject3.getInt("tums");
							final int stepnums = jSONObject3.getInt("stepnums");
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (!date.equals(daysInfos.get(0)
											.getCreate_time())) {
										return;
									}
									zannum.setCompoundDrawablesWithIntrinsicBounds(
											2131231089, 0, 0, 0);
									cainum.setCompoundDrawablesWithIntrinsicBounds(
											2131231090, 0, 0, 0);
									zanbg.setVisibility(View.VISIBLE);
									zan.setVisibility(View.VISIBLE);
									caibg.setVisibility(View.VISIBLE);
									cai.setVisibility(View.VISIBLE);
									btn_zan.setVisibility(View.INVISIBLE);
									btn_zan.setClickable(false);
									btn_cai.setVisibility(View.INVISIBLE);
									btn_cai.setClickable(false);
									zanhit.setText("问题投票统计结果");
									zannum.setText(tums + "");
									cainum.setText(stepnums + "");
									final int count1 = tums;
									final int count2 = stepnums;
									final double total = count1 + count2;
									final double num1 = count1;
									final double num2 = count2;
									zan.getBackground().setLevel(
											(int) (10000 * (num1 / total)));
									cai.getBackground().setLevel(
											(int) (10000 * (num2 / total)));
								}
							});

						} else {
							G.toastInThread(context, jsonResult.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						G.toastInThread(context, "操作失败");
					}
				}
			});
		}
	}

	/**
	 * The environment is checked on the main thread so nothing starts when Weibo cannot be used,
	 * and checked again on the worker before sending. identify and transaction are built from the
	 * current time so each request is distinct.
	 */
	final void share2Weibo(final IWeiboShareAPI api) {
		if (!api.checkEnvironment(true)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					if (api.checkEnvironment(true)) {
						api.registerApp();
						// 创建文本消息对象
						TextObject textObject = new TextObject();
						// 创建分享图文消息对象
						WebpageObject webpageObject = new WebpageObject();
						webpageObject.actionUrl = getShareUrl();
						webpageObject.title = getShareTitle();
						webpageObject.description = getShareDesc().toString();
						webpageObject.identify = System.currentTimeMillis()
								+ "identify";
						webpageObject.thumbData = getByteData();

						textObject.text = getShareDesc().toString();

						// 创建微博分享消息对象
						WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

						weiboMessage.textObject = textObject;
						weiboMessage.mediaObject = webpageObject;

						// 初始化微博分享消息
						// 用transaction唯一标识一个请求
						SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
						request.transaction = System.currentTimeMillis() + "";
						request.multiMessage = weiboMessage;
						// 发送请求消息到微博，唤起微博分享界面
						G.look("开始分享");
						api.sendRequest(request);
					}
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					G.toastInThread(context,
							getString(2131690053));
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});
	}

	/**
	 * Builds a Qzone share with a one-item image list. Only onComplete acts, showing a toast and
	 * asking CommonService for experience and the share reward.
	 */
	final void share2QQZone(Tencent mTencent) {
		try {
			final Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", getShareTitle());
			ArrayList<String> aList = new ArrayList<String>();
			aList.add(getShareImage());
			params.putStringArrayList("imageUrl", aList);
			params.putString("targetUrl", getShareUrl());
			params.putString("summary", getShareDesc());
			params.putString("appName",
					getString(2131689510));
			params.putString("imageLocalUrl",
					getString(2131689510));
			mTencent.shareToQzone(context, params, new IUiListener() {
				@Override
				public void onCancel() {

				}

				@Override
				public void onComplete(Object response) {
					G.toast(context, "分享成功");
					CommonService.share2getExp();
					CommonService.toGetShareReward();
				}

				@Override
				public void onError(UiError e) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A QQ share with a single image URL; completion grants experience but no reward, and cancel
	 * or error are only logged.
	 */
	final void share2QQ(Tencent tencent) {
		try {
			final Bundle params = new Bundle();
			params.putString("title", getShareTitle());
			params.putString("imageUrl", getShareImage());
			params.putString("targetUrl", getShareUrl());
			params.putString("summary", getShareDesc());
			params.putString("appName",
					getString(2131689510));
			tencent.shareToQQ(context, params, new IUiListener() {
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
					Log.e("shareToQQ:", "onError code:" + e.errorCode
							+ ", msg:" + e.errorMessage + ", detail:"
							+ e.errorDetail);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final String getShareUrl() {
		return "http://shop.example/shopping.php?m=Bio&a=index";
	}

	/**
	 * Collects the shared fields for Yixin. The title falls back to a fixed text when the date
	 * cannot be parsed, while the description and image are taken as they are.
	 */
	final ShareHelper.SimpleShareContent getSimpleShareContent() {
		ShareHelper.SimpleShareContent content = new ShareHelper.SimpleShareContent();
		content.url = getShareUrl();
		try {
			String shareTitle = getShareTitle();
			content.title = shareTitle;
		} catch (Exception e) {
			content.title = "示例日历";
			e.printStackTrace();
		}
		content.description = getShareDesc();
		content.image = getShareImage();
		return content;
	}

	/**
	 * Chooses the text from today's representative flower; root days and unknown values share the
	 * last text. This relies on today having entries, since getMostWineCalendarInfo returns null
	 * for an empty day.
	 */
	final String getShareDesc() {
		List<WineCalendarInfoBean> firstDayInfos = weekInfos.get(0);
		WineCalendarInfoBean mostWineCalendarInfo = getMostWineCalendarInfo(firstDayInfos);

		String flower = mostWineCalendarInfo.getFlower();
		if (flower.equals("花日")) {
			return "好的酒，和对的人分享。是时候开怀畅饮了！";
		} else if (flower.equals("果日")) {
			return "享受完美午后，打开葡萄酒，聆听嗅觉和味觉的声音";
		} else if (flower.equals("叶日")) {
			return "挑一款轻松的葡萄酒，慢慢品味只属于你的一份宁静";
		} else {
			return "不如复习喝过的葡萄酒吧。翻开笔记，回顾心路历程";
		}
	}

	/**
	 * Formats the title as month and day, then the flower and whether drinking fits; it throws
	 * ParseException if create_time is not yyyy-MM-dd.
	 */
	final String getShareTitle() throws ParseException {
		List<WineCalendarInfoBean> firstDayInfos = weekInfos.get(0);
		WineCalendarInfoBean mostWineCalendarInfo = getMostWineCalendarInfo(firstDayInfos);
		String format = DUtils.format(DUtils.parse(mostWineCalendarInfo.getCreate_time(),
				"yyyy-MM-dd"), "MM月dd日");
		return format + " " + mostWineCalendarInfo.getFlower() + " "
				+ (isFitDrink(mostWineCalendarInfo.getFlower()) ? "适宜饮酒" : "不适宜饮酒");
	}

	/**
	 * Picks a hosted icon for today's flower; an empty weekInfos or an unknown flower falls back
	 * to the flower-day icon.
	 */
	private String getShareImage() {
		if (!G.isListNullOrEmpty(weekInfos)) {
			List<WineCalendarInfoBean> firstDayInfos = weekInfos.get(0);
			WineCalendarInfoBean mostWineCalendarInfo = getMostWineCalendarInfo(firstDayInfos);
			String flower = mostWineCalendarInfo.getFlower();

			if (flower.equals("花日")) {
				return "http://shop.example/statics/shopping/images/icon/L2.png";
			} else if (flower.equals("果日")) {
				return "http://shop.example/statics/shopping/images/icon/L1.png";
			} else if (flower.equals("根日")) {
				return "http://shop.example/statics/shopping/images/icon/L4.png";
			} else if (flower.equals("叶日")) {
				return "http://shop.example/statics/shopping/images/icon/L5.png";
			}
		}
		return "http://shop.example/statics/shopping/images/icon/L2.png";
	}

	/**
	 * Sends a WeChat mini-program card whose webpageUrl serves clients that cannot open mini
	 * programs. The transaction is built from the scene, and the progress dialog closes on both
	 * paths.
	 */
	final void shareToWx(final IWXAPI api, final int scene) {
		// 用于wx小程序跳转
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
						miniProgramObj.webpageUrl = getShareUrl();// 兼容低版本的网页链接
						miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";// 小程序的原始ID
						miniProgramObj.path = "pages/list/list";// 小程序页面路径

						WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
						msg.title = getShareTitle();
						msg.description = getShareDesc();
						msg.thumbData = getByteData();

						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = WXEntryActivity.buildTransaction(scene);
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
	}

	/**
	 * Thumbnail bytes for the WeChat and Weibo messages, fetched through sHelper from the share
	 * image URL; it is called only from worker threads.
	 */
	final byte[] getByteData() {
		byte[] byteData = sHelper.getByteData(getShareImage());
		return byteData;
	}

	/**
	 * Binds the four views of one inflated week item through AutoFindId.findIdByView when
	 * constructed.
	 */
	static final class ViewHolder {
		@FindId(2131296982)
		ImageView img;
		@FindId(2131298419)
		TextView tv_date;
		@FindId(2131298427)
		TextView tv_day;
		@FindId(2131296611)
		CirclePercentView cpv;

		public ViewHolder(View inflate) {
			AutoFindId.findIdByView(this, inflate);
		}

	}

}
