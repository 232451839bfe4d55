/*
 * One beacon map: its id, actid, title, floor, mapinfo, image URL and the beacon points on it.
 */
package com.android.redwine.beans;

import java.util.List;

/**
 * I Beacon 地图实体类
 * 
 * 
 */
public class IBeaconMapInfoBean
{
	public String actid;

	public List<IBeaconInfoBean> ibeacon;

	public String title;

	public String mapinfo;

	public String floor;

	/**
	 * URL
	 */
	public String imgurl;

	/**
	 * mapid
	 */
	public String id;
}
