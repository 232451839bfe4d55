/*
 * Runs on the main thread after the scan's worker thread sends its finished message, filling the
 * picker's list with one "name (count)" row per folder and opening the folder's detail screen on a
 * tap.
 */
package com.pelsalix.lei.multipicschoose;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.pelsalix.lei.multipicschoose.bean.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/** After the scan: lists the folders ("name (count)"); a tap opens the folder's pictures. */
class ImageHandler extends Handler {
	final ChooseImageMainActivity activity;

	ImageHandler(ChooseImageMainActivity activity) {
		// Bound to the main looper, so the list view is touched on the UI thread even though the
		// message comes from the scanning thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The same list backs both the rows and the click, so a row's position is the folder's
		// index, e.g. row 2 opens folders.get(2).
		final List<ImageFolder> folders = activity.folders;
		List<String> rows = new ArrayList<String>();
		for (ImageFolder folder : folders)
			rows.add(folder.getName() + " (" + folder.getImages().size() + ")");
		activity.listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		activity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				activity.startActivity(new Intent(activity, ImageFolderDeatilsActivity.class).putExtra("bean", folders.get(position)));
			}
		});
	}
}
