/*
 * Shows the images of one folder, passed as a serializable "data" extra, in a four-column
 * RecyclerView grid for picking pictures. The send button shows how many images are in the shared
 * ChooseUtils.chooses collection; the buttons open a preview screen or broadcast the choice
 * through MuiltipicChooseG.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.PreviewImageActivity;
import com.android.redwine.R;
import com.android.redwine.adapter.ImageInfoRecyclerAdapter;
import com.android.redwine.beans.ImageFolderBean;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.utils.ChooseUtils;
import com.android.redwine.utils.MuiltipicChooseG;

import java.util.ArrayList;

public class ImageFolderDeatilsActivity2 extends BaseActivity {

	private TextView btn_send, btn_look, title;
	private RecyclerView mGridView;
	private ArrayList<ImageInfoBean> images;

	private final void initViews() {
		btn_look = (TextView) findViewById(R.id.btn_look);
		btn_send = (TextView) findViewById(R.id.btn_send);
		title = (TextView) findViewById(R.id.title);
		mGridView = (RecyclerView) findViewById(R.id.regular_grid_view);
		// Four images per row.
		GridLayoutManager listLayoutManager = new GridLayoutManager(this, 4);
		mGridView.setLayoutManager(listLayoutManager);
		// The adapter is attached empty and filled later by setNewData once the folder bean is
		// read.
		final ImageInfoRecyclerAdapter recyclerAdapter = new ImageInfoRecyclerAdapter(this);
		mGridView.setAdapter(recyclerAdapter);

		// Needs btn_send, assigned above.
		refreshBottomInfo();
		ImageFolderBean bean = (ImageFolderBean) getIntent().getSerializableExtra("data");
		title.setText(bean.getName());
		images = bean.getImages();
		recyclerAdapter.setNewData(images);
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.btn_look:
			startActivity(new Intent(this, PreviewImageActivity.class));
			break;
		case R.id.btn_send:
			MuiltipicChooseG.sendImageBoardCast(ImageFolderDeatilsActivity2.this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_folder_detils2);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the grid and the count after returning from another screen, since selections may
		// have changed there.
		if (mGridView.getAdapter() != null) {
			mGridView.getAdapter().notifyDataSetChanged();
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
