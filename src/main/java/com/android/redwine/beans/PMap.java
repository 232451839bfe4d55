package com.android.redwine.beans;

import android.widget.TextView;

/** One tasting term of the note pickers: its key, value (the picture name), its parent term and the text view showing it. */
public class PMap {
	private String key;
	private String value;
	private String parent;
	private TextView tv;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public TextView getTv() {
		return tv;
	}

	public void setTv(TextView tv) {
		this.tv = tv;
	}
}
