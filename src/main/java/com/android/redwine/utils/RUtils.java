/*
 * Thin pass-throughs to ContextCompat, which picks the resource call that fits the running API
 * level, so callers need no version checks of their own when reading colours, colour state lists
 * or drawables.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** Colours and drawables from the resources, for any API level. */
public class RUtils {

	public static int getColor(Context context, int colorId) {
		return ContextCompat.getColor(context, colorId);
	}

	public static ColorStateList getColorStateList(Context context, int colorId) {
		return ContextCompat.getColorStateList(context, colorId);
	}

	public static Drawable getDrawable(Context context, int drawableId) {
		return ContextCompat.getDrawable(context, drawableId);
	}
}
