/*
 * Serializable comment record; sublist holds nested comments of the same type, forming a tree,
 * while counts and flags such as zanum and isdigg stay strings.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class ZhangjieCommentBean implements Serializable{
	public String id;
	public String uid;
	public String message;
	public String addtime;
	public String dataid;
	public String pid;
	public String zanum;
	public String isdigg;
	public String is_best;
	public String hassub;
	public String nickname;
	public String avatar_image;
	public List<ZhangjieCommentBean> sublist;
}
