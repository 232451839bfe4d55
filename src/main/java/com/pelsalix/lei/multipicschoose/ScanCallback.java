package com.pelsalix.lei.multipicschoose;

import android.content.Context;
import android.database.Cursor;

import com.pelsalix.lei.multipicschoose.bean.ImageFolder;
import com.pelsalix.lei.multipicschoose.util.ImageScanner;

import java.util.ArrayList;

/** Files each scanned picture into the folder list of the picker's first screen; when done, its handler shows the list. */
class ScanCallback implements ImageScanner.Callback {
	final ChooseImageMainActivity activity;

	ScanCallback(ChooseImageMainActivity activity) {
		this.activity = activity;
		activity.folders = new ArrayList<ImageFolder>();
	}

	@Override
	public Context getContext() {
		return activity;
	}

	@Override
	public void onImage(Cursor cursor) {
		ChooseImageMainActivity.addImage(activity, cursor);
	}

	@Override
	public void onFinished() {
		activity.handler.sendEmptyMessage(0);
	}
}
