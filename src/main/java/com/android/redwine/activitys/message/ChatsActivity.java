package com.android.redwine.activitys.message;

import com.android.redwine.activitys.BaseActivity;

public class ChatsActivity extends BaseActivity {
	public static final String PASTE_ACTION = "com.android.redwine.chatsactivity.paste";
	public static final String CHANGE_HEADICON_ACTION = "com.android.redwine.chatsactivity.updateicon";
}
