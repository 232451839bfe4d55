package com.android.redwine.ui;

/** One slice of a MagnificentChart: a title, its value and its colour. */
public class MagnificentChartItem {
	public final String title;
	public final float value;
	public final int color;

	public MagnificentChartItem(String title, float value, int color) {
		this.title = title;
		this.value = value;
		this.color = color;
	}
}
