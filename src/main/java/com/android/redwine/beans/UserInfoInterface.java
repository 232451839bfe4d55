/*
 * Abstract Serializable base that requires three String getters for a user's id, avatar and
 * nickname; subclasses such as ShopOrderLikeInfoBean fill them in.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public abstract class UserInfoInterface implements Serializable {

	/**
	 * Version id for this base class's part of the serialized form.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 用户id
	 */
	public abstract String getUid();

	/**
	 * 用户头像
	 */
	public abstract String getAvatar_image();

	/**
	 * 用户昵称
	 */
	public abstract String getNickname();

}
