/*
 * Shows the images of one folder, received as the "bean" extra, in a grid backed by
 * ImageGridAdapter. The preview and confirm buttons reflect the size of the shared ImageSelection.
 * onResume refreshes the grid and the buttons, so changes made on the preview screen show up on
 * return.
 */
package com.pelsalix.lei.multipicschoose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.R;
import com.pelsalix.lei.multipicschoose.adapter.ImageGridAdapter;
import com.pelsalix.lei.multipicschoose.bean.ImageFolder;
import com.pelsalix.lei.multipicschoose.bean.ImageItem;
import com.pelsalix.lei.multipicschoose.util.ChooserLauncher;
import com.pelsalix.lei.multipicschoose.util.ImageSelection;

import java.util.ArrayList;

/**
 * 图片二级文件夹
 * 
 */
public class ImageFolderDeatilsActivity extends BaseActivity{

	private TextView titleText;
	private ArrayList<ImageItem> images;
	private GridView gridView;
	private ImageGridAdapter adapter;
	private TextView previewButton;
	private TextView confirmButton;
	
	/** 
	 * 点击事件统一回调 
	 */  
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.preview:
			startActivity(new Intent(this, PreviewImageActivity.class));
			break;
		case R.id.confirm:
			ChooserLauncher.launch(this);
		default:
			break;
		}
	}
	
	public final void updateButtons() {
		int count = ImageSelection.selected.size();
		// An empty selection gives black text and the plain background, with the bare confirm
		// label. Otherwise the buttons turn orange with white text, and three picks read as the
		// confirm string followed by "(3)".
		if (count == 0) {
			previewButton.setBackgroundResource(R.drawable.btn_press);
			previewButton.setTextColor(0xff000000);
			confirmButton.setBackgroundResource(R.drawable.btn_press);
			confirmButton.setTextColor(0xff000000);
			confirmButton.setText(getString(R.string.confirm));
		} else {
			previewButton.setBackgroundResource(R.drawable.btn_press_orange);
			previewButton.setTextColor(0xffffffff);
			confirmButton.setBackgroundResource(R.drawable.btn_press_orange);
			confirmButton.setTextColor(0xffffffff);
			confirmButton.setText(getString(R.string.confirm) + "(" + count + ")");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		
		previewButton = (TextView) findViewById(R.id.preview);
		confirmButton = (TextView) findViewById(R.id.confirm);
		titleText = (TextView) findViewById(R.id.title);
		gridView = (GridView) findViewById(R.id.gridView);
		
		// Runs before the folder is read because it depends only on the shared selection.
		updateButtons();
		
		// Requires the "bean" extra to hold an ImageFolder; if it is missing, folder is null and
		// getName throws.
		ImageFolder folder = (ImageFolder) getIntent().getSerializableExtra("bean");
		titleText.setText(folder.getName());
		images = folder.getImages();
		
		adapter = new ImageGridAdapter(this, images);
		gridView.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the grid and buttons each time the screen returns to the front, since the
		// selection may have changed elsewhere.
		if(adapter != null){
			adapter.notifyDataSetChanged();
			updateButtons();
		}
	}

}
