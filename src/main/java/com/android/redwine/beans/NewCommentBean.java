/*
 * Holds one comment notification with its related post, wine and author fields, plus the list of
 * comments under it. The list starts null. addComment creates it on first use and then appends, so
 * a screen holding this same bean sees the new comment.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class NewCommentBean implements Serializable {

	public static final long serialVersionUID = -1164717017031159216L;
	public String id;//ID
	public String title;//标题
	public String content;//内容
	/**
	 * Stored as a String, so the listed codes have to be compared as text with equals, not as
	 * numbers.
	 */
	public String type;//5提问,1微酒,2语酒, 3笔记 ,4拍卖,8图片晒单,16,17答案,18点赞,19点赞收藏,20取消收藏,21:取消点赞
	public String uid;//用户ID
	public String lasttime;//更新时间
	public String nickname;//微酒或语酒用户昵称或场地联盟昵称
	public String weibo_id;//图片晒单相关id
	public String wid;//相关酒id
	public String wename;//相关酒名
	public String address;//地址
	public String avatar_image;//头像
	public String catname;//分类名字
	public String lastcomid;//最新点评的用户
	public String winename;//酒名
	public String boxid;
	public int wtype;

	public ArrayList<AtCommentVo> comment;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getLasttime() {
		return lasttime;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAddress() {
		return address;
	}
	public String getAvatar_image() {
		return avatar_image;
	}

	public String getCatname() {
		return catname;
	}

	public String getLastcomid() {
		return lastcomid;
	}

	/**
	 * Returns null until a list is assigned or addComment has run once.
	 */
	public ArrayList<AtCommentVo> getComment() {
		return comment;
	}
	public String getBoxid() {
		return boxid;
	}

	//添加一条评论 才能同步更新界面上的数据
	public void addComment(AtCommentVo commentvo){
		// Creating the list here lets the first add work on a bean that arrived without comments.
		if(comment == null){
			comment = new ArrayList<AtCommentVo>();
		}
		// Appends the value as given, with no check for null or duplicates.
		comment.add(commentvo);
	}
}
