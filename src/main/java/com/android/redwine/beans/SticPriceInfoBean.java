package com.android.redwine.beans;

import java.io.Serializable;

/**
 * 最低价信息
 * **/
public class SticPriceInfoBean implements Serializable {
	/** The shop page the price links to. */
	public String skipurl;

	/**
	 * A fixed serialVersionUID. Every price field below is a String and must be parsed before any
	 * arithmetic.
	 */
	public static final long serialVersionUID = 1L;

	// 店铺名称,
	public String shopname;
	// 商品名称,
	public String mgoodsname;
	// 商家名称,
	public String mallname;
	// 当前价格,
	public String price;
	// 原价,
	public String sells;
	// 中文名,
	public String cnname;
	// 英文名,
	public String enname;
	// 商家标签,
	public String promote;
	// 购买链接
	public String buylink;

}
