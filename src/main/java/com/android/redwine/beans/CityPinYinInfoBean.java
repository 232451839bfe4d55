/*
 * Keeps one city's short name, full name, pinyin, initial letters and key in private fields,
 * reachable only through the paired getters and setters. No setter checks its argument, so null or
 * empty values are stored as given, and each getter returns null until its setter has run.
 */
package com.android.redwine.beans;

public class CityPinYinInfoBean {
	private String short_name;
	private String city_name;
	private String pinyin;
	private String initials; // 首字母
	private String city_key;

	public String getCity_key() {
		return city_key;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getInitials() {
		return initials;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setCity_key(String city_key) {
		this.city_key = city_key;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

}
