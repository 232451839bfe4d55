/*
 * Holds an auction user's profile as public Serializable fields; IsVerificationEmail is a String
 * while Gender and LimitType are ints, so callers compare raw values.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class AuctionUserInfoBean implements Serializable {

	public static final long serialVersionUID = 1L;

	public String UserImage;

	public String IsVerificationEmail;

	public int LimitType;

	public int Gender;

	public String Email;

	public String Location;

	public int UserId;
	
	public String UserName;

	public String Joindate;
	
	public String WinetalkId;
	
	public String Bio;
}
