package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** A wine country's page: area under vine, trade figures, evaluation, map, regions, grapes, wines, classifications and history. */
public class CountryDetailsInfoBean implements Serializable {
	public String acreage;
	public String imported;
	public String export;
	public String output;
	public String consumption;
	public String capitacon;
	public String evaluation;
	public String map;
	public ArrayList<AreaInfoBean> area;
	public ArrayList<GrapeInfoBean> behalfgrape;
	public ArrayList<HalfWineInfoBean> halfwine;
	public ArrayList<ScaleInfoBean> scale;
	public ArrayList<HistoryInfoBean> history;
}
