/*
 * Holds one user's id and nickname in private fields that have getters but no setters.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class NewUserVo implements Serializable{

	private static final long serialVersionUID = 1L;
	private String tuid;
	private String tnickname;
	public String getTuid() {
		return tuid;
	}
	public String getTnickname() {
		return tnickname;
	}
}
