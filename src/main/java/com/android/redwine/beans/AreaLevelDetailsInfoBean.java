/*
 * Groups an area level's names, acronym and descriptions with scale and history lists, which stay
 * null until assigned.
 */
package com.android.redwine.beans;

import java.util.ArrayList;

public class AreaLevelDetailsInfoBean {

	public ArrayList<ScaleInfoBean> scale;
	public String scname;
	public String message;
	public String acronym;
	public String sename;
	public String id;
	public ArrayList<HistoryInfoBean> history;
	public String askdesc;
	
}
