/*
 * Serializable named group holding a list of RScoreInnerInfoBean entries, both exposed only
 * through getters.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class RScoreInfoBean implements Serializable {
	private ArrayList<RScoreInnerInfoBean> list;

	public ArrayList<RScoreInnerInfoBean> getList() {
		return list;
	}

	public String getName() {
		return name;
	}

	private String name;
}
