/*
 * Base fragment that keeps the host Activity in context from onCreate, reads and writes
 * arguments-Bundle values with fixed defaults, and locks the screen to portrait when its view is
 * created.
 */
package com.android.redwine.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.redwine.utils.RUtils;

public class BaseFragment extends Fragment {
	/**
	 * Null until onCreate runs; subclasses that use it must call super.onCreate first.
	 */
	public Activity context;

	public int getColor(int colorId) {
		return RUtils.getColor(context, colorId);
	}

	public void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
	}

	public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
		getActivity().unregisterReceiver(broadcastReceiver);
	}

	public int getEInt(String key) {
		Bundle bundle = getArguments();
		// Returns -1 only when there is no arguments Bundle; with a Bundle, a missing key gives 0.
		if (bundle != null) return bundle.getInt(key);
		return -1;
	}

	public Fragment putEString(String key, String value) {
		Bundle bundle = getArguments();
		// Creates and attaches the arguments Bundle on first use, and returns this so calls can be
		// chained.
		if (bundle == null) {
			bundle = new Bundle();
			setArguments(bundle);
		}
		bundle.putString(key, value);
		return this;
	}

	public String getEString(String key) {
		Bundle bundle = getArguments();
		// Returns "" when there are no arguments, but null when the Bundle exists without this
		// key.
		if (bundle != null) return bundle.getString(key);
		return "";
	}

	public boolean getEBoolean(String key) {
		Bundle bundle = getArguments();
		if (bundle != null) return bundle.getBoolean(key);
		return false;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
			Bundle savedInstanceState) {
		// Forces portrait and returns the default Fragment view, which is null.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
