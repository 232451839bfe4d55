/*
 * Holds an article's details; hasCollect is true only when iscollect equals 1, and any other value
 * reads as false.
 */
package com.android.redwine.beans;

public class ArticleDetailInfoBean {
	public int iscollect;
	public int commentnums;
	public String name;
	public String info;
	public String id;
	public String title;
	public String img;
	public String abst;
	public String add_time;
	public String viewnums;
	
	public boolean hasCollect(){
		return iscollect == 1;
	}
	
}
