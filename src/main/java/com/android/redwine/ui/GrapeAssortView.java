/*
 * Limits the inherited side index to the initials passed to setAssort: it replaces the letters
 * list with a copy of the given one and redraws, so later changes to the caller's list do not
 * show.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/** The grape list's side index: only the initials the list has. */
public class GrapeAssortView extends AssortView {

	public GrapeAssortView(Context context) {
		super(context);
	}

	public GrapeAssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GrapeAssortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAssort(List<String> letters) {
		this.letters = new ArrayList<String>(letters);
		invalidate();
	}
}
