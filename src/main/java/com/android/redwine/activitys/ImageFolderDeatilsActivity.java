/*
 * Shows the images of one folder, passed as a serializable "data" extra, in a grid where the user
 * picks pictures. The count of picked images comes from the shared ChooseUtils.chooses collection
 * and is shown on the send button; the buttons open a preview screen or broadcast the choice
 * through MuiltipicChooseG.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.redwine.PreviewImageActivity;
import com.android.redwine.R;
import com.android.redwine.adapter.ImageInfoGridAdapter;
import com.android.redwine.beans.ImageFolderBean;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.utils.ChooseUtils;
import com.android.redwine.utils.MuiltipicChooseG;

import java.util.ArrayList;

public class ImageFolderDeatilsActivity extends BaseActivity {

	private TextView btn_send, btn_look, title;
	private GridView mGridView;
	private ImageInfoGridAdapter adapter;
	private ArrayList<ImageInfoBean> images;

	private final void initViews() {
		btn_look = (TextView) findViewById(R.id.btn_look);
		btn_send = (TextView) findViewById(R.id.btn_send);
		title = (TextView) findViewById(R.id.title);
		mGridView = (GridView) findViewById(R.id.regular_grid_view);
		// Called after btn_send is found, since it writes to that view.
		refreshBottomInfo();
		ImageFolderBean bean = (ImageFolderBean) getIntent().getSerializableExtra("data");
		title.setText(bean.getName());
		images = bean.getImages();
		adapter = new ImageInfoGridAdapter(this, images);
		mGridView.setAdapter(adapter);
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.btn_look:
			startActivity(new Intent(this, PreviewImageActivity.class));
			break;
		case R.id.btn_send:
			MuiltipicChooseG.sendImageBoardCast(ImageFolderDeatilsActivity.this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_folder_detils);
		initViews();
	}

	/**
	 * Selections may have changed while the preview screen was in front, so the grid and the count
	 * are redrawn on return; before initViews the adapter is null.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			refreshBottomInfo();
		}
	}

	/**
	 * Labels the send button with the number chosen: 0 gives "确定", 3 gives "确定(3)".
	 */
	public void refreshBottomInfo() {
		// 已选中的总数
		int num = ChooseUtils.chooses.size();
		if (num == 0) {
			btn_send.setText("确定");
			return;
		}
		btn_send.setText("确定(" + num + ")");
	}
}
