/*
 * Schedules auction reminder notifications as delayed Handler messages whose what is the bean id,
 * tracking pending beans in a static list. createNotice posts the message and records the bean.
 * When it fires, the handler picks a start or end text by the sign of the id, shows a notification
 * and drops the bean. init must run before the other methods, which iterate the list.
 */
package com.android.redwine.constans;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.redwine.RedWineApplication;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.beans.AuctionInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AuctionNoticeHelper {

	public static final Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			AuctionInfoBean bean = (AuctionInfoBean) msg.obj;
			String msgText;
			// The sign of the id selects the text: id -7 gives the start text, and 7 or 0 gives
			// the end text.
			if (bean.getId() < 0) {
				// 还有10分钟开拍
				msgText = bean.getName() + "还有10分钟开始";
			} else {
				msgText = bean.getName() + "还有10分钟结束";
			}
			showNotification(msgText, bean);
			remove(bean);
		}
	};

	private static List<AuctionInfoBean> auctions;

	public static void init() {
		if (auctions == null) {
			auctions = new ArrayList<AuctionInfoBean>();
		}
	}

	static void remove(AuctionInfoBean bean) {
		List<AuctionInfoBean> trashs = new ArrayList<AuctionInfoBean>();
		for (AuctionInfoBean a : auctions) {
			// Both signs match, so id 7 removes entries 7 and -7. Matches are collected first and
			// then removed, which avoids changing the list while iterating over it.
			if (a.getId() == bean.getId() || -a.getId() == bean.getId()) {
				trashs.add(a);
			}
		}
		auctions.removeAll(trashs);
	}

	public static void createNotice(AuctionInfoBean bean, long time) {
		// Only the exact id is compared, so a start reminder and an end reminder for one auction
		// can both be pending.
		if (!contains(bean)) {
			Message msg = handler.obtainMessage(bean.getId(), bean);
			handler.sendMessageDelayed(msg, time);
			auctions.add(bean);
		}

	}

	public static boolean contains(AuctionInfoBean bean) {
		for (AuctionInfoBean a : auctions) {
			if (a.getId() == bean.getId()) {
				return true;
			}
		}

		return false;
	}

	public static void cancelNotice(AuctionInfoBean bean) {
		handler.removeMessages(bean.getId());
		handler.removeMessages(-bean.getId());
		remove(bean);
	}

	static void showNotification(String content, AuctionInfoBean bean) {
		NotificationManager manager = (NotificationManager) RedWineApplication.applicationContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long time = System.currentTimeMillis();
		Intent intent = new Intent(RedWineApplication.applicationContext,
				AuctionNewDetailsActivity.class);
		intent.putExtra("infoBean", bean);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				RedWineApplication.applicationContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(
				RedWineApplication.applicationContext)
				.setSmallIcon(2131558400).setTicker(content)
				.setWhen(time).setAutoCancel(true).setContentTitle("论酒-拍卖")
				.setContentText(content).setContentIntent(pendingIntent)
				.build();

		manager.notify(0, notification);
	}
}
