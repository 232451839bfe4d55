/*
 * Serializable entry in a question list: id, image, title, item and count fields, plus a
 * limit_time integer.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class QuestionListBean implements Serializable {

	public static final long serialVersionUID = 1L;
	public String id;
	public String image;
	public String nums;
	public String title;
	public String items;
	public int tnums;

	public int limit_time;

}
