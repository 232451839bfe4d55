/*
 * Serializable holder pairing a name with a list of inner wine entries, exposed through getList().
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class WineryHalfWineInfoBean implements Serializable {

	public static final long serialVersionUID = 55708583428636714L;
	public String name;
	public ArrayList<WineryHalfWineInnerInfoBean> list;
	public ArrayList<WineryHalfWineInnerInfoBean> getList() {
		return list;
	}
	
	
	

}
