/*
 * Plain holder for one flash-sale item's share details and its remaining stock count.
 */
package com.android.redwine.beans;

public class FlashBuyShareBean
{
	public String Image,goodsname,summary,fight_price,fight_avg_num,status,id,errormsg;
	/**
	 * 剩余数量
	 */
	public int overplusnums;
}
