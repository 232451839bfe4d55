/*
 * Serializable record of one expert's wine review: the award name, review text, reviewer's avatar,
 * nickname and user id, and two year fields, all Strings.
 */
package com.android.redwine.beans;

import java.io.Serializable;

/**
 * 葡萄酒大师点评实体类
 */
public class FamousCommentInfoBean implements Serializable
{
	public static final long serialVersionUID = 1L;
	
	/**
	 * 获奖名称
	 */
	public String gloria;
	/**
	 * 评论内容
	 */
	public String content;
	
	/**
	 * 头像
	 */
	public String avatar_image;
	
	/**
	 * 用户昵称
	 */
	public String nickname;
	
	/**
	 * 来源年
	 */
	public String year;
	
	/**
	 * 评论年
	 */
	public String eyear;
	
	/**
	 * 用户ID
	 */
	public String uid;
}
