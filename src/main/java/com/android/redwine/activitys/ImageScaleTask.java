/*
 * Shows a gallery image in the crop screen, run on a worker thread through TDUtils from
 * TakePhotoActivity.dealChoosedImage. It decodes the file downsampled toward 450x600 and picks a
 * scale that fits the screen width. It rotates the bitmap by the media-store orientation, then
 * posts to the activity's handler. On the UI thread it places the bitmap at the top of the crop
 * frame and hides the spinner.
 */
package com.android.redwine.activitys;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.utils.DensityUtil;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;

class ImageScaleTask implements Runnable {
	final TakePhotoActivity activity;
	final String path;
	final int orientation;

	ImageScaleTask(TakePhotoActivity activity, String path, int orientation) {
		this.activity = activity;
		this.path = path;
		this.orientation = orientation;
	}

	@Override
	public void run() {

		// 最大宽高与TakePhotoActivity的MAX_BM_WIDTH、MAX_BM_HEIGHT一致
		final Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromFile(path, new BitmapSize(450, 600), null);
		float screenWidth = DensityUtil.getWidthInPx(activity.context);
		float scale, bmWidth = (float) bitmap.getWidth(), bmHeight = (float) bitmap.getHeight();
		// This flag chooses the drag axis in the activity's touch listener and is set from the
		// size before rotation; for example, a 450x600 bitmap gives true and a vertical drag.
		activity.isHeightImage = (bmHeight > bmWidth);
		if (activity.isHeightImage) {
			// 横向匹配
			scale = screenWidth / bmWidth;
		} else {
			// 竖向匹配
			scale = screenWidth / bmHeight;
		}
		final float finalScale = scale;
		// The three-argument rotation recycles the decoded bitmap, so only bm is used after this
		// point.
		final Bitmap bm = (orientation == 0 ? bitmap : activity.rotaingImageView(bitmap, orientation, true));
		activity.handler.post(new Runnable() {

			@Override
			public void run() {
				Matrix mMatrix = new Matrix();
				mMatrix.setScale(finalScale, finalScale);
				// The image starts with its top aligned to the crop frame's top edge rather than
				// the view's origin.
				mMatrix.postTranslate(0, activity.iv_area.getTop());
				activity.mImageView.setImageMatrix(mMatrix);
				activity.mImageView.setImageBitmap(activity.curBm = bm);
				activity.findViewById(R.id.pb).setVisibility(View.GONE);
				// 和相机不同的是，这里给了图片默认显示位置
			}
		});

	}
}
