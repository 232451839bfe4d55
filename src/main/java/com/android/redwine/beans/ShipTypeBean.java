/*
 * Serializable storage option with titles, tip text and an int checked flag.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class ShipTypeBean implements Serializable {
	public int storagetype;
	public String title;
	public String msg;
	public String tip_title;
	public String tip_msg;
	public int checked;// 0未选中 1选中

}
