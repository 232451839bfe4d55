/*
 * Builds a one-to-one chat screen in code: a title with the other user's nickname, a list of sent
 * lines, and an input bar with a wine-pick button and a send button. Every line goes through send,
 * which appends it to the visible adapter and to a JSON array, then writes the whole array back to
 * the "chats" preferences under tuid. Reopening the screen for the same tuid therefore reloads it.
 * On a fresh start, a wine in the launching intent and, when isFromInfo is set, an article line
 * are each sent once.
 */
package com.android.redwine.activitys.message;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.NewCollectWineActivity;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.utils.G;

import org.json.JSONArray;

/**
 * Chat with one user (extras tuid, nichname, headicon; a shared "wine" or article "infoid"/"title" is sent on
 * opening). The IM service (Easemob) has no server here, so the conversation is kept on this device per user.
 */
public class ChatsActivity extends BaseActivity {
	public static final String PASTE_ACTION = "com.android.redwine.chatsactivity.paste";
	public static final String CHANGE_HEADICON_ACTION = "com.android.redwine.chatsactivity.updateicon";
	/**
	 * Holds the same lines, in the same order, as history, so the two must always be appended
	 * together.
	 */
	private ArrayAdapter<String> adapter;
	private JSONArray history;
	private SharedPreferences store;
	private String tuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tuid = getEString("tuid");
		store = getSharedPreferences("chats", MODE_PRIVATE);
		try {
			// A missing key yields "[]" and so an empty array; unparsable stored text falls back
			// to an empty array, which the next send then overwrites.
			history = new JSONArray(store.getString(tuid, "[]"));
		} catch (Exception e) {
			history = new JSONArray();
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getEString("nichname"));
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18);
		title.setPadding(0, 30, 0, 30);
		root.addView(title);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		for (int i = 0; i < history.length(); i++) adapter.add(history.optString(i));
		list.setAdapter(adapter);
		// A width of -1 means match_parent, and a height of 0 with weight 1 lets the list take all
		// the space the title and bar leave.
		root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		final EditText input = new EditText(this);
		bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
		Button wine = new Button(this);
		wine.setText("酒款");
		wine.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(context, NewCollectWineActivity.class).putExtra("from", "ChatsActivity"), 1);
			}
		});
		bar.addView(wine);
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only non-blank trimmed text is sent, but the field is cleared either way, so
				// whitespace-only input just disappears.
				if (!G.isEmpty(input.getText().toString().trim())) send(input.getText().toString().trim());
				input.setText("");
			}
		});
		bar.addView(send);
		root.addView(bar);
		setContentView(root);
		// The null check keeps a recreated activity, for example after rotation, from sending the
		// wine or article line a second time, since history already holds it.
		if (savedInstanceState == null) onWine(getIntent());
		if (savedInstanceState == null && getIntent().getBooleanExtra("isFromInfo", false)) send("[资讯] " + getEString("title") + " (" + getEString("infoid") + ")");
	}

	private void onWine(Intent data) {
		// Data can be null when a result comes back without an intent, and then nothing is sent.
		WineInfoBean bean = data == null ? null : (WineInfoBean) data.getSerializableExtra("wine");
		if (bean != null) send("[酒款] " + bean.winename);
	}

	private void send(String text) {
		adapter.add(text);
		history.put(text);
		// Rewrites the full array on each send; apply stores it asynchronously.
		store.edit().putString(tuid, history.toString()).apply();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any OK result that carries a "wine" extra is sent as
		// a wine line.
		if (resultCode == RESULT_OK) onWine(data);
	}
}
