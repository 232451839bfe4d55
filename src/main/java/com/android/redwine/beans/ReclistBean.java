/*
 * Serializable listing entry whose money amount getStringFee turns into text.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class ReclistBean implements Serializable {
	public int id;
	public String etime;
	public String stime;
	public String title;
	public int nums;
	public double money;
	public String endtime;
	public String thumb_image;
	public String pname;
	public String cityname;

	/**
	 * Formats money to two decimals and drops ".00", so 12.0 gives "12" while 12.5 stays "12.50".
	 */
	public String getStringFee() {

		String fee = String.format("%.2f", money);
		if (fee.contains(".00")) {
			return fee.replace(".00", "");
		} else {
			return fee;
		}

	}

}
