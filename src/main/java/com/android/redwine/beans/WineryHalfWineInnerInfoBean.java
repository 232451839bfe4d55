/*
 * Serializable record for one wine entry: all thirteen fields are public strings, including score
 * and prices, so callers must parse any numbers themselves.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class WineryHalfWineInnerInfoBean implements Serializable {

	public static final long serialVersionUID = 1L;
	public String wid;
	public String master_image;
	public String moddle_image;
	public String winename;
	public String score;
	public String wcid;
	public String wename;
	public String priceyear;
	public String ckprice;
	public String minprice;
	public String maxprice;
	public String strprice;
	public String md5wid;
	
}
