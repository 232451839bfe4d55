/*
 * Plain holder for a partition's id, title, icon, count text and new count.
 */
package com.android.redwine.beans;

public class PartitionBean {
	public String id;

	public String title;

	public String icon;
	
	public String nums;
	
	public int new_nums;

}
