/*
 * Carries one winery's detail page as public fields: text facts plus lists of pictures, honours,
 * wines, classifications and history. It is a Serializable value object with no logic.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** A winery's page: names, facts (field1-7), pictures, honours, wines, classifications and history. */
public class WineryDetailsInfoBean implements Serializable {
	public String cid;
	public String carea_name;
	public String carea_ename;
	public String message;
	public String acreage;
	/**
	 * Here behalfgrape is a single string, while the country and area pages hold a list of grapes
	 * under the same name.
	 */
	public String behalfgrape;
	public String field1;
	public String field2;
	public String field3;
	public String field4;
	public String field5;
	public String field7;
	public ArrayList<ImageInfoBean> chatueimage;
	public ArrayList<HonorsInfoBean> dynamic;
	public ArrayList<WineryHalfWineInfoBean> half;
	public ArrayList<ScaleInfoBean> scale;
	public ArrayList<HistoryInfoBean> history;
}
