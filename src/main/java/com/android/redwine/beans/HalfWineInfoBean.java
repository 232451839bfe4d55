/*
 * Serializable summary of one wine: names, cover and large image URLs, score, ids and price
 * fields, all kept as Strings.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class HalfWineInfoBean implements Serializable
{
	public String maxprice;
	
	public String wename;
	
	public String winename;
	
	/**
	 * 封面
	 */
	public String master_image;
	
	/**
	 * 大图
	 */
	public String moddle_image;
	
	public String score;
	
	public String md5wid;
	
	public String ckprice;
	
	public String wcid;
	
	public String strprice;
	
	public String minprice;
	
	public String priceyear;
	
	public String wid;
}
