package com.android.redwine.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Sizes for the certificate card. */
public class CertificationUtils {

	/** The height the picture takes when drawn across the screen's width (its shape kept). */
	public static int getdrawableHeight(Drawable drawable, Context context) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		return drawable.getIntrinsicWidth() <= 0 ? 0 : width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
	}
}
