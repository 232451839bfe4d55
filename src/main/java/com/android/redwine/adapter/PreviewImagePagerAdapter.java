package com.android.redwine.adapter;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.android.redwine.PreviewImageActivity;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.utils.NetAide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预览图片的ViewPage的适配器
 */
public class PreviewImagePagerAdapter extends PagerAdapter {
	/**
	 * Views are cached per position and never evicted, so a page reuses its ImageView and loaded
	 * image when swiped back to.
	 */
	private List<ImageInfoBean> list;
	PreviewImageActivity context;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, ImageView> map = new HashMap<Integer, ImageView>();

	public PreviewImagePagerAdapter(PreviewImageActivity context,
			List<ImageInfoBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in the map for the next instantiateItem at this
		// position.
		ImageView ll = map.get(position);
		if (ll != null)
			container.removeView(ll);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Picks a power-free sample factor so the decoded bitmap is near reqWidth x reqHeight.
	 * Example: a 4000x2000 image with 1000x1000 requested gives 2000/1000 = 2; 8,000,000 / (2*2) =
	 * 2,000,000 is not above the 2,000,000 cap, so 2 is returned.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Start from the ratio of the shorter side to its requested size
			inSampleSize = Math.round(width > height ? height / reqHeight
					: width / reqWidth);

			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into memory, so we should be more
			// aggressive with sample down the image (=larger inSampleSize).

			final float totalPixels = width * height;
			// Allows up to twice the requested pixel count before sampling further.
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			// Each step shrinks the decoded pixel count by inSampleSize squared, so the loop ends
			// once it drops to the cap or below.
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		ImageView ll = map.get(position);
		if (ll == null) {
			ll = new ImageView(context);
			ll.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT));
			ll.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The file is loaded once, when the view is first created; cached views are not
			// reloaded.
			NetAide.setAsyncImageByFile(ll, list.get(position).path);
			map.put(position, ll);
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a page asks the activity to toggle its own UI.
					context.showOrHide();
				}
			});
		}
		container.addView(ll);

		return ll;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key.
		return view.equals(object);
	}
}
