/*
 * Home notice entry with ids, title, image, link URL and two int codes.
 */
package com.android.redwine.beans;

public class HomeNoticeInfoBean
{
	public String id;
	
	public int type_id;
	
	public String wid;
	
	public String title;
	
	public String tm_images;
	
	public int SourceInfo;
	
	public String url;
}
