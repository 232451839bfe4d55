/*
 * Serializable record of one honour: name, info, time, id, a news page link, and a main image plus
 * four further image URLs.
 */
package com.android.redwine.beans;

import java.io.Serializable;

/**
 * Honors
 */
public class HonorsInfoBean implements Serializable
{
	/** The page of the honour's news. */
	public String hondy_url;
	public static final long serialVersionUID = 1L;

	public String hondy_image;

	public String honordy_name;

	public String info;

	public String gg_time;

	public String honorid;
	/**
	 * hondy_image副本
	 */
	public String hondy_image1;

	public String hondy_image2;

	public String hondy_image3;
	/**
	 * 最后一张图片
	 */
	public String hondy_image4;
}
