/*
 * Settings screen for one chat partner, covering pinning, do-not-disturb, blacklist, clearing
 * history and reporting. Each setting is a pair of on/off icons, and only one of each pair is
 * visible. `onCreate` reads the partner from the intent and sets each pair from stored state: the
 * blacklist from `EMContactManager`, do-not-disturb from `WuraoUserSql` rows for the logged-in
 * user, and pinning from `TopUserSql`. `doClick` swaps the visible icon first, then writes the
 * local do-not-disturb table, broadcasts to other screens, or runs a blacklist call on a new
 * thread.
 */
package com.android.redwine.activitys.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.activitys.PostCommentActivity;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.sql.TopUserSql;
import com.android.redwine.sql.WuraoUserSql;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.CommonUtils;
import com.android.redwine.utils.ConfirmCallback;
import com.android.redwine.utils.ConfirmDialog;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.LoginManager;
import com.android.redwine.utils.LoginUtils;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**	
 * 会话管理
 */
public class MessageSettingsActivity extends BaseActivity {

	@FindId(R.id.top_on)
	private ImageView topIconOn;
	@FindId(R.id.top_off)
	private ImageView topIconOff;
	@FindId(R.id.no_disturb_hx_icon_on)
	private ImageView disturbIconOn;
	@FindId(R.id.no_disturb_hx_icon_off)
	private ImageView disturbIconOff;
	@FindId(R.id.black_hx_icon_on)
	private ImageView blacklistIconOn;
	@FindId(R.id.black_hx_icon_off)
	private ImageView blacklistIconOff;
	private UserInfoBean userInfo;
	String chatUsername;

	/**
	 * Only created when push is enabled; when push is off, `disturbBlocked` stops the "on" case
	 * before use and the "off" icon is kept hidden.
	 */
	private WuraoUserSql disturbDao;
	private TopUserSql topDao;
	private List<String> blacklistUsernames = new ArrayList<String>();
	private List<String> disturbUsernames = new ArrayList<String>();
	/**
	 * Set only in `onCreate` when push is off; the do-not-disturb icon is then shown as on and
	 * cannot be switched off here.
	 */
	private boolean disturbBlocked = false;
	/** 清空聊天记录的确认回调 */
	private ConfirmCallback clearChatCallback = new ClearChatConfirmListener(this);

	public void doClick(View v) {
		switch (v.getId()) {
		// 置顶
		case R.id.top_on:
			// Pinning is not written here, since `TopUserSql` is only read; the state change is
			// carried by the broadcast, with the username under the `toChatUserName` extra.
			topIconOn.setVisibility(View.INVISIBLE);
			topIconOff.setVisibility(View.VISIBLE);
			sendBroadcast(new Intent("com.android.messagepagefragment.cancel.top").putExtra("toChatUserName",
					chatUsername));

			break;
		case R.id.top_off:
			topIconOn.setVisibility(View.VISIBLE);
			topIconOff.setVisibility(View.INVISIBLE);

			sendBroadcast(new Intent("com.android.messagepagefragment.top").putExtra("toChatUserName",
					chatUsername));

			break;

		// 勿扰
		case R.id.no_disturb_hx_icon_on:
			if (disturbBlocked) {
				CommonUtils.showToast(context, "请先把推送设置里的勿扰模式关闭");
				break;
			}

			disturbIconOn.setVisibility(View.INVISIBLE);
			disturbIconOff.setVisibility(View.VISIBLE);

			// The row is deleted before both broadcasts, so their receivers can reread the table
			// with this user already removed.
			disturbDao.deleteWuraoUser(chatUsername);
			sendBroadcast(new Intent("com.android.messagepagefragment.wurao.user"));
			sendBroadcast(new Intent("com.android.chat.wurao.user"));

			break;
		case R.id.no_disturb_hx_icon_off:
			disturbIconOn.setVisibility(View.VISIBLE);
			disturbIconOff.setVisibility(View.INVISIBLE);

			// The row is keyed by the logged-in user's id together with the chat username, the
			// same id used when reading in `onCreate`.
			disturbDao.insertWuraoUser(LoginUtils.getUserId(), chatUsername);
			sendBroadcast(new Intent("com.android.messagepagefragment.wurao.user"));
			sendBroadcast(new Intent("com.android.chat.wurao.user"));
			break;

		// 加入黑名单
		case R.id.black_hx_icon_off:

			final String st9 = "正在移入黑名单...";
			final ProgressDialog pd = new ProgressDialog(context);
			pd.setMessage(st9);
			// The dialog stays up until dismissed from code, since it is passed into
			// `AddBlacklistTask`.
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			new Thread(new AddBlacklistTask(this, chatUsername, pd)).start();
			// Icons are flipped at once, before the background add has returned.
			blacklistIconOn.setVisibility(View.VISIBLE);
			blacklistIconOff.setVisibility(View.INVISIBLE);
			break;
		// 移出黑名单
		case R.id.black_hx_icon_on:
			// The blocking call runs on its own thread, as the add path does.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						EMContactManager.getInstance().deleteUserFromBlackList(chatUsername);
						// The result is shown through a success or failure task, each run on the
						// UI thread.
						context.runOnUiThread(new RemoveBlacklistSuccessTask(MessageSettingsActivity.this));
					} catch (EaseMobException e) {
						e.printStackTrace();
						runOnUiThread(new RemoveBlacklistFailTask(MessageSettingsActivity.this));
					}
				}
			}).start();
			// As with adding, the icons change right away, before the removal finishes.
			blacklistIconOn.setVisibility(View.INVISIBLE);
			blacklistIconOff.setVisibility(View.VISIBLE);

			break;

		// 清空记录
		case R.id.btn_message_delete:
			// Nothing is cleared here; that happens in `clearChatCallback` once the dialog is
			// confirmed.
			new ConfirmDialog(clearChatCallback).show(context, "提示", "您确定清空与该好友的聊天信息？");
			break;

		case R.id.btn_inform:
			// Requires the `user` extra, because `userInfo` is read directly for its uid.
			startActivity(new Intent(context, PostCommentActivity.class)
			.putExtra("touid", userInfo.getUid()));
			overridePendingTransition(R.anim.anim_0x7f040005, 0);
			
			break;
			
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_settings);
		ActivityUtils.setup(context);
		injectViews();
		// `user` and `toChatUsername` are the two extras this screen depends on.
		this.userInfo = (UserInfoBean) getIntent().getSerializableExtra("user");
		chatUsername = getIntent().getStringExtra("toChatUsername");
		blacklistUsernames = EMContactManager.getInstance().getBlackListUsernames();
		// The blacklist icon shows "on" only when the list is non-empty and contains
		// `chatUsername`.
		if (!CommonUtils.isEmpty(blacklistUsernames) && blacklistUsernames.contains(chatUsername)) {
			blacklistIconOff.setVisibility(View.INVISIBLE);
			blacklistIconOn.setVisibility(View.VISIBLE);
		} else {
			blacklistIconOff.setVisibility(View.VISIBLE);
			blacklistIconOn.setVisibility(View.INVISIBLE);
		}

		if (LoginManager.getInstance(context).isPushEnabled()) {
			disturbDao = new WuraoUserSql(context);
			// With a blank user id there is no lookup, and the do-not-disturb icons keep their
			// layout visibility.
			if (!CommonUtils.isBlank(LoginUtils.getUserId())) {
				disturbUsernames = disturbDao.getWuraoUser(LoginUtils.getUserId());

				if (!CommonUtils.isEmpty(disturbUsernames)) {
					if (disturbUsernames.contains(chatUsername)) {
						disturbIconOff.setVisibility(View.INVISIBLE);
						disturbIconOn.setVisibility(View.VISIBLE);
					} else {
						disturbIconOn.setVisibility(View.INVISIBLE);
						disturbIconOff.setVisibility(View.VISIBLE);
					}
				} else {
					disturbIconOn.setVisibility(View.INVISIBLE);
					disturbIconOff.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// With push off, do-not-disturb is shown as on and locked through `disturbBlocked`.
			disturbBlocked = true;
			disturbIconOff.setVisibility(View.INVISIBLE);
			disturbIconOn.setVisibility(View.VISIBLE);
		}

		topDao = new TopUserSql(context);
		List<String> topUsernames = topDao.getTopUserName(LoginUtils.getUserId());
		// Marked pinned only if the logged-in user's pinned list contains this chat user.
		if (!CommonUtils.isEmpty(topUsernames) && topUsernames.contains(chatUsername)) {
			topIconOn.setVisibility(View.VISIBLE);
			topIconOff.setVisibility(View.INVISIBLE);
		} else {
			topIconOff.setVisibility(View.VISIBLE);
			topIconOn.setVisibility(View.INVISIBLE);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
	}
}
