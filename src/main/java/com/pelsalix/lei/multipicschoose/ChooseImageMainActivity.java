/*
 * Lists the device's images grouped into folders. On create it registers a receiver so a
 * "com.pelsalix.finish" broadcast can close this screen, and seeds the shared ImageSelection from
 * the "images" extra or clears it. It then starts ImageScanner with a callback tied to this
 * activity. addImage files each scanned cursor row into activity.folders by parent directory name.
 */
package com.pelsalix.lei.multipicschoose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.R;
import com.pelsalix.lei.multipicschoose.bean.ImageFolder;
import com.pelsalix.lei.multipicschoose.bean.ImageItem;
import com.pelsalix.lei.multipicschoose.util.ImageScanner;
import com.pelsalix.lei.multipicschoose.util.ImageSelection;
import com.pelsalix.lei.multipicschoose.receiver.FinishThisReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChooseImageMainActivity extends BaseActivity {
	
	private BroadcastReceiver finishReceiver;
	ListView listView;
	final Context context = this;
	List<ImageFolder> folders;
	final Handler handler = new ImageHandler(this);
	
	/**
	 * Builds an image from the cursor row and files it into the folder named
	 * after its parent directory, creating the folder if needed.
	 */
	static void addImage(ChooseImageMainActivity activity, Cursor cursor) {
		ImageItem image = new ImageItem();
		String id = cursor.getString(cursor.getColumnIndex("_id"));
		String path = cursor.getString(cursor.getColumnIndex("_data"));
		image.setId(id);
		image.setPath(path);
		String imagePath = image.getPath();
		// Greedy matching makes group 1 the directory just before the last slash, so
		// "/sdcard/DCIM/Camera/a.jpg" gives "Camera". A path with fewer than two slashes, such as
		// "/a.jpg", does not match and falls to "no_name".
		Matcher matcher = Pattern.compile(".*/(.*)/(.*.)").matcher(imagePath);
		String folderName;
		if (matcher.find()) {
			folderName = matcher.group(1);
		} else {
			folderName = "no_name";
		}
		// Folders are keyed by name alone, so two different directories both named "Camera" share
		// one folder.
		for (ImageFolder folder : activity.folders) {
			if (folder.getName().equals(folderName)) {
				folder.getImages().add(image);
				return;
			}
		}
		// New folders are appended, so folder order follows the order in which the cursor first
		// reaches each directory.
		ImageFolder folder = new ImageFolder();
		folder.setName(folderName);
		folder.getImages().add(image);
		activity.folders.add(folder);
	}
	
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_image_folder);
		
		listView = (ListView) findViewById(R.id.listView);
		
		finishReceiver = new FinishThisReceiver(this);
		IntentFilter finishFilter = new IntentFilter("com.pelsalix.finish");
		registerReceiver(finishReceiver, finishFilter);
		
		@SuppressWarnings("unchecked")
		ArrayList<ImageItem> selected = (ArrayList<ImageItem>) getIntent().getSerializableExtra("images");
		// Without the extra, the selection is cleared so picks from an earlier session do not
		// carry over. With it, the received list itself becomes the shared selection.
		if (selected == null) {
			ImageSelection.clear();
		} else {
			ImageSelection.selected = selected;
		}
		
		ImageScanner.scan(new ScanCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(finishReceiver);
	}

}
