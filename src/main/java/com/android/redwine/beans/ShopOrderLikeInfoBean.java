/*
 * Describes one like record and adapts its nested User to the UserInfoInterface accessors, so code
 * written against that abstract type can read the liker's id, avatar and nickname.
 */
package com.android.redwine.beans;

/**
 * 点赞对象
 * **/
public class ShopOrderLikeInfoBean extends UserInfoInterface {

	public static final long serialVersionUID = 1L;

	public int Id;//点赞记录ID

	public AuctionUserInfoBean User;//点赞人信息

	public int UserId;//点赞人id
	
	public int TypeId;//对象id
	
	public int FromType;//对象类型
	
	public String AddTime;
	
	/**
	 * 用户id
	 */
	@Override
	public String getUid() {
		// Reads through User, so a record whose User is null throws NullPointerException here and
		// in the two getters below.
		return User.WinetalkId;
	}

	/**
	 * 用户头像
	 */
	@Override
	public String getAvatar_image() {
		return User.UserImage;
	}

	/**
	 * 用户昵称
	 */
	@Override
	public String getNickname() {
		return User.UserName;
	}

}
