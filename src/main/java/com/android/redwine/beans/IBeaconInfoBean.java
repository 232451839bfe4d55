/*
 * Beacon point on a map whose posxy string, written x,y, is split into integer coordinates.
 */
package com.android.redwine.beans;

/**
 * I Beacon 地图实体类
 * 
 * 
 */
public class IBeaconInfoBean
{
	public int ibeacon;

	public String actid;

	public String remark;

	public String image;

	/**
	 * URL
	 */
	public String imgurl;

	public String posxy;

	public String id;

	public String title;

	public String vname;

	public String mapid;

	public String booth;

	/**
	 * 拜访id
	 */
	public String vid;

	/**
	 * 获取X坐标
	 */
	public int getX()
	{
		// For posxy 120,45, getX gives 120 and getY gives 45; a null or non-numeric posxy throws.
		int x = Integer.parseInt(posxy.split(",")[0]);
		return x;
	}

	/**
	 * 获取Y坐标
	 */
	public int getY()
	{

		int y = Integer.parseInt(posxy.split(",")[1]);
		return y;
	}

}
