/*
 * Drives a home-screen widget that shows today's wine-calendar entry for the current quarter of
 * the day. Lifecycle callbacks and a custom refresh broadcast all lead into updateData. updateData
 * parses the bundled plist asset, keeps the entries whose create_time equals today's yyyy-MM-dd
 * date and picks one of them with getStime. It then pushes the image, labels, city, date, weekday
 * and constellation to every instance of this provider. A failure along that path is printed, and
 * the widget keeps its previous content.
 */
package com.android.redwine.ui;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.android.redwine.R;
import com.android.redwine.activitys.WineCalendarActivity;
import com.android.redwine.beans.WineCalendarInfoBean;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.WineCalendarUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WineCalendarWidgetProvider extends AppWidgetProvider {
	public static final String ACTION = "com.android.redwine.ui.WineCalendarWidgetProvider.refresh";

	/**
	 * Maps an hour from 0 to 23 to an index: hours 0–5 give 0, 6–11 give 1, 12–17 give 2 and 18–23
	 * give 3. For example, 14 gives 2.
	 */
	private int getStime(int hour) {
		if (hour < 6) {
			return 0;
		} else if (hour < 12) {
			return 1;
		} else if (hour < 18) {
			return 2;
		} else
			return 3;

	}

	private void updateData(Context context) {
		try {
			// The list starts empty, so a failed asset read leaves nothing to match; dayList.get
			// then throws, and the outer catch skips the update.
			List<WineCalendarInfoBean> list = new CopyOnWriteArrayList<WineCalendarInfoBean>();
			try {
				AssetManager am = context.getResources().getAssets();
				InputStream locationInput = am.open("calenderwine.plist");
				list = WineCalendarUtils.getList(locationInput);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long currentTime = System.currentTimeMillis();
			String date = DUtils.format(currentTime, "yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(currentTime);
			// 当前周
			String dt = WineCalendarActivity.getWeekDay(calendar
					.get(Calendar.DAY_OF_WEEK));
			List<WineCalendarInfoBean> dayList = new ArrayList<WineCalendarInfoBean>();
			for (WineCalendarInfoBean wineCalendarInfoBean : list) {

				// Matching is by exact string equality, so create_time must use the same
				// yyyy-MM-dd form. setWeekCh stamps today's weekday on each match, and
				// bean.getWeekCh reads it back below.
				if (wineCalendarInfoBean.getCreate_time().equals(date)) {
					wineCalendarInfoBean.setWeekCh(dt);
					dayList.add(wineCalendarInfoBean);
				}
			}
			// 当前时间
			WineCalendarInfoBean bean = dayList.get(getStime(calendar
					.get(Calendar.HOUR_OF_DAY)));

			// The entry was picked by getStime, so today needs at least four entries in quarter
			// order. With fewer, get throws and the outer catch skips the whole update.
			String flower = bean.getFlower();
			RemoteViews rv = new RemoteViews(context.getPackageName(),
					R.layout.item_widget_wine_calendar);
			// A flower value that matches none of the known labels falls back to the default
			// drawable.
			int drawableId = getImageByFlower(flower);
			rv.setImageViewResource(R.id.iv_img, drawableId);
			String msg = WineCalendarActivity.isFitDrink(flower) ? "适宜饮酒"
					: "不适宜饮酒";
			// The flower value 无 is shown as 空日. The text is the day label, a middle dot, then the
			// drinking verdict.
			String text = ((("无".equals(flower)) ? "空日" : flower) + "·" + msg);
			rv.setTextViewText(R.id.tv_flower, text);
			rv.setTextViewText(R.id.tv_city, UserInfoSaver.getCity());
			try {
				// Reformats create_time from yyyy-MM-dd to yyyy.MM.dd. A parse failure only leaves
				// the date label unset, and the other views are still sent.
				String dateStr = DUtils.format(
						DUtils.parse(bean.getCreate_time(), "yyyy-MM-dd"),
						"yyyy.MM.dd");
				rv.setTextViewText(R.id.tv_date, dateStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			rv.setTextViewText(R.id.tv_week, bean.getWeekCh());
			rv.setTextViewText(R.id.tv_constellation, bean.getConstellation());

			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);
			ComponentName componentName = new ComponentName(context,
					WineCalendarWidgetProvider.class);
			// Updating by ComponentName applies the same views to every placed instance of this
			// provider, not just the appWidgetIds handed to the callbacks.
			appWidgetManager.updateAppWidget(componentName, rv);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Matches exactly one of four day labels. flower must not be null, because equals is called on
	 * it.
	 */
	public int getImageByFlower(String flower) {
		if (flower.equals("花日"))
			return R.drawable.dh;
		else if (flower.equals("果日"))
			return R.drawable.dg;
		else if (flower.equals("根日"))
			return R.drawable.dr;
		else if (flower.equals("叶日"))
			return R.drawable.dy;
		else
			return R.drawable.dw;
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
		G.look("onAppWidgetOptionsChanged");
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,
				newOptions);
		updateData(context);
	}

	/**
	 * Deletion, disabling and restore only log and defer to the base class; no stored state is
	 * cleared.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		G.look("onDeleted");
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		G.look("onDisabled");
		super.onDisabled(context);
	}

	/**
	 * Runs when the first instance is added, so the widget gets content before any update
	 * broadcast arrives.
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		G.look("onEnabled");
		updateData(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		G.look("onReceive");
		G.look("intent.getAction():" + intent.getAction());
		super.onReceive(context, intent);
		// super.onReceive has already sent the standard widget actions to onUpdate and the other
		// callbacks. This branch handles only the custom refresh action.
		if (intent.getAction().equals(ACTION)) {
			Calendar calendar = Calendar.getInstance();
			G.look("minute:" + calendar.get(Calendar.MINUTE));
			updateData(context);

		}
	}

	@Override
	public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
		G.look("onRestored");
		super.onRestored(context, oldWidgetIds, newWidgetIds);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		G.look("onUpdate");
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		updateData(context);
	}

}
