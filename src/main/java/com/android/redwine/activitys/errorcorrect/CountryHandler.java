/*
 * Binds the loaded country list to the list view when CountryLoader posts message 0. Running on
 * the main thread is what allows it to touch the ListView.
 */
package com.android.redwine.activitys.errorcorrect;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.adapter.ChooseCountryAdapter;

class CountryHandler extends Handler {
	final ChooseCountryActivity activity;

	CountryHandler(ChooseCountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.lv.setAdapter(new ChooseCountryAdapter(activity.context,
					activity.list));
		}
	}
}
