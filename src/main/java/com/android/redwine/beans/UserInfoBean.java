/*
 * Holds the logged-in user as the login answer gives it. Every field is private with a plain
 * getter and setter and no checks, so any field may be null until it is set.
 */
package com.android.redwine.beans;

import java.io.Serializable;

/** The logged-in user as the login answers it. */
public class UserInfoBean implements Serializable {
	private String uid;
	private String username;
	private String nickname;
	private String loginname;
	private String avatar_image;
	/**
	 * The login secret is stored with the rest of the object, and because the class is
	 * Serializable it goes along whenever the object is serialized.
	 */
	private String loginSecret;
	private String vineuid;
	private String message;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getAvatar_image() {
		return avatar_image;
	}

	public void setAvatar_image(String avatar_image) {
		this.avatar_image = avatar_image;
	}

	public String getLoginSecret() {
		return loginSecret;
	}

	public void setLoginSecret(String loginSecret) {
		this.loginSecret = loginSecret;
	}

	public String getVineuid() {
		return vineuid;
	}

	public void setVineuid(String vineuid) {
		this.vineuid = vineuid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
