package com.android.redwine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.android.redwine.activitys.WineCalendarActivity;
import com.android.redwine.beans.WineCalendarInfoBean;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.WineCalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeChangedService extends Service {
	private static final String ACTION_TIME_TICK = "android.intent.action.TIME_TICK";
	private BroadcastReceiver receiver;

	private NotificationManager mNotificationManager;

	SharedPreferences sp;

	ArrayList<WineCalendarInfoBean> list;

	WineCalendarInfoBean get12Info() {
		for (WineCalendarInfoBean info : list) {
			if (info.getsTime() == 3) {
				return info;
			}
		}
		return list.get(3);
	}

	WineCalendarInfoBean get18Info() {
		for (WineCalendarInfoBean info : list) {
			if (info.getsTime() == 4) {
				return info;
			}
		}
		return list.get(4);
	}

	// 从assets中读取今天的品酒日历数据
	void getData() {
		List<WineCalendarInfoBean> list = new ArrayList<WineCalendarInfoBean>();
		try {
			list = WineCalendarUtils.getList(getApplication().getResources().getAssets().open("calenderwine.plist"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		this.list = new ArrayList<WineCalendarInfoBean>();
		String dateString = DUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
		for (WineCalendarInfoBean info : list) {
			if (info.getCreate_time().equals(dateString)) {
				this.list.add(info);
			}
		}
	}

	// 判断这个是否适合饮酒
	boolean isFitDrink(String str) {
		if (str.equals("") || str.equals(""))
			return true;

		return false;
	}

	void showNotification(Context context, String text) {
		long when = System.currentTimeMillis();
		Intent intent = new Intent(context, WineCalendarActivity.class);
		PendingIntent pl = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder b2 = new Notification.Builder(context).setSmallIcon(R.drawable.redwine).setTicker(text).setWhen(when)
				.setAutoCancel(true).setContentTitle("论酒-品酒日历").setContentText(text).setContentIntent(pl);

		Notification n2 = b2.build();
		mNotificationManager.notify(0, n2);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sp = getSharedPreferences("notice_send", Context.MODE_PRIVATE);
		// 通知管理器
		this.mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(ACTION_TIME_TICK);
		this.receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					if (ACTION_TIME_TICK.equals(intent.getAction())) {
						Calendar rightNow = Calendar.getInstance();
						// 获取当前时间的小时值
						int hour = rightNow.get(Calendar.HOUR_OF_DAY);
						String dateString = DUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
						// 获得分钟级别变量
						int m = rightNow.get(Calendar.MINUTE);
						// 到整点时刷新小部件
						if (m == 0) {
							sendBroadcast(new Intent("com.android.redwine.ui.WineCalendarWidgetProvider.refresh"));
							// 12点到23点之间
							if (hour >= 12 && hour < 23) {
								if (list == null)
									getData();
								if (!list.get(0).getCreate_time().equals(dateString))
									getData();

								if (sp.getBoolean(dateString, false))
									return;

								// 用户是否开启日历提醒
								if (!UserInfoSaver.isCalendarNotice()) {
									return;
								}
								if (hour == 12) {
									WineCalendarInfoBean info12 = get12Info();
									WineCalendarInfoBean info18 = get18Info();
									if (isFitDrink(info12.getFlower())) {
										// 如果两个都适合饮酒
										if (isFitDrink(info18.getFlower())) {
											G.look("您即将进入一个12小时的适合饮酒时段，是时候打开一瓶葡萄酒开怀畅饮了！");
											showNotification(context, "您即将进入一个12小时的适合饮酒时段，是时候打开一瓶葡萄酒开怀畅饮了！");
										} else {
											G.look("您即将进入一个6小时的适合饮酒时段，是时候打开一瓶葡萄酒开怀畅饮了！");
											showNotification(context, "您即将进入一个6小时的适合饮酒时段，是时候打开一瓶葡萄酒开怀畅饮了！");
										}
										sp.edit().putBoolean(dateString, true).apply();
									}
								} else if (hour == 18) {
									WineCalendarInfoBean info18 = get18Info();
									if (isFitDrink(info18.getFlower())) {
										G.look("您即将进入一个6小时的适合饮酒时段，是时候打开一瓶葡萄酒开怀畅饮了！");
										showNotification(context, "您即将进入一个6小时的适合饮酒时段，是时候打开一瓶葡萄酒开怀畅饮了！");
										sp.edit().putBoolean(dateString, true).apply();
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		registerReceiver(this.receiver, localIntentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.receiver);
	}

}
