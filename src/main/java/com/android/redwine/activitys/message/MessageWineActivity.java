/*
 * Message centre screen: a header with four entry rows (comments, likes, @ mentions, notices) with
 * count badges, above a paged list of private messages. onCreate builds the header and list,
 * starts the first load when online and registers receivers for the chat SDK's new-message and
 * offline-message broadcasts, which onDestroy unregisters. Listener and task classes call back
 * through the static loadMessages.
 */
package com.android.redwine.activitys.message;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.PrivateMessageBean;
import com.android.redwine.beans.UserDetailsInfo;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.CommonUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.ListLoadHelper;
import com.android.redwine.utils.NetworkUtils;
import com.android.redwine.utils.TDUtils;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelsalix.rouge.R;

import java.util.List;

@SuppressLint("NewApi")
public class MessageWineActivity extends BaseActivity {
	@FindId(R.id.piclist_list)
	PullToRefreshListView pullRefreshListView;

	ListLoadHelper pageLoader;
	List<PrivateMessageBean> messageList;
	private View headerView;
	public MessageHeaderViews headerViews;

	private final int pageSize = 10;
	int pageIndex = 1;
	UserDetailsInfo userInfo;

	/**
	 * Handler bound to this activity, handed to the helper classes created with it.
	 */
	Handler handler = new MessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagelayout_messagepage);

		ActivityUtils.addActivity(context);
		bindViews();

		headerView = LayoutInflater.from(context).inflate(
				R.layout.messageheaderview, null);
		headerViews = new MessageHeaderViews(this, headerView);

		String text = headerViews.titleText.getText().toString()
				.trim();
		// The string resource is appended to whatever title text the header layout already holds.
		headerViews.titleText.setText(text
				+ getString(R.string.topic_message_square_atlcye));

		listView = (ListView) pullRefreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(0);
		listView.addHeaderView(headerView);

		listView.setAdapter(null);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);

		// 设置PullRefreshListView下拉加载时的显示内容
		pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

		pullRefreshListView.setOnRefreshListener(new MessageRefreshListener(this));

		pullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(
				context.getResources().getDrawable(R.drawable.refresh_bg));

		pageLoader = new ListLoadHelper(listView);
		pageLoader
				.setLoadListener(new MessageLoadListener(this));
		pageLoader.init();
		pageLoader.reset();

		// The initial load is queued only when online, while startLoading below runs in either
		// case.
		if (NetworkUtils.isConnected(context)) {
			TDUtils.execute(new InitialLoadTask(this));
		}

		pageLoader.startLoading();

		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		newMessageReceiver = new NewMessageReceiver(this);
		IntentFilter intentFilter = new IntentFilter(EMChatManager
				.getInstance().getNewMessageBroadcastAction());
		// Priority 4 places this receiver ahead of default-priority receivers when the new-message
		// broadcast is sent in order.
		intentFilter.setPriority(4);
		registerReceiver(newMessageReceiver, intentFilter);
		IntentFilter offlineIntentFilter = new IntentFilter(EMChatManager
				.getInstance().getOfflineMessageBroadcastAction());
		registerReceiver(offlineMessageReceiver, offlineIntentFilter);
		// Called once both chat receivers are registered.
		EMChat.getInstance().setAppInited();

	}

	// 加载消息列表，第一页时重置分页状态
	static void loadMessages(MessageWineActivity activity, int pageIndex) {
		if (NetworkUtils.isConnected(activity.context)) {
			if (pageIndex == 1 && activity.pageLoader != null) {
				activity.pageLoader.reset();
			}
			TDUtils.execute(new LoadMessagesTask(activity, pageIndex));
		} else {
			activity.pullRefreshListView.onRefreshComplete();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
		// Each unregister has its own try, so a failure on the first still lets the second run.
		try {
			unregisterReceiver(newMessageReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(offlineMessageReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 显示新的消息
	private NewMessageReceiver newMessageReceiver;

	private ListView listView;

	private BroadcastReceiver offlineMessageReceiver = new OfflineMessageReceiver(this);

	/**
	 * Each header row hides its count badge before opening its list screen.
	 */
	public void doClick(View v) {
		switch (v.getId()) {

		case R.id.message_comment_rl:// 评论
			headerViews.commentCountText.setVisibility(View.GONE);
			if ("0".equals(headerViews.commentCountText.getText()
					.toString())) {
			}
			CommonUtils.openActivity(context,
					CommentListActivity.class);
			break;
		case R.id.message_del_rl:// 赞
			headerViews.zanCountText.setVisibility(View.GONE);
			if ("0".equals(headerViews.zanCountText.getText()
					.toString())) {
			}
			CommonUtils.openActivity(context, ZanListActivity.class);
			break;
		case R.id.message_replyme_rl:// @我的
			headerViews.aboutMeCountText.setVisibility(View.GONE);
			if ("0".equals(headerViews.aboutMeCountText.getText()
					.toString())) {
			}
			CommonUtils.openActivity(context, AboutmeListActivity.class);
			break;
		case R.id.message_sysmessage_rl:// 通知
			headerViews.noticeCountText.setVisibility(View.GONE);
			if ("0".equals(headerViews.noticeCountText.getText()
					.toString())) {
			}
			CommonUtils.openActivity(context, NoticeActivity.class);
			break;

		}
	}
}
