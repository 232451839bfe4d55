/*
 * Holds the color, smell and taste option lists; smell and taste share SmellInfoBean. Each getter
 * returns the stored list itself, so a caller's changes alter this bean, and it returns null until
 * the list is filled.
 */
package com.android.redwine.beans;

import java.util.ArrayList;

public class ExamineInfoBean {
	private ArrayList<ColorInfoBean> color;
	private ArrayList<SmellInfoBean> smell;
	private ArrayList<SmellInfoBean> taste;

	public ArrayList<ColorInfoBean> getColor() {
		return color;
	}

	public ArrayList<SmellInfoBean> getSmell() {
		return smell;
	}

	public ArrayList<SmellInfoBean> getTaste() {
		return taste;
	}

}
