/*
 * Fetches the topic itself on a worker thread and hands the outcome to the activity's handler. The
 * topic is looked up by the "topic" extra, or by "topicid" when that extra is empty. On success
 * the parsed bean is stored on the activity, and message 1 lets the main thread build the header
 * and load page 1. On a server error or any exception a toast is shown, and message -1 with arg1 1
 * stops the pull-to-refresh spinner.
 */
package com.android.redwine.activitys.topic;

import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

class LoadTopicTask implements Runnable {
	final TopicDetailsActivityff activity;

	LoadTopicTask(TopicDetailsActivityff activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			HttpArgs args = new HttpArgs("Topic", "topicdetail");
			args.put("uid", UserInfoSaver.getUid());
			String idkey = "topic";
			String idValue = activity.getIntent().getStringExtra("topic");
			if (G.isEmpty(activity.getIntent().getStringExtra("topic"))) {
				idkey = "topicid";
				idValue = activity.getIntent().getStringExtra("topicid");
			}
			args.put(idkey, idValue);
			JSONResult result = new JSONResult(args);
			if (result.isSuccess()) {
				activity.bean = MJsonUtils.getJsonBean(WeiBoInfoBean.class,
						result.getObj().getJSONObject("data"));
				activity.handler.sendEmptyMessage(1);
			} else {
				G.toastInThread(activity.context, result.getMsg());
				activity.handler.obtainMessage(-1, 1, 0).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			G.toastInThread(activity.context, "加载失败");
			activity.handler.obtainMessage(-1, 1, 0).sendToTarget();
		}
	}
}
