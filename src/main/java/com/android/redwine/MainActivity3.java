/*
 * Hosts the app's main tabbed screen and ties it to the chat SDK. onCreate registers one receiver
 * per app-wide broadcast action, plus receivers for the chat SDK's new-message and ack broadcasts
 * and a connection listener, then shows the square tab and schedules a delayed task. Each bottom
 * tab runs the same sequence: resetTabs restores every tab to its inactive look, hideFragments
 * hides all fragments, and the tab's fragment is found by tag and either added to the single
 * container on first visit or shown again. An intent carrying the conflict extra leads to
 * handleConflict, which logs out and shows one conflict dialog; its flags then stop onResume from
 * refreshing unread state. onDestroy unregisters every receiver registered in onCreate.
 */
package com.android.redwine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.redwine.activitys.BaseActivity2;
import com.android.redwine.activitys.LoadingActivity;
import com.android.redwine.activitys.ScanningActivity;
import com.android.redwine.constans.AppInitializer;
import com.android.redwine.constans.AppLifecycleHelper;
import com.android.redwine.constans.LoginStateListener;
import com.android.redwine.db.CommentStore;
import com.android.redwine.db.DisturbUserDao;
import com.android.redwine.fragment.ContactFragment;
import com.android.redwine.fragment.InfoFragment;
import com.android.redwine.fragment.MessageFragment;
import com.android.redwine.fragment.MineFragment;
import com.android.redwine.fragment.SquareFragment;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.CommonUtils;
import com.android.redwine.utils.ConflictDialog;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.LoginUtils;
import com.android.redwine.utils.NetworkUtils;
import com.android.redwine.utils.TDUtils;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements LoginStateListener through checkLoginState, which either keeps the screen open for a
 * logged-in user or replaces it with LoadingActivity.
 */
public class MainActivity3 extends BaseActivity2 implements LoginStateListener {

	@FindId(2131099972)
	RadioButton radioFirst;
	@FindId(2131099973)
	RadioButton radioSecond;
	@FindId(R.id.infoIcon)
	private ImageView infoIcon;
	@FindId(R.id.infoLabel)
	private TextView infoLabel;
	@FindId(R.id.squareIcon)
	private ImageView squareIcon;
	@FindId(R.id.squareLabel)
	private TextView squareLabel;
	@FindId(R.id.messageIcon)
	private ImageView messageIcon;
	@FindId(R.id.messageLabel)
	private TextView messageLabel;
	@FindId(R.id.mineIcon)
	private ImageView mineIcon;
	@FindId(R.id.mineLabel)
	private TextView mineLabel;
	@FindId(R.id.titleView)
	private TextView titleView;
	@FindId(R.id.leftIcon)
	private ImageView leftIcon;
	@FindId(R.id.rightIcon)
	private ImageView rightIcon;
	@FindId(R.id.unreadMsgNumView)
	private TextView unreadBadge;

	/**
	 * Created and registered in onCreate with this activity as its listener, and unregistered in
	 * onDestroy.
	 */
	private AppLifecycleHelper lifecycleHelper;
	/**
	 * True only while the info tab is showing; checkLoginState reads it to decide whether the top
	 * bar must stay hidden.
	 */
	private boolean infoTabSelected;
	/**
	 * Static so the static hideFragments can reach it; it is assigned in onCreate, so the most
	 * recently created instance's manager is the one every method uses.
	 */
	public static FragmentManager fragmentManager;
	ConflictDialog conflictDialog;
	/**
	 * Set at the start of handleConflict, before the dialog check, so onNewIntent ignores any
	 * later conflict intent even if no dialog could be shown.
	 */
	private boolean conflictShown;
	private NewMessageReceiver newMessageReceiver;
	EMChatOptions chatOptions;
	MessageFragment messageFragment;
	DisturbUserDao userStore;
	CommentStore commentStore;
	// 赞或者评论
	private BroadcastReceiver zanOrCommentReceiver = new ZanOrCommentReceiver(
			this);
	// 删除动态
	private BroadcastReceiver deleteWeiboReceiver = new DeleteWeiboReceiver(
			this);
	// 添加评论
	private BroadcastReceiver addCommentReceiver = new AddCommentReceiver(this);
	// 更新头像
	private BroadcastReceiver updateHeadIconReceiver = new UpdateHeadIconReceiver(
			this);
	// 选择消息页面
	private BroadcastReceiver chooseMessagePageReceiver = new ChooseMessagePageReceiver(
			this);
	// 广场界面动态置顶改变
	private BroadcastReceiver squareTopChangeReceiver = new SquareTopChangeReceiver(
			this);
	/**
	 * Replaced in onCreate by the ids that DisturbUserDao returns for the current user.
	 */
	List<String> userIds = new ArrayList<String>();
	ContactFragment contactFragment;
	// 消息页面顶部
	private BroadcastReceiver messageTopReceiver = new MessageTopReceiver(this);
	// 消息页面取消顶部
	private BroadcastReceiver messageCancelTopReceiver = new MessageCancelTopReceiver(
			this);
	// =================================消息处理=======================
	Dialog dialog;
	// 删除动态评论
	private BroadcastReceiver deleteWeiboCommentReceiver = new DeleteWeiboCommentReceiver(
			this);
	// 免打扰用户
	private BroadcastReceiver wuraoUserReceiver = new WuraoUserReceiver(this);
	/**
	 * Becomes true only after the conflict dialog is actually shown, and from then on onResume
	 * skips both the badge refresh and activityResumed.
	 */
	private boolean conflictDialogShown = false;

	private BroadcastReceiver ackMessageReceiver = new AckMessageReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		lifecycleHelper = new AppLifecycleHelper(context, this);
		lifecycleHelper.register();

		userStore = new DisturbUserDao(context);
		// Must run after userStore is built, since the query goes through it, and depends on
		// LoginUtils already knowing the current user id.
		userIds = userStore.queryUserIds(LoginUtils.getCurrentUserId());
		// 赞或者评论
		IntentFilter zanOrCommentFilter = new IntentFilter(
				"com.android.redwine.zanorcomment");
		registerReceiver(zanOrCommentReceiver, zanOrCommentFilter);
		// 删除动态
		IntentFilter deleteWeiboFilter = new IntentFilter(
				"com.android.redwine.delete.weibo");
		registerReceiver(deleteWeiboReceiver, deleteWeiboFilter);
		// 添加评论
		IntentFilter addCommentFilter = new IntentFilter(
				"com.android.redwine.add.pingjian");
		registerReceiver(addCommentReceiver, addCommentFilter);
		// 更新头像
		IntentFilter uptHeadIconFilter = new IntentFilter(
				"com.android.redwine.update.headicon");
		registerReceiver(updateHeadIconReceiver, uptHeadIconFilter);
		// 消息界面置顶
		IntentFilter messageTopFilter = new IntentFilter(
				"com.android.messagepagefragment.top");
		registerReceiver(messageTopReceiver, messageTopFilter);
		// 消息界面取消置顶
		IntentFilter messageCancelTopFilter = new IntentFilter(
				"com.android.messagepagefragment.cancel.top");
		registerReceiver(messageCancelTopReceiver, messageCancelTopFilter);
		// 删除评论
		IntentFilter deleteCommentFilter = new IntentFilter(
				"com.android.redwine.delete.weibo.comment");
		registerReceiver(deleteWeiboCommentReceiver, deleteCommentFilter);
		// 广场界面顶部改变
		IntentFilter squareTopChangeFilter = new IntentFilter(
				"com.android.redwine.action.squre.top.change");
		registerReceiver(squareTopChangeReceiver, squareTopChangeFilter);
		AppInitializer.initialize(context, null);

		commentStore = new CommentStore(context);
		// ===============================消息处理===================

		newMessageReceiver = new NewMessageReceiver(this);
		// Filters on whatever action string the chat SDK reports for new messages, so the receiver
		// follows the SDK rather than a fixed name.
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction());
		// In an ordered broadcast, receivers with higher priority values run first, so 3 sets this
		// receiver's place among others for the same action.
		intentFilter.setPriority(3);
		registerReceiver(newMessageReceiver, intentFilter);
		IntentFilter ackMessageFilter = new IntentFilter(EMChatManager
				.getInstance().getAckMessageBroadcastAction());
		ackMessageFilter.setPriority(3);
		registerReceiver(ackMessageReceiver, ackMessageFilter);

		EMChatManager
				.getInstance()
				.addConnectionListener(
						new ConnectionHandler(this));

		// Placed after both chat receivers and the connection listener are registered, so these
		// are in place before the SDK is told the app is ready.
		EMChat.getInstance().setAppInited();
		// 免打扰用户
		IntentFilter wuraoFilter = new IntentFilter(
				"com.android.messagepagefragment.wurao.user");
		registerReceiver(wuraoUserReceiver, wuraoFilter);
		// 选择消息页面
		IntentFilter chooseMessagePageFilter = new IntentFilter(
				"com.android.redwine.choose.message.page");
		registerReceiver(chooseMessagePageReceiver, chooseMessagePageFilter);
		ActivityUtils.init(context);
		// Has to be assigned before showSquareTab, because both showSquareTab and hideFragments
		// dereference this static field.
		fragmentManager = getSupportFragmentManager();
		showSquareTab();
		// The Handler is created on the main thread here, so DelayedStartTask runs on it about
		// 1500 ms after onCreate returns.
		new Handler().postDelayed(new DelayedStartTask(this), 1500);
	}

	/**
	 * 广场标签
	 */

	final void showSquareTab() {
		infoTabSelected = false;
		setTitleText("");
		// resetTabs hides the left and right icons and the sign view, so this method must call it
		// first and then make those views visible again below.
		resetTabs();
		squareIcon
				.setBackgroundResource(R.drawable.footbar_bottomsquareicon_2);
		squareLabel.setTextColor(getColorValue(R.color.tab_active));
		leftIcon.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.VISIBLE);
		leftIcon.setBackgroundResource(R.drawable.topbar_squareicon);
		rightIcon.setBackgroundResource(R.drawable.topbar_sendicon);
		leftIcon.setOnClickListener(new SquareIconClickListener(this));
		final OnClickListener sendOrYouBeOnClickListener = new RightIconClickListener(
				this);
		rightIcon.setOnClickListener(sendOrYouBeOnClickListener);
		hideFragments();
		// Looking the fragment up by tag reuses an existing instance, so revisiting the tab keeps
		// its state instead of building a new fragment.
		Fragment squareFragment = fragmentManager
				.findFragmentByTag("GUANGCHANG_TAG");
		if (squareFragment == null) {
			SquareFragment squareF = new SquareFragment();
			// commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
			// state is saved, at the cost that the change may not survive a restore.
			fragmentManager
					.beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
					.add(R.id.container, squareF, "GUANGCHANG_TAG")
					.commitAllowingStateLoss();
		} else {
			fragmentManager
					.beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
					.show(squareFragment).commitAllowingStateLoss();
		}
		// A new listener object is attached every time the square tab is shown, replacing the
		// previous one.
		radioFirst.setOnCheckedChangeListener(new RadioCheckListener(this));
		findViewById(R.id.signSquareView).setVisibility(View.VISIBLE);
	}

	/**
	 * 消息标签
	 */

	final void showMessageTab() {
		infoTabSelected = false;
		setTitleText("消息");
		resetTabs();
		messageIcon
				.setBackgroundResource(R.drawable.footbar_bottommessageicon_2);
		messageLabel.setTextColor(getColorValue(R.color.tab_active));
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setBackgroundResource(R.drawable.topbar_addicon);
		// Attached here because resetTabs leaves rightIcon hidden and each tab sets its own icon
		// and click handler.
		rightIcon.setOnClickListener(new MessageTabClickListener(this));
		hideFragments();

		Fragment messageF = fragmentManager
				.findFragmentByTag("MESSAGE_TAG");
		if (messageF == null) {
			// The messageFragment field is assigned only on this creating path, not when an
			// existing fragment is found by tag.
			messageFragment = new MessageFragment();
			fragmentManager
					.beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
					.add(R.id.container, messageFragment,
							"MESSAGE_TAG").commitAllowingStateLoss();
		} else {
			fragmentManager
					.beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
					.show(messageF).commitAllowingStateLoss();
		}
	}

	private void resetTabs() {
		infoIcon.setBackgroundResource(R.drawable.footbar_bottominfoicon_1);
		infoLabel.setTextColor(getColorValue(R.color.tab_normal));
		squareIcon.setBackgroundResource(R.drawable.footbar_bottomsquareicon_1);
		squareLabel.setTextColor(getColorValue(R.color.tab_normal));
		messageIcon
				.setBackgroundResource(R.drawable.footbar_bottommessageicon_1);
		messageLabel.setTextColor(getColorValue(R.color.tab_normal));
		mineIcon.setBackgroundResource(R.drawable.footbar_bottommineicon_1);
		mineLabel.setTextColor(getColorValue(R.color.tab_normal));
		// Every tab starts with the top bar visible; only the info tab may hide it again
		// afterwards.
		findViewById(R.id.top).setVisibility(View.VISIBLE);
		leftIcon.setVisibility(View.GONE);
		rightIcon.setVisibility(View.GONE);
		findViewById(R.id.signSquareView).setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Commits one separate transaction per fragment and returns early when CommonUtils.isEmpty
	 * reports the list empty, as it can be before any tab has been added.
	 */
	private static void hideFragments() {
		List<Fragment> fragments = fragmentManager.getFragments();
		if (CommonUtils.isEmpty(fragments))
			return;
		for (Fragment fragment : fragments) {
			fragmentManager.beginTransaction().hide(fragment)
					.commitAllowingStateLoss();
		}
	}

	/**
	 * 连接到服务器冲突
	 */
	@SuppressLint("SimpleDateFormat")
	final void handleConflict() {
		conflictShown = true;
		// Logout and clearing the stored login run even when no dialog is shown, for example while
		// the activity is finishing.
		EMChatManager.getInstance().logout();
		LoginUtils.clearLoginInfo();
		// The null check allows only one live dialog; clearConflictDialog resets the field so a
		// later conflict can build a new one.
		if (!isFinishing() && conflictDialog == null) {
			// Formats only hour and minute, so a conflict at 14:05:37 puts 14:05 into the message
			// between the two string resources.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String time = sdf.format(new Date());
			conflictDialog = new ConflictDialog(context);
			conflictDialog.setTitle(getString(R.string.app_name));
			conflictDialog.setMessage(getString(R.string.connect_conflict)
					+ Html.fromHtml("<b>" + time + "</b>")
					+ getString(R.string.do_conflict));
			conflictDialog.setOnConfirmListener(new ConfirmListener(this));
			conflictDialog.setOnCancelListener(new CancelListener(this));
			conflictDialog.getDialog().show();
			// Set only when the dialog was actually shown, unlike conflictShown, which is set on
			// every call.
			conflictDialogShown = true;
		}
	}

	/**
	 * 显示签到对话框，前 signedCount 项高亮（最多 7 项）
	 */
	void showSignDialog(int signedCount) {
		// A count above 7 shows nothing, while 0 or a negative count still shows the dialog with
		// no item highlighted.
		if (signedCount > 7) {
			return;
		}
		dialog = new Dialog(context, 2131427328);
		View view = LayoutInflater.from(context).inflate(2130903173, null);
		dialog.setContentView(view);
		// Items are looked up by the names ll1 to ll7; for example, signedCount 3 highlights ll1,
		// ll2 and ll3 and leaves ll4 to ll7 unchanged.
		for (int i = 1; i <= signedCount; i++) {
			LinearLayout layout = (LinearLayout) view
					.findViewById(ActivityUtils.getViewId("ll" + i));
			layout.setBackgroundResource(2130837581);
			// In each highlighted item, text children turn white and image children become
			// visible; other child types are left as they are.
			for (int j = 0; j < layout.getChildCount(); j++) {
				View child = layout.getChildAt(j);
				if (child instanceof TextView) {
					((TextView) child).setTextColor(Color.WHITE);
				} else if (child instanceof ImageView) {
					child.setVisibility(View.VISIBLE);
				}
			}
		}
		view.findViewById(2131100333).setOnClickListener(
				new SignDialogCloseListener(this));
		dialog.show();
	}

	void showSignResult(boolean signed, int signedCount) {
		// Posts the result to the UI thread, so callers on a worker thread can use this method.
		runOnUiThread(new SignResultRunnable(this, signed, signedCount));
	}

	void checkSignState() {
		// Without a network this returns silently and no check is made.
		if (NetworkUtils.isNetworkAvailable(context)) {
			TDUtils.execute(new SignStateTask(this));
		}
	}

	void clearConflictDialog() {
		conflictDialog = null;
	}

	void submitSign() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			// The loading dialog is shown before the task starts and only when the network is
			// available.
			CommonUtils.showLoadingDialog((Context) context);
			TDUtils.execute(new SignTask(this));
		}
	}

	public final void updateUnreadCount() {
		int unreadMsgCount = EMChatManager.getInstance().getUnreadMsgsCount();
		// The badge text is capped at two digits: 42 unread shows "42", 100 or more shows "99+",
		// and 0 hides the badge.
		if (unreadMsgCount > 0) {
			unreadBadge.setVisibility(View.VISIBLE);
			if (unreadMsgCount >= 100) {
				unreadBadge.setText("99+");
			} else {
				unreadBadge.setText(String.valueOf(unreadMsgCount));
			}
		} else {
			unreadBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public final void checkLoginState() {
		// A logged-in user stays on this screen and the top bar is hidden only while the info tab
		// is selected.
		if (LoginUtils.isLoggedIn()) {
			if (infoTabSelected)
				findViewById(R.id.top).setVisibility(View.GONE);
		} else {
			// Finishes this screen before starting LoadingActivity, so back does not return here.
			finish();
			startActivity(new Intent(context, LoadingActivity.class));
		}
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.tab_info:
			try {
				// Set before the fragment work, so checkLoginState sees the info tab as selected
				// even if a later step throws.
				infoTabSelected = true;
				resetTabs();
				infoIcon
						.setBackgroundResource(R.drawable.footbar_bottominfoicon_2);
				infoLabel.setTextColor(getColorValue(R.color.tab_active));
				hideFragments();

				Fragment infoF = fragmentManager
						.findFragmentByTag("INFO_TAG");
				if (infoF == null) {
					InfoFragment infoFragment = new InfoFragment();
					fragmentManager
							.beginTransaction()
							.setTransition(
									FragmentTransaction.TRANSIT_FRAGMENT_FADE)
							.add(R.id.container, infoFragment,
									"INFO_TAG")
							.commitAllowingStateLoss();
				} else {
					fragmentManager
							.beginTransaction()
							.setTransition(
									FragmentTransaction.TRANSIT_FRAGMENT_FADE)
							.show(infoF).commitAllowingStateLoss();
				}
				// The top bar is hidden for a logged-in user and shown with a fixed title for a
				// guest.
				if (LoginUtils.isLoggedIn()) {
					findViewById(R.id.top).setVisibility(View.GONE);
				} else {
					titleView.setText("资讯");
					findViewById(R.id.top).setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tab_square:
			try {
				showSquareTab();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tab_message:
			try {
				showMessageTab();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.tab_mine:
			try {
				infoTabSelected = false;
				setTitleText("我");
				resetTabs();
				mineIcon.setBackgroundResource(R.drawable.footbar_bottommineicon_2);
				mineLabel.setTextColor(getColorValue(R.color.tab_active));
				hideFragments();

				Fragment mineF = fragmentManager
						.findFragmentByTag("MINE_TAG");
				if (mineF == null) {
					MineFragment mineFragment = new MineFragment();
					fragmentManager
							.beginTransaction()
							.setTransition(
									FragmentTransaction.TRANSIT_FRAGMENT_FADE)
							.add(R.id.container, mineFragment,
									"MINE_TAG")
							.commitAllowingStateLoss();
				} else {
					fragmentManager
							.beginTransaction()
							.setTransition(
									FragmentTransaction.TRANSIT_FRAGMENT_FADE)
							.show(mineF).commitAllowingStateLoss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.qr_scanning:
			Intent qrcodeScan = new Intent(context, ScanningActivity.class);
			startActivity(qrcodeScan);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		// The first press records the time and shows a toast; a second press within 2000 ms exits.
		// For example, presses at 0 ms and 1500 ms exit, but a second press at 2500 ms only shows
		// the toast again.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			CommonUtils.showToast(context, getString(R.string.press_again_quit));
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// LogoutTask is handed to TDUtils before finish, and finish does not wait for it.
			TDUtils.execute(new LogoutTask(this));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate for the same helper.
		lifecycleHelper.unregister();
		unregisterReceiver(wuraoUserReceiver);
		// 赞或评论
		unregisterReceiver(zanOrCommentReceiver);
		// 移除动态
		unregisterReceiver(deleteWeiboReceiver);
		unregisterReceiver(addCommentReceiver);
		// 更新头像
		unregisterReceiver(updateHeadIconReceiver);
		// 删除评论
		unregisterReceiver(deleteWeiboCommentReceiver);
		unregisterReceiver(messageTopReceiver);
		unregisterReceiver(messageCancelTopReceiver);
		unregisterReceiver(chooseMessagePageReceiver);
		// Dismisses any conflict dialog still open so it does not outlive the activity.
		if (conflictDialog != null) {
			conflictDialog.getDialog().dismiss();
			conflictDialog = null;
		}
		// Exceptions from unregistering the two chat receivers are swallowed, so the remaining
		// cleanup still runs.
		try {
			unregisterReceiver(newMessageReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(ackMessageReceiver);
		} catch (Exception e1) {
		}
		unregisterReceiver(squareTopChangeReceiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handles a conflict only if the intent carries the flag and handleConflict has not run
		// before.
		if (intent.getBooleanExtra("conflict", false)
				&& !conflictShown) {
			handleConflict();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once the conflict dialog has been shown, resuming neither refreshes the badge nor tells
		// the chat manager the activity has resumed.
		if (!conflictDialogShown) {
			// 消息管理
			updateUnreadCount();
			EMChatManager.getInstance().activityResumed();
		}
	}

}
