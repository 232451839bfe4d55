package com.android.redwine.beans;

/** One entry of the customer-service user data: a key and its value. */
public class YSFUser {
	public String key;
	public String value;

	public YSFUser(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
