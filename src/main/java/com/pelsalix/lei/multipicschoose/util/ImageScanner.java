package com.pelsalix.lei.multipicschoose.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/** Reads the device's pictures (newest first) on a worker thread and hands each row (_id, _data) to the callback. */
public class ImageScanner {

	public interface Callback {
		Context getContext();

		void onImage(Cursor cursor);

		void onFinished();
	}

	public static void scan(final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Cursor cursor = callback.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
						MediaStore.Images.Media.DATE_MODIFIED + " DESC");
				if (cursor != null) {
					while (cursor.moveToNext())
						callback.onImage(cursor);
					cursor.close();
				}
				callback.onFinished();
			}
		}).start();
	}
}
