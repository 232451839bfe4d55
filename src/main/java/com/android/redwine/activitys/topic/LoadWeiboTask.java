/*
 * Fetches one page of ten posts under the topic on a worker thread and posts it as message 0, with
 * the page number in arg1. The request carries the user's city, uid and position, both topic
 * extras, and the isgod or hasimg filter set by the header tabs. Each post gets its layout sizes
 * from setItemType before it leaves the thread. A final message -1 always follows the page or the
 * error handling, so the footer finishes loading.
 */
package com.android.redwine.activitys.topic;

import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.util.List;

class LoadWeiboTask implements Runnable {

	final int pageNum;
	final TopicDetailsActivityff activity;

	LoadWeiboTask(TopicDetailsActivityff activity, int pageNum) {
		this.activity = activity;
		this.pageNum = pageNum;
	}

	@Override
	public void run() {
		try {
			HttpArgs args = new HttpArgs("Weibo", "getWeibolist");
			args.put("from", "2");
			args.put("type", "0");
			args.put("city", UserInfoSaver.getCity());
			args.put("uid", UserInfoSaver.getUid());
			String curPage = pageNum + "";
			args.put("pagenum", curPage);
			args.put("pagesize", "10");
			if (activity.isGood || activity.isimage) {
				if (activity.isGood) {
					args.put("isgod", "1");
				}
				if (activity.isimage) {
					args.put("hasimg", "1");
				}
			}
			args.put("wid", "0");
			args.put("topicid", activity.getIntent().getStringExtra("topicid"));
			args.put("topic", activity.getIntent().getStringExtra("topic"));
			args.put("posxy", UserInfoSaver.getLatitude() + "," + UserInfoSaver.getLontitude());
			JSONObject jsonObj = new JSONObject(NetAide.getJSONByParaWLocal(args));
			// Travels in the message. The handler makes it activity.list, then reverses it and
			// shows or appends it.
			List<WeiBoInfoBean> page = MJsonUtils.getCommonList(WeiBoInfoBean.class, jsonObj);
			for (WeiBoInfoBean bean : page) {
				activity.setItemType(bean);
			}
			activity.handler.obtainMessage(0, pageNum, 0, page).sendToTarget();
		} catch (Exception e) {
			// Rolls curPage back so the next bottom refresh asks for this page again: if page 3
			// fails, curPage becomes 2, and ++curPage retries 3. The rollback is skipped when a
			// tab switch has already moved curPage.
			if (pageNum > 1 && pageNum == activity.curPage)
				activity.curPage = pageNum - 1;
			activity.helper.dealOnErrorThing(pageNum, activity.handler);
		}
		activity.handler.sendEmptyMessage(-1);
	}
}
