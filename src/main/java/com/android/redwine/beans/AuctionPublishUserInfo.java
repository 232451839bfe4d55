/*
 * Holds a publisher's application data: personal fields such as realname and cardnum, company
 * fields, status and money. Every field is public, and all are Strings except the int status and
 * double money.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class AuctionPublishUserInfo implements Serializable {

	public String id;
	public String cardnum;
	public String photo;
	public String photo2;
	public String uid;
	public String tel;
	public int status;
	public String thumb_image;
	public String fr_contact;
	public double money;
	public String email;
	public String business;
	public String realname;
	public String fr_realname;
	public String companyname;
}
