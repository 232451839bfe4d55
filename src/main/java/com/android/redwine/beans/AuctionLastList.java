/*
 * Wraps a list of AuctionLastListInfoBean bids with count, last time, key, code and result; all
 * fields are private and have no accessors.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class AuctionLastList implements Serializable {

	private static final long serialVersionUID = 1L;
	private int TotalJoinCount;
	private String LastTime;
	private String Key;
	private int Code;
	private ArrayList<AuctionLastListInfoBean> List;
	private String Result;

}
