/*
 * Holds one bid record: bidder uid, nickname and avatar, price and amount as doubles, and the time
 * text AddTimeStr.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class AuctionLastListInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String uid;
	public double price;
	public double amount;
	public String AddTimeStr;
	public String nickname;
	public String avatar_image;

}
