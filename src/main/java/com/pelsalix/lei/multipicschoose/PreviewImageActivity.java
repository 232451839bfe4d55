/*
 * Pages full-screen through a snapshot of the currently selected images. The "justlook" extra
 * picks what confirm does. In that mode it broadcasts the selection on "self.image.muilt.choose"
 * and then sends "com.pelsalix.finish", which closes every activity holding a FinishThisReceiver.
 * Otherwise it calls ChooserLauncher. The check button toggles the current page's image in the
 * shared ImageSelection and refreshes the confirm label.
 */
package com.pelsalix.lei.multipicschoose;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.pelsalix.lei.multipicschoose.adapter.ImagePagerAdapter;
import com.pelsalix.lei.multipicschoose.bean.ImageItem;
import com.pelsalix.lei.multipicschoose.util.ChooserLauncher;
import com.pelsalix.lei.multipicschoose.util.ImageSelection;
import com.pelsalix.lei.multipicschoose.receiver.FinishThisReceiver;

import java.util.ArrayList;

public class PreviewImageActivity extends Activity {
	
	private ViewPager viewPager;
	private boolean justLook;
	TextView pageIndicator;
	ImageView checkView;
	/**
	 * Starts false, so the first toggleBars call hides the title and check bars.
	 */
	private boolean barsHidden;
	private TextView confirmButton;
	private BroadcastReceiver finishReceiver;
	ArrayList<ImageItem> images;
	
	private void updateConfirmButton() {
		int count = ImageSelection.selected.size();
		if (count == 0) {
			// In justLook mode, confirm stays orange even with nothing selected, because
			// confirming just sends back the current selection, which may be empty.
			if (justLook) {
				confirmButton.setBackgroundResource(R.drawable.btn_press_orange);
				confirmButton.setTextColor(0xffffffff);
				confirmButton.setText(getString(R.string.confirm));
			} else {
				confirmButton.setBackgroundResource(R.drawable.btn_press);
				confirmButton.setTextColor(0xff000000);
				confirmButton.setText(getString(R.string.confirm));
			}
		} else {
			confirmButton.setBackgroundResource(R.drawable.btn_press_orange);
			confirmButton.setTextColor(0xffffffff);
			confirmButton.setText(getString(R.string.confirm) + "(" + count + ")");
		}
	}
	
	public final void toggleBars() {
		if (barsHidden) {
			findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
			findViewById(R.id.checkLayout).setVisibility(View.VISIBLE);
			barsHidden = false;
		} else {
			barsHidden = true;
			findViewById(R.id.titleBar).setVisibility(View.GONE);
			findViewById(R.id.checkLayout).setVisibility(View.GONE);
		}
	}
	
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.confirm:
			if (justLook) {
				// setPackage limits both broadcasts to this app's receivers. The result goes out
				// before the finish signal.
				Intent broadcast = new Intent("self.image.muilt.choose");
				broadcast.setPackage(getPackageName());
				broadcast.putExtra("images", ImageSelection.selected);
				sendBroadcast(broadcast);
				Intent finishBroadcast = new Intent("com.pelsalix.finish");
				finishBroadcast.setPackage(getPackageName());
				sendBroadcast(finishBroadcast);
			} else {
				ChooserLauncher.launch(this);
			}
			break;
		case R.id.check:
			{
				// images is a separate copy, so unchecking an image removes it from the selection
				// but not from the pager, and the current index stays valid.
				ImageItem image = images.get(viewPager.getCurrentItem());
				if(ImageSelection.contains(image)){
					ImageSelection.remove(image);
					checkView.setImageResource(R.drawable.icon_choose_nor);
				}else{
					ImageSelection.selected.add(image);
					checkView.setImageResource(R.drawable.icon_choose);
				}
				updateConfirmButton();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_preview);
		
		pageIndicator = (TextView) findViewById(R.id.title);
		confirmButton = (TextView) findViewById(R.id.confirm);
		viewPager = (ViewPager) findViewById(R.id.pager);
		checkView = (ImageView) findViewById(R.id.check);
		
		finishReceiver = new FinishThisReceiver(this);
		IntentFilter finishFilter = new IntentFilter("com.pelsalix.finish");
		registerReceiver(finishReceiver, finishFilter);
		
		justLook = getIntent().getBooleanExtra("justlook", false);
		@SuppressWarnings("unchecked")
		ArrayList<ImageItem> selected = (ArrayList<ImageItem>) getIntent().getSerializableExtra("images");
		// A passed list replaces the shared selection. Without one, whatever is already selected
		// is previewed.
		if(selected != null){
			ImageSelection.selected = selected;
		}
		// Copied so that later check toggles, which change the selection, leave the paged list
		// unchanged.
		images = new ArrayList<ImageItem>();
		for(ImageItem item : ImageSelection.selected) {
			images.add(item);
		}
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		// Assumes the first page; a "1/0" label appears when nothing is selected.
		pageIndicator.setText("1/" + images.size());
		viewPager.setAdapter(new ImagePagerAdapter(this, images));
		updateConfirmButton();
		// Defaults to the first page when no "position" extra is given.
		int index = getIntent().getIntExtra("position", 0);
		viewPager.setCurrentItem(index);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

}
