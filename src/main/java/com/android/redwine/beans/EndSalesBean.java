/*
 * Holds one sale item's prices, counts, timing and stock. id and Id are separate fields that
 * differ only in case; price and marketprice are doubles, while unitprice, rabbit and marketrabbit
 * are text.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class EndSalesBean implements Serializable {
	public String id,goodsname,diggnums,maxbuy,rabbit;
	public double price;
	public String summary,salesBigImg;
	public int isdigg;
	public String virtualNums,endShowPrice,nowBuyNums;
	public String marketrabbit;
	public double marketprice;
    public int Status;
    public int SellType;

    public String Id;
    public int IsShowPrice;
    public String etime;
    public double discount;
    public String unitprice;
    public String Image;
    public int stock;
    public int overStock;
}
