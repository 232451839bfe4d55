/*
 * Serializable recursive node with id, title, marks and an int score, plus child nodes.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YearWineBean implements Serializable{
	public String id;
	public String title;
	public String marks;
	public int score;
	/**
	 * Starts as an empty list rather than null, so it can be iterated unless reassigned.
	 */
	public List<YearWineBean> sublist = new ArrayList<YearWineBean>();
}
