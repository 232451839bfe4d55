package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.redwine.utils.RoundImageView;

/** A picture with rounded corners whose radius is set in pixels. */
public class RoundCornerImageView extends RoundImageView {

	public RoundCornerImageView(Context context) {
		super(context);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** The corner radius, in pixels. */
	public void setScale(float radiusPx) {
		setImageViewRadius(getContext(), radiusPx / getResources().getDisplayMetrics().density);
		invalidate();
	}
}
