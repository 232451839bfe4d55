/*
 * Pages through a list of image URLs with one FIT_CENTER ImageView per page. Views are cached by
 * position in a SparseArray, so returning to a page reuses the same view without loading the image
 * again. Tapping an image calls showOrHide on a WeiBoImageDetailsActivity host, or finishes any
 * other host.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.redwine.activitys.WeiBoImageDetailsActivity;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class ImagesViewerPagerAdapter extends PagerAdapter {

	Context context;
	private SparseArray<ImageView> ivs;
	private List<String> images;

	public ImagesViewerPagerAdapter(Context context, List<String> images) {
		this.context = context;
		this.images = images;
		ivs = new SparseArray<>();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached from the pager and stays in ivs, so the cache can grow to one
		// view per image.
		ImageView imageView = ivs.get(position);
		if (imageView != null) {
			container.removeView(imageView);
		}
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = ivs.get(position);
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			NetAide.setAsyncImage(imageView, images.get(position));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any host other than WeiBoImageDetailsActivity must be an Activity for the
					// cast in the else branch to succeed.
					if(context instanceof WeiBoImageDetailsActivity)
						((WeiBoImageDetailsActivity) context).showOrHide();
					else ((Activity) context).finish();
				}
			});
			ivs.put(position, imageView);
		}
		// A cached view can be added again here only because destroyItem removed it from the
		// container earlier.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

}
