/*
 * Holds one bid entry; price and nums are doubles, while amount and pnums are ints, and all are
 * read as public fields.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class AutionPaiList implements Serializable {

	public String uid;
	public double price;
	public int amount;
	public String nickname;
	public String avatar_image;
	public String id;
	public double nums;
	public String AddTimeStr;
	public int pnums;
	
	
}
