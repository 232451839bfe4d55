/*
 * Package entry with prices, stock and a selection flag; canBuy is true only when isBuy equals 1.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class Packpagebean implements Serializable{
	public String id;
	public int bottle;
	
	public double price;
	
	public double marketprice;
	public int buyStock;
	public int isBuy;
	public String goodsname;
	public boolean isSelected;
	public boolean canBuy() {
		return isBuy == 1;
	};
}
