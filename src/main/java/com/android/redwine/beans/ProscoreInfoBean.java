/*
 * Serializable pairing of a user name with a list of IPFDataInfoBean entries, both exposed only
 * through getters.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class ProscoreInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String user_name;

	public ArrayList<IPFDataInfoBean> getData() {
		return data;
	}

	public String getUser_name() {
		return user_name;
	}

	private ArrayList<IPFDataInfoBean> data;
}
