package com.android.redwine.beans;

/** A chat pinned to the top: the user name and when it was pinned. */
public class TopUserVo {
	private String username;
	private long time;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
