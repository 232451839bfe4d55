package com.android.redwine.beans;

import java.io.Serializable;

/** A grape variety: names, id, colour and how many wines are made of it. */
public class GrapeInfoBean implements Serializable {
	public String gid;
	public String cnname;
	public String enname;
	public String wcount;
	public String colorid;
	public String type;

	private boolean checked;

	public String getType() {
		return type;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
