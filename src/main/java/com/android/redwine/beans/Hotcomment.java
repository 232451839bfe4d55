/*
 * Serializable comment that can hold its own replies in replylist and a link back to the comment
 * it belongs to, so comments form a two-way tree; most flags and counts are Strings, while level
 * and display modes are ints.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 热评
 *
 */
public class Hotcomment implements Serializable
{
	public static final long serialVersionUID = -1370261540845071540L;

	public String uid;

	public String isdigg;

	public String reply_comment_id;

	public String diggnums;

	public String fcontent;

	public String boxid;

	public ArrayList<String> images;

	public String remark;

	public String nickname;
	/**
	 * 当前阶段评论时 type 1
	 */
	public String type;

	public String fnickname;

	public String address;

	public String comment_id;

	public String avatar_image;

	public String exps;

	public String hastaste;

	public String content;

	public String isdel;

	public String isread;

	public String is_status;

	public String weibo_id;

	public String reply_uid;

	/**
	 * Each element is another Hotcomment, so replies can nest.
	 */
	public ArrayList<Hotcomment> replylist;

	public int ulevel;

	/**
	 * 1 当前显示品鉴笔记 2 当前显示大众评论
	 */
	public int qualitype;

	/**
	 * 0 大众评论 1 品酒笔记
	 */
	public int qualitype_tutou;

	public String score;

	public String ctime;

	/**
	 * 最新和最热
	 */
	public boolean isShowZuixinOrZuire = false;

	/**
	 * Back-link set only through setParentBean; null until then, and serialized along with the
	 * comment since it is not transient.
	 */
	private Hotcomment parentBean;

	public Ulevel newlevel;

	public Hotcomment getParentBean()
	{
		return parentBean;
	}

	public void setParentBean(Hotcomment parentBean)
	{
		this.parentBean = parentBean;
	}


    public String getContent() {
        return content;
    }

    public String getIsdigg() {
        return isdigg;
    }
}
