/*
 * Pager adapter for the preview that builds a fresh ImageView per page, loads its file with Glide
 * fitted to the screen, and removes the view when the pager drops the page.
 */
package com.pelsalix.lei.multipicschoose.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelsalix.lei.multipicschoose.PreviewImageActivity;
import com.pelsalix.lei.multipicschoose.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/** The preview pages: one picture each, fitted to the screen; a tap shows or hides the bars. */
public class ImagePagerAdapter extends PagerAdapter {
	private final PreviewImageActivity activity;
	private final ArrayList<ImageItem> images;

	public ImagePagerAdapter(PreviewImageActivity activity, ArrayList<ImageItem> images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView picture = new ImageView(activity);
		picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Loaded from the item's file path.
		Glide.with(activity).load(new File(images.get(position).getPath())).into(picture);
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every picture tap asks the preview screen to show or hide its bars.
				activity.toggleBars();
			}
		});
		// The page fills the pager in both directions.
		container.addView(picture, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return picture;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are built anew each time, so a dropped view is only removed, not kept for reuse.
		container.removeView((View) object);
	}
}
