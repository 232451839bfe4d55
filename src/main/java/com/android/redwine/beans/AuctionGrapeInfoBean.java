/*
 * Holds one grape variety: id, GrapeNameCN and GrapeNameEN names, image and text fields; IsHot is
 * a String, not a boolean.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class AuctionGrapeInfoBean implements Serializable{

	public static final long serialVersionUID = 1L;

	public int GrapeId;

	public String GrapeIncense;

	public String GrapeRemark;

	public String GrapeNickName;

	public String IndexCN;

	public String IsHot;

	public String GrapeImg;

	public String GrapeNameEN;

	public String GrapeNameCN;

	public String GrapeType;
	
}
