/*
 * Base for the app's screens: onCreate locks portrait, pans the window for the soft keyboard,
 * makes the status bar transparent through C and lays content out behind it with dark status
 * icons. Subclasses also get helpers for string arguments in intents and fragments, for hiding
 * every fragment, and for a finish broadcast. registerFinishReceiver makes this screen close
 * whenever the action is broadcast, and sendFinishBroadcastReceiver sends that action.
 * unregisterFinishReceiver or cleanUp must run before the activity is destroyed.
 */
package com.android.redwine.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.RUtils;

import java.util.List;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
	public static final String EXTRA_TITLE = "title";
	public static final String ACTION_FINISH = "com.pelsalix.bcardmanager.activitys.finish";
	/**
	 * Points at this activity, so helpers and inner classes can pass the activity itself rather
	 * than an inner instance.
	 */
	public final Activity context = BaseActivity.this;
	private BroadcastReceiver finishBroadcastReceiver;

	public int getColorByBase(int colorValue) {
		return RUtils.getColor(context, colorValue);
	}

	public String getEString(String geKey) {
		// A missing extra becomes an empty string, so callers never receive null.
		String go = getIntent().getStringExtra(geKey);
		if (go == null)
			return "";
		return go;
	}

	protected void hideAllFragment() {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (!G.isListNullOrEmpty(fragments)) {
			for (Fragment fragment : fragments) {
				// Each fragment gets its own transaction. commitAllowingStateLoss avoids the
				// exception a plain commit throws after the state is saved, but the hide may be
				// lost on restore.
				getSupportFragmentManager().beginTransaction().hide(fragment)
						.commitAllowingStateLoss();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		C.setStatusBarTrans(context);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	public void onFinish(View v) {
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void putFEString(Fragment f, String feKey, String TgValue) {
		Bundle arg = new Bundle();
		arg.putString(feKey, TgValue);
		f.setArguments(arg);
	}

	protected void registerFinishReceiver() {
		registerFinishReceiver(ACTION_FINISH);
	}

	protected void registerFinishReceiver(String action) {
		// Kept in a field so unregisterFinishReceiver can later remove this same instance.
		finishBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				BaseActivity.this.finish();

			}
		};
		registerReceiver(finishBroadcastReceiver, new IntentFilter(action));
	}

	public void sendFinishBroadcastReceiver() {
		BaseActivity.this.sendBroadcast(new Intent(ACTION_FINISH));
	}

	protected void sendFinishBroadcastReceiver(String action) {
		BaseActivity.this.sendBroadcast(new Intent(action));
	}

	protected void unregisterFinishReceiver() {
		// Does nothing when registerFinishReceiver was never called.
		if (finishBroadcastReceiver != null)
			unregisterReceiver(finishBroadcastReceiver);
	}

	/** Binds the @FindId fields of the older screens, after setContentView. */
	protected void injectViews() {
		AutoFindId.findId(this);
	}

	/** Called by the older screens from onDestroy: releases the finish receiver, if one was registered. */
	protected void cleanUp() {
		unregisterFinishReceiver();
		// Clearing the field makes a repeated call a no-op instead of unregistering twice.
		finishBroadcastReceiver = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
