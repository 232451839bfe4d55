package com.android.redwine.utils;

import android.hardware.Camera;

import java.util.List;

/** Picks the camera sizes with the screen's shape (its height/width ratio). */
public class CamParaUtil {
	private static final CamParaUtil INSTANCE = new CamParaUtil();

	public static CamParaUtil getInstance() {
		return INSTANCE;
	}

	/** The picture size with the screen's aspect ratio that is at least minWidth wide (the smallest such), else the largest. */
	public Camera.Size getPropPictureSize(List<Camera.Size> sizes, float screenRatio, int minWidth) {
		return pick(sizes, screenRatio, minWidth);
	}

	/** As getPropPictureSize, for the preview. */
	public Camera.Size getPropPreviewSize(List<Camera.Size> sizes, float screenRatio, int minWidth) {
		return pick(sizes, screenRatio, minWidth);
	}

	private static Camera.Size pick(List<Camera.Size> sizes, float screenRatio, int minWidth) {
		float ratio = Math.max(screenRatio, 1 / screenRatio);
		Camera.Size best = null;
		Camera.Size largest = null;
		for (Camera.Size s : sizes) {
			if (largest == null || s.width * s.height > largest.width * largest.height)
				largest = s;
			boolean sameShape = Math.abs(s.width / (float) s.height - ratio) < 0.03f;
			if (sameShape && s.width >= minWidth && (best == null || s.width < best.width))
				best = s;
		}
		return best != null ? best : largest;
	}
}
