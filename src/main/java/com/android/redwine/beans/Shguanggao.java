/*
 * Serializable entry with id, title, image and category fields, plus an int type_id.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class Shguanggao implements Serializable {
	public  String id;
	public  String title;
	public  String img;
	public  String cate_id;
	public  String cate_name;
	public int type_id;
}
