package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 机构拍卖
 * 
 */

public class InstitutionsBean implements Serializable
{
	public String title;
	public String uid;
	public String image;
	public String addtime;
	public String sort;
	public String id;
	public String weipai_id;
	public String status;
	public int width;
	public int height;
	/**
	 * PmlistBean is Serializable, so the bean can be serialized with a non-empty pmlist;
	 * its now_price is an int while the other prices are Strings.
	 */
	public List<PmlistBean> pmlist;

	public static class PmlistBean implements Serializable
	{

		public String cover_image;
		public String start_price;
		public String reserve_price;
		public String start_time;
		public String end_time;
		public String WeiPaiStatue;
		public String is_fee;
		public String title;
		public String id;
		public int now_price;
	}
}
