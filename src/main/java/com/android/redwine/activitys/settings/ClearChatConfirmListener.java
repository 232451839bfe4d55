package com.android.redwine.activitys.settings;

import android.content.Context;

import com.android.redwine.utils.ConfirmCallback;
import com.android.redwine.utils.G;

/** Confirmed "clear chat": drops the conversation with the chat partner that ChatsActivity keeps on this device. */
class ClearChatConfirmListener implements ConfirmCallback {
	final MessageSettingsActivity activity;

	ClearChatConfirmListener(MessageSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.getSharedPreferences("chats", Context.MODE_PRIVATE).edit().remove(activity.chatUsername).apply();
		G.toast(activity, "聊天记录已清空");
	}
}
