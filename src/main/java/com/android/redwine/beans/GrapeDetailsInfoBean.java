/*
 * Holds a grape variety's detail page: names, ids and text as Strings; related areas, grapes,
 * colours, smells, tastes and dishes as lists; plus raw JSON text and a string map.
 */
package com.android.redwine.beans;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 葡萄品种详情
 */
public class GrapeDetailsInfoBean
{
	public String message,image;
	public String chatuname,gid,bgid,cid,type,enname,tasteid,smellid,colorid,foodid,bnname,cnname;
	
	public String onarea;
	
	public String origin;
	
	public ArrayList<AreaInfoBean> area;
	public ArrayList<GrapeInfoBean> grape;
	public ArrayList<ColorInfoBean> color;
	public ArrayList<SmellInfoBean> smell;
	public ArrayList<SmellInfoBean> taste;
	public ArrayList<DishInfoBean> dishes;
	
	public String json_data;
	
	public HashMap<String, String> widemap;
}
