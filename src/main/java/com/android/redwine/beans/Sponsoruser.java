/*
 * Holds the uid and nickname of a sponsoring user.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class Sponsoruser implements Serializable{
	public String uid;
	
	public String nickname;
}
