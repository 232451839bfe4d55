/*
 * Read-only menu entry that pairs a name with a link string.
 */
package com.android.redwine.beans;

public class SettingMenuInfoBean {
	private String menuname;
	private String link;

	public String getLink() {
		return link;
	}

	public String getMenuname() {
		return menuname;
	}
}
