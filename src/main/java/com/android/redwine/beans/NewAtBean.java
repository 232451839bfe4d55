/*
 * Holds one mention record: the comment's author and text, the related post and its author (the
 * w-prefixed fields), and the comments under it. Fields are public, and any field never set stays
 * null or 0. Getters exist for some fields and return them unchanged.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class NewAtBean implements Serializable {

	/**
	 * Fixed value. Changing it stops instances serialized with the old value from reading back.
	 */
	public static final long serialVersionUID = 9039908785915957907L;
	public String isdel;//是否删除
	public String comment_id;//评论ID
	public String weibo_id;//微博ID
	public String uid;//用户ID
	public int ulevel;//用户等级
	public String content;//内容
	public String address;//地址
	public String nickname;//昵称
	public String avatar_image;//头像
	public int type;//1微酒,2语酒,3随笔笔记,4拍卖,8图片晒单
	public String ctime;//创建时间
	public String isread;//阅读
	public int wulevel;//微级
	public String wuid;//微ID
	public String exps;
	public String wid;//酒ID
	public String wnickname;//微昵称
	public String wavatar_image;//微头像
	public String maxaddtime;//最大添加时间
	public String title;//标题
	public String wename;//微酒
	public String winename;

	/**
	 * Stays null until assigned; no method here creates it.
	 */
	public ArrayList<AtCommentVo> comments; //评论

	public String getIsdel() {
		return isdel;
	}
	public String getComment_id() {
		return comment_id;
	}
	public String getUid() {
		return uid;
	}
	public int getUlevel() {
		return ulevel;
	}
	public String getContent() {
		return content;
	}
	public String getAddress() {
		return address;
	}
	public String getNickname() {
		return nickname;
	}
	public String getAvatar_image() {
		return avatar_image;
	}
	public String getCtime() {
		return ctime;
	}
	public String getIsread() {
		return isread;
	}
	public int getWulevel() {
		return wulevel;
	}
	public String getWuid() {
		return wuid;
	}
	public String getExps() {
		return exps;
	}
	public String getWnickname() {
		return wnickname;
	}
	public String getWavatar_image() {
		return wavatar_image;
	}
	public String getMaxaddtime() {
		return maxaddtime;
	}
	/**
	 * Returns the stored list itself, or null if none was set, so changes made through it change
	 * this bean.
	 */
	public ArrayList<AtCommentVo> getComments() {
		return comments;
	}
}
