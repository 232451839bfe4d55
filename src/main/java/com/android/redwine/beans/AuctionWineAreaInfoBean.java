/*
 * Holds one wine area's profile (names, grade, address, coordinates, owner, grapes, output) in
 * private fields that have no accessors. AreaLatitude and AreaLongitude are Strings, so they must
 * be parsed before any arithmetic.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class AuctionWineAreaInfoBean implements Serializable {

	/**
	 * Streams of this class stay readable only while this fixed value is kept.
	 */
	private static final long serialVersionUID = 8956352484699482564L;

	private String AreaAddress;

	private String AreaNameCN;

	private int AreaGrade;

	private String Picking;

	private String AreaImage;

	private String History;

	private String AreaUrl;

	private String AreaLatitude;

	private String Grapearea;

	private int GrowingYears;

	private String Owner;

	private int AreaParId;

	private String MainGrape;

	private String Soil;

	private int AreaId;

	private String AreaLevel;

	private String AreaNameEN;

	private int AreaSort;

	private String AreaLongitude;

	private String AreaTel;

	private String AreaRemark;

	private String MainGrapeList;

	private String MainGrapeName;

	private int AreaHits;

	private int AreaIsHot;

	private String AnnualOutput;
	
}
