/*
 * Order record for one item: title, ids, status, image, voucher, price, score, and create and
 * update times, each returned unchanged by its getter.
 */
package com.android.redwine.beans;

public class MyOrderInfoBean
{
	public String title;

	public String id;

	public String pid;

	public String status;

	public String image_pic;

	public String goods_voucher;

	public String create_time;

	public String wid;

	/**
	 * Price, voucher and score are Strings, so totals need parsing first, and a non-numeric value
	 * will not parse.
	 */
	public String goods_price;

	public String update_time;

	public String goods_score;

	public String getTitle()
	{
		return title;
	}

	public String getId()
	{
		return id;
	}

	public String getPid()
	{
		return pid;
	}

	public String getStatus()
	{
		return status;
	}

	public String getGoods_price()
	{
		return goods_price;
	}

	public String getImage_pic()
	{
		return image_pic;
	}

	public String getGoods_voucher()
	{
		return goods_voucher;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public String getUpdate_time()
	{
		return update_time;
	}

	public String getGoods_score()
	{
		return goods_score;
	}
}
