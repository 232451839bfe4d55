/*
 * Holds an auction result's int logid and its cover_image string.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class AuctionResultBean implements Serializable {

	public int logid;
	public String cover_image;

}
