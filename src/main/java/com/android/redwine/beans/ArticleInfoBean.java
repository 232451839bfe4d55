package com.android.redwine.beans;

import java.io.Serializable;

/** An article in a list: title, summary, picture, counts, and whether this user has read it. */
public class ArticleInfoBean implements Serializable {
	public String id;
	public String cate_id;
	public String title;
	public String name;
	public String abst;
	public String img;
	public String source;
	public String add_time;
	public String viewnums;
	public String commentnums;
	private boolean isread;

	public void setId(int id) {
		this.id = String.valueOf(id);
	}

	public boolean isRead() {
		return isread;
	}

	public void setIsread() {
		isread = true;
	}
}
