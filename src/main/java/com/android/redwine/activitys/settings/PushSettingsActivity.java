/*
 * Lets the user mute or unmute notifications for the zan, comment, at, noNotice and notice kinds,
 * and all kinds at once. Each switch is a pair of open and close image views, with one of the pair
 * visible. Per-kind mutes are stored in one "WURAOMODE" integer and the global mute in
 * "WURAOMODEALL". All kinds except notice also add or remove a tag row for the user in
 * WuraoUserSql. initViews restores the icons from these preferences; doClick flips pairs, writes
 * the preference and usually sends the "com.android.messagepagefragment.wurao.user" broadcast.
 */
package com.android.redwine.activitys.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.sql.WuraoUserSql;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class PushSettingsActivity extends BaseActivity {
	@FindId(R.id.zan_close_notification)
	private ImageView zan_close_notification;
	@FindId(R.id.comment_close_notification)
	private ImageView comment_close_notification;
	@FindId(R.id.at_close_notification)
	private ImageView at_close_notification;
	@FindId(R.id.zan_open_notification)
	private ImageView zan_open_notification;
	@FindId(R.id.comment_open_notification)
	private ImageView comment_open_notification;
	@FindId(R.id.at_open_notification)
	private ImageView at_open_notification;


	@FindId(R.id.notice_open_notification)
	private ImageView notice_open_notification;
	@FindId(R.id.notice_close_notification)
	private ImageView notice_close_notification;
	@FindId(R.id.noNotice_close_notification)
	private ImageView noNotice_close_notification;
	@FindId(R.id.noNotice_open_notification)
	private ImageView noNotice_open_notification;




	@FindId(R.id.message_wurao_open_notification)
	private ImageView message_wurao_open_notification;
	@FindId(R.id.message_wurao_close_notification)
	private ImageView message_wurao_close_notification;
	
	/**
	 * Holds the tags of muted kinds per user; the insert and delete calls in doClick track the
	 * icons.
	 */
	private WuraoUserSql wuraoSql;
	
	/**
	 * Loaded once in initViews for the current uid and only passed to G.look there.
	 */
	private List<String> userWuraoList = new ArrayList<String>();
	@FindId(R.id.toolbar)
    private Toolbar mToolbar;

	private void initViews() {
		AutoFindId.findId(context);
		// Paired with unregisterFinishReceiver in onDestroy.
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.backbtn);
		
		wuraoSql = new WuraoUserSql(context);
		userWuraoList = wuraoSql.getWuraoUser(UserInfoSaver.getUid());
		
		for (int i = 0; i < userWuraoList.size(); i++) {
			G.look("userWuraoList.get(i)==" + userWuraoList.get(i));

		}

		// Only 0 and 1 are handled; any other stored value leaves both global icons as the layout
		// set them.
		int WURAOMODEALL = PrefUtils.getInt(context, "WURAOMODEALL",
				0);

		// WURAOMODE holds one value, so only the kind toggled last can be restored as muted. After
		// muting zan (3) and then comment (4), only comment's open icon is shown here.
		int WURAOMODE = PrefUtils.getInt(PushSettingsActivity.this,"WURAOMODE", 0);
		if (WURAOMODEALL == 0) {
			message_wurao_open_notification.setVisibility(View.INVISIBLE);
			message_wurao_close_notification.setVisibility(View.VISIBLE);
		} else if (WURAOMODEALL == 1) {
			message_wurao_close_notification.setVisibility(View.INVISIBLE);
			message_wurao_open_notification.setVisibility(View.VISIBLE);
		}
		// Values 6, 4, 3, 8 and 10 mark at, comment, zan, noNotice and notice as muted; any other
		// value shows all five unmuted.
		if (WURAOMODE == 6) {
			at_open_notification.setVisibility(View.VISIBLE);
			at_close_notification.setVisibility(View.INVISIBLE);
		}else {// 否则要打扰
			at_open_notification.setVisibility(View.INVISIBLE);
			at_close_notification.setVisibility(View.VISIBLE);
		}
		if (WURAOMODE == 4) {
			comment_open_notification.setVisibility(View.VISIBLE);
			comment_close_notification.setVisibility(View.INVISIBLE);
		}else {// 否则要打扰
			comment_open_notification.setVisibility(View.INVISIBLE);
			comment_close_notification.setVisibility(View.VISIBLE);
		}
		if (WURAOMODE == 3) {
			zan_open_notification.setVisibility(View.VISIBLE);
			zan_close_notification.setVisibility(View.INVISIBLE);
		}else {// 否则要打扰
			zan_open_notification.setVisibility(View.INVISIBLE);
			zan_close_notification.setVisibility(View.VISIBLE);
		}
		
		if (WURAOMODE == 8) {
			noNotice_open_notification.setVisibility(View.VISIBLE);
			noNotice_close_notification.setVisibility(View.INVISIBLE);
		}else {// 否则要打扰
			noNotice_open_notification.setVisibility(View.INVISIBLE);
			noNotice_close_notification.setVisibility(View.VISIBLE);
		}
		if (WURAOMODE == 10) {
			notice_open_notification.setVisibility(View.VISIBLE);
			notice_close_notification.setVisibility(View.INVISIBLE);
		}else {
			notice_open_notification.setVisibility(View.INVISIBLE);
			notice_close_notification.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A "close" click mutes a kind: it writes the muted code, swaps the icons, and, except for
	 * notice, inserts the tag for the current uid and broadcasts. An "open" click unmutes with the
	 * next code (2, 5, 7, 9, 11). It is refused with a toast while the global mute's open icon is
	 * visible.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		
		case R.id.zan_close_notification: // 赞我的
			PrefUtils.setInt(PushSettingsActivity.this, "WURAOMODE", 3);
			zan_close_notification.setVisibility(View.INVISIBLE);
			zan_open_notification.setVisibility(View.VISIBLE);
			wuraoSql.insertWuraoUser(UserInfoSaver.getUid(), "systemdigg");
			sendBroadcast(new Intent("com.android.messagepagefragment.wurao.user"));
			break;
			
		case R.id.zan_open_notification:
			// A visible global open icon means the global mute is on, which blocks unmuting a
			// single kind.
			if (message_wurao_open_notification.getVisibility() == View.VISIBLE) {
				G.toast(context, "请把消息免打扰的设置关闭");
				return;
			}
			PrefUtils.setInt(PushSettingsActivity.this, "WURAOMODE", 2);
			zan_open_notification.setVisibility(View.INVISIBLE);
			zan_close_notification.setVisibility(View.VISIBLE);
			// Removes the tag that the zan close case inserted.
			wuraoSql.deleteWuraoUser("systemdigg");
			sendBroadcast(new Intent("com.android.messagepagefragment.wurao.user"));
			break;
		case R.id.comment_close_notification: // 评论
			PrefUtils.setInt(PushSettingsActivity.this, "WURAOMODE", 4);
			comment_close_notification.setVisibility(View.INVISIBLE);
			comment_open_notification.setVisibility(View.VISIBLE);
			wuraoSql.insertWuraoUser(UserInfoSaver.getUid(), "systemcom");
			sendBroadcast(new Intent("com.android.messagepagefragment.wurao.user"));
			break;
		
		case R.id.comment_open_notification:
			if (message_wurao_open_notification.getVisibility() == View.VISIBLE) {
				G.toast(context, "请把消息免打扰的设置关闭");
				return;
			}
			PrefUtils.setInt(PushSettingsActivity.this, "WURAOMODE", 5);
			comment_open_notification.setVisibility(View.INVISIBLE);
			comment_close_notification.setVisibility(View.VISIBLE);
			wuraoSql.deleteWuraoUser("systemcom");
			sendBroadcast(new Intent("com.android.messagepagefragment.wurao.user"));
			break;
			
		case R.id.at_close_notification:
			PrefUtils.setInt(PushSettingsActivity.this, "WURAOMODE", 6);
			at_close_notification.setVisibility(View.INVISIBLE);
			at_open_notification.setVisibility(View.VISIBLE);
			wuraoSql.insertWuraoUser(UserInfoSaver.getUid(), "systemat");
			sendBroadcast(new Intent("com.android.messagepagefragment.wurao.user"));
			break;
		
		case R.id.at_open_notification:
			if (message_wurao_open_notification.getVisibility() == View.VISIBLE) {
				G.toast(context, "请把消息免打扰的设置关闭");
				return;
			}
			PrefUtils.setInt(PushSettingsActivity.this, "WURAOMODE", 7);
			at_open_notification.setVisibility(View.INVISIBLE);
			at_close_notification.setVisibility(View.VISIBLE);
			wuraoSql.deleteWuraoUser("systemat");
			sendBroadcast(new Intent("com.android.messagepagefragment.wurao.user"));
			break;

		// Notice changes only the preference and icons; no tag row is written and no broadcast is
		// sent.
		case R.id.notice_close_notification:
			PrefUtils.setInt(PushSettingsActivity.this, "WURAOMODE", 10);
			notice_open_notification.setVisibility(View.VISIBLE);
			notice_close_notification.setVisibility(View.INVISIBLE);
			break;
		case R.id.notice_open_notification:
			if (message_wurao_open_notification.getVisibility() == View.VISIBLE) {
				G.toast(context, "请先关闭消息勿打扰");
				return;
			}
			PrefUtils.setInt(PushSettingsActivity.this, "WURAOMODE", 11);
			notice_open_notification.setVisibility(View.INVISIBLE);
			notice_close_notification.setVisibility(View.VISIBLE);
			break;

		case R.id.noNotice_close_notification: //系统消息
			PrefUtils.setInt(PushSettingsActivity.this, "WURAOMODE", 8);
			noNotice_close_notification.setVisibility(View.INVISIBLE);
			noNotice_open_notification.setVisibility(View.VISIBLE);
			wuraoSql.insertWuraoUser(UserInfoSaver.getUid(), "systemsys");
			sendBroadcast(new Intent("com.android.messagepagefragment.wurao.user"));
			break;

		case R.id.noNotice_open_notification:
			if (message_wurao_open_notification.getVisibility() == View.VISIBLE) {
				G.toast(context, "请把消息免打扰的设置关闭");
				return;
			}
			PrefUtils.setInt(PushSettingsActivity.this, "WURAOMODE", 9);
			noNotice_open_notification.setVisibility(View.INVISIBLE);
			noNotice_close_notification.setVisibility(View.VISIBLE);
			wuraoSql.deleteWuraoUser("systemsys");
			sendBroadcast(new Intent("com.android.messagepagefragment.wurao.user"));
			break;

		// Turns the global mute off and shows notice as unmuted; the other kinds keep their icons,
		// and WURAOMODE is left as it was.
		case R.id.message_wurao_open_notification:
			PrefUtils.setInt(PushSettingsActivity.this, "WURAOMODEALL",
					0);
			message_wurao_open_notification.setVisibility(View.INVISIBLE);
			message_wurao_close_notification.setVisibility(View.VISIBLE);
			
			notice_open_notification.setVisibility(View.INVISIBLE);
			notice_close_notification.setVisibility(View.VISIBLE);
			sendBroadcast(new Intent("com.android.messagepagefragment.wurao.user"));
			break;
		// Turns the global mute on by showing zan, comment, at and noNotice as muted and notice as
		// unmuted. It does not touch WURAOMODE or WuraoUserSql.
		case R.id.message_wurao_close_notification:
			PrefUtils.setInt(PushSettingsActivity.this, "WURAOMODEALL",
					1);
			
			at_open_notification.setVisibility(View.VISIBLE);
			zan_open_notification.setVisibility(View.VISIBLE);
			comment_open_notification.setVisibility(View.VISIBLE);
			noNotice_open_notification.setVisibility(View.VISIBLE);
			
			at_close_notification.setVisibility(View.INVISIBLE);
			zan_close_notification.setVisibility(View.INVISIBLE);
			comment_close_notification.setVisibility(View.INVISIBLE);
			noNotice_close_notification.setVisibility(View.INVISIBLE);
			
			notice_close_notification.setVisibility(View.VISIBLE);
			notice_open_notification.setVisibility(View.INVISIBLE);
			
			
			message_wurao_close_notification.setVisibility(View.INVISIBLE);
			message_wurao_open_notification.setVisibility(View.VISIBLE);
			sendBroadcast(new Intent("com.android.messagepagefragment.wurao.user"));
			break;

		}
	}

	/**
	 * initViews runs after setContentView so the views it looks up exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_settings);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
	}

}
