package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The grape pages' grid: ExpandGridView (all rows shown, for use inside a scrolling page) under the name they use. */
public class MyGridView extends ExpandGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
