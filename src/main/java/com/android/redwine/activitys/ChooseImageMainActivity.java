/*
 * Lists the device's images grouped by folder. getData queries MediaStore in a task run through
 * TDUtils.execute, newest modified first, and autoFillData and getFolder place each row into list,
 * one ImageFolderBean per directory name. After the last row, a delayed message 0 reaches handler,
 * which hides the progress dialog and sets the list adapter. A receiver for the
 * com.activity.finish broadcast is registered in initViews and unregistered in onDestroy.
 */
package com.android.redwine.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.ImageFolderListAdapter;
import com.android.redwine.beans.ImageFolderBean;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.utils.ChooseUtils;
import com.android.redwine.utils.DensityUtil;
import com.pelsalix.lei.multipicschoose.receiver.FinishThisReceiver;
import com.android.redwine.utils.G;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择图片主界面.
 */
public class ChooseImageMainActivity extends BaseActivity {

	/** The tool_bar. */
	private Toolbar tool_bar;

	/** 正则表达式. */
	private static final String REGEX = ".*/(.*)/(.*.)";

	/** The m list view. */
	ListView mListView;

	/** The list. */
	List<ImageFolderBean> list;

	/** The finish. */
	private BroadcastReceiver finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_image_main);
		initViews();
	}

	/** The context. */
	final Context context = this;

	/** The handler. */
	final Handler handler = new Handler() {
		// Runs on the main thread and builds the adapter from list once loading has finished.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				G.dismissProgressDialog();
				mListView.setAdapter(new ImageFolderListAdapter(context, list));
			}
		};
	};

	/**
	 * Auto fill data.
	 * 
	 * @param cursor
	 *            the cursor
	 */
	final void autoFillData(Cursor cursor) {
		// Reads the row's _ID and DATA columns, so the cursor must already be positioned on a row.
		ImageInfoBean ii = new ImageInfoBean();
		String id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
		ii.id = id;
		ii.path = path;
		getFolder(ii);
	}

	/**
	 * 获取数据.
	 */
	private final void getData() {
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {

				// 全部图片
				Cursor allImages = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
						MediaStore.Images.Media.DATE_MODIFIED + " DESC");
				// list is created inside the task before any row is grouped into it; handler reads
				// it only after the delayed message.
				list = new ArrayList<ImageFolderBean>();
				while (allImages.moveToNext()) {
					autoFillData(allImages);
					// On the last row, message 0 is posted 1000 ms later through handler, which
					// both shows the list and dismisses the dialog opened by G.showPd.
					if (allImages.isLast()) {
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								handler.sendEmptyMessage(0);
							}
						}, 1000);
					}
				}
				// With no images the loop body never runs, so only the dialog is dismissed and no
				// adapter is set.
				if (allImages.getCount() == 0) {
					G.dismissProgressDialogInThread();
				}
				allImages.close();
			}
		});
	}

	/**
	 * Gets the file dir name.
	 * 
	 * @param path
	 *            the path
	 * @return the file dir name
	 */
	private String getFileDirName(String path) {
		// Greedy matching puts group 1 on the last directory: /storage/DCIM/Camera/a.jpg gives
		// Camera. A path with fewer than two slashes, such as a/b.jpg, does not match and maps to
		// no_name.
		Pattern p = Pattern.compile(REGEX);
		Matcher m = p.matcher(path);
		if (m.find()) {
			return m.group(1);
		}
		return "no_name";
	}

	/**
	 * 获取目录.
	 * 
	 * @param ii
	 *            the ii
	 */
	private final void getFolder(ImageInfoBean ii) {
		String dirName = getFileDirName(ii.path);
		// Linear search by name, and the first match takes the image. New folders are appended, so
		// folders keep the order in which their newest image appeared in the query.
		for (ImageFolderBean ifb : list) {
			if (dirName.equals(ifb.getName())) {
				ifb.getImages().add(ii);
				return;
			}
		}
		ImageFolderBean f = new ImageFolderBean();
		f.setName(dirName);
		f.getImages().add(ii);
		list.add(f);
	}

	/**
	 * 初始化view.
	 */
	private final void initViews() {
		tool_bar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		mListView = (ListView) findViewById(2131297735);
		mListView.setDivider(null);
		mListView.setSelector(android.R.color.transparent);
		mListView.setCacheColorHint(0);
		// Rows are spaced by the pixel height of 1dp, with no divider drawable.
		int height = DensityUtil.dip2px(context, 1);
		mListView.setDividerHeight(height);
		finish = new FinishThisReceiver(ChooseImageMainActivity.this);
		registerReceiver(finish, new IntentFilter("com.activity.finish"));
		// Images passed in the images extra become ChooseUtils.chooses; without them
		// ChooseUtils.reSet() is called. Either way this happens before the image load starts.
		ArrayList<ImageInfoBean> ii = (ArrayList<ImageInfoBean>) getIntent().getSerializableExtra("images");
		if (ii == null) {
			ChooseUtils.reSet();
		} else {
			ChooseUtils.chooses = ii;
		}
		getData();
	}

	/**
	 * 结束.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finish);
	}
}
