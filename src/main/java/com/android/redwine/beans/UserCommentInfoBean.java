package com.android.redwine.beans;

import java.io.Serializable;

/** A user's comment on a wine: who wrote it (uid, name, avatar), when, and the text. */
public class UserCommentInfoBean implements Serializable {
	public String uid;
	public String nickname;
	public String avatar_image;
	public String ctime;
	public String content;

	public String getUid() {
		return uid;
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

	public String getContent() {
		return content;
	}
}
