/*
 * Holds one reading record, with percent as an int progress value.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class Ublogbean implements Serializable {

	public String id;
	public String uid;
	public String bookid;
	public String info;
	public int percent;
	public String itemtitle;
	public String image;
	public String title;
	public String add_time;
}
