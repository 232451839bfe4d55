/*
 * Serializable user profile with public fields: the ids, gender, source and limit types are ints,
 * and the rest, including the join date, are strings.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class Wineuinfo implements Serializable{

	public String UserName;
	public String UserImage;
	public int UserId;
	public String Email;
	public int Gender;
	public String Location;
	public int FromType;
	public String Phone;
	public int LimitType;
	public String Joindate;
	public int WinetalkId;
	public String IsVerificationEmail;
	public String Bio;
	public String UserImageStr;
	
	
}
