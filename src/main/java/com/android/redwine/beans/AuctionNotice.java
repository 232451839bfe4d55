/*
 * Holds one notice's id and message text as public fields.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class AuctionNotice implements Serializable{

	public String id;
	public String message;
	
}
